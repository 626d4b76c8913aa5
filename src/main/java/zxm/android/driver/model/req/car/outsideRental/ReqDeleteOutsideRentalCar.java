/*
 * Request body for deleting an outside-rental car record, identified only by rentId, which the
 * constructor sets and the setter may replace.
 */
package zxm.android.driver.model.req.car.outsideRental;

import zxm.android.driver.model.req.ReqModel;

/**
 * 说明：外租车，删除
 * <p>
 *     参数：rentId，表示要删除的车
 */

public class ReqDeleteOutsideRentalCar extends ReqModel{
    private String rentId;

    public ReqDeleteOutsideRentalCar(String rentId) {
        this.rentId = rentId;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }
}
