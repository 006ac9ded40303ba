/*
 * A Serializable holder for a page number, a page size and an mtRuleId, all strings set by the
 * constructor.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 获取综合包支持的停车场
 */
public class GetMonthlyParkListEntity extends BaseEntity
{
    private String pageNum;

    private String pageSize;

    private String mtRuleId;

    /**
     * The order is pageNum, pageSize, mtRuleId. Because all three are strings, arguments passed
     * out of order still compile.
     */
    public GetMonthlyParkListEntity(String pageNum, String pageSize, String mtRuleId)
    {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.mtRuleId = mtRuleId;
    }

    public String getMtRuleId()
    {
        return mtRuleId;
    }

    public String getPageNum()
    {
        return pageNum;
    }

    public String getPageSize()
    {
        return pageSize;
    }

    public void setMtRuleId(String mtRuleId)
    {
        this.mtRuleId = mtRuleId;
    }

    public void setPageNum(String pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    @Override
    public String toString()
    {
        // Prints each field name with its value quoted, all inside braces; a null value prints as
        // null in quotes.
        return "GetMonthlyParkListEntity{" +
                "pageNum='" + pageNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", mtRuleId='" + mtRuleId + '\'' +
                '}';
    }
}
