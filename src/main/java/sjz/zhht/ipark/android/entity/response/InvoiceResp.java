/*
 * Invoice response payload holding a list of InvoiceEntity in info plus one InvoiceRecordEntity as
 * invoiceVo.
 */
package sjz.zhht.ipark.android.entity.response;

import java.util.List;

import sjz.zhht.ipark.android.entity.response.entity.InvoiceEntity;
import sjz.zhht.ipark.android.entity.response.entity.InvoiceRecordEntity;

public class InvoiceResp extends BaseResp {

    public List<InvoiceEntity> info;

    public InvoiceRecordEntity invoiceVo;
}
