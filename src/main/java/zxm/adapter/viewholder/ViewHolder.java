/*
 * Implements the convertView holder pattern for list adapters. getInstance inflates a new layout
 * and holder when no recycled view is given. Otherwise it takes the holder back from the recycled
 * view's tag and gives it the new position. Child views are found by id and cached in a sparse
 * array.
 */
package zxm.adapter.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public class ViewHolder {

    private int mPosition;

    private View mConvertView;

    private SparseArray<View> mViews = new SparseArray<>();

    /**
     * Private, so holders come only from getInstance, which keeps every inflated view tagged with
     * its holder.
     */
    private ViewHolder(Context context, int layout, int position) {
        mPosition = position;
        // Inflating with a null root means the layout's root layout_* attributes have no parent to
        // be resolved against.
        mConvertView = LayoutInflater.from(context).inflate(layout, null);
        mConvertView.setTag(this);
    }

    public static ViewHolder getInstance(Context context, int layout, int position, View convertView) {
        if (convertView == null) {
            return new ViewHolder(context, layout, position);
        }

        // Requires that the recycled view was built here: any other tag type throws
        // ClassCastException, and a null tag throws NullPointerException on the next line.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;

        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The first lookup of an id runs findViewById, and later calls read the cache. A null result
     * is also cached, so that id is searched again each time. The cast to T is unchecked.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

}
