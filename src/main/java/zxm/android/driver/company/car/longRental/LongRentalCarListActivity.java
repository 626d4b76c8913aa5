/*
 * Shows a paged, searchable list of long-rental cars and reloads it when told to. Rows live in
 * mList, which the adapter shares, and each load appends one page of 20 fetched through
 * MyViewModel. Loads are started by the search box, by either pull gesture and by onStart after a
 * refresh broadcast. A generation counter drops replies to superseded queries. initViews must run
 * before any load, because loading needs mBinding and mAdapter.
 */
package zxm.android.driver.company.car.longRental;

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
import zxm.android.driver.databinding.ActivityRentalLongCarListBinding;
import zxm.android.driver.model.req.car.longRental.ReqQueryLongRentalCarList;
import zxm.android.driver.model.resp.car.longRental.RespQueryLongRentalCarList;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.ResourceUtil;
import zxm.util.ToastUtil;

public class LongRentalCarListActivity extends BaseActivity {
    /**
     * Other screens broadcast this action. Receiving it only marks the list stale; the reload
     * itself waits for onStart.
     */
    public static String Action_Refresh = LongRentalCarListActivity.class.getSimpleName() + ".refresh";
    ActivityRentalLongCarListBinding mBinding;
    private RecyclerViewAdapter mAdapter;
    /**
     * The adapter holds this same list, so each change to it is followed by notifyDataSetChanged.
     */
    private List<RespQueryLongRentalCarList.BodyBean> mList = new ArrayList<>();

