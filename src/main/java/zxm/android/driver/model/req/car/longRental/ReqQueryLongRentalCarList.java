package zxm.android.driver.model.req.car.longRental;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/car/queryLongRentList: one page of long rentals matching keyword.
 */
public class ReqQueryLongRentalCarList extends ReqModel {
    private String keyword;
    private int pageNum;
    private int pageSize;

    public ReqQueryLongRentalCarList(String keyword, int pageNum, int pageSize) {
        this.keyword = keyword;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
