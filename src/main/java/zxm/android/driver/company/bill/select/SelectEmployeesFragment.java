/*
 * Shows the employees of a list in a RecyclerView, narrows them by a search query, and lets the
 * user pick exactly one. The host must call bindDatas only after onCreateView, because bindDatas
 * uses the RecyclerView found there; bindQueryText may come before or after bindDatas, and a query
 * given before is applied once data arrives. Filtering keeps rows whose pinyin starts with the
 * query or whose userName contains it, and publishResults swaps the adapter rows and shows or
 * hides the no-result text. A tap replaces the single entry in SelectEmployeesActivity's shared
 * select map and broadcasts a refresh. Employees whose id is already in Constance.selectWageMap
 * are drawn unchecked and refuse selection.
 */
package zxm.android.driver.company.bill.select;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zxm.android.driver.R;
import zxm.android.driver.company.bill.bean.ExpendqueryRevenueVo;
import zxm.android.driver.company.bill.spending.Constance;
import zxm.android.driver.config.BroadcastFlag;

/**
 * 搜索员工
 */
public class SelectEmployeesFragment extends Fragment {

    /**
     * Full, unfiltered list as handed to bindDatas. Every filter pass reads this list, while the
     * adapter's items hold only the current matches.
     */
    private List<ExpendqueryRevenueVo> mDatas;
    private TextView mTvNoResult;
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    /**
     * Lowercased query that bindDatas re-applies. It stays null until bindQueryText is called.
     */
    private String mQueryText;

    /**
     * Redraws every row so the check marks follow changes made to the shared select maps
     * elsewhere. Before bindDatas there is no adapter, and the call does nothing.
     */
    public void notifyAda(){
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }

    }

    private int type =1;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // tv_no_result and recy are kept in fields because bindDatas and publishResults use them,
        // so neither may run before this method.
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        mTvNoResult = view.findViewById(R.id.tv_no_result);
        mRecyclerView = view.findViewById(R.id.recy);
        return view;
    }

    /**
     * Each call builds a new adapter that snapshots the list, so rebinding discards the previous
     * rows and selection display.
     */
    public void bindDatas(List<ExpendqueryRevenueVo> list) {
        mDatas = list;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        if (mQueryText != null) {
            // Filter.filter runs asynchronously, so the full list is visible until publishResults
            // replaces it.
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * The lowercased text is kept for bindDatas. Once data is bound, empty text is not applied,
     * so the last filtered list stays on screen.
     */
    public void bindQueryText(String text) {
        // No adapter exists yet, so the text is only stored for bindDatas to apply.
        if (mDatas == null) {
            mQueryText = text.toLowerCase();
        } else {
            mQueryText = text == null ? null : text.toLowerCase();
            if (!TextUtils.isEmpty(text)) {
                mAdapter.getFilter().filter(mQueryText);
            }
        }
    }



    /**
     * Adapter whose items start as a copy of mDatas and are replaced on each filter result.
     */
    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        private List<ExpendqueryRevenueVo> items = new ArrayList<>();

        /**
         * Copies mDatas when constructed, so mDatas must already be set; bindDatas assigns it
         * first.
         */
        public SearchAdapter() {
            this.items.clear();
            this.items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact3, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // An exception while binding is printed, and the row keeps whatever was set before the
            // failure.
            try {
                String name = items.get(position).getUserName();
                String userId = items.get(position).getUserId();
                holder.name.setText(name);
                holder.ic_iamge.setVisibility(View.GONE);
                // Puts back the drawable captured when the holder was created, because the branch
                // below may swap in ic_check_n and holders are recycled.
                holder.checkimage.setImageDrawable(holder.checkDrawable);
                // selectWageMap is checked first, so an employee in both maps is shown with
                // ic_check_n and unselected.
                if(Objects.requireNonNull(Constance.selectWageMap).containsKey(userId)){
                    holder.checkimage.setSelected(false);
                    holder.checkimage.setImageResource(R.mipmap.ic_check_n);
                }
                else if(Objects.requireNonNull(SelectEmployeesActivity.Companion.getSelectMap()).containsKey(userId)){
                holder.checkimage.setSelected(true);
                }else{
                    holder.checkimage.setSelected(false);
                }
                // The listener is set again at every bind so that it captures this row's userId
                // and name.
                holder.constraintLayout.setOnClickListener(v -> {

                    if(Objects.requireNonNull(Constance.selectWageMap).containsKey(userId)){
                        ToastUtils.show("该员工已勾选");
                    }else {
                        // Clearing before the put keeps the selection to one entry; for example, a
                        // map holding A becomes a map holding only B after B is tapped.
                        SelectEmployeesActivity.Companion.getSelectMap().clear();
                        SelectEmployeesActivity.Companion.getSelectMap().put(userId,name);
                        // Redraws every row so that the previously checked employee loses its
                        // check.
                        notifyDataSetChanged();
                        // Tells receivers registered for this action that the selection changed.
                        Intent intent = new Intent(BroadcastFlag.SelectEmployeesActivity_Action_Refresh);
                        holder.itemView.getContext().sendBroadcast(intent);
                    }


                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<ExpendqueryRevenueVo> filterList = new ArrayList<>();
                    // Scans mDatas rather than items, so each query starts from all employees; for
                    // example, query "li" keeps an employee with pinyin "lisi" and also one whose
                    // name contains "li".
                    for (ExpendqueryRevenueVo city : mDatas) {
                        // The pinyin comparison is case-sensitive against the lowercased query.
                        // userName is null-checked before contains is called.
                        if (city.getPinyin().startsWith(constraint.toString()) || (city.getUserName() != null && city.getUserName().contains(constraint))) {
                            filterList.add(city);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread. The current rows are replaced by the new matches
                    // instead of being narrowed further.
                    List<ExpendqueryRevenueVo> filterList = (List<ExpendqueryRevenueVo>) results.values;
                    items.clear();
                    items.addAll(filterList);
                    // INVISIBLE rather than GONE keeps the no-result text's space in the layout
                    // when there are matches.
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }

        class VH extends RecyclerView.ViewHolder {

            TextView name;
            TextView ic_name;
            ImageView checkimage;
            ImageView ic_iamge;
            Drawable checkDrawable;

            ConstraintLayout constraintLayout;

            public VH(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                checkimage = itemView.findViewById(R.id.checkiamge);
                // Captures the layout's original check drawable so that onBindViewHolder can
                // restore it after ic_check_n has replaced it.
                checkDrawable = checkimage.getDrawable();
                constraintLayout = itemView.findViewById(R.id.block_bean);
                ic_iamge = itemView.findViewById(R.id.ic_iamge);
            }
        }

    }


}
