/*
 * Lists outside car teams grouped under initial-letter header rows, with a side index of those
 * initials, a search box and a dial button per team. mList holds headers and teams interleaved;
 * whenDataSetChanged copies it, filtered by the search text, into mFilteredList for the main
 * adapter and sorts mIndexList for the index adapter. A refresh clears all lists and requests page
 * 1 with a page size of 1000; load-more is disabled, and refresh is disabled after each response,
 * so the list reloads only when onStart finds mIsRefreshData raised by the Action_Refresh
 * broadcast. Tapping an index letter scrolls to its header, and when a scroll settles the index
 * letter of the first visible row is selected.
 */
package zxm.android.driver.company.carTeam.outside;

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

public class OutsideCarTeamListActivity extends BaseActivity {
    ActivityListWithIndexBinding mBinding;
    private RecyclerViewAdapter mAdapter;
    private RecyclerViewAdapter mIndexAdapter;
    /**
     * Each initial gets exactly one header row, added just before the first team that has it,
     * followed by team rows.
     */
    private List<InitialOrBean> mList = new ArrayList<>();
    /**
     * What the main adapter shows; rebuilt from mList on every whenDataSetChanged.
     */
    private List<InitialOrBean> mFilteredList = new ArrayList<>();
    /**
     * Distinct initials; also used in getDatas to tell whether a header for an initial already
     * exists.
     */
    private List<Character> mIndexList = new ArrayList<>();
    private int mPage = 1;
    /**
     * One request returns up to 1000 teams, and with load-more off only that first page is
     * fetched.
     */
    private final int PAGE_SIZE = 1000;
    /**
     * A space means no letter is selected yet; whenDataSetChanged then picks the first index
     * entry.
     */
    private char mCheckedIndex = ' ';
    /**
     * Set false by an index tap so the scroll it starts does not overwrite the tapped letter when
     * it settles.
     */
    private boolean mRecheckIndexAfterScroll = true;
    /**
     * Keeps the empty view hidden while a refresh is pending, so an empty list is not shown as "no
     * data" before the response arrives.
     */
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;

    private boolean mIsRefreshData = true;
    public static String Action_Refresh = OutsideCarTeamListActivity.class.getSimpleName() + ".refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_list_with_index);
        mBinding.blockTitlebar.title.setText(R.string.outside_car_team_list);

