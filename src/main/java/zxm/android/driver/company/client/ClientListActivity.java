/*
 * Shows the company's clients as one list grouped under initial-letter headers, with a tappable
 * letter index beside it, a search box and pull-to-refresh. When the reload flag is set (at start,
 * or after the refresh broadcast), onStart triggers a refresh, which clears the lists and calls
 * getDatas. getDatas appends a header row and client rows to mList and each new initial to
 * mIndexList, then calls whenDataSetChanged. whenDataSetChanged copies or filters mList into
 * mFilteredList by the search text, sorts both lists and updates both adapters. Tapping an index
 * letter scrolls the list to its header, and when a scroll stops the index is synced with the
 * first visible row.
 */
package zxm.android.driver.company.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zxm.adapter.RecyclerViewAdapter;
import zxm.adapter.viewholder.RecyclerViewHolder;
import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.databinding.ActivityListWithIndexBinding;
import zxm.android.driver.model.req.client.ReqQueryClientList;
import zxm.android.driver.model.resp.client.RespQueryClientList;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.ResourceUtil;
import zxm.util.StringUtil;
import zxm.util.ToastUtil;
import zxm.view.recyclerview.scroller.TopSmoothScroller;

public class ClientListActivity extends BaseActivity {

    /**
     * Broadcast action that only marks the data as stale, so the list reloads on the next onStart
     * rather than at once.
     */
    public static String Action_Refresh = ClientListActivity.class.getSimpleName() + ".refresh";

    /**
     * Data binding 绑定的视图对象
     */
    ActivityListWithIndexBinding mBinding;

    /**
     * Main list adapter, bound to mFilteredList; the index adapter below is bound to mIndexList,
     * so both show changes only after notifyDataSetChanged.
     */
    private RecyclerViewAdapter mAdapter;
    private RecyclerViewAdapter mIndexAdapter;

    /**
     * 原始的数据列表
     */
    private List<InitialOrBean> mList = new ArrayList<>();

    /**
     * 过滤后的列表
     */
    private List<InitialOrBean> mFilteredList = new ArrayList<>();

    /**
     * Distinct initials seen so far, in arrival order until whenDataSetChanged sorts them;
     * getDatas also uses it to decide whether a header row is still needed.
     */
    private List<Character> mIndexList = new ArrayList<>();

    /**
     * Reset to 1 on refresh and increased after each successful response; with PAGE_SIZE 1000 and
     * load-more disabled, one request is expected to bring the whole list.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 1000;

    /**
     * 被选择索引
     */
    private char mCheckedIndex = ' ';

    /**
     * 滚动RecyclerView 结束 后是否再次校验被选择的索引
     */
    private boolean mRecheckIndexAfterScroll = true;

    /**
     * 是否显示空布局
     */
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;

