// Stand-in for BaseRecyclerViewAdapterHelper: a RecyclerView adapter binding one layout per row through convert();
// serves the 2.x calls (mData, mContext, setNewData, remove, addOnClickListener) and the 3.x ones (data, context,
// setList, removeAt, isUseEmpty) alike, with an empty view, item clicks and child clicks.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps one list of rows, inflates one layout per row and binds each row through convert(). It can
 * swap in a single empty view while the list is empty. Unlike the library adapter, this stub has
 * no header, footer, load-more or animation support, so every position it reports or receives is a
 * plain index into the data list with no header offset.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** 2.x item click: the adapter, the row's view and the row's position. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Taps on the child views a holder named with addOnClickListener. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private static final int EMPTY_VIEW = 0x00000555;

    protected List<T> mData;
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;

    private FrameLayout emptyLayout;
    private boolean useEmpty = true;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** 2.x: the adapter takes this list as its own. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** 3.x: the adapter's list is filled with these items. */
    public void setList(Collection<? extends T> list) {
        if (list != mData) {
            List<T> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
            try {
                mData.clear();
                mData.addAll(copy);
            } catch (UnsupportedOperationException e) {
                mData = copy;
            }
        }
        notifyDataSetChanged();
    }

    public void setNewInstance(List<T> list) {
        setNewData(list);
    }

    public void replaceData(Collection<? extends T> data) {
        setList(data);
    }

    public void addData(T item) {
        mData.add(item);
        notifyDataChangedAfterInsert(1);
    }

    public void addData(int position, T item) {
        mData.add(position, item);
        // The library's 2.x addData(position, item) calls notifyItemInserted for the new position.
        // This stub redraws the whole list instead, so no insert animation runs.
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        mData.addAll(items);
        notifyDataChangedAfterInsert(items.size());
    }

    private void notifyDataChangedAfterInsert(int count) {
        if (mData.size() == count) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(mData.size() - count, count);
        }
    }

    public void setData(int index, T item) {
        mData.set(index, item);
        notifyItemChanged(index);
    }

    /** 2.x name of removeAt. */
    public void remove(int position) {
        removeAt(position);
    }

    public void removeAt(int position) {
        // A position outside the list returns quietly here. The library's 2.x remove(position)
        // does no such check and throws on a bad index.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    // ---- empty view ----

    public void setEmptyView(View emptyView) {
        boolean wasShowing = showsEmptyView();
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        if (lp != null) {
            // sized in place: while the box is shown, its params also tie it to its view holder
            emptyLayout.getLayoutParams().width = lp.width;
            emptyLayout.getLayoutParams().height = lp.height;
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        if (showsEmptyView() || wasShowing) {
            notifyDataSetChanged();
        }
    }

    public void setEmptyView(int layoutResId) {
        if (recyclerView == null) {
            throw new IllegalStateException("attach the adapter to a RecyclerView first");
        }
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    public View getEmptyView() {
        return emptyLayout == null || emptyLayout.getChildCount() == 0 ? null : emptyLayout.getChildAt(0);
    }

    public boolean isUseEmpty() {
        return useEmpty;
    }

    public void setUseEmpty(boolean useEmpty) {
        this.useEmpty = useEmpty;
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && useEmpty && mData.isEmpty();
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    void dispatchChildClick(View view, int position) {
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        recyclerView = rv;
        mContext = rv.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        if (viewType == EMPTY_VIEW) {
            if (emptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            holder = createBaseViewHolder(emptyLayout);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(holder);
        }
        holder.adapter = this;
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    private void bindViewClickListener(K holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, mData.get(position));
        }
    }

    /** Makes the holder class named by the subclass's type argument (a BaseViewHolder by default). */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = holderClass(getClass());
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                // This needs a constructor taking only a View. A non-static inner holder class has
                // no such constructor, so this throws IllegalStateException. The library's 2.x
                // adapter handles such inner classes by passing the enclosing instance.
                Constructor<?> c = holderClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return (K) c.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private static Class<?> holderClass(Class<?> c) {
        for (; c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                    Type raw = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg;
                    if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
        }
        return null;
    }
}
