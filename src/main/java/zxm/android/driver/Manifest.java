/*
 * Keeps the app's custom permission name as a string constant for code that checks or declares it.
 */
package zxm.android.driver;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "zxm.android.driver.permission.JPUSH_MESSAGE";
    }
}