        mBinding.search.setHint(R.string.search_outside_car_team);
        initRecyclerView();
        initRefreshLayout();
        mBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mBinding.icClear.setVisibility(View.GONE);
                } else {
                    mBinding.icClear.setVisibility(View.VISIBLE);
                }
                // Filtering reruns on every text change, including clearing the box.
                whenDataSetChanged();
            }
        });
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mIsRefreshData) {
            // Refresh is re-enabled first because getDatas disables it after each response;
            // autoRefresh then triggers onRefresh.
            mBinding.refreshLayout.setEnableRefresh(true);
            mBinding.refreshLayout.autoRefresh();
            mIsRefreshData = false;
        }
    }

    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDatas();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mIsEmptyViewVisibleWhenDataEmpty = false;
                // Lists are cleared and the adapters updated before the request, so stale rows do
                // not stay visible during loading.
                mList.clear();
                mIndexList.clear();
                whenDataSetChanged();
                mPage = 1;
                getDatas();
            }
        });
        mBinding.refreshLayout.setEnableLoadMore(false);
    }

    private void whenDataSetChanged() {
        String searchContent = mBinding.search.getText().toString();

        mFilteredList.clear();
        if (TextUtils.isEmpty(searchContent)) {
            mFilteredList.addAll(mList);
        } else {
            int size = mList.size();
            InitialOrBean initialOrBean;
            for (int i = 0; i < size; i++) {
                initialOrBean = mList.get(i);
                // Headers are dropped while searching, so the search result contains team rows
                // only.
                if (initialOrBean.isInitial()) continue;
                String name = initialOrBean.getBean().getFleetName();
                // A team matches if its name contains the text, or its pinyin contains the text's
                // pinyin, or its pinyin head characters contain the text's head characters.
                if (name.contains(searchContent)
                        || StringUtil.getPinYin(name).contains(StringUtil.getPinYin(searchContent))
                        || StringUtil.getPinYinHeadChar(name).contains(StringUtil.getPinYinHeadChar(searchContent)))
                    mFilteredList.add(initialOrBean);
            }
        }
        // Uses InitialOrBean.compareTo; without a search this places each header before the teams
        // whose sort pinyin starts with its initial.
        Collections.sort(mFilteredList);
        mAdapter.notifyDataSetChanged();

        Collections.sort(mIndexList);
        // Only the first load picks a letter; a later data change keeps the current selection.
        if (mCheckedIndex == ' ' && mIndexList.size() >= 1) {
            mCheckedIndex = mIndexList.get(0);
        }
        mIndexAdapter.notifyDataSetChanged();
        // Based on mList, not the filtered list, so the search box stays visible when a search
        // finds nothing.
        boolean isNoData = mList.isEmpty();
        mBinding.blockSearch.setVisibility(isNoData ? View.GONE : View.VISIBLE);
        // The index is hidden during a search because the filtered list then has no header rows to
        // scroll to.
        mBinding.indexRecyclerView.setVisibility(isNoData || !TextUtils.isEmpty(searchContent) ? View.GONE : View.VISIBLE);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerViewAdapter<InitialOrBean>(this, mFilteredList, R.layout.item_name_with_call) {
            @Override
            public void convert(RecyclerViewHolder holder, InitialOrBean data) {
                // Every row layout holds both a header block and a team block; exactly one is
                // shown per item.
                boolean isInitial = data.isInitial();
                View blockInitial = holder.getView(R.id.block_initial);
                View blockBean = holder.getView(R.id.block_bean);
                if (isInitial) {
                    blockInitial.setVisibility(View.VISIBLE);
                    TextView textView = holder.getView(R.id.initial);
                    textView.setText(String.valueOf(data.getInitial()));
                    blockBean.setVisibility(View.GONE);
                } else {
                    blockBean.setVisibility(View.VISIBLE);
                    RespQueryCarTeamList.BodyBean bean = data.getBean();
                    String name = bean.getFleetName();
                    TextView icName = holder.getView(R.id.ic_name);
                    icName.setText(name.substring(0, 1));
                    TextView textView = holder.getView(R.id.name);
                    textView.setText(name);
                    ImageView imageView = holder.getView(R.id.ic_phone);
                    // The listener is set on each bind so a recycled view dials the number of the
                    // team it now shows.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactUtil.dial(OutsideCarTeamListActivity.this, bean.getContactNumber());
                        }
                    });
                    blockInitial.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleEmptyViewVisibility(boolean isEmpty, View emptyView) {
                // The empty view appears only after a response has arrived and the list is empty.
                emptyView.setVisibility(isEmpty && mIsEmptyViewVisibleWhenDataEmpty ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<InitialOrBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, InitialOrBean bean) {
                // Header rows ignore taps; a team row opens its detail screen by fleet id.
                if (!bean.isInitial())
                    ARouterUtil.startOutsideCarTeamDetailActivity(bean.getBean().getFleetId());
            }
        });
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling stops.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;

                if (mRecheckIndexAfterScroll) {
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < mFilteredList.size()) {
                        // Header and team rows both carry an initial, so either kind of first
                        // visible row gives the letter to select.
                        mCheckedIndex = mFilteredList.get(firstVisibleItemPosition).initial;
                        mIndexAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Skips exactly one settled scroll after an index tap, then turns the check
                    // back on.
                    mRecheckIndexAfterScroll = true;
                }
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        View emptyView = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        emptyView.setVisibility(View.GONE);
        TextView textView = emptyView.findViewById(R.id.no_data);
        textView.setText(R.string.no_data);
        mAdapter.setEmptyView(emptyView);

        mBinding.indexRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mIndexAdapter = new RecyclerViewAdapter<Character>(this, mIndexList, R.layout.item_index) {
            @Override
            public void convert(RecyclerViewHolder holder, Character data) {
                CheckBox checkBox = holder.getView(R.id.index);
                checkBox.setText(String.valueOf(data));
                // Only the letter equal to mCheckedIndex is shown checked.
                if (mCheckedIndex == data) checkBox.setChecked(true);
                else checkBox.setChecked(false);
            }
        };
        mIndexAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<Character>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, Character data) {
                // Tapping the letter already selected does nothing.
                if (data == mCheckedIndex) return;

                InitialOrBean tmpBean;
                int size = mFilteredList.size();
                for (int i = 0; i < size; i++) {
                    tmpBean = mFilteredList.get(i);
                    // Looks for the header row of the tapped letter; if none exists, such as
                    // during a search, nothing happens.
                    if (tmpBean.isInitial() && tmpBean.getInitial() == data) {
                        // The jump brings the header near the viewport, then 50 ms later
                        // TopSmoothScroller scrolls smoothly to the same position.
                        mBinding.recyclerView.scrollToPosition(i);
                        final int targetPos = i;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TopSmoothScroller smoothScroller = new TopSmoothScroller(OutsideCarTeamListActivity.this);
                                smoothScroller.setTargetPosition(targetPos);
                                (mBinding.recyclerView.getLayoutManager()).startSmoothScroll(smoothScroller);
                            }
                        }, 50);
                        mCheckedIndex = data;
                        // Stops the settled-scroll check from replacing the tapped letter with
                        // another row's initial.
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
        ReqQueryCarTeamList reqQueryCarTeamList = new ReqQueryCarTeamList(mPage, PAGE_SIZE, "", 2);
        ViewModelProviders.of(this).get(MyViewModel.class).queryCarTeamList(reqQueryCarTeamList).observe(this,
                new Observer<RespQueryCarTeamList>() {
                    @Override
                    public void onChanged(@Nullable RespQueryCarTeamList respQueryCarTeamList) {
                        // Both indicators are stopped whatever the result, so the spinner never
                        // stays on.
                        mBinding.refreshLayout.finishRefresh();
                        mBinding.refreshLayout.finishLoadMore();
                        // From now on an empty list may show the empty view.
                        mIsEmptyViewVisibleWhenDataEmpty = true;
                        if (respQueryCarTeamList.isError()) {
                            ToastUtil.showLong(respQueryCarTeamList.getMessage());
                            // Refreshes the adapter so the empty view can appear after a failed
                            // load.
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        List<RespQueryCarTeamList.BodyBean> bodyBeans = respQueryCarTeamList.getBody();
                        if (bodyBeans != null) {
                            RespQueryCarTeamList.BodyBean bodyBean;
                            char initial;
                            for (int i = 0; i < bodyBeans.size(); i++) {
                                bodyBean = bodyBeans.get(i);
                                initial = bodyBean.getSortedNameInitial();
                                // For bodies with initials B, A, B, mList becomes B-header, team1,
                                // A-header, team2, team3; the later sort moves the A group first.
                                if (!mIndexList.contains(initial)) {
                                    mIndexList.add(initial);
                                    mList.add(new InitialOrBean(initial));
                                }
                                mList.add(new InitialOrBean(initial, bodyBean));
                            }
                        }
                        // Advanced after each response even though load-more is disabled.
                        mPage++;
                        // Pull-to-refresh stays off until onStart re-enables it after a refresh
                        // broadcast.
                        mBinding.refreshLayout.setEnableRefresh(false);
                        whenDataSetChanged();
                    }
                });
    }

    /**
     * A list row that is either a header (bean null) holding only an initial, or a team row
     * holding both its initial and its data.
     */
    public class InitialOrBean implements Comparable<InitialOrBean> {
        private char initial;
        private RespQueryCarTeamList.BodyBean bean;

        @Override
        public int compareTo(InitialOrBean o) {
            // Headers compare by their initial as a one-character string and teams by their sort
            // pinyin; a one-character prefix sorts first, so "B" comes before "BAI".
            String myStr = this.isInitial() ? String.valueOf(this.initial) : this.bean.getSortedNamePinyin();
            String oStr = o.isInitial() ? String.valueOf(o.initial) : o.bean.getSortedNamePinyin();
            return myStr.compareTo(oStr);
        }

        public InitialOrBean(char initial) {
            this(initial, null);
        }

        public InitialOrBean(char initial, RespQueryCarTeamList.BodyBean bean) {
            this.initial = initial;
            this.bean = bean;
        }

        public boolean isInitial() {
            // A null bean is what marks a header row.
            return bean == null ? true : false;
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
        // Setting empty text fires the TextWatcher, which hides the clear icon and reruns the
        // filter.
        mBinding.search.setText("");
    }

    public void onClick_add(View view) {
        ARouterUtil.startAddOutsideCarTeamActivity();
    }
}
