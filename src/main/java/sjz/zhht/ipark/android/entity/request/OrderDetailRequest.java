/*
 * Order detail request body that is also Serializable, holding a record id, an integer busiType
 * and lowestMoney.
 */
package sjz.zhht.ipark.android.entity.request;

import java.io.Serializable;

public class OrderDetailRequest extends BaseRequest implements Serializable {

    public String parkRecordId;
    public int busiType;
    public String lowestMoney;

}
