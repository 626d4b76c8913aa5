/*
 * Filter and paging values for the order list, all set through setters. When they are not set,
 * pageNum and pageSize stay 0 and the strings stay null, and they are sent that way.
 */
package zxm.android.driver.model.req.order;

import zxm.android.driver.model.req.ReqModel;

/**
 * 查询订单列表：状态、关键字、月份（yyyy-MM）
 */
public class ReqQueryOrderList extends ReqModel {
    private int pageNum;
    private int pageSize;
    /**
     * state is a string code that is passed through unchecked.
     */
    private String state;
    private String keyword;
    private String month;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
