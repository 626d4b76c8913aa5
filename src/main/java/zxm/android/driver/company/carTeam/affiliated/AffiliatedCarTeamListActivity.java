/*
 * Shows a searchable list of affiliated fleets with an alphabetical index, and reloads it when a
 * refresh broadcast arrives. getDatas fetches the data through MyViewModel and appends it to
 * mList, adding a header row the first time each initial appears and recording that initial in
 * mIndexList. whenDataSetChanged then rebuilds mFilteredList from the search text, sorts the lists
 * and refreshes both adapters. Clicking the side index jumps the main list to a header, and after
 * a manual scroll a listener moves the index selection to the row on top. A refresh broadcast only
 * sets a flag, and the reload happens in the next onStart.
 */
package zxm.android.driver.company.carTeam.affiliated;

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
import android.widget.ImageView;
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
import zxm.android.driver.model.req.carTeam.ReqQueryCarTeamList;
import zxm.android.driver.model.resp.carTeam.RespQueryCarTeamList;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.ContactUtil;
import zxm.util.ResourceUtil;
import zxm.util.StringUtil;
import zxm.util.ToastUtil;
import zxm.view.recyclerview.scroller.TopSmoothScroller;

public class AffiliatedCarTeamListActivity extends BaseActivity {
    /**
     * Broadcast action that marks the list stale. The receiver registered in onCreate only sets
     * mIsRefreshData, so the actual reload waits until onStart.
     */
    public static String Action_Refresh = AffiliatedCarTeamListActivity.class.getSimpleName() + ".refresh";

    ActivityListWithIndexBinding mBinding; // with data binding
    private RecyclerViewAdapter mAdapter;
    private RecyclerViewAdapter mIndexAdapter;
    /**
     * Rows are kept in arrival order and are never sorted here; only mFilteredList is sorted, and
     * each header row comes before the first fleet of its initial.
     */
    private List<InitialOrBean> mList = new ArrayList<>(); // 原始数据
    private List<InitialOrBean> mFilteredList = new ArrayList<>(); // 筛选后的数据
    /**
     * Holds the distinct initials, one for each header row in mList. It is the data of
     * mIndexAdapter and also the duplicate check in getDatas.
     */
    private List<Character> mIndexList = new ArrayList<>(); // 索引

