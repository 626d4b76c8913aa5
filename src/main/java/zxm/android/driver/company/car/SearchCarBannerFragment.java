/*
 * Shows car brands in a RecyclerView, narrowed by a search query, for a host that first calls
 * onCreateView and then bindDatas. Filtering keeps brands whose pinyin starts with the query or
 * whose name contains it, and publishResults swaps the rows and toggles the no-result text. A
 * query given before bindDatas is stored and applied when data arrives. A query given afterwards
 * is applied at once and is not stored, so a later bindDatas re-applies only the earlier query.
 * When type is 2 or 3, tapping a brand asks the host CarBrandActivity to show a popup of that
 * brand's series. With the default type 1, a tap does nothing.
 */
package zxm.android.driver.company.car;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zxm.android.driver.R;
import zxm.android.driver.model.vo.CarBrandVo;
import zxm.android.driver.util.GlideUtils;

/**
 * 搜索车辆品牌
 */
public class SearchCarBannerFragment extends Fragment {

    /**
     * Full brand list. Each filter pass reads this list, while the adapter's items hold only the
     * current matches.
     */
    private List<CarBrandVo> mDatas;
    private TextView mTvNoResult;
    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;
    /**
     * Set only while no data is bound, and re-applied by bindDatas.
     */
    private String mQueryText;

    /**
     * Selects what a row tap does: 2 or 3 opens the series popup, and any other value ignores
     * taps.
     */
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
        // Fields filled here are used by bindDatas and publishResults, so those must run after
        // this method.
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        mTvNoResult = view.findViewById(R.id.tv_no_result);
        mRecyclerView = view.findViewById(R.id.recy);
        return view;
    }

    /**
     * Builds a new adapter on each call, snapshotting the given list.
     */
    public void bindDatas(List<CarBrandVo> list) {
        mDatas = list;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Once data is bound, non-empty text is filtered directly and never saved, and empty text
     * leaves the last results on screen.
     */
    public void bindQueryText(String text) {
        if (mDatas == null) {
            mQueryText = text.toLowerCase();
        } else {
            if (!TextUtils.isEmpty(text)) {
                mAdapter.getFilter().filter(text.toLowerCase());
            }
        }
    }



    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        private List<CarBrandVo> items = new ArrayList<>();

        /**
         * Copies mDatas at construction, so mDatas must be assigned before this runs.
         */
        public SearchAdapter() {
            this.items.clear();
            this.items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // The listener is attached once per holder and looks up the position at click time, so
            // it stays correct after the holder is recycled.
            VH vh = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact2, parent, false));

            vh.itemView.setOnClickListener(v -> {
                int pos = vh.getAdapterPosition();
                // NO_POSITION appears when the holder was removed or the layout is pending, and
                // using it as an index would fail.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                CarBrandVo item = items.get(pos);
                // When type is 2 or 3, the cast requires the host activity to be a
                // CarBrandActivity; any other host throws ClassCastException.
                if (getFragment().type == 2 || getFragment().type ==3){
                    ((CarBrandActivity) getFragment().getActivity()).showpopu(items.get(pos).getSeriesInfoList());
                }
            });
            return vh;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            try {
                String name = items.get(position).getBrandName();
                String icon = items.get(position).getBrandIcon();
                holder.name.setText(name);
                // Unlike CarBannerContactAdapter, the logo is never hidden here, so no visibility
                // reset is needed.
                GlideUtils.INSTANCE.displayImageRoundTop(icon,holder.ic_iamge,8);
                holder.ic_phone.setVisibility(View.GONE);
                holder.ic_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                    List<CarBrandVo> filterList = new ArrayList<>();
                    // Scans the full list on every query; for example, query "ab" keeps a brand
                    // with pinyin "abc" or a brand name containing "ab".
                    for (CarBrandVo city : mDatas) {
                        // The pinyin comparison is case-sensitive against the lowercased query.
                        if (city.getPinyin().startsWith(constraint.toString()) || city.getBrandName().contains(constraint)) {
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
                    // Replaces the visible rows with the new matches. This runs on the UI thread.
                    List<CarBrandVo> filterList = (List<CarBrandVo>) results.values;
                    items.clear();
                    items.addAll(filterList);
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the no-result text's space in the layout.
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Returns the enclosing fragment so the click lambda can read type and reach the host
         * activity.
         */
        private SearchCarBannerFragment getFragment(){
            return SearchCarBannerFragment.this;
        }

        /**
         * Caches the views onBindViewHolder fills. ic_name is declared but not looked up.
         */
        class VH extends RecyclerView.ViewHolder {

            TextView name;
            TextView ic_name;

            ImageView ic_phone;
            ImageView ic_iamge;


            public VH(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.name);
                ic_phone = itemView.findViewById(R.id.ic_phone);
                ic_iamge = itemView.findViewById(R.id.ic_iamge);
            }
        }

    }


}
