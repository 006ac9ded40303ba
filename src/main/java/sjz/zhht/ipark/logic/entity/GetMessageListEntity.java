/*
 * A Serializable holder for a message type, a page number and a page size, all strings set
 * together by the only constructor.
 */
package sjz.zhht.ipark.logic.entity;

/**
 * 获取最新消息列表类
 */
public class GetMessageListEntity extends BaseEntity
{
    private String type;

    private String pageNum;

    private String pageSize;

    /**
     * No defaults apply: every argument, null included, is stored exactly as given.
     */
    public GetMessageListEntity(String type, String pageNum, String pageSize)
    {
        this.type = type;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize()
    {
        return pageSize;
    }

    public String getType() {
        return type;
    }

    public void setPageNum(String pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        // Prints the three fields inside square brackets after the class name.
        return "GetMessageListEntity [type=" + type+ ", pageNum=" + pageNum + ", pageSize=" + pageSize + "]";
    }
}