    private int mPage = 1;
    /**
     * Load-more is disabled in initRefreshLayout, so each refresh requests only the first page of
     * up to 1000 fleets.
     */
    private static final int PAGE_SIZE = 1000;
    /**
     * The value ' ' means nothing is selected yet. whenDataSetChanged replaces it with the first
     * sorted initial, but only while it is still ' '.
     */
    private char mCheckedIndex = ' '; // 当前勾选到的索引
    /**
     * 如果是滚动到索引找到的，此滚动操作结束不需要再作索引检查
     *  (索引已经检查过了，因为点击的索引已经就是检查到的索引，没必要再作一次检查)
     * 否则是手动滑动导致的滚动，滚动结束需要作索引查找，确定当前滚动到哪个索引上
     */
    private boolean mRecheckIndexAfterScroll = true;
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false; // 只有在获取到数据后，且数据为空时，才显示空布局
    private boolean mIsRefreshData = true; // 如果从详情页面更改了数据，返回本页面后需要刷新数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // This is paired with unregisterReceiver in onDestroy. The receiver stays registered while
        // the activity is stopped, so a change made on another page is recorded before this page
        // returns to onStart.
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_list_with_index);

        mBinding.blockTitlebar.title.setText(R.string.affiliated_car_team_list);
        mBinding.search.setHint(R.string.search_affiliated_car_team);

        initRecyclerView();
        initRefreshLayout();

        mBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()))
                    mBinding.icClear.setVisibility(View.GONE);
                else
                    mBinding.icClear.setVisibility(View.VISIBLE);
                // Every keystroke filters the full mList again. Clearing the text restores all
                // rows and shows the index column again.
                whenDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mIsRefreshData) { // 自动刷新数据
            // This is needed because each successful response turns refresh off again. autoRefresh
            // then invokes onRefresh below.
            mBinding.refreshLayout.setEnableRefresh(true);
            mBinding.refreshLayout.autoRefresh();
            mIsRefreshData = false;
        }
    }

    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The lists are cleared and whenDataSetChanged is called first, so the screen
                // empties at once. The false flag keeps the no-data view hidden until a response
                // arrives.
                mIsEmptyViewVisibleWhenDataEmpty = false;
                mList.clear();
                mIndexList.clear();
                whenDataSetChanged();
                mPage = 1;
                getDatas();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDatas();
            }
        });

        // With load-more off, onLoadMore does not fire and the list grows only through onRefresh.
        mBinding.refreshLayout.setEnableLoadMore(false);
    }

    /**
     * 原始数据变化，或筛选条件变化时，都要调用此方法，以获取最新数据并更新UI
     */
    private void whenDataSetChanged() {
        String search = mBinding.search.getText().toString();
        mFilteredList.clear();
        if (TextUtils.isEmpty(search)) {
            mFilteredList.addAll(mList);
        } else {
            // While searching, header rows are dropped, so the results have no headers to jump to.
            // A fleet matches if its name, its full pinyin or its pinyin initials contain the same
            // form of the query.
            for (int i = 0, size = mList.size(); i < size; i++) {
                InitialOrBean item = mList.get(i);
                if (item.isInitial()) continue; // 首字母项，筛选时忽略此项

                String str = item.getBean().getFleetName();
                if (str.contains(search) ||
                        StringUtil.getPinYin(str).contains(StringUtil.getPinYin(search)) ||
                        StringUtil.getPinYinHeadChar(str).contains(StringUtil.getPinYinHeadChar(search)))
                    mFilteredList.add(item);
            }
        }
        // Sorting uses InitialOrBean.compareTo, which puts each header ahead of the fleets that
        // share its initial.
        Collections.sort(mFilteredList);
        mAdapter.notifyDataSetChanged();

        Collections.sort(mIndexList);
        if (mCheckedIndex == ' ' && mIndexList.size() >= 1)
            mCheckedIndex = mIndexList.get(0);
        mIndexAdapter.notifyDataSetChanged();

        // 当数据为空时，隐藏查询块和索引列表
        boolean dataIsEmpty = mList.isEmpty();
        mBinding.blockSearch.setVisibility(dataIsEmpty ? View.GONE : View.VISIBLE);
        // The index column is shown only for the unfiltered list, because search results carry no
        // header rows.
        mBinding.indexRecyclerView.setVisibility(dataIsEmpty || !TextUtils.isEmpty(search) ? View.GONE : View.VISIBLE);
    }

    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        // item
        mAdapter = new RecyclerViewAdapter<InitialOrBean>(this, mFilteredList, R.layout.item_name_with_call) {
            @Override
            public void convert(RecyclerViewHolder holder, InitialOrBean item) {
                // Rows are recycled, so every bind sets the visibility of both blocks explicitly;
                // otherwise a reused row could show a stale block.
                boolean isInitial = item.isInitial();
                View blockInitial = holder.getView(R.id.block_initial);
                View blockBean = holder.getView(R.id.block_bean);
                if (isInitial) { // 显示 首字母
                    blockInitial.setVisibility(View.VISIBLE);
                    TextView initial = holder.getView(R.id.initial);
                    initial.setText(String.valueOf(item.getInitial()));
                    blockBean.setVisibility(View.GONE);
                } else { // 显示 item
                    blockBean.setVisibility(View.VISIBLE);
                    final RespQueryCarTeamList.BodyBean bean = item.getBean();
                    String name = bean.getFleetName();
                    TextView icName = holder.getView(R.id.ic_name);
                    icName.setText(name.substring(0, 1));
                    TextView _name = holder.getView(R.id.name);
                    _name.setText(name);
                    ImageView icPhone = holder.getView(R.id.ic_phone);
                    // The click listener is replaced on every bind, so a recycled row dials the
                    // number of the fleet it currently shows.
                    icPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactUtil.dial(AffiliatedCarTeamListActivity.this, bean.getContactNumber());
                        }
                    });
                    blockInitial.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleEmptyViewVisibility(boolean isDataEmpty, View emptyView) {//当有数据时隐藏EmptyView
                // The flag is false while a refresh is pending, so an empty list during that time
                // shows a blank area instead of the no-data view.
                emptyView.setVisibility(isDataEmpty && mIsEmptyViewVisibleWhenDataEmpty ?View.VISIBLE:View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<InitialOrBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, InitialOrBean item) {
                // Header rows have no bean, so only fleet rows open the detail page, using the
                // fleet id.
                if(!item.isInitial()) {
                    RespQueryCarTeamList.BodyBean bean = item.getBean();
                    ARouterUtil.startAffiliatedCarTeamDetailActivity(bean.getFleetId());
                }
            }
        });
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mRecheckIndexAfterScroll) { // 手动滚动，检查索引
                        // With an empty list this returns -1, which the check skips, so nothing is
                        // read. Header and fleet rows both carry an initial.
                        int firstPos = linearLayoutManager.findFirstVisibleItemPosition();
                        if (firstPos >= 0 && firstPos < mFilteredList.size()) {
                            mCheckedIndex = mFilteredList.get(firstPos).initial;
                            mIndexAdapter.notifyDataSetChanged();
                        }
                    } else { // 程序滚动，不检查索引
                        // This consumes the idle state that follows a scroll started by an index
                        // click. Resetting the flag lets the next manual scroll update the index
                        // again.
                        mRecheckIndexAfterScroll = true;
                    }
                }
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        View emptyView = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        emptyView.setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.no_data)).setText(R.string.no_data);
        mAdapter.setEmptyView(emptyView);

        mBinding.indexRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mIndexAdapter = new RecyclerViewAdapter<Character>(this, mIndexList, R.layout.item_index) {
            @Override
            public void convert(RecyclerViewHolder holder, Character item) {
                CheckBox index = holder.getView(R.id.index);
                index.setText(String.valueOf(item));
                // item is a Character compared with a char, so it is unboxed and the two are
                // compared by value.
                if (mCheckedIndex == item) index.setChecked(true);
                else index.setChecked(false);
            }
        };
        mIndexAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<Character>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, Character item) {
                if (item == mCheckedIndex) return; // 如果是当前索引，直接返回
                int pos = 0;
                boolean found = false; // 是否找到匹配位置
                InitialOrBean iob;
                // Linear scan for the header row of the clicked initial; fleet rows are skipped by
                // the isInitial check.
                for (int i = 0; i < mFilteredList.size(); i++) {
                    iob = mFilteredList.get(i);
                    if (iob.isInitial() && iob.getInitial() == item) {
                        pos = i;
                        found = true;
                        break;
                    }
                }

                // While a search is active, filtering has removed all header rows, so nothing is
                // found and the selection stays as it was.
                if (!found) return;

                // 先直接定位，延迟一小段时间后再平滑滚动，使目标项置顶
                mBinding.recyclerView.scrollToPosition(pos);
                final int targetPos = pos;
                // Handler() binds to the looper of the calling thread, here the main thread that
                // handles the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TopSmoothScroller smoothScroller = new TopSmoothScroller(AffiliatedCarTeamListActivity.this);
                        smoothScroller.setTargetPosition(targetPos);
                        mBinding.recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                    }
                }, 50);

                mCheckedIndex = item;
                // The flag is set before the smooth scroll ends. Its idle callback then keeps
                // mCheckedIndex at the clicked initial instead of taking it from the first visible
                // row.
                mRecheckIndexAfterScroll = false;
                mIndexAdapter.notifyDataSetChanged();
            }
        });
        mBinding.indexRecyclerView.setAdapter(mIndexAdapter);
    }

    private void getDatas() {
        final ReqQueryCarTeamList req = new ReqQueryCarTeamList(mPage, PAGE_SIZE, "", 1);
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        // The LiveData is observed with this activity as lifecycle owner, so the callback is
        // removed once the activity is destroyed.
        viewModel.queryCarTeamList(req).observe(this, new Observer<RespQueryCarTeamList>() {
            @Override
            public void onChanged(@Nullable RespQueryCarTeamList resp) {
                // Both spinners are stopped on every response, whether it succeeded or failed.
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();
                mIsEmptyViewVisibleWhenDataEmpty = true;

                // On error the rows cleared by onRefresh stay empty. Notifying the adapter lets
                // the no-data view appear, now that the flag is true.
                if (resp.isError()) {
                    ToastUtil.showLong(resp.getMessage());
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                List<RespQueryCarTeamList.BodyBean> list = resp.getBody();

                if (list != null) {
                    RespQueryCarTeamList.BodyBean bean;
                    char initial;
                    for (int i = 0; i < list.size(); i++) {
                        bean = list.get(i);
                        initial = bean.getSortedNameInitial();
                        // A header row is added only the first time an initial appears. For
                        // example, fleets with initials B, B, C give header B, fleet, fleet,
                        // header C, fleet.
                        if (!mIndexList.contains(initial)) {
                            mIndexList.add(initial);
                            mList.add(new InitialOrBean(initial));
                        }
                        mList.add(new InitialOrBean(initial, bean));
                    }
                }

                mPage++;
                // Refresh is switched off after a successful load. It is switched on again only in
                // onStart, after the refresh broadcast has set the flag.
                mBinding.refreshLayout.setEnableRefresh(false);
                whenDataSetChanged();
            }
        });
    }

    /**
     * 车队或首字母，或为 首字母 bean 组合。首字母不为空但 bean 为空时，此项对应为 首字母
     */
    public class InitialOrBean implements Comparable<InitialOrBean> {
        /**
         * Both kinds of row carry an initial, so the scroll listener can read it from whichever
         * row is on top.
         */
        private char initial;
        private RespQueryCarTeamList.BodyBean bean;

        @Override
        public int compareTo(InitialOrBean o) {
            // Headers compare by their single initial and fleets by getSortedNamePinyin. Because
            // String.compareTo ranks a proper prefix lower, header "B" sorts ahead of a fleet key
            // that begins with "B".
            String thisCom = isInitial() ? String.valueOf(this.initial) : this.bean.getSortedNamePinyin();
            String oCom = o.isInitial() ? String.valueOf(o.initial) : o.bean.getSortedNamePinyin();
            return thisCom.compareTo(oCom);
        }

        public InitialOrBean(char initial) {
            this(initial, null);
        }

        public InitialOrBean(char initial, RespQueryCarTeamList.BodyBean bean) {
            this.initial = initial;
            this.bean = bean;
        }

        public boolean isInitial() {
            // A null bean is what marks a row as a header; the one-argument constructor creates
            // exactly that.
            return bean == null;
        }

        public char getInitial() {
            return initial;
        }

        public RespQueryCarTeamList.BodyBean getBean() {
            return bean;
        }
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_clear(View view) {
        // Setting empty text fires afterTextChanged, which hides the clear icon and shows the
        // whole list again.
        mBinding.search.setText("");
    }

    public void onClick_add(View view) {
        ARouterUtil.startAddAffiliatedCarTeamActivity();
    }
}
