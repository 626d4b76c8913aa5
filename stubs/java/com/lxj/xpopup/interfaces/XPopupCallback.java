// Stand-in for the XPopup library: the callback a popup calls when it is created, shown, dismissed and on back.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void onShow();

    void onDismiss();

    /** Returns true when the back press is handled here, so the popup is not dismissed. */
    boolean onBackPressed();
}
