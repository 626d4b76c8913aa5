// Stand-in for the XPopup library: a popup along the left (default) or right edge of the window, full height.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(FrameLayout.LayoutParams root, FrameLayout.LayoutParams content) {
        content.height = ViewGroup.LayoutParams.MATCH_PARENT;
        content.gravity = info().popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
    }
}
