/*
 * Groups runtime permission names into arrays that are requested together. The fields are public
 * and static, and arrays stay writable, so a change made through one name shows through every
 * other name of the same array.
 */
package zxm.android.driver.util;

import android.Manifest;

/**
 * 运行时权限分组
 */
public class PERMISSIONS {
    /** 定位、电话、存储 */
    public static final String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /** 读写存储、拍照 */
    public static final String[] rwcpermissionns = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /** 读写存储、拍照（Android 10 起的分区存储下同样申请） */
    public static final String[] rw10Permission = rwcpermissionns;
    public static final String[] callPhonePermissions = {Manifest.permission.CALL_PHONE};

    /**
     * Returns the shared array itself, so writing into the result changes needPermissions.
     */
    public static String[] getNeedPermissions() {
        return needPermissions;
    }
}