    /**
     * 从服务器刷新数据
     */
    private boolean mIsRefreshData = true;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it can flag a reload while the
     * screen is in the background.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mRefreshReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // getDatas disables refresh after a successful load, so it is enabled again before
        // autoRefresh, which calls onRefresh through the listener.
        if (mIsRefreshData) {
            mBinding.refreshLayout.setEnableRefresh(true);
            mBinding.refreshLayout.autoRefresh();
            mIsRefreshData = false;
        }
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_list_with_index);
        mBinding.blockTitlebar.title.setText(R.string.client_list);
        mBinding.search.setHint(R.string.search_client);
        initRecyclerView();
        initRefreshLayout();

        mBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s.toString())) {
                    mBinding.icClear.setVisibility(View.GONE);
                } else {
                    mBinding.icClear.setVisibility(View.VISIBLE);
                }

                // The list is re-filtered on every edit, including the clearing done by
                // onClick_clear.
                whenDataSetChanged();
            }
        });
    }


    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDatas();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The empty view stays hidden until a response arrives, so it does not appear
                // while the reload is in progress.
                mIsEmptyViewVisibleWhenDataEmpty = false;
                mList.clear();
                mIndexList.clear();
                whenDataSetChanged();

                mPage = 1;
                getDatas();
            }
        });

        // Only the pull-to-refresh path is used; onLoadMore can never fire while this stays
        // disabled.
        mBinding.refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 获取数据后就
     * <p>
     * 做的工作：
     * 对 mIndexList 排序
     * 更新索引 <code>mIndexAdapter</code>
     * 过滤列表 <code>mFilteredList</code>
     * 更新搜索视图 <code>mBinding.blockSearch</code>
     */
    private void whenDataSetChanged() {
        String keyword = mBinding.search.getText().toString();

        mFilteredList.clear();
        if (TextUtils.isEmpty(keyword)) {
            mFilteredList.addAll(mList);
        } else {
            int l = mList.size();
            for (int i = 0; i < l; i++) {
                InitialOrBean iob = mList.get(i);
                // With a keyword, header rows are dropped and a client matches on its raw name,
                // its full pinyin or its pinyin initials, each checked with contains.
                if (!iob.isInitial()) {
                    String name = iob.getBean().getClientWayName();
                    if (name.contains(keyword)
                            || StringUtil.getPinYin(name).contains(StringUtil.getPinYin(keyword))
                            || StringUtil.getPinYinHeadChar(name).contains(StringUtil.getPinYinHeadChar(keyword))
                    ) {
                        mFilteredList.add(iob);
                    }
                }
            }
        }
        // Headers compare by their single letter and clients by their sorted pinyin, so a header
        // "A" sorts before "ANNA" because a shorter prefix orders first; this keeps headers above
        // their clients as long as each client's pinyin starts with its initial.
        Collections.sort(mFilteredList);
        mAdapter.notifyDataSetChanged();

        Collections.sort(mIndexList);
        // A blank char means that no letter is selected yet, so the first letter is selected after
        // the first load; a letter chosen earlier is kept.
        if (mCheckedIndex == ' ' && mIndexList.size() >= 1) {
            mCheckedIndex = mIndexList.get(0);
        }
        mIndexAdapter.notifyDataSetChanged();

        // The search bar is hidden only when nothing has been loaded at all, and the index is
        // hidden while a keyword is entered, because filtered results have no headers to jump to.
        boolean isEmptyList = mList.isEmpty();

        mBinding.blockSearch.setVisibility(isEmptyList ? View.GONE : View.VISIBLE);
        mBinding.indexRecyclerView.setVisibility(isEmptyList ? View.GONE : (TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE));
    }

    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new RecyclerViewAdapter<InitialOrBean>(this, mFilteredList, R.layout.item_name) {
            @Override
            public void convert(RecyclerViewHolder holder, InitialOrBean iob) {
                boolean isInitial = iob.isInitial();

                // Both row kinds share one layout, so each bind must set the visibility of both
                // blocks, since recycled views keep their old state.
                View initialViewBlock = holder.getView(R.id.block_initial);
                View beanViewBlock = holder.getView(R.id.block_bean);

                if (isInitial) {
                    initialViewBlock.setVisibility(View.VISIBLE);
                    TextView tv = (TextView) holder.getView(R.id.initial);
                    tv.setText(String.valueOf(iob.getInitial()));
                    beanViewBlock.setVisibility(View.GONE);
                } else {
                    beanViewBlock.setVisibility(View.VISIBLE);

                    RespQueryClientList.BodyBean b = iob.getBean();
                    String name = b.getClientWayName();

                    TextView titleTextView = (TextView) holder.getView(R.id.ic_name);
                    // The first character of the name is shown as the row's icon text.
                    titleTextView.setText(name.substring(0, 1));

                    TextView nameTextView = (TextView) holder.getView(R.id.name);
                    nameTextView.setText(name);

                    initialViewBlock.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleEmptyViewVisibility(boolean isEmpty, View emptyView) {
                // Empty view shows only when the list is empty and at least one response has
                // arrived since the last refresh.
                emptyView.setVisibility((isEmpty && mIsEmptyViewVisibleWhenDataEmpty) ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<InitialOrBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, InitialOrBean iob) {
                if (!iob.isInitial()) {
                    // In pick mode, the caller gets the tapped client back under the same extra
                    // key and this screen closes; otherwise the detail screen opens with the
                    // client's id.
                    if (getIntent().getBooleanExtra("isPickBean", false)) {
                        Intent data = new Intent();
                        data.putExtra("isPickBean", iob.getBean());
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        // 当点击了某个客户时，进入客户详情界面
                        Bundle param = new Bundle();
                        param.putString("clientWayId", iob.getBean().getClientWayId());
                        param.putString("custId", iob.getBean().getClientWayId());
                        ARouterUtil.startActivity(ClientDetailActivity.class, param);

                    }
                }
            }
        });

        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // An idle state after a scroll started by an index tap is skipped once, so the
                    // chosen letter is not replaced by whatever row lands first; the flag is then
                    // reset.
                    if (mRecheckIndexAfterScroll) {
                        int position = linearLayoutManager.findFirstVisibleItemPosition();
                        if (position >= 0 && position < mFilteredList.size()) {
                            InitialOrBean iob = mFilteredList.get(position);
                            // Client rows carry their initial too, so the index highlights the
                            // current group even when no header is visible.
                            mCheckedIndex = iob.initial;
                            mIndexAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mRecheckIndexAfterScroll = true;
                    }
                }
            }
        });

        mBinding.recyclerView.setAdapter(mAdapter);

        View noDataView = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        noDataView.setVisibility(View.GONE);
        TextView tv = noDataView.findViewById(R.id.no_data);
        tv.setText(R.string.no_data);
        mAdapter.setEmptyView(noDataView);

        mBinding.indexRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mIndexAdapter = new RecyclerViewAdapter<Character>(this, mIndexList, R.layout.item_index) {
            @Override
            public void convert(RecyclerViewHolder holder, Character character) {
                CheckBox tv = (CheckBox) holder.getView(R.id.index);
                tv.setText(String.valueOf(character));

                if (mCheckedIndex == character) {
                    tv.setChecked(true);
                } else {
                    tv.setChecked(false);
                }
            }
        };
        mIndexAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<Character>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, final Character character) {
                // Tapping the letter that is already selected does nothing.
                if (character == mCheckedIndex) {
                    return;
                }

                int l = mFilteredList.size();
                for (int i = 0; i < l; i++) {
                    InitialOrBean iob = mFilteredList.get(i);
                    if (iob.isInitial() && iob.getInitial() == character) {
                        // A jump brings the header near the screen first, then 50 ms later a
                        // smooth scroll with TopSmoothScroller targets the same position.
                        ClientListActivity.this.mBinding.recyclerView.scrollToPosition(i);
                        final int targetPos = i;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TopSmoothScroller ts = new TopSmoothScroller(ClientListActivity.this);
                                ts.setTargetPosition(targetPos);
                                mBinding.recyclerView.getLayoutManager().startSmoothScroll(ts);
                            }
                        }, 50);

                        mCheckedIndex = character;
                        // Suppresses the next idle re-check so the letter set here stays selected.
                        mRecheckIndexAfterScroll = false;
                        mIndexAdapter.notifyDataSetChanged();
                        break;
                    }
                }

            }
        });

        mBinding.indexRecyclerView.setAdapter(mIndexAdapter);

    }

    private void getDatas() {
        // Requests the page held in mPage with PAGE_SIZE rows; the two empty arguments are passed
        // as they stand.
        ReqQueryClientList request = new ReqQueryClientList("", "", PAGE_SIZE, mPage);
        ViewModelProviders.of(this).get(MyViewModel.class).queryClientList(request).observe(this, new Observer<RespQueryClientList>() {
            @Override
            public void onChanged(@Nullable RespQueryClientList resp) {

                // Both refresh and load-more indicators are stopped whichever one started this
                // request.
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();

                mIsEmptyViewVisibleWhenDataEmpty = true;

                // On error the message is shown and the adapter is notified so the empty view can
                // now appear; mPage and the lists stay unchanged.
                if (resp.isError()) {
                    ToastUtil.showLong(resp.getMessage());
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                List<RespQueryClientList.BodyBean> items = resp.getBody();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        RespQueryClientList.BodyBean qucb = items.get(i);

                        char initial = qucb.getSortedNameInitial();

                        // The first client with a new initial also adds the index letter and a
                        // header row, so each letter gets exactly one header.
                        if (!mIndexList.contains(initial)) {
                            mIndexList.add(initial);
                            mList.add(new InitialOrBean(initial));
                        }
                        mList.add(new InitialOrBean(initial, qucb));
                    }
                }

                mPage++;

                // Pull-to-refresh is turned off after a successful load and is turned back on only
                // by onStart when a reload is flagged.
                mBinding.refreshLayout.setEnableRefresh(false);

                whenDataSetChanged();
            }
        });
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_clear(View view) {
        // Clearing the text fires the TextWatcher, which hides the clear icon and restores the
        // full list.
        mBinding.search.setText("");
    }

    public void onClick_add(View view) {
        ARouterUtil.startAddClientActivity();
    }


    /**
     * One row of the list: a header when bean is null, otherwise a client with the initial it is
     * grouped under.
     */
    public class InitialOrBean implements Comparable<InitialOrBean> {
        private char initial;
        private RespQueryClientList.BodyBean bean;

        @Override
        public int compareTo(InitialOrBean o) {
            String a = isInitial() ? String.valueOf(initial) : bean.getSortedNamePinyin();
            String b = o.isInitial() ? String.valueOf(o.initial) : o.bean.getSortedNamePinyin();

            return a.compareTo(b);
        }

        public InitialOrBean(char initial) {
            this(initial, null);
        }

        public InitialOrBean(char initial, RespQueryClientList.BodyBean bean) {
            this.initial = initial;
            this.bean = bean;
        }

        public boolean isInitial() {
            return bean == null;
        }

        public char getInitial() {
            return initial;
        }

        public RespQueryClientList.BodyBean getBean() {
            return bean;
        }
    }

}
