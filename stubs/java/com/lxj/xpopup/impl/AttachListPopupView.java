// Stand-in for the XPopup library: the popup of XPopup.Builder.asAttachList, a list of texts (with optional
// icons) below the anchor; a click reports the item to its OnSelectListener and dismisses.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    private final LinearLayout list;

    public AttachListPopupView(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        contentContainer.addView(list);
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        float density = getResources().getDisplayMetrics().density;
        list.removeAllViews();
        for (int i = 0; i < data.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            item.setTextSize(15);
            item.setTextColor(0xFF222222);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding((int) (16 * density), (int) (12 * density), (int) (24 * density), (int) (12 * density));
            if (iconIds != null && i < iconIds.length && iconIds[i] != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                item.setCompoundDrawablePadding((int) (8 * density));
            }
            list.addView(item);
        }
        return this;
    }

    /**
     * Click listeners go only onto items that already exist, so setStringData must be called
     * first. XPopup's own popup keeps the listener and uses it whatever the order.
     */
    public AttachListPopupView setOnSelectListener(OnSelectListener listener) {
        for (int i = 0; i < list.getChildCount(); i++) {
            final int position = i;
            final TextView item = (TextView) list.getChildAt(i);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelect(position, item.getText().toString());
                }
                dismiss();
            });
        }
        return this;
    }
}
