/*
 * Wraps one RecyclerView item view and stores itself as that view's tag, so code holding only the
 * view can get the holder back. Child views are looked up by id once and then served from a cache,
 * and the holder also carries a caller-set position and a string tag.
 */
package zxm.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same view passed to the superclass; child lookups in getView search below it.
     */
    private View mConvertView;

    private SparseArray<View> mViews = new SparseArray<>();

    /**
     * Only setPos writes this, and RecyclerView never updates it, so it stays 0 until a caller
     * sets it.
     */
    private int mPosition;

    private String mTag;

    public RecyclerViewHolder(View view) {
        super(view);
        mConvertView = view;
        mConvertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPos() {
        return mPosition;
    }

    public void setPos(int position) {
        this.mPosition = position;
    }

    /**
     * The cast is unchecked, so a T that does not match the real view class fails with
     * ClassCastException where the result is used. A null lookup result is also cached, so that id
     * is searched again on every call.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Writes only this string field; the item view's own tag stays this holder, as set in the
     * constructor.
     */
    public void setTag(String mTag) {
        this.mTag = mTag;
    }
}
