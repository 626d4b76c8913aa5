// Stand-in for the XPopup library: a popup right below its atView, aligned with the anchor's nearer side and
// moved sideways by offsetX.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lxj.xpopup.util.XPopupUtils;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(FrameLayout.LayoutParams root, FrameLayout.LayoutParams content) {
        Rect anchor = anchorRect();
        if (anchor == null) {
            super.place(root, content);
            return;
        }
        int width = XPopupUtils.getWindowWidth(getContext());
        if (anchor.centerX() > width / 2) {
            content.gravity = Gravity.TOP | Gravity.END;
            content.rightMargin = Math.max(0, width - anchor.right - info().offsetX);
        } else {
            content.gravity = Gravity.TOP | Gravity.START;
            content.leftMargin = Math.max(0, anchor.left + info().offsetX);
        }
        content.topMargin = anchor.bottom;
    }
}
