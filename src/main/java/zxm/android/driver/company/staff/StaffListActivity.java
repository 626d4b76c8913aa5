/*
 * Shows the staff list grouped under letter headers, with a side index column for jumping between
 * groups and a search box that filters by name. The first onStart, and any later onStart after an
 * Action_Refresh broadcast, starts a refresh. The refresh clears the lists and calls getDatas,
 * which turns each response into a header entry for each new initial plus one entry per person,
 * then calls whenDataSetChanged. whenDataSetChanged rebuilds the filtered list, sorts it and
 * redraws both adapters. mList holds every entry, mFilteredList is what the main adapter shows,
 * mIndexList holds the distinct initials, and mCheckedIndex is the highlighted index letter, kept
 * in step with scrolling.
 */
package zxm.android.driver.company.staff;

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
import zxm.android.driver.model.req.user.ReqQueryUserList;
import zxm.android.driver.model.resp.user.RespQueryUserList;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.ContactUtil;
import zxm.util.ResourceUtil;
import zxm.util.StringUtil;
import zxm.util.ToastUtil;
import zxm.view.recyclerview.scroller.TopSmoothScroller;

public class StaffListActivity extends BaseActivity {
    ActivityListWithIndexBinding mBinding;

    private RecyclerViewAdapter<InitialOrBean> mAdapter;
    private RecyclerViewAdapter<Character> mIndexAdapter;
    /**
     * All entries, unfiltered: headers and people mixed. Only a refresh clears it; getDatas
     * appends to it.
     */
    private List<InitialOrBean> mList = new ArrayList<>();
    /**
     * Backing list of mAdapter, so it is cleared and refilled in place rather than reassigned; the
     * adapter holds this reference.
     */
    private List<InitialOrBean> mFilteredList = new ArrayList<>();
    /**
     * Distinct initials, in the same order as the headers after sorting; backing list of
     * mIndexAdapter.
     */
    private List<Character> mIndexList = new ArrayList<>();

    /**
     * Starts at 1 and is reset by each refresh. It goes up only after a successful response; with
     * PAGE_SIZE 1000 and load-more disabled, one page per refresh is the working case.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 1000;
    /**
     * A space means no letter chosen yet, so whenDataSetChanged falls back to the first index
     * letter.
     */
    private char mCheckedIndex = ' ';
    /**
     * Set to false by an index tap so the idle event ending that programmatic scroll does not
     * replace the tapped letter; that same idle event sets it back to true.
     */
    private boolean mRecheckIndexAfterScroll = true;
    /**
     * Keeps the "no data" view hidden until a response has arrived, so it does not flash while a
     * refresh is still loading.
     */
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;

    public static String Action_Refresh = StaffListActivity.class.getSimpleName() + ".refresh";
    /**
     * Starts true so the first onStart loads data; the broadcast receiver sets it again.
     */
    private boolean mIsRefreshData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        // Registered for the activity's whole life, so broadcasts that arrive while it is stopped
        // are kept as a flag and acted on in onStart.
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

