/*
 * Paging request for month-ticket records; both page fields are lifted onto the envelope before
 * sending.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 可开票的月票记录
 */
public class GetMonthlyInvoiceEntity extends BaseEntity {
    public String pageNum;
    public String pageSize;

    public GetMonthlyInvoiceEntity(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
