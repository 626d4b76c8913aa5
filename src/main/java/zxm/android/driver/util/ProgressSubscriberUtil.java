/*
 * Factories that wrap a caller's Subscriber in a ProgressSubscriber bound to the activity; the
 * factories differ only in the description string they pass.
 */
package zxm.android.driver.util;

import android.app.Activity;

import org.reactivestreams.Subscriber;

import zxm.android.driver.R;
import zxm.config.BaseApplication;
import zxm.util.ProgressSubscriber;

public class ProgressSubscriberUtil {
    /**
     * Read from BaseApplication's resources once, when the class loads, so the app instance must
     * already exist and a later locale change does not update these texts; the delete text is a
     * fixed literal instead.
     */
    private static String Desc_getting = BaseApplication.getInstance().getString(R.string.getting);
    private static String Desc_submitting = BaseApplication.getInstance().getString(R.string.submitting);
    private static String Desc_adding = BaseApplication.getInstance().getString(R.string.adding);
    private static String Desc_deletting = "正在删除";

    /**
     * The second constructor argument is null in all four factories.
     */
    public static ProgressSubscriber<String> getQueryPb(Activity activity, Subscriber subscriber) {
        return new ProgressSubscriber<>(activity, null, Desc_getting, subscriber);
    }

    public static ProgressSubscriber<String> getSubmitPb(Activity activity, Subscriber subscriber) {
        return new ProgressSubscriber<>(activity, null, Desc_submitting, subscriber);
    }

    public static ProgressSubscriber<String> getDeletePb(Activity activity, Subscriber subscriber) {
        return new ProgressSubscriber<>(activity, null, Desc_deletting, subscriber);
    }

    public static ProgressSubscriber<String> getAddPb(Activity activity, Subscriber subscriber) {
        return new ProgressSubscriber<>(activity, null, Desc_adding, subscriber);
    }
}
