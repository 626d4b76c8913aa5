package zxm.android.driver.model.req.car.own;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/car/queryCarList: one page of own cars in a seat interval, matching keyword.
 */
public class ReqQueryCarList extends ReqModel {
    private String seatId;
    private String keyword;
    private int pageNum;
    private int pageSize;
    private int effCarType;

    public ReqQueryCarList(String seatId, String keyword, int pageNum, int pageSize) {
        this.seatId = seatId;
        this.keyword = keyword;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public void setEffCarType(int effCarType) {
        this.effCarType = effCarType;
    }
}
