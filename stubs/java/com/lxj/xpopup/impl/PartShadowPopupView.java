// Stand-in for the XPopup library: a popup that opens right below (or above, with PopupPosition.Top) its
// atView, as wide as the window, dimming only the part of the window on its side of the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(FrameLayout.LayoutParams root, FrameLayout.LayoutParams content) {
        content.width = ViewGroup.LayoutParams.MATCH_PARENT;
        Rect anchor = anchorRect();
        if (anchor == null) {
            content.gravity = Gravity.TOP;
        } else if (info().popupPosition == PopupPosition.Top) {
            root.height = anchor.top;
            content.gravity = Gravity.BOTTOM;
        } else {
            root.topMargin = anchor.bottom;
            content.gravity = Gravity.TOP;
        }
    }
}
