/*
 * Paging request data; HttpRequester moves pageNum and pageSize out of data onto the request
 * envelope.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 分页列表
 */
public class GetInvoiceEntity extends BaseEntity {
    public String pageNum;
    public String pageSize;

    public GetInvoiceEntity(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
