package zxm.android.driver.model.req.car.outsideRental;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/car/queryOutRentList: one page of outside rentals matching keyword.
 */
public class ReqQueryOutsideRentalCarList extends ReqModel {
    private String keyword;
    private int pageNum;
    private int pageSize;

    public ReqQueryOutsideRentalCarList(String keyword, int pageNum, int pageSize) {
        this.keyword = keyword;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
