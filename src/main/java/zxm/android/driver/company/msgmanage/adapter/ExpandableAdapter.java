/*
 * Shows the groups in mGroups, each with a header and, while expanded, its children. There are no
 * footers. The expanded flag lives in each ExpandableGroupEntity, so the list passed in is shared
 * state and its flags outlast rebinding. expandGroup and collapseGroup set that flag and then call
 * the base class's notifyDataChanged, after which getChildrenCount reports the new count.
 */
package zxm.android.driver.company.msgmanage.adapter;

import android.content.Context;

import java.util.ArrayList;

import zxm.android.driver.R;
import zxm.android.driver.company.msgmanage.bean.ChildEntity;
import zxm.android.driver.company.msgmanage.bean.ExpandableGroupEntity;
import zxm.android.driver.view.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import zxm.android.driver.view.groupedadapter.holder.BaseViewHolder;

/**
 * The information menu: one header per group, and the group's children while it is expanded.
 */
public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    private ArrayList<ExpandableGroupEntity> mGroups;

    public ExpandableAdapter(Context context, ArrayList<ExpandableGroupEntity> groups) {
        super(context);
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null list yields no groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<ChildEntity> children = mGroups.get(groupPosition).getChildren();
        // Example: a group with 3 children gives 3 when expanded and 0 when collapsed, and a null
        // child list gives 0 either way.
        return !isExpand(groupPosition) || children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.adapter_expandable_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Never used, because hasFooter always returns false.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_expandable_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ExpandableGroupEntity entity = mGroups.get(groupPosition);
        holder.setText(R.id.tv_expandable_header, entity.getHeader());
        // A null child list shows no arrow. Otherwise the arrow is ▲ when expanded and ▼ when
        // collapsed.
        holder.setText(R.id.tv_expandable_arrow, entity.getChildren() == null ? "" : entity.isExpand() ? "▲" : "▼");
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        holder.setText(R.id.tv_child, mGroups.get(groupPosition).getChildren().get(childPosition).getChild());
    }

    /**
     * Reads the entity's own flag, so callers can choose between expandGroup and collapseGroup
     * from it.
     */
    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        mGroups.get(groupPosition).setExpand(true);
        notifyDataChanged();
    }

    public void collapseGroup(int groupPosition) {
        mGroups.get(groupPosition).setExpand(false);
        notifyDataChanged();
    }
}
