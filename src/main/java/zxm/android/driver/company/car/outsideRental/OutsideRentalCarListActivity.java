/*
 * Shows a paged, keyword-searchable list of outside rental cars and opens a car's detail or the
 * add screen on tap. A load starts from onStart when mIsRefreshData is set, from each search text
 * change, or from either pull layout. Every fresh load goes through refreshData, which clears the
 * list, resets mPage to 1 and bumps mRequestGeneration before calling getDatas. getDatas sends the
 * keyword, page and PAGE_SIZE through MyViewModel and ignores any response whose captured
 * generation no longer matches. A broadcast of Action_Refresh only marks the list stale, so the
 * reload waits for the next onStart.
 */
package zxm.android.driver.company.car.outsideRental;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import zxm.adapter.RecyclerViewAdapter;
import zxm.adapter.viewholder.RecyclerViewHolder;
import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.databinding.ActivityRentalCarListBinding;
import zxm.android.driver.model.req.car.outsideRental.ReqQueryOutsideRentalCarList;
import zxm.android.driver.model.resp.car.outsideRental.RespQueryOutsideRentalCarList;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.ResourceUtil;
import zxm.util.ToastUtil;

/**
 * 外部租赁车列表.
 */
public class OutsideRentalCarListActivity extends BaseActivity {
    /**
     * Other screens broadcast this action, which is the class's simple name plus ".refresh", to
     * mark the list stale.
     */
    public static String Action_Refresh = OutsideRentalCarListActivity.class.getSimpleName() + ".refresh";
    ActivityRentalCarListBinding mBinding;
    private RecyclerViewAdapter mAdapter;
    private List<RespQueryOutsideRentalCarList.BodyBean> mList = new ArrayList<>();
    /**
     * One-based page index sent with each request; load-more raises it and a failed request lowers
     * it again.
     */
    private int mPage = 1;
    private final int PAGE_SIZE = 20;
    /**
     * The last pull action from mPullLayout, kept so the response callback can end its animation.
     */
    QMUIPullLayout.PullAction mPullAction;
    /**
     * Stays false while a fresh load is pending, so the "no data" view is not shown before any
     * response arrives.
     */
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;
    /**
     * Starts true so the first onStart loads page 1; it is cleared after each load and set again
     * by the broadcast.
     */
    private boolean mIsRefreshData = true;
    /**
     * Incremented by every fresh load; a response is applied only if this value still matches the
     * one captured when its request was made.
     */
    private int mRequestGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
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
        if (mIsRefreshData) {
            refreshData();
            mIsRefreshData = false;
        }
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only sets the flag, so a broadcast received while this screen is hidden triggers the
            // reload when it next starts.
            mIsRefreshData = true;
        }
    };

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rental_car_list);
        mBinding.blockTitlebar.title.setText(R.string.outside_rental_car_list);
        initRecyclerView();
        initRefreshLayout();

        mBinding.titleBar.setTitle(R.string.outside_rental_car_list);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false, 0.2f).init();
        bar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();
        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Does the same as onClick_add.
                ARouterUtil.startAddOutsideRentalCarActivity();
            }
        });

        mBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the search box has text.
                if (TextUtils.isEmpty(s.toString())) {
                    mBinding.icClear.setVisibility(View.GONE);
                } else {
                    mBinding.icClear.setVisibility(View.VISIBLE);
                }
                // Every keystroke starts a new page-1 search; the generation bump inside
                // refreshData drops responses for earlier keywords.
                refreshData();
            }
        });
    }

    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request and lowered back in getDatas if the
                // request fails.
                mPage++;
                getDatas();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Performs the same steps as refreshData for the SmartRefresh layout's own
                // pull-to-refresh.
                mIsEmptyViewVisibleWhenDataEmpty = false;
                mRequestGeneration++;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                updateView();
                mPage = 1;
                getDatas();
            }
        });
        mBinding.refreshLayout.setEnableLoadMore(true);
        mBinding.mPullLayout.setActionListener(new QMUIPullLayout.ActionListener() {
            @Override
            public void onActionTriggered(@NonNull QMUIPullLayout.PullAction pullAction) {
                if (pullAction.getPullEdge() == QMUIPullLayout.PULL_EDGE_TOP) {
                    // 顶部刷新
                    refreshData();
                } else if (pullAction.getPullEdge() == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    // 底部加载更多
                    mPage++;
                    getDatas();
                }
                // Saved so that finishActionRun can be called on this action when the response
                // arrives.
                mPullAction = pullAction; // 保存该次刷新对应的action，后续收到请求后会使用该action做结束动作
            }
        });
    }

    private void refreshData() {
        // Order matters: the flag is lowered first so notifyDataSetChanged hides the empty view,
        // and the generation is bumped before the new request so any in-flight response is
        // discarded.
        mIsEmptyViewVisibleWhenDataEmpty = false;
        mRequestGeneration++;
        mList.clear();
        mAdapter.notifyDataSetChanged(); // 隐藏本地无数据
        updateView();
        mPage = 1;
        getDatas();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecyclerViewAdapter<RespQueryOutsideRentalCarList.BodyBean>(OutsideRentalCarListActivity.this, mList, R.layout.item_outside_rental_car) {
            @Override
            public void convert(RecyclerViewHolder holder, RespQueryOutsideRentalCarList.BodyBean bean) {
                TextView name = holder.getView(R.id.name);
                name.setText(bean.getBrandYear());

                TextView carPlate = holder.getView(R.id.car_plate);
                carPlate.setText(bean.getCarLicense());

                TextView owner = holder.getView(R.id.owner);
                owner.setText(bean.getOwnerName());
            }

            @Override
            protected void handleEmptyViewVisibility(boolean visible, View v) {
                // The empty view appears only when the adapter reports no items and at least one
                // response has arrived since the last fresh load.
                v.setVisibility(visible && mIsEmptyViewVisibleWhenDataEmpty ? View.VISIBLE : View.GONE);
            }
        };

        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<RespQueryOutsideRentalCarList.BodyBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, RespQueryOutsideRentalCarList.BodyBean bean) {
                // 跳转车辆详情
                ARouterUtil.startOutsideRentalCarDetailActivity(bean.getRentId());
            }
        });

        mBinding.recyclerView.setAdapter(mAdapter);

        // The empty view is inflated hidden; the adapter shows it through
        // handleEmptyViewVisibility.
        View emptyView = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        emptyView.setVisibility(View.GONE);
        TextView noData = (TextView) emptyView.findViewById(R.id.no_data);
        noData.setText(R.string.no_data);
        mAdapter.setEmptyView(emptyView);
    }

    private void getDatas() {
        String keyword = mBinding.search.getText().toString();
        ReqQueryOutsideRentalCarList req = new ReqQueryOutsideRentalCarList(keyword, mPage, PAGE_SIZE);
        // The generation is captured at send time for the stale check in onChanged.
        final int generation = mRequestGeneration;

        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.queryOutsideRentalCarList(req).observe(this, new Observer<RespQueryOutsideRentalCarList>() {
            @Override
            public void onChanged(@Nullable RespQueryOutsideRentalCarList resp) {
                // For example, typing two letters quickly sends generations 1 and 2; the late
                // reply for 1 returns here untouched.
                if (generation != mRequestGeneration) {
                    return;
                }
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();
                // From now on an empty list shows the "no data" view.
                mIsEmptyViewVisibleWhenDataEmpty = true;
                if (mPullAction != null) {
                    mBinding.mPullLayout.finishActionRun(mPullAction);
                }
                if (resp.isError()) {
                    // The page rolls back so the next load-more retries the same page. For
                    // example, page 3 fails and mPage returns to 2, while a failed page 1 stays at
                    // 1.
                    if (mPage > 1) {
                        mPage--;
                    }
                    ToastUtil.showLong(resp.getMessage());
                    mAdapter.notifyDataSetChanged(); // 显示本地无数据
                    return;
                }

                // On page 1 the list was already cleared by the fresh load, so this append
                // replaces the contents; later pages extend it.
                mList.addAll(resp.getBody());
                mAdapter.notifyDataSetChanged();
                updateView();

                // After any successful response the SmartRefresh pull-to-refresh is turned off,
                // and load-more stays on only while the list has items.
                mBinding.refreshLayout.setEnableRefresh(false);
                mBinding.refreshLayout.setEnableLoadMore(!mList.isEmpty());
            }
        });
    }

    /**
     * Hides the total and the search block when the list is empty; otherwise it shows the count of
     * loaded rows, not a server total.
     */
    private void updateView() {
        if (mList.isEmpty()) {
            mBinding.total.setVisibility(View.GONE);
            mBinding.blockSearch.setVisibility(View.GONE);
        } else {
            mBinding.total.setVisibility(View.VISIBLE);
            mBinding.total.setText(getString(R.string.total_car_count, mList.size()));
            mBinding.blockSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick_back(View v) {
        finish();
    }

    public void onClick_clear(View view) {
        // Setting empty text fires afterTextChanged, which hides the clear icon and reloads the
        // unfiltered list.
        mBinding.search.setText("");
    }

    public void onClick_add(View view) {
        ARouterUtil.startAddOutsideRentalCarActivity();
    }
}
