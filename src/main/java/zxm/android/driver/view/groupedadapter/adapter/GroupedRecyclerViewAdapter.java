/*
 * Flattens the groups into one run of adapter positions. Each group, in order, takes a header row
 * if hasHeader, then its children, then a footer row if hasFooter. Every lookup maps a position
 * back to its group and row by walking the groups from the start. Item count, view type and
 * binding therefore all query the subclass again and need consistent answers; after the data
 * changes, notifyDataChanged redraws every row. Header and child rows get click listeners when
 * they are bound; footer rows get none.
 */
package zxm.android.driver.view.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import zxm.android.driver.view.groupedadapter.holder.BaseViewHolder;

/**
 * A list of groups, each shown as an optional header row, its child rows and an optional footer row.
 * Subclasses give the counts, the layouts and the binding; taps on headers and children go to the
 * listeners with the group (and child) position.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The layout getters also receive these values, as the viewType argument.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** The number of rows of a group: header, children, footer. */
    private int countOfGroup(int groupPosition) {
        // For example, a group with a header, three children and no footer takes 4 rows.
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** {group, index of the row within the group} of an adapter position. */
    private int[] locate(int position) {
        // Subtracts each group's row count from position until the position falls inside a group.
        // With groups of 4 and 3 rows, position 5 becomes group 1, row 1.
        for (int g = 0; g < getGroupCount(); g++) {
            int count = countOfGroup(g);
            if (position < count) {
                return new int[]{g, position};
            }
            position -= count;
        }
        // Reached when position is past the last row, or when there are no groups at all.
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += countOfGroup(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        // Row 0 is the header only if the group has one; otherwise it is the group's first child.
        if (hasHeader(at[0]) && at[1] == 0) {
            return TYPE_HEADER;
        }
        // The footer is the group's last row, for example row 4 of a group with 5 rows.
        if (hasFooter(at[0]) && at[1] == countOfGroup(at[0]) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType passed on is always the matching TYPE_ constant, so each kind of row has a
        // single layout.
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] at = locate(position);
        int group = at[0];
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, group);
            // The listener is looked up at tap time, so one set after binding still receives the
            // tap. The group, however, is captured at bind time and is only up to date once the
            // row is bound again.
            holder.itemView.setOnClickListener(v -> {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(this, holder, group);
                }
            });
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            // With a header in row 0, children start at row 1, so row 2 of such a group is child
            // 1.
            int child = at[1] - (hasHeader(group) ? 1 : 0);
            onBindChildViewHolder(holder, group, child);
            holder.itemView.setOnClickListener(v -> {
                if (mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(this, holder, group, child);
                }
            });
        }
    }

    /** Redraws every row, after groups were expanded, collapsed or changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
