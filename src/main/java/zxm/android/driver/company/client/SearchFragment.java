/*
 * Shows a filtered view of a client list in a RecyclerView. The host must call bindDatas after
 * onCreateView. bindQueryText may come before or after it, because a query given before the data
 * is stored and then applied once bindDatas builds the adapter. The adapter keeps two lists:
 * mDatas holds every client and items holds what is shown. Each filter run scans mDatas afresh and
 * replaces items.
 */
package zxm.android.driver.company.client;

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
import zxm.android.driver.util.ARouterUtil;
import zxm.util.ContactUtil;

/**
 * Search results over the client list, matched by pinyin prefix or by name substring. When type is
 * 1, tapping a row opens the client detail.
 */
public class SearchFragment extends Fragment {

    /**
     * Null until bindDatas runs. bindQueryText checks it to tell whether the adapter exists yet.
     */
    private List<UserEntity> mDatas;

    private TextView mTvNoResult;

    private RecyclerView mRecyclerView;

    private SearchAdapter mAdapter;

    /**
     * Always stored lower-cased, so a later bindDatas can replay it.
     */
    private String mQueryText;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to 1, so tapping a row opens the client detail unless setType changes it.
     */
    private int type = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_city, container, false);
        mTvNoResult = root.findViewById(R.id.tv_no_result);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recy);

        return root;
    }

        /**
         * Must run after onCreateView, which sets mRecyclerView. Each call replaces the adapter
         * with a new one that copies datas, then replays any stored query.
         */
        public void bindDatas(List<UserEntity> datas) {
        this.mDatas = datas;
        mAdapter = new SearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

        public void bindQueryText(String queryText) {
        if (mDatas == null) {
            mQueryText = queryText.toLowerCase();
        } else {
            // For example, "ZhA" becomes "zha" and is matched against pinyin prefixes and nick
            // substrings. An empty query is stored but not run, so the list keeps its last
            // results.
            mQueryText = queryText == null ? null : queryText.toLowerCase();
            if (!TextUtils.isEmpty(queryText))
                mAdapter.getFilter().filter(mQueryText);
        }
    }


    private class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.VH> implements Filterable {
        private List<UserEntity> items = new ArrayList<>();

                public SearchAdapter() {
            items.clear();
            // items starts as a copy of every client, so the full list shows until a filter runs.
            items.addAll(mDatas);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            VH vh = new VH(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact, parent, false));
            vh.itemView.setOnClickListener(v -> {
                // NO_POSITION comes back while the adapter is mid-update, and the tap is ignored
                // then.
                int pos = vh.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                UserEntity entity = items.get(pos);

                if (type == 1) {
                    Bundle param = new Bundle();
                    param.putString("clientWayId", entity.getCustomWayId());
                    param.putString("custId", entity.getCustId());
                    ARouterUtil.startActivity(ClientDetailActivity.class, param);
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
                UserEntity entity=items.get(position);
                String name = entity.getNick();
                holder.name.setText(name);
                // The avatar text is the first character of the name, so "王五" gives "王". An empty
                // or null name gives "".
                holder.ic_name.setText(TextUtils.isEmpty(name) ? "" : name.substring(0,1));
                holder.ic_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContactUtil.dial(holder.ic_phone.getContext(),items.get(position).getContactTel());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence input) {
                    // Runs on the Filter's worker thread and builds a new list from mDatas, so
                    // results are never narrowed from the previous query.
                    List<UserEntity> list = new ArrayList<>();
                    for (UserEntity entity : mDatas) {
                        // Example with clients "张三" (pinyin "zhangsan") and "李四" (pinyin "lisi"):
                        // input "zh" keeps only the first, by pinyin, and input "四" keeps only the
                        // second, by name.
                        if (entity.getPinyin().startsWith(input.toString()) || entity.getNick().contains(input)) {
                            list.add(entity);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = list.size();
                    filterResults.values = list;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    List<UserEntity> result = (ArrayList<UserEntity>) results.values;
                    items.clear();
                    items.addAll(result);
                    if (results.count == 0) {
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the text's space in the layout.
                        mTvNoResult.setVisibility(View.INVISIBLE);
                    }
                    notifyDataSetChanged();
                }
            };
        }

        class VH extends RecyclerView.ViewHolder {
            TextView ic_name;
            TextView name;
            ImageView ic_phone;

            public VH(View itemView) {
                super(itemView);
                ic_name = itemView.findViewById(R.id.ic_name);
                name = itemView.findViewById(R.id.name);
                ic_phone=itemView.findViewById(R.id.ic_phone);
            }
        }
    }

}