    /**
     * This is the 1-based number of the last requested page. Load-more raises it before the
     * request, and a failed reply lowers it again.
     */
    private int mPage = 1;
    /**
     * refreshData raises this counter, and each request records the value it saw. A reply whose
     * recorded value no longer matches is ignored, so a slow answer to an old search never lands
     * in the new list.
     */
    private int mQueryGeneration = 0;
    private final int PAGE_SIZE = 20;
    QMUIPullLayout.PullAction mPullAction;
    /**
     * While false, an empty list hides the empty view. It stays false between clearing the rows
     * and the next reply, so "no data" appears only once a query has actually finished.
     */
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;
    /**
     * It starts true so the first onStart loads data.
     */
    private boolean mIsRefreshData = true;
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
        // The receiver is registered only after the views exist, and onDestroy unregisters it.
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
        // This reloads at most once per broadcast, plus once on first start. Coming back without a
        // broadcast keeps the current rows and page.
        if (mIsRefreshData) {
            refreshData();
            mIsRefreshData = false;
        }
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rental_long_car_list);
        mBinding.blockTitlebar.title.setText(R.string.long_rental_car_list);
        initRecyclerView();
        initRefreshLayout();
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();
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

            }
        });
        //搜索监听
        mBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box has text. Every edit, including the one
                // made by onClick_clear, restarts the query from page 1.
                if (TextUtils.isEmpty(s.toString())) {
                    mBinding.icClear.setVisibility(View.GONE);
                } else {
                    mBinding.icClear.setVisibility(View.VISIBLE);
                }
                refreshData();
            }
        });
    }

    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // This asks for the next page, which is appended to the rows already shown.
                mPage += 1;
                getDatas();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 重置状态
                mIsEmptyViewVisibleWhenDataEmpty = false;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                updateView();

                // This path leaves mQueryGeneration unchanged, so replies to requests already in
                // flight are still applied.
                mPage = 1;
                getDatas();
            }
        });
        mBinding.refreshLayout.setEnableLoadMore(true);
        mBinding.mPullLayout.setActionListener(new QMUIPullLayout.ActionListener() {
            @Override
            public void onActionTriggered(@NonNull QMUIPullLayout.PullAction pullAction) {
                int pullEdge = pullAction.getPullEdge();
                // Edge value 2 restarts from page 1, and edge value 8 fetches the next page. Any
                // other edge starts no request, but the action is still stored.
                if (pullEdge == 2) {
                    refreshData();
                } else if (pullEdge == 8) {
                    mPage += 1;
                    getDatas();
                }
                // The action is kept so getDatas' reply can end its animation through
                // finishActionRun.
                mPullAction = pullAction;
            }
        });
    }

    private void refreshData() {
        // 重置状态
        mIsEmptyViewVisibleWhenDataEmpty = false;
        // The old rows are cleared before the request so they vanish at once and the total hides.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        updateView();

        // Raising the counter here makes any reply still pending from an earlier query be ignored.
        mQueryGeneration++;
        mPage = 1;
        getDatas();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        // Each row shows the brand year, the plate and the custom way name of a BodyBean from
        // mList.
        mAdapter = new RecyclerViewAdapter<RespQueryLongRentalCarList.BodyBean>(this, mList, R.layout.item_long_rental_car) {
            @Override
            public void convert(RecyclerViewHolder holder, RespQueryLongRentalCarList.BodyBean item) {
                TextView mName;
                TextView mCarPlate;
                TextView mOwner;
                mName = holder.getView(R.id.name);
                mName.setText(item.getBrandYear());

                mCarPlate = holder.getView(R.id.car_plate);
                mCarPlate.setText(item.getCarLicense());

                mOwner = holder.getView(R.id.owner);
                mOwner.setText(item.getCustomWayName());
            }


            @Override
            protected void handleEmptyViewVisibility(boolean isEmpty, View emptyView) {
                // The empty view appears only when both hold: the list is empty and a reply has
                // come in.
                emptyView.setVisibility(isEmpty && mIsEmptyViewVisibleWhenDataEmpty ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<RespQueryLongRentalCarList.BodyBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, RespQueryLongRentalCarList.BodyBean item) {
                // The row's lrId is the only thing passed to the detail screen.
                ARouterUtil.startLongRentalCarDetailActivity(item.getLrId());
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        // The empty view stays hidden until the adapter calls handleEmptyViewVisibility.
        View emptyView = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        emptyView.setVisibility(View.GONE);
        TextView noData = emptyView.findViewById(R.id.no_data);
        noData.setText(R.string.no_data);
        mAdapter.setEmptyView(emptyView);
    }

    private void getDatas() {
        // The search text is read when the request is made, so load-more uses whatever is typed
        // now.
        String conditions = mBinding.search.getText().toString();
        ReqQueryLongRentalCarList req = new ReqQueryLongRentalCarList(conditions, mPage, PAGE_SIZE);
        // The counter is captured now so the reply can be matched against the current query.
        final int generation = mQueryGeneration;
        // Every call gets a new LiveData from the shared ViewModel, observed with this activity as
        // its lifecycle owner.
        ViewModelProviders.of(this).get(MyViewModel.class).queryLongRentalCarList(req).observe(this, new Observer<RespQueryLongRentalCarList>() {
            @Override
            public void onChanged(@Nullable RespQueryLongRentalCarList r) {
                if (generation != mQueryGeneration) return;

                // Both indicators are finished because the reply does not know which gesture
                // started the request.
                mBinding.refreshLayout.finishRefresh();
                mBinding.refreshLayout.finishLoadMore();
                mIsEmptyViewVisibleWhenDataEmpty = true;
                if (r.isError()) {
                    ToastUtil.showLong(r.getMessage());
                    // For example, if loading page 3 fails, mPage falls back to 2, so the next
                    // load-more asks for page 3 again. Page 1 never drops below 1.
                    if (mPage > 1) mPage--;
                    mAdapter.notifyDataSetChanged();
                    if (mPullAction != null) mBinding.mPullLayout.finishActionRun(mPullAction);
                    return;
                }
                // Pages are appended: two replies of 20 rows give 40 rows, and the total then
                // shows 40.
                mList.addAll(r.getBody());
                mAdapter.notifyDataSetChanged();
                updateView();
                //设置刷新状态
                mBinding.refreshLayout.setEnableRefresh(false);
                mBinding.refreshLayout.setEnableLoadMore(!mList.isEmpty());

                if (mPullAction != null) mBinding.mPullLayout.finishActionRun(mPullAction);
            }
        });
    }

    /**
     * The total label is hidden for an empty list; otherwise it shows the row count.
     */
    private void updateView() {
        if (mList.isEmpty()) {
            mBinding.total.setVisibility(View.GONE);
        } else {
            mBinding.total.setVisibility(View.VISIBLE);
            mBinding.total.setText(getString(R.string.total_car_count, mList.size()));
        }
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_clear(View view) {
        // Clearing the text fires afterTextChanged, which hides the icon and reloads from page 1.
        mBinding.search.setText("");

    }

    public void onClick_add(View view) {
        // The list refreshes on return only if the receiver got a refresh broadcast.
        ARouterUtil.startAddLongRentalCarActivity();
    }
}
