/*
 * Holds the page number (an int) and the page size (a string) for paging through monthly records;
 * the constructor sets both, and the setters can change them later.
 */
package sjz.zhht.ipark.logic.entity;

public class MyMonthlyEntity extends BaseEntity {
    private int pageNum;
    private String pageSize;

    public  MyMonthlyEntity(int pageNum,String pageSize){
        this.pageNum=pageNum;
        this.pageSize=pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // Prints pageNum in quotes even though it is an int, for example pageNum='1'.
        return "MyMonthlyEntity{" +
                "pageNum='" + pageNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
