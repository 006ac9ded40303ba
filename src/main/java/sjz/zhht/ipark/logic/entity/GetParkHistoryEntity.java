/*
 * Paged parking-record request; k stays inside data, while the paging fields move to the envelope,
 * which carries its own k.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 停车记录
 */
public class GetParkHistoryEntity extends BaseEntity {
    public String k;
    public String pageNum;
    public String pageSize;

    public GetParkHistoryEntity(String k, String pageNum, String pageSize) {
        this.k = k;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
