/*
 * Holds the three string parameters of a paged list request: k, a page number and a page size,
 * each set by the constructor and readable or replaceable through getters and setters.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 分页列表请求参数
 */
public class GetPointListEntity extends BaseEntity {

    private String k;
    /**
     * The paging values stay as text, and converting or validating them is left to the code that
     * reads them.
     */
    private String pageNum;
    private String pageSize;

    public GetPointListEntity(String k, String pageNum, String pageSize) {
        this.k = k;
        this.pageNum = pageNum;
        this.pageSize = pageSize;

    }

    public String getK() {
        return k;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }



    public void setK(String k) {
        this.k = k;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }



    @Override
    public String toString() {
        return "GetListEntity [k=" + k + ", pageNum=" + pageNum
                + ", pageSize=" + pageSize + "]";
    }

}
