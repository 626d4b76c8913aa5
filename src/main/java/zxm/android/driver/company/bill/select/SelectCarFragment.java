/*
 * Shows a searchable flat list of cars and lets the user pick one, using the same two maps as the
 * indexed car list: Constance.selectCarMap blocks cars by String id and SelectCarActivity's
 * selectMap holds the single pick. The fragment keeps the full list in mDatas, while SearchAdapter
 * shows a filtered copy in items. A query can arrive before or after the data: bindQueryText
 * stores it, bindDatas builds the adapter and applies any stored query, and later queries filter
 * at once. Filtering matches on a pinyin prefix or a series-name substring and toggles the
 * no-result text.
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
import zxm.android.driver.company.bill.bean.QueryUnFillCarVo;
import zxm.android.driver.company.bill.spending.Constance;
import zxm.android.driver.config.BroadcastFlag;

public class SelectCarFragment extends Fragment {
    /**
     * Full, unfiltered list; every filter pass and the adapter constructor read from it, so
     * bindDatas must set it before either is used.
     */
    private List<QueryUnFillCarVo> mDatas;
    private SearchAdapter mAdapter;
    /**
     * Lowercased query, or null; kept so bindDatas can apply a query that arrived first.
     */
    private String mQueryText;
    /**
     * Redraws rows from the current map contents; before bindDatas creates the adapter the call
     * does nothing.
     */
    public void notifyAda(){
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }
    private int type=1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



    private TextView mTvNoResult;
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        mTvNoResult = view.findViewById(R.id.tv_no_result);
        mRecyclerView = view.findViewById(R.id.recy);
        return view;
    }

    /**
     * Must run after onCreateView, since it uses mRecyclerView. Each call builds a new adapter
     * from datas, dropping earlier filtering, which is then redone from mQueryText if one is
     * stored.
     */
    public void bindDatas(List<QueryUnFillCarVo> datas) {
        mDatas = datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能
        mRecyclerView.setAdapter(mAdapter);
        // A stored empty query still runs here, and since every string starts with "" it keeps all
        // items.
        if (mQueryText != null) mAdapter.getFilter().filter(mQueryText);
    }

    /**
     * The query is stored lowercased for bindDatas, and it must be non-null before data is bound.
     * Afterwards an empty or null query is not applied, so the last filtered list stays on screen.
     */
    public void bindQueryText(String query) {
        if (mDatas == null) {
            mQueryText = query.toLowerCase();
        } else {
            mQueryText = query == null ? null : query.toLowerCase();
            if(!TextUtils.isEmpty(query)){
                mAdapter.getFilter().filter(mQueryText);
            }
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        /**
         * The list on screen; it starts as a copy of mDatas and is replaced wholesale by each
         * filter result.
         */
        private List<QueryUnFillCarVo> items = new ArrayList<>();

        public SearchAdapter() {
            items.clear();
            items.addAll(mDatas);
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
        public void onBindViewHolder(final VH holder, final int pos) {
            try {
                final String userName = items.get(pos).getSeriesName();
                final int userId = items.get(pos).getCarId();
                holder.name.setText(userName);
                if (SelectCarActivity.Companion.getSelectMap().containsKey(userId)) {
                    holder.checkimage.setSelected(true);
                } else {
                    holder.checkimage.setSelected(false);
                }
                final String userId_ = userId + "";
                // Ids are compared as strings in Constance.selectCarMap. A car already in
                // selectCarMap shows ic_check_n, and its click is refused.
                if (Objects.requireNonNull(Constance.selectCarMap).containsKey(userId_ + "")) {
                    holder.checkimage.setSelected(false);
                    holder.checkimage.setImageResource(R.mipmap.ic_check_n);
                } else {
                    holder.checkimage.setImageDrawable(holder.checkDrawable);
                    if (Objects.requireNonNull(SelectCarActivity.Companion.getSelectMap()).containsKey(userId)) {
                        holder.checkimage.setSelected(true);
                    } else {
                        holder.checkimage.setSelected(false);
                    }
                }
                holder.constraintLayout.setOnClickListener(view -> {
                    if (Objects.requireNonNull(Constance.selectCarMap).containsKey(userId_ + "")) {
                        ToastUtils.show("该车辆已勾选");
                        return;
                    }
                    // Clearing before the put keeps only one car in selectMap, which
                    // SelectCarAdapter also reads and writes.
                    SelectCarActivity.Companion.getSelectMap().clear();
                    SelectCarActivity.Companion.getSelectMap().put(userId,items.get(pos).getCarLicense());
                    // Redraws all rows so the previously picked one loses its selected state.
                    SearchAdapter.this.notifyDataSetChanged();
                    Intent mIntent=new Intent(BroadcastFlag.SelectCarActivity_Action_Refresh);
                    mIntent.putExtra("price",items.get(pos).getPrice());
                    holder.itemView.getContext().sendBroadcast(mIntent);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence sequence) {
                    List<QueryUnFillCarVo> filterList = new ArrayList<>();
                    // Reads mDatas rather than items, so each query starts from the full list
                    // instead of narrowing the last result.
                    for (QueryUnFillCarVo item : mDatas) {
                        if (item.getPinyin().startsWith(sequence.toString()) || item.getSeriesName().contains(sequence)) {
                            filterList.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.count = filterList.size();
                    results.values = filterList;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence sequence, FilterResults results) {
                    List<QueryUnFillCarVo> filterList = (ArrayList<QueryUnFillCarVo>) results.values;
                    items.clear();
                    items.addAll(filterList);
                    // INVISIBLE rather than GONE keeps the message's space in the layout when
                    // results exist.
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
            TextView name,ic_name;
            ImageView checkimage,ic_iamge;
            Drawable checkDrawable;
            ConstraintLayout constraintLayout;

            public VH(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                checkimage = (ImageView) itemView.findViewById(R.id.checkiamge);
                // Saved before any bind swaps the image, so rows recycled from a blocked car can
                // get their default check drawable back.
                checkDrawable = checkimage.getDrawable();
                constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.block_bean);
                ic_iamge=(ImageView)itemView.findViewById(R.id.ic_iamge);
            }

        }
    }

}
