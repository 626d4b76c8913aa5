/*
 * Query parameters for fetching one outside-rental car record by rentId; the object is turned into
 * JSON through the inherited toString.
 */
package zxm.android.driver.model.req.car.outsideRental;

import zxm.android.driver.model.req.ReqModel;

/**
 * 说明：外租车，查询参数
 */

public class ReqQueryOutsideRentalCar extends ReqModel{

    /**
     * 外租车记录ID
     * */
    private String rentId;

    public ReqQueryOutsideRentalCar(String rentId) {
        this.rentId = rentId;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }
}
