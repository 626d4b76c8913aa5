package zxm.android.driver.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.R;
import zxm.android.driver.company.car.PickCarBrandActivity;
import zxm.android.driver.company.car.own.CarDetailActivity;
import zxm.android.driver.company.car.own.CarListActivity;
import zxm.android.driver.company.car.own.EditCarActivity;

/** Own cars: added (brand and series, dictionary pickers, template items, dates, a picked driver), listed, viewed, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest extends CrudScreens {

    void today(String field) {
        date(field, 0);
    }

    @Test
    public void carAddedListedViewedEditedDeleted() {
        String plate = "粤A" + unique();
        info("车辆管理", "车辆基本信息");
        tap("添加");
        refused("请选择品牌车系");
        tap("brand_car");
        tapRow("丰田");
        tap("埃尔法");
        assertEquals("埃尔法", text("brand_car"));
        refused("请选择汽车年份");
        today("car_type");
        refused(str(R.string.req_seating));
        wheel("seating", 1);
        refused(str(R.string.req_car_color));
        wheel("car_color", 1);
        refused("请输入购置价格");
        type("purchase_price_et", "250000");
        refused(str(R.string.req_car_level));
        wheel("car_level", 2);
        tap("lectricDoor_y");
        refused("请选择车型配置");
        wheel("car_model_et", 2);
        tap("car_config_et");
        tap("电动侧滑门");
        tap("confirm_tv");
        refused(str(R.string.req_car_plate));
        type("car_plate", plate);
        refused(str(R.string.req_car_registered_date));
        today("car_registered_date");
        refused(str(R.string.req_driver_name));
        tap("driver_name");
        assertFalse(shows("张经理")); // drivers only
        tapRow("李师傅");
        assertEquals("13900000000", text("contact_phone"));
        type("contact_phone", "13911112222");
        refused("请选择上次保养时间");
        today("service_time");
        refused(str(R.string.req_insurance_time));
        today("insurance_time");
        refused(str(R.string.req_annual_verification_time));
        today("annual_verification_time");
        refused(str(R.string.req_mileage));
        type("mileage", "12000");
        if (!visible("lease_type")) {
            tap("ic_more");
        }
        refused(str(R.string.req_leasee_type));
        wheel("lease_type", 0);
        refused(str(R.string.add_success));
        assertEquals(CarListActivity.class, top());
        assertShows(plate);
        tap("5座");
        assertFalse(shows(plate));
        tap("7座");
        assertShows(plate);

        tapRow(plate);
        assertEquals(CarDetailActivity.class, top());
        assertEquals("丰田埃尔法", text("brand_car"));
        assertEquals("7座", text("seating"));
        assertEquals("白色", text("car_color"));
        assertEquals("商务型", text("car_level"));
        assertEquals("是", text("lectricDoor_et"));
        assertEquals("MPV", text("car_model_et"));
        assertShows("电动侧滑门");
        assertEquals("李师傅", text("driver_name"));
        assertEquals("13911112222", text("contact_phone"));
        tap("编辑");
        assertEquals(EditCarActivity.class, top());
        type("car_plate", "");
        refused(str(R.string.req_car_plate));
        type("car_plate", plate);
        wheel("car_color", 0);
        type("mileage", "15000");
        refused(str(R.string.edit_success));
        assertEquals(CarDetailActivity.class, top());
        assertEquals("黑色", text("car_color"));
        assertEquals("15000公里", text("mileage"));
        assertEquals("是", text("lectricDoor_et"));
        assertEquals("MPV", text("car_model_et"));
        assertEquals("商务型", text("car_level"));

        tap("删除");
        tap("positive_btn");
        assertEquals(str(R.string.delete_success), toast());
        assertEquals(CarListActivity.class, top());
        assertFalse(shows(plate));
    }

    /** The brand picker nothing opens shows its screen. */
    @Test
    public void pickCarBrandScreenShows() {
        open(PickCarBrandActivity.class);
        assertShows(str(R.string.add_car));
    }
}
