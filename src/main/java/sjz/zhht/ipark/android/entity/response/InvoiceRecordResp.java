/*
 * Invoice record response payload wrapping a list of InvoiceRecordEntity in info.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.InvoiceRecordEntity;

public class InvoiceRecordResp extends BaseResp {

    public List<InvoiceRecordEntity> info;
}
