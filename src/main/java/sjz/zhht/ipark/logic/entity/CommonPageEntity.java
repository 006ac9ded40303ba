package sjz.zhht.ipark.logic.entity;

/**
 * 通用分页类
 */
public class CommonPageEntity extends BaseEntity {
    /**
     * 页码
     */
    public int pageNum;

    /**
     * 每页条数
     */
    public int pageSize = 10;

}
