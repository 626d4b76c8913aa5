package zxm.android.driver;

/**
 * The data-binding ids of the app's layouts: they declare no variables, only the "all" id.
 */
public class BR {
    public static final int _all = 0;
}
