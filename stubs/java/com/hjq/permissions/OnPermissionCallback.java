// Stand-in for XXPermissions: hears which permissions were granted (all = every one asked) and which were denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    /** never: Android will not ask again for at least one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
