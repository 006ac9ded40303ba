/*
 * Response payload whose info is a plain list of strings.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

public class MonthCarsResp extends BaseResp {

    public List<String> info;
}
