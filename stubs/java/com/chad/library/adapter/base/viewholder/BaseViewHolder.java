// Stand-in for BaseRecyclerViewAdapterHelper (3.x holder API): as the 2.x holder, but setGone(id, true) hides the view.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    /** Removes the view from the layout (GONE) when isGone is true, else shows it. */
    @Override
    public BaseViewHolder setGone(int viewId, boolean isGone) {
        getView(viewId).setVisibility(isGone ? View.GONE : View.VISIBLE);
        return this;
    }
}
