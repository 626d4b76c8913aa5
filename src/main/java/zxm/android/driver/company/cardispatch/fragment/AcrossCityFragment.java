/*
 * Shows a list of cities in a RecyclerView, lets the user tick or untick rows, and narrows the
 * list by a search text. onCreateView must run first to find the views; bindDatas then copies the
 * data into a new adapter. bindQueryText may come before or after bindDatas, and text sent early
 * is kept and applied once data arrives. Ticked cities are kept in the public selectMap, keyed by
 * city name with the city's adCode as value, and each row reads that map to draw its check mark.
 */
package zxm.android.driver.company.cardispatch.fragment;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zxm.android.driver.R;
import zxm.android.driver.company.cardispatch.vo.AllCityVo;
import zxm.android.driver.util.GlideUtils;

public class AcrossCityFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private TextView mTvNoResult;
    private SearchAdapter mAdapter;
    private List<AllCityVo.AllCityListBean> mDatas;
    private String mQueryText;
    /**
     * Keys are display names, so two cities with the same name share one entry and always show the
     * same check state.
     */
    public  HashMap<String,String> selectMap  = new HashMap<>();
    /**
     * 通知刷新
     */
    public void notifyAda(){
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        mTvNoResult = (TextView) view.findViewById(R.id.tv_no_result);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recy);
        return view;
    }

    /**
     * Needs onCreateView to have run, since it uses mRecyclerView. mDatas is assigned before the
     * adapter is built because the adapter's constructor copies it, and a null list would throw
     * there. A query stored earlier by bindQueryText is then applied.
     */
    public void bindDatas(List<AllCityVo.AllCityListBean> datas) {
        mDatas = datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * text must not be null while no data is bound, since it is lowercased at once. Once data is
     * bound, an empty query is skipped, so the list keeps its last filtered state instead of going
     * back to the full list.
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

        /**
         * Rows currently shown; starts as a copy of mDatas and is replaced by each filter result,
         * while mDatas itself is never changed here.
         */
        private List<AllCityVo.AllCityListBean> items = new ArrayList<>();


        public SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(
                    LayoutInflater.from(getActivity()).inflate(R.layout.item_contact3, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            try {
                String nick = items.get(position).getName();
                String adCode =items.get(position).getAdCode();
                String name1 =items.get(position).getName();
                holder.name.setText(nick);
                holder.ic_iamge.setVisibility(View.GONE);
                GlideUtils.INSTANCE.displayImageRoundTop(name1,holder.ic_iamge,8);
                // The mark is set from selectMap membership in both branches, so a recycled row
                // view never keeps a mark from an earlier city.
                if (selectMap.containsKey(nick)) {
                    holder.checkimage.setSelected(true);
                }else {
                    holder.checkimage.setSelected(false);
                }
                holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's current mark decides whether the click removes or adds the
                        // city; notifyDataSetChanged then redraws every row from selectMap.
                        if (holder.checkimage.isSelected()){
                            selectMap.remove(nick);
                        }else {
                            selectMap.put(nick,adCode);
                        }
                        notifyDataSetChanged();
                    }
                });
            }catch (Exception e){
                // Any exception while binding is only printed, which can leave the row partly
                // bound.
                e.printStackTrace();
            }
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<AllCityVo.AllCityListBean> filterList = new ArrayList<>();
                    for (AllCityVo.AllCityListBean item : mDatas) {
                        if (item.getPinyin().startsWith(constraint.toString()) || item.getName().contains(constraint)) {
                            filterList.add(item);
                        }
                    }

                    FilterResults results = new FilterResults();
                    results.count = filterList.size();
                    results.values = filterList;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    List<AllCityVo.AllCityListBean> filterList = (ArrayList<AllCityVo.AllCityListBean>) results.values;
                    items.clear();
                    items.addAll(filterList);

                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }

                    notifyDataSetChanged();
                }
            };
        }

         /**
          * Looks up the row's views once per created holder, so each bind reuses them instead of
          * searching the layout.
          */
         class VH extends RecyclerView.ViewHolder {
            TextView name;
            TextView ic_name;
            ConstraintLayout constraintLayout;
            ImageView checkimage;
            ImageView  ic_iamge;
            public VH(View itemView) {
                super(itemView);

                name = (TextView) itemView.findViewById(R.id.name);
                checkimage = (ImageView) itemView.findViewById(R.id.checkiamge);
                constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.block_bean);
                ic_iamge = (ImageView) itemView.findViewById(R.id.ic_iamge);
            }
        }
    }
}
