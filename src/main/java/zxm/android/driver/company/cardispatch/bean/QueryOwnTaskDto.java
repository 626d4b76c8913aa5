/*
 * Request body for a paged task query: pageNum and pageSize pick the page, isOwn and month narrow
 * it, and keyword is sent as set.
 */
package zxm.android.driver.company.cardispatch.bean;

/**
 * Body of /task/queryTaskList: isOwn 1 own tasks, 0 tasks sent out; month yyyy-MM.
 */
public class QueryOwnTaskDto {
    private int pageNum;
    private int pageSize;
    /**
     * An int field starts at 0, so a request that never calls setIsOwn(1) asks for tasks sent out
     * rather than own ones.
     */
    private int isOwn;
    private String keyword;
    private String month;

    public int getPageNum() { return pageNum; }
    public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public int getIsOwn() { return isOwn; }
    public void setIsOwn(int isOwn) { this.isOwn = isOwn; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
}
