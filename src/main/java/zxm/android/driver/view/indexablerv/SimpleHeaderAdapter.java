/*
 * Lets a header section reuse another indexable adapter's row views. Creating and binding rows go
 * straight to the wrapped adapter, so header entries look like content rows, and taps are passed
 * to that adapter's content listener.
 */
package zxm.android.driver.view.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Header rows drawn like the rows of the given adapter; taps go to its content click listener with
 * original position -1.
 */
public class SimpleHeaderAdapter<T extends IndexableEntity> extends IndexableHeaderAdapter<T> {
    private final IndexableAdapter<T> mAdapter;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        super(index, indexTitle, datas);
        mAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return mAdapter.onCreateContentViewHolder(parent);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        mAdapter.onBindContentViewHolder(holder, entity);
    }

    @Override
    protected void onItemClick(View v, int currentPosition, T entity) {
        // The listener is read at tap time, so one set after construction still gets header taps;
        // with none set, the tap is dropped.
        if (mAdapter.getContentClickListener() != null) {
            mAdapter.getContentClickListener().onItemClick(v, -1, currentPosition, entity);
        }
    }
}
