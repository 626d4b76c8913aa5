/*
 * Covers the two rental-car screens end to end: a long-rental record and an outside-rental record
 * are each added through the form, opened from the list, edited and deleted. A car is stored first
 * over the API so the car picker can find it by plate, and the long-rental case also stores a
 * client for the lessee picker. Each refused call names the message expected before the field it
 * asks for is filled, so the form's required-field checks are walked one by one until the success
 * message. The outside case also uploads an agreement file through DocumentPicker and checks that
 * the record keeps it.
 */
package zxm.android.driver.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonElement;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zxm.android.driver.DocumentPicker;
import zxm.android.driver.R;
import zxm.android.driver.company.car.longRental.LongRentalCarDetailActivity;
import zxm.android.driver.company.car.longRental.LongRentalCarListActivity;
import zxm.android.driver.company.car.outsideRental.OutsideRentalCarDetailActivity;
import zxm.android.driver.company.car.outsideRental.OutsideRentalCarListActivity;

/** Long-rental cars (car and client picks, rental period) and outside-rental cars (car pick, owner, dates, agreement). */
@RunWith(RobolectricTestRunner.class)
public class RentalsTest extends CrudScreens {

    /** A car of the company, stored straight through the stand-in (setup). */
    private void car(String plate) {
        call("/car/message/car/addCarInfo", Map.of("carDetail", Map.of("carLicense", plate, "seriesId", "201")));
    }

    @Test
    public void longRentalAddedViewedEditedDeleted() {
        int u = unique();
        String plate = "粤B" + u;
        car(plate);
        call("/car/message/custom/addCustomInfo", Map.of("custName", "西城物流" + u, "custType", "1", "contactName", "丁", "contactTel", "13600000004"));
        info("车辆管理", "长租车管理");
        tap("添加");
        refused(str(R.string.req_car));
        tap("car_plate");
        type("search", plate);
        tapRow(plate);
        assertText("car_plate", plate);
        refused(str(R.string.req_leasee));
        tap("leasee");
        tapRow("西城物流" + u);
        assertText("leasee", "西城物流" + u);
        refused(str(R.string.req_start_time));
        date("start_time", 0);
        wheel("rental_time", 2);
        assertText("rental_time", "3个月");
        type("rental_cost", "5000");
        refused(str(R.string.add_success));
        assertEquals(LongRentalCarListActivity.class, top());

        tapRow(plate);
        assertEquals(LongRentalCarDetailActivity.class, top());
        assertText("leasee", "西城物流" + u);
        assertText("rental_time", "3月");
        // The detail shows the period as "3月" where the form showed "3个月". The end date is
        // compared as an ISO string against today plus three months, so the start picked with
        // offset 0 must be today.
        assertText("end_time", LocalDate.now().plusMonths(3).toString());
        tap("编辑");
        assertText("rental_time", "3个月");
        // Wheel position 5 stands for six months, as the "6月" and the end date checked after
        // saving show; position 2 gave three.
        wheel("rental_time", 5);
        refused(str(R.string.edit_success));
        // After an edit the screen stays on the detail, whereas a successful add returns to the
        // list.
        assertEquals(LongRentalCarDetailActivity.class, top());
        assertText("rental_time", "6月");
        assertText("end_time", LocalDate.now().plusMonths(6).toString());

        tap("删除");
        tap("positive_btn");
        assertEquals(str(R.string.delete_success), toast());
        assertEquals(LongRentalCarListActivity.class, top());
        assertGone(plate);
    }

    @Test
    public void outsideRentalAddedWithAgreementEditedDeleted() throws IOException {
        int u = unique();
        String plate = "粤C" + u;
        car(plate);
        info("车辆管理", "外租车管理");
        tap("添加");
        refused(str(R.string.req_car));
        tap("car_plate");
        type("search", plate);
        tapRow(plate);
        assertText("car_plate", plate);
        refused(str(R.string.req_car_owner_name));
        type("car_owner_name", "钱老板" + u);
        refused(str(R.string.req_car_owner_phone));
        type("contact_phone", "13511112222");
        refused(str(R.string.req_start_time));
        date("start_time", 0);
        // The end-date message is a literal string rather than a resource, and it is the
        // rental_time field that takes the end date on this form.
        refused("请选择结束时间");
        date("rental_time", 1);
        type("rental_cost", "3000");
        // The agreement is written into DocumentPicker's folder so the picker lists it by name;
        // its bytes only need a PDF header, not a real document.
        DocumentPicker.folder().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DocumentPicker.folder(), "agreement" + u + ".pdf"))) {
            out.write("%PDF-1.4 agreement".getBytes());
        }
        // Registers the provider for those documents under its authority, so the upload tap below
        // can reach the file.
        Robolectric.setupContentProvider(DocumentPicker.Documents.class, DocumentPicker.Documents.AUTHORITY);
        tap("click_to_upload");
        tap("agreement" + u + ".pdf");
        assertEquals("上传成功", toast());
        app.top().findViewById(R.id.agreements).performClick(); // the viewer gets the file through the app's provider
        // Only the scheme of the started intent's data is checked, not which activity opens it or
        // the exact URI.
        assertEquals("content", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getScheme());
        refused(str(R.string.add_success));
        assertEquals(OutsideRentalCarListActivity.class, top());
        String protocol = null;
        // The loop keeps the protocol of the last matching row; with a unique plate only this
        // record should match. The non-empty check then shows that the uploaded agreement was
        // saved with the record.
        for (JsonElement row : call("/car/message/car/queryOutRentList", Map.of("keyword", plate)).getAsJsonArray("body")) {
            protocol = row.getAsJsonObject().get("protocol").getAsString();
        }
        assertTrue(protocol != null && !protocol.isEmpty());

        tapRow(plate);
        assertEquals(OutsideRentalCarDetailActivity.class, top());
        assertText("car_owner_name", "钱老板" + u);
        tap("编辑");
        // Clearing the owner name shows that the edit form enforces the same required field as the
        // add form.
        type("car_owner_name", "");
        refused(str(R.string.req_car_owner_name));
        type("car_owner_name", "孙老板" + u);
        tap("click_to_upload");
        tap("agreement" + u + ".pdf");
        assertEquals("上传成功", toast());
        refused(str(R.string.edit_success));
        assertEquals(OutsideRentalCarDetailActivity.class, top());
        assertText("car_owner_name", "孙老板" + u);
        // Back leaves the detail for the list, and reopening the row gives a fresh detail screen
        // for the delete.
        app.back();
        tapRow(plate);

        tap("删除");
        tap("positive_btn");
        assertEquals(str(R.string.delete_success), toast());
        assertEquals(OutsideRentalCarListActivity.class, top());
        assertGone(plate);
    }
}
