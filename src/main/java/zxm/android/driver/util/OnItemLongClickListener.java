/*
 * Callback for a long press on a RecyclerView item, given its view holder, its position and the
 * pressed view.
 */
package zxm.android.driver.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.ViewHolder viewHolder, int position, View v);
}
