/*
 * Adds one car by filling the form in the order its save checks refuse, then checks the seat
 * filters, the detail, an edit and a delete. Wheel, date and row helpers from CrudScreens pick the
 * values the detail later shows by text. The last test rewrites the brand reply with an OkHttp
 * interceptor to check the picker's header.
 */
package zxm.android.driver.crud;

import static org.junit.Assert.assertEquals;

import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zxm.android.driver.R;
import zxm.android.driver.company.car.CarBrandActivity;
import zxm.android.driver.company.car.PickCarBrandActivity;
import zxm.android.driver.company.car.own.CarDetailActivity;
import zxm.android.driver.company.car.own.CarListActivity;
import zxm.android.driver.company.car.own.EditCarActivity;

/** Own cars: added (brand and series, dictionary pickers, template items, dates, a picked driver), listed, viewed, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest extends CrudScreens {

    /**
     * A zero offset keeps the year the date picker opens on.
     */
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
        assertText("brand_car", "埃尔法");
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
        // Answered "yes" here; the detail and the screen after the edit must still show it.
        tap("lectricDoor_y");
        refused("请选择车型配置");
        wheel("car_model_et", 3); // 中巴 first, then changed to MPV
        tap("car_config_et");
        tap("行李舱");
        tap("confirm_tv");
        // Switching the model after choosing an item drops that item. The detail later shows only
        // the item picked for the second model.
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
        assertGone("张经理"); // drivers only
        tapRow("李师傅");
        // Picking a driver fills in that driver's phone; the typed number replaces it, and the
        // detail keeps the typed one.
        assertText("contact_phone", "13900000000");
        type("contact_phone", "13911112222");
        refused("请选择上次保养时间");
        today("service_time");
        refused(str(R.string.req_insurance_time));
        today("insurance_time");
        refused(str(R.string.req_annual_verification_time));
        today("annual_verification_time");
        refused(str(R.string.req_mileage));
        type("mileage", "12000");
        // The lease type field can be behind ic_more, so the more button is tapped only when the
        // field isn't found.
        if (!visible("lease_type")) {
            tap("ic_more");
        }
        refused(str(R.string.req_leasee_type));
        wheel("lease_type", 0);
        refused(str(R.string.add_success));
        assertEquals(CarListActivity.class, top());
        type("search", plate);
        assertShows(plate);
        // Seating index 1 comes out as 7 seats, so the 5-seat filter hides the plate and the
        // 7-seat filter shows it again.
        tap("5座");
        assertGone(plate);
        tap("7座");
        assertShows(plate);

        tapRow(plate);
        assertEquals(CarDetailActivity.class, top());
        assertText("brand_car", "丰田埃尔法");
        assertText("seating", "7座");
        assertText("car_color", "白色");
        assertText("car_level", "商务型");
        assertText("lectricDoor_et", "是");
        assertText("car_model_et", "MPV");
        assertShows("电动侧滑门");
        assertGone("行李舱");
        assertText("driver_name", "李师傅");
        assertText("contact_phone", "13911112222");
        tap("编辑");
        assertEquals(EditCarActivity.class, top());
        type("car_plate", "");
        refused(str(R.string.req_car_plate));
        type("car_plate", plate);
        wheel("car_color", 0);
        type("mileage", "15000");
        refused(str(R.string.edit_success));
        assertEquals(CarDetailActivity.class, top());
        assertText("car_color", "黑色");
        // Mileage is typed as a bare number but shown with a unit suffix.
        assertText("mileage", "15000公里");
        // Fields the edit left alone must survive the save.
        assertText("lectricDoor_et", "是");
        assertText("car_model_et", "MPV");
        assertText("car_level", "商务型");

        tap("删除");
        tap("positive_btn");
        assertEquals(str(R.string.delete_success), toast());
        assertEquals(CarListActivity.class, top());
        assertGone(plate);
    }

    /** The brand picker nothing opens shows its screen. */
    @Test
    public void pickCarBrandScreenShows() {
        open(PickCarBrandActivity.class);
        assertShows(str(R.string.add_car));
    }

    /** An empty brand reply with nothing cached, then a return to the screen: one 任意品牌 header each time. */
    @Test
    public void brandPickerKeepsOneHeader() {
        info("车辆管理", "车辆基本信息");
        tap("添加");
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Every request still goes to the server; only replies for paths ending in /queryBrandInfo
        // get their body swapped for an envelope with an empty list.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            Response reply = chain.proceed(chain.request());
            return chain.request().url().encodedPath().endsWith("/queryBrandInfo")
                    ? reply.newBuilder().body(ResponseBody.create(MediaType.get("application/json"), "{\"code\":\"1\",\"body\":[]}")).build()
                    : reply;
        }).build());
        try {
            // Clears the cached brands, so the picker has only the empty reply to build from.
            Hawk.delete("BrandInfo");
            tap("brand_car");
        } finally {
            // Restored in finally, so later requests are not rewritten even when the tap fails.
            OkGo.getInstance().setOkHttpClient(client);
        }
        assertEquals(CarBrandActivity.class, top());
        // The header must appear exactly once even though no brands came back.
        assertEquals(1, app.texts().stream().filter(t -> t.endsWith("任意品牌")).count());
        // Leaving and returning makes the brand screen show again; the brands appear once more,
        // and the header must still not be duplicated.
        open(PickCarBrandActivity.class);
        app.back();
        assertEquals(CarBrandActivity.class, top());
        assertShows("丰田");
        assertEquals(1, app.texts().stream().filter(t -> t.endsWith("任意品牌")).count());
    }
}
