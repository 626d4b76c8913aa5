/*
 * Drives company registration from the login screen through CoreRun's app driver, with one CoreRun
 * per test that is stopped after each test. Each refused() call taps submit and checks the toast,
 * so the form is filled in the order the screen checks its fields. Along the way the address field
 * opens the keyword picker, and the licence photo is written to storage before the gallery opens.
 * The first test then logs in and finds the new company in the platform list. The second test
 * starts the picker directly, once per type extra, and checks the result code and the extras it
 * returns.
 */
package zxm.android.driver.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zxm.android.driver.StandIn;
import zxm.android.driver.company.PoiKeywordSearchActivity;
import zxm.android.driver.company.login.ResultsActivity;
import zxm.android.driver.company.platform.PlatformListActivity;
import zxm.android.driver.util.PERMISSIONS;

/** Registering a company from the login screen, and the keyword address picker it and other screens use. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * The same number is typed into the form and used to ask the server for the last SMS code it
     * sent, so the two must match.
     */
    private static final String PHONE = "13600000000";
    private final CoreRun run = new CoreRun();

    @After
    public void stop() {
        run.stop();
    }

    /**
     * Each call taps submit once and compares the toast the driver reports for that tap, which
     * makes the order of calls in the test the order of the form's checks.
     */
    private void refused(String toast) {
        run.app.tap("sub_reg_tv");
        assertEquals(toast, run.app.newToast());
    }

    /** Types a keyword into the picker right as it opens, and waits out its 500 ms debounce until the tips show. */
    private void search(String keyword) {
        run.app.type("search", keyword);
        RecyclerView tips = (RecyclerView) run.app.find("addressRv");
        // Polls until the adapter has rows instead of sleeping for a fixed time; settle() then
        // lets the rows lay out, so a tip can be tapped by its text.
        StandIn.waitUntil(() -> tips.getAdapter().getItemCount() > 0);
        run.app.settle();
    }

    /** The gallery lists a new photo; tapping it compresses and uploads it. */
    private void pickLicence() throws IOException {
        // nanoTime keeps each call's file name new, so the second upload in the test writes and
        // picks a different photo.
        String name = "licence" + System.nanoTime() + ".jpg";
        // The gallery lists the public Pictures folder; the app reads the photo back under external storage.
        for (File dir : new File[] {Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                new File(Environment.getExternalStorageDirectory(), "Pictures")}) {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // A real 64x48 JPEG at quality 90, so the app has an image it can decode and
                // compress.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        run.app.tap("add_pic_ll");
        ListView list = run.app.top().findViewById(android.R.id.list);
        // Picks row 0, the first row the gallery shows.
        list.performItemClick(list.getChildAt(0), 0, 0);
        run.app.settle();
        // show_pic_ll only appears once the upload has finished, so the test waits for it instead
        // of checking straight after the tap.
        StandIn.waitUntil(() -> run.app.find("show_pic_ll") != null);
        run.app.settle();
    }

    @Test
    public void registerACompanyInTheCheckedOrder() throws Exception {
        // Granted before launch so the screens find the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS.rwcpermissionns);
        run.launch();
        run.app.tap("reg_tv");
        refused("请输入公司名称");
        run.app.type("companyName_et", "示例物流有限公司");
        refused("请输入公司社会信用代码");
        run.app.type("creditCode_et", "91440101MA59XXXX0X");
        refused("请输入公司法人");
        run.app.type("boss_et", "王总");
        refused("请填写公司地址");
        run.app.tap("address_et");
        search("广州塔");
        run.app.tap("广州塔");
        assertEquals("广州塔", run.text("address_et"));
        // The picker hands back the area code as well, and the form keeps it as the field's tag.
        assertEquals("440105", run.app.find("address_et").getTag());
        refused("请填写申请人");
        run.app.type("appliPerson_et", "李四");
        refused("请输入正确的手机号");
        run.app.type("input_phone_et", PHONE);
        refused("请输入验证码");
        run.app.type("verification_code_et", "123456");
        // A made-up code gets the same toast as an empty one; only the code the server sent for
        // PHONE gets past this check.
        refused("请输入验证码");
        run.app.tap("verification_code_tv");
        run.app.type("verification_code_et", run.server.lastSmsCode(PHONE));
        refused("请上传营业执照");
        pickLicence();
        assertEquals("上传成功", run.app.newToast());
        assertNotNull(((ImageView) run.app.find("image_head_view")).getDrawable());
        // Deleting the photo brings the licence refusal back, so the upload state is checked both
        // ways.
        run.app.tap("ic_delete_imagea");
        refused("请上传营业执照");
        pickLicence();
        // The agreement box starts checked: the first tap unchecks it and is refused, and the
        // second tap checks it again and lets the form submit.
        run.app.tap("ck_select_image");
        refused("请勾选用户协议");
        run.app.tap("ck_select_image");
        // Success is also reported by a toast, so refused() checks it too.
        refused("申请资料已提交至平台");
        assertTrue(run.app.top() instanceof ResultsActivity);

        run.login();
        run.app.tap("onClick_10");
        assertTrue(run.app.top() instanceof PlatformListActivity);
        assertNotNull(run.app.find("示例物流有限公司"));
        assertNotNull(run.app.find("李四"));
    }

    @Test
    public void eachPickerTypeAnswersItsCaller() throws Exception {
        // Pairs of type extra and expected result code. For example, type 1 answers 30004, types
        // 5, 6, 111, 856 and 859 answer their own value, and type 7 answers 0, returns no intent
        // and stays open.
        int[][] typeAndCode = {{1, 30004}, {2, 30005}, {3, 30006}, {4, 30007}, {5, 5}, {6, 6}, {111, 111}, {856, 856},
                {859, 859}, {7, 0}};
        for (int[] tc : typeAndCode) {
            Activity picker = run.app.start(new Intent(RuntimeEnvironment.getApplication(), PoiKeywordSearchActivity.class)
                    .putExtra("type", tc[0]).putExtra("address", "广州南站"));
            run.app.tap("广州南站");
            // The picker finishes exactly when it answers a non-zero code.
            assertEquals(tc[1] != 0, picker.isFinishing());
            assertEquals(tc[1], shadowOf(picker).getResultCode());
            Intent result = shadowOf(picker).getResultIntent();
            if (tc[1] == 0) {
                assertNull(result);
                continue;
            }
            assertEquals("广州南站", result.getStringExtra("address"));
            // Types below 5 return only the address; type 5 adds the area code; types 6 and above
            // also add the coordinates, so type 111 returns all four extras.
            assertEquals(tc[0] >= 5 ? "440113" : null, result.getStringExtra("adcode"));
            assertEquals(tc[0] >= 6 ? "22.988702" : null, result.getStringExtra("latitude"));
            assertEquals(tc[0] >= 6 ? "113.269292" : null, result.getStringExtra("longitude"));
        }
    }
}
