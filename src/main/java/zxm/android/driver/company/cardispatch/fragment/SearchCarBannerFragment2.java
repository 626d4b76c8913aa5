/*
 * Shows car brands in a RecyclerView, with an icon and a check mark on each row, and narrows them
 * by a search text. onCreateView finds the views, bindDatas copies the brand list into a new
 * adapter and applies any query sent earlier, and bindQueryText filters by pinyin prefix or brand
 * name. Selection is not held here: rows read and change the map returned by
 * CarBrandActivity2.Companion.getSelectMap(), keyed by brand id with the brand name as value.
 * Because of that, ticks survive filtering and are shared with any other code that uses that map.
 */
package zxm.android.driver.company.cardispatch.fragment;

import android.os.Bundle;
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
import java.util.List;

import zxm.android.driver.R;
import zxm.android.driver.company.cardispatch.CarBrandActivity2;
import zxm.android.driver.model.vo.CarBrandVo;
import zxm.android.driver.util.GlideUtils;

public class SearchCarBannerFragment2 extends Fragment {
    private RecyclerView mRecyclerView;
    private TextView mTvNoResult;
    private SearchAdapter mAdapter;
    private List<CarBrandVo> mDatas;
    private String mQueryText;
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
     * Must follow onCreateView because it uses mRecyclerView. mDatas is set first since the
     * adapter constructor copies it, and a null list would throw there.
     */
    public void bindDatas(List<CarBrandVo> datas) {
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
     * Before data is bound, the lowercased text is kept for bindDatas. After that, empty text
     * shows the whole list again (this list is the screen's only one). text must not be null.
     */
    public void bindQueryText(String text) {
        if (mDatas == null) {
            mQueryText = text.toLowerCase();
        } else {
            mAdapter.getFilter().filter(text.toLowerCase());
        }
    }

    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {

        /**
         * Rows now on screen: a copy of mDatas at first, then each filter result; mDatas itself is
         * left unchanged.
         */
        private List<CarBrandVo> items = new ArrayList<>();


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
                String nick = items.get(position).getBrandName();
                int  brandId =items.get(position).getBrandId();
                String brandIcon =items.get(position).getBrandIcon();
                holder.name.setText(nick);
                GlideUtils.INSTANCE.displayImageRoundTop(brandIcon,holder.ic_iamge,8);

                // The mark comes from the shared map keyed by brandId, so two brands with the same
                // name are still ticked separately. Both branches set the mark, so a recycled row
                // view never keeps an old one.
                if (CarBrandActivity2.Companion.getSelectMap().containsKey(brandId)) {
                    holder.checkimage.setSelected(true);
                }else {
                    holder.checkimage.setSelected(false);
                }
                holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.checkimage.isSelected()){
                            // brandId is boxed explicitly to match the map's Integer keys, as put
                            // does implicitly; the click then redraws every row from the map.
                            CarBrandActivity2.Companion.getSelectMap().remove(Integer.valueOf(brandId));
                        }else {
                            CarBrandActivity2.Companion.getSelectMap().put(brandId,nick);
                        }
                        notifyDataSetChanged();
                    }
                });
            }catch (Exception e){
                // A failure while binding is only printed, which can leave the row partly bound.
                e.printStackTrace();
            }
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<CarBrandVo> filterList = new ArrayList<>();
                    for (CarBrandVo item : mDatas) {
                        if (item.getPinyin().startsWith(constraint.toString()) || item.getBrandName().contains(constraint)) {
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
                    List<CarBrandVo> filterList = (ArrayList<CarBrandVo>) results.values;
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
          * Finds the row's views once per created holder, so each bind reuses them.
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