        // Clearing the flag means returning from another screen does not reload. Refresh is
        // re-enabled first because getDatas turns it off after each successful load.
        if (mIsRefreshData) {
            mBinding.refreshLayout.setEnableRefresh(true);
            mBinding.refreshLayout.autoRefresh();
            mIsRefreshData = false;
        }
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_list_with_index);

        mBinding.blockTitlebar.title.setText(R.string.staff_list);
        mBinding.search.setHint(R.string.search_staff);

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
                // Every text change also re-runs the filter, so results update per keystroke.
                if (TextUtils.isEmpty(s.toString()))
                    mBinding.icClear.setVisibility(View.GONE);
                else
                    mBinding.icClear.setVisibility(View.VISIBLE);
                whenDataSetChanged();
            }
        });
    }

    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to the before-first-response state and redraws an empty list before
                // requesting page 1 again.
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

        mBinding.refreshLayout.setEnableLoadMore(false);
    }

    private void whenDataSetChanged() {
        String search_text = mBinding.search.getText().toString();
        mFilteredList.clear();
        if (TextUtils.isEmpty(search_text)) {
            mFilteredList.addAll(mList);
        } else {
            // While searching, headers are skipped, so results show no group headers. A name
            // matches if it contains the query, or if its StringUtil.getPinYin or
            // getPinYinHeadChar form contains the same form of the query.
            for (int i = 0, size = mList.size(); i < size; i++) {
                InitialOrBean initialOrBean = mList.get(i);
                boolean isInitial = initialOrBean.isInitial();
                if (isInitial)
                    continue;

                String name = initialOrBean.getBean().getUserName();
                if (name.contains(search_text) || StringUtil.getPinYin(name).contains(StringUtil.getPinYin(search_text))
                        || StringUtil.getPinYinHeadChar(name).contains(StringUtil.getPinYinHeadChar(search_text)))
                    mFilteredList.add(initialOrBean);
            }
        }

        // Sorting places each header just before its people. A header's key is its single letter,
        // and a person's key is getSortedNamePinyin. A prefix compares lower, so header "Z" sorts
        // before a key such as "Zhang" that starts with it.
        Collections.sort(mFilteredList);
        mAdapter.notifyDataSetChanged();

        Collections.sort(mIndexList);
        // Set only while still blank, so a later refresh keeps the letter chosen earlier.
        if (mCheckedIndex == ' ' && mIndexList.size() >= 1)
            mCheckedIndex = mIndexList.get(0);
        mIndexAdapter.notifyDataSetChanged();

        // The search bar is hidden only when there is no data at all. The index is also hidden
        // during a search, because headers are filtered out and an index tap would find no target.
        boolean isEmpty = mList.isEmpty();
        mBinding.blockSearch.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mBinding.indexRecyclerView.setVisibility(isEmpty || !TextUtils.isEmpty(search_text) ? View.GONE : View.VISIBLE);
    }

    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new RecyclerViewAdapter<InitialOrBean>(this, mFilteredList, R.layout.item_name_with_call) {
            @Override
            public void convert(RecyclerViewHolder helper, InitialOrBean initialOrBean) {
                // Headers and people share one row layout, so both blocks are set each time; rows
                // are recycled between the two kinds.
                boolean isInitial = initialOrBean.isInitial();
                View block_initial = helper.getView(R.id.block_initial);
                View block_bean = helper.getView(R.id.block_bean);
                if (isInitial) {
                    block_initial.setVisibility(View.VISIBLE);

                    TextView initial = helper.getView(R.id.initial);
                    initial.setText(String.valueOf(initialOrBean.getInitial()));

                    block_bean.setVisibility(View.GONE);
                } else {
                    block_bean.setVisibility(View.VISIBLE);

                    final RespQueryUserList.BodyBean bean = initialOrBean.getBean();
                    String name = bean.getUserName();

                    TextView ic_name = helper.getView(R.id.ic_name);
                    // Takes the first character of the name as the avatar text, so it expects a
                    // name of at least one character.
                    ic_name.setText(name.substring(0, 1));

                    TextView name_textView = helper.getView(R.id.name);
                    name_textView.setText(name);

                    ImageView ic_phone = helper.getView(R.id.ic_phone);
                    ic_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContactUtil.dial(StaffListActivity.this, bean.getPhoneNumber());
                        }
                    });

                    block_initial.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleEmptyViewVisibility(boolean isEmpty, View emptyView) {
                // Even an empty list shows the empty view only once a response has set the flag.
                emptyView.setVisibility(isEmpty && mIsEmptyViewVisibleWhenDataEmpty ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<InitialOrBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder viewHolder, InitialOrBean item) {
                // Header rows ignore taps; only people open the detail screen.
                if (!item.isInitial())
                    ARouterUtil.startStaffDetailActivity(item.bean.getUserId());
            }
        });
        mBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mRecheckIndexAfterScroll) {
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        // The bounds check covers position -1 (no visible item) and any mismatch
                        // with a just-cleared filtered list.
                        if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < mFilteredList.size()) {
                            InitialOrBean initialOrBean = mFilteredList.get(firstVisibleItemPosition);
                            // Header rows and person rows both carry their initial, so whatever
                            // row is at the top selects the matching index letter.
                            mCheckedIndex = initialOrBean.initial;
                            mIndexAdapter.notifyDataSetChanged();
                        }
                    } else
                        mRecheckIndexAfterScroll = true;
                }
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        View no_data = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        no_data.setVisibility(View.GONE);
        TextView textView_noData = no_data.findViewById(R.id.no_data);
        textView_noData.setText(R.string.no_data);
        mAdapter.setEmptyView(no_data);

        mBinding.indexRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mIndexAdapter = new RecyclerViewAdapter<Character>(this, mIndexList, R.layout.item_index) {
            @Override
            public void convert(RecyclerViewHolder helper, Character character) {
                CheckBox v = helper.getView(R.id.index);
                v.setText(String.valueOf(character));
                // The boxed Character is unboxed for the compare, so the letter's value decides,
                // not object identity.
                if (mCheckedIndex == character)
                    v.setChecked(true);
                else
                    v.setChecked(false);
            }
        };
        mIndexAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<Character>() {
            @Override
            public void onItemClick(RecyclerViewHolder viewHolder, final Character c) {
                // Tapping the already highlighted letter does nothing, not even a scroll.
                if (c == mCheckedIndex)
                    return;

                // Finds the first header with the tapped letter by linear scan; if none matches,
                // nothing changes.
                for (int position = 0, size = mFilteredList.size(); position < size; position++) {
                    InitialOrBean initialOrBean = mFilteredList.get(position);
                    if (initialOrBean.isInitial() && initialOrBean.getInitial() == c) {
                        mBinding.recyclerView.scrollToPosition(position);
                        final int finalPosition = position;
                        // Smooth-scroll the initial's header to the top after the jump has been laid out
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(StaffListActivity.this);
                                topSmoothScroller.setTargetPosition(finalPosition);
                                mBinding.recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
                            }
                        }, 50);

                        mCheckedIndex = c;
                        // Stops the scroll listener from overwriting c when the smooth scroll
                        // settles.
                        mRecheckIndexAfterScroll = false;

                        mIndexAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        });
        mBinding.indexRecyclerView.setAdapter(mIndexAdapter);
    }

    private void getDatas() {
        int pageSize = PAGE_SIZE;
        int curPage = mPage;
        ReqQueryUserList req = new ReqQueryUserList("", "", "", pageSize, curPage);
        // ViewModelProviders returns the same MyViewModel for this activity. The observer is tied
        // to this activity's lifecycle, so callbacks stop after it is destroyed.
        ViewModelProviders.of(this).get(MyViewModel.class).queryUserList(req).observe(this, new Observer<RespQueryUserList>() {
            @Override
            public void onChanged(@Nullable RespQueryUserList queryUserList) {
                // Both are finished because a response may end either a refresh or a load-more.
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();

                mIsEmptyViewVisibleWhenDataEmpty = true;
                // On error the lists stay as they were (empty after a refresh). mPage is not
                // advanced and refresh stays enabled, so the user can pull again. The notify lets
                // the empty view appear.
                if (queryUserList.isError()) {
                    ToastUtil.showLong(queryUserList.getMessage());

                    mAdapter.notifyDataSetChanged();
                    return;
                }

                List<RespQueryUserList.BodyBean> bodyList = queryUserList.getBody();
                if (bodyList != null) {
                    for (int i = 0; i < bodyList.size(); i++) {
                        RespQueryUserList.BodyBean bean = bodyList.get(i);

                        // Example: people Li (L), Liu (L) and Wang (W) in that order give mList
                        // [header L, Li, Liu, header W, Wang] and mIndexList [L, W].
                        char initial = bean.getSortedNameInitial();
                        if (!mIndexList.contains(initial)) {
                            mIndexList.add(initial);

                            mList.add(new InitialOrBean(initial));
                        }
                        mList.add(new InitialOrBean(initial, bean));
                    }
                }
                mPage++;
                // After a successful load, pull-to-refresh is turned off; only a broadcast
                // followed by onStart reloads.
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
        // Setting empty text fires afterTextChanged, which hides the clear icon and restores the
        // full list.
        mBinding.search.setText("");
    }

    public void onClick_add(View view) {
        ARouterUtil.startAddStaffActivity();
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets the flag; the reload waits for the next onStart so it does not run while
            // the screen is hidden.
            mIsRefreshData = true;
        }
    };


    /**
     * One row of the main list: a header when bean is null, otherwise a person under the letter
     * initial. Being a header depends only on bean being null.
     */
    public class InitialOrBean implements Comparable<InitialOrBean> {

        @Override
        public int compareTo(InitialOrBean o) {
            // A header's key is its letter as a one-character string; a person's key is the
            // server-supplied sorted pinyin.
            String me = isInitial() ? String.valueOf(initial) : bean.getSortedNamePinyin();
            String other = o.isInitial() ? String.valueOf(o.initial) : o.bean.getSortedNamePinyin();
            return me.compareTo(other);
        }

        public InitialOrBean(char initial) {
            this(initial, null);
        }

        public InitialOrBean(char initial, RespQueryUserList.BodyBean bean) {
            this.initial = initial;
            this.bean = bean;
        }

        private char initial;
        private RespQueryUserList.BodyBean bean;

        public boolean isInitial() {
            return bean == null;
        }

        public char getInitial() {
            return initial;
        }

        public RespQueryUserList.BodyBean getBean() {
            return bean;
        }
    }
}
