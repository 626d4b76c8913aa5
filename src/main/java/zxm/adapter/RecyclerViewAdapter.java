/*
 * Binds a list to rows of one layout. Each row's content is left to the subclass's convert, and
 * row clicks go to an optional listener. When the list is null or empty and an empty view is set,
 * the adapter reports a single item of type VIEW_TYPE_EMPTY. That item wraps the one stored empty
 * view instead of inflating a row.
 */
package zxm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zxm.adapter.viewholder.RecyclerViewHolder;

/**
 * 单一布局的RecyclerView适配器。数据为空且设置了空布局时，列表只显示空布局这一项。
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Negative, so it never equals 0, the type that getItemViewType gives every data row.
     */
    private static final int VIEW_TYPE_EMPTY = -1;

    protected Context mContext;
    /**
     * Kept by reference, so changes to the caller's list appear once a notify method is called.
     */
    protected List<T> mDatas;
    private int mLayoutId;
    private View mEmptyView;
    private OnItemClickListener<T> mOnItemClickListener;

    public RecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    /** 绑定一项数据 */
    public abstract void convert(RecyclerViewHolder holder, T item);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /** 设置空布局；数据为空时显示，见{@link #handleEmptyViewVisibility} */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // Refreshes because, for an empty list, setting or clearing the empty view changes
        // getItemCount between 0 and 1.
        notifyDataSetChanged();
    }

    /** 控制空布局的显隐，默认数据为空时显示；子类可重写 */
    protected void handleEmptyViewVisibility(boolean isDataEmpty, View emptyView) {
        emptyView.setVisibility(isDataEmpty ? View.VISIBLE : View.GONE);
    }

    private boolean isDataEmpty() {
        return mDatas == null || mDatas.isEmpty();
    }

    @Override public int getItemViewType(int position) {
        return isDataEmpty() && mEmptyView != null ? VIEW_TYPE_EMPTY : 0;
    }

    @NonNull @Override public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            // A View can have only one parent, so the shared empty view is detached from its
            // previous parent before it is wrapped again.
            if (mEmptyView.getParent() instanceof ViewGroup) ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            return new RecyclerViewHolder(mEmptyView);
        }
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            handleEmptyViewVisibility(true, holder.itemView);
            return;
        }
        holder.setPos(position);
        final T item = mDatas.get(position);
        convert(holder, item);
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; the item is the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder, item);
            }
        });
    }

    @Override public int getItemCount() {
        // Example: an empty list gives 1 with an empty view set and 0 without one.
        if (isDataEmpty()) return mEmptyView != null ? 1 : 0;
        return mDatas.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerViewHolder holder, T item);
    }
}
