/*
 * Shows a paged, searchable list of cars that can be filtered by seat-count chips, and loads it
 * through MyViewModel.queryCarList. The search text, the selected seat id and mPage go into each
 * ReqQueryCarList, and each response is appended to mList, which the adapter renders. refreshData
 * resets the list and page and bumps mRequestGeneration so that late replies to older requests are
 * dropped, while load-more only advances mPage. A broadcast marks the list stale so that the next
 * onStart reloads it. Tapping a row either returns the car to the caller or opens its details,
 * depending on the "type" and pick-flag extras.
 */
package zxm.android.driver.company.car.own;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zxm.adapter.RecyclerViewAdapter;
import zxm.adapter.viewholder.RecyclerViewHolder;
import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.car.DictGroupVo;
import zxm.android.driver.company.car.outsideRental.AddOutsideRentalCarActivity;
import zxm.android.driver.company.car.outsideRental.EditOutsideRentalCarActivity;
import zxm.android.driver.config.CommonRequest;
import zxm.android.driver.databinding.ActivityCarListBinding;
import zxm.android.driver.model.PickItemModel;
import zxm.android.driver.model.req.car.own.ReqQueryCarList;
import zxm.android.driver.model.resp.car.own.RespQueryCarList;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.KeyboardUtil;
import zxm.util.ResourceUtil;
import zxm.util.ToastUtil;

/**
 * 车辆列表
 */
public class CarListActivity extends BaseActivity {

    private static List<PickItemModel> mSeatingList = new ArrayList<>();

    /**
     * Broadcast action name; the receiver below is registered for it in onCreate.
     */
    public static String Action_Refresh = CarListActivity.class.getSimpleName() + ".refresh";

    ActivityCarListBinding mBinding;


    private RecyclerViewAdapter mAdapter;
    private List<RespQueryCarList.BodyBean> mList = new ArrayList<>();
    /**
     * 1-based page number sent with each request; it is reset to 1 by refreshData and advanced by
     * load-more.
     */
    private int mPage = 1;
    /**
     * Counter used to ignore stale responses; only refreshData increments it, so load-more replies
     * within one refresh are all accepted.
     */
    private int mRequestGeneration = 0;

    private final int PAGE_SIZE = 20;
    /**
     * Stays false from the start of a refresh until the first response, so the empty view does not
     * flash while the list is cleared and loading.
     */
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;
    /**
     * Starts true so the first onStart performs the initial load.
     */
    private boolean mIsRefreshData = true;

    /**
     * Only marks the data stale; the reload itself waits for the next onStart, so a broadcast
     * received while another screen is on top is handled when this screen becomes visible again.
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
        registerReceiver(mRefreshReceiver,new IntentFilter(Action_Refresh));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-enables pull-to-refresh before reloading, because a successful load disables it.
        if (mIsRefreshData){
            mBinding.refreshLayout.setEnableRefresh(true);
            refreshData();
            mIsRefreshData = false;
        }
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_car_list);
        mBinding.blockTitlebar.title.setText(R.string.car_list);

        initSeatingView();
        initRecyclerView();
        initRefreshLayout();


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
                ARouterUtil.startAddCarActivity();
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
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    mBinding.icClear.setVisibility(View.GONE);
                } else {
                    mBinding.icClear.setVisibility(View.VISIBLE);
                }
                // Each text change, including the clear button setting an empty string, restarts
                // the query from page 1.
                mBinding.refreshLayout.setEnableRefresh(true);
                refreshData();
            }
        });
        mBinding.blockSearch.setVisibility(View.VISIBLE);
        mBinding.blockSeating.setVisibility(View.VISIBLE);
        // Both extras are read after the listeners are set, but still inside onCreate and before
        // onStart triggers the first request, so getDatas always sees them. Defaults are type 1
        // and effCarType 0.
        type = getIntent().getIntExtra("type",1);
        effCarType = getIntent().getIntExtra("effCarType",0);
        // In type 2 the add action in the title bar is hidden; type 2 and type 3 also change what
        // a row tap does.
        if (type == 2){
            mBinding.titleBar.getRightView().setVisibility(View.GONE);
        }
    }

    private void initSeatingView() {
        // Seat-interval entries cached in Hawk; when nothing is cached the container keeps its
        // layout contents and no chips are built.
        List<DictGroupVo> carList = Hawk.get("car_num_interval");
        if (carList==null||carList.isEmpty()){
            return;
        }
        mBinding.blockSeatingContainer.removeAllViews();
        for (int i = 0; i <carList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_seating, mBinding.blockSeatingContainer, false);
            TextView seatingView = view.findViewById(R.id.seating);
            DictGroupVo pickItemModel = carList.get(i);
            seatingView.setText(pickItemModel.getDictValue());
            // The chip's tag holds the dict id; onClick_seating compares tags as strings and sends
            // the tag as the seat filter.
            seatingView.setTag(pickItemModel.getDictId());
            // Larger text marks the selected chip, so the first chip is drawn as selected at
            // startup.
            if (i == 0){
                seatingView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
            }else{
                seatingView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            }
            mBinding.blockSeatingContainer.addView(view);
        }
    }


    /**
     * Seat filter sent with every request; it starts as "1" until a chip is clicked.
     */
    private String mCheckedSeatId = "1";

    /**
     * The clicked view must carry a non-null tag, as the chips built above do; clicking the chip
     * that is already selected does nothing.
     */
    public void onClick_seating(View view) {
        String tag = view.getTag().toString();
        if (!mCheckedSeatId.equals(tag)) {
            mCheckedSeatId = tag;
            for (int i = 0; i < mBinding.blockSeatingContainer.getChildCount(); i++) {
                TextView seatingView = mBinding.blockSeatingContainer.getChildAt(i).findViewById(R.id.seating);
                // Resizes every chip so that only the one whose tag matches the clicked tag gets
                // the 15dp selected size.
                if (tag.equals(seatingView.getTag().toString())) {
                    seatingView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                }else{

                    seatingView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                }
            }
            mBinding.refreshLayout.setEnableRefresh(true);
            refreshData();
        }
    }

    private void initRefreshLayout() {
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current generation, so the next page's items are appended to
                // mList instead of replacing it.
                mPage++;
                getDatas();
            }
        });
        mBinding.mPullLayout.setActionListener(new QMUIPullLayout.ActionListener() {
            @Override
            public void onActionTriggered(@NonNull QMUIPullLayout.PullAction pullAction) {
                // 2: pulled from the top edge, 8: pulled from the bottom edge
                if (pullAction.getPullEdge() == 2){
                    refreshData();
                }else if (pullAction.getPullEdge() == 8){
                    mPage++;
                    getDatas();
                }
                // Kept so the pull animation can be ended when the response arrives.
                mPullAction = pullAction;
            }
        });
        // Load-more stays on here, but after each successful response it is enabled only when the
        // list is non-empty.
        mBinding.refreshLayout.setEnableLoadMore(true);
    }

    QMUIPullLayout.PullAction mPullAction;
    private void refreshData() {
        // The order matters: the list and the total are cleared before the page is reset and the
        // generation is bumped, so a reply from an earlier request that arrives now fails the
        // generation check and cannot append old rows.
        mIsEmptyViewVisibleWhenDataEmpty = false;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        updateView();
        mPage = 1;
        mRequestGeneration++;
        getDatas();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.recyclerView.setLayoutManager(layoutManager);

        mAdapter = new RecyclerViewAdapter<RespQueryCarList.BodyBean>(this, mList, R.layout.item_car) {
            @Override
            public void convert(RecyclerViewHolder holder, RespQueryCarList.BodyBean model) {
                ((TextView) holder.getView(R.id.name)).setText(model.getBrandYear());
                ((TextView) holder.getView(R.id.car_plate)).setText(model.getCarLicense());
                ((TextView) holder.getView(R.id.owner)).setText(model.getDriver());

                TextView tvSeating = (TextView) holder.getView(R.id.seating);

                // Seat labels come from the shared "car_num_list" map, keyed by seatId as a
                // string. Any failure in the lookup is logged and clears the seating text.
                try {
                    HashMap map = (HashMap) CommonRequest.Companion.getMap().get("car_num_list");
                    tvSeating.setText((CharSequence) map.get(""+model.getSeatId()));
                }catch (Exception e){
                    e.printStackTrace();
                    tvSeating.setText("");
                }
            }

            @Override
            protected void handleEmptyViewVisibility(boolean isEmpty, View emptyView) {
                // The empty view is shown only when the list is empty and at least one response
                // for the current refresh has arrived.
                emptyView.setVisibility(isEmpty && mIsEmptyViewVisibleWhenDataEmpty ? View.VISIBLE : View.GONE);
            }
        };
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<RespQueryCarList.BodyBean>() {
            @Override
            public void onItemClick(RecyclerViewHolder holder, RespQueryCarList.BodyBean model) {
                // In type 2 and type 3 the tapped car is returned to the caller with result code
                // 929 under "bean". The intent's target class is not used to start anything; only
                // its extras reach the caller.
                if (type == 2){
                    Intent intent = new Intent(CarListActivity.this,EditOutsideRentalCarActivity.class);
                    intent.putExtra("bean",model);
                    setResult(929,intent);
                    finish();
                }else if (type == 3){
                    Intent intent = new Intent(CarListActivity.this,AddOutsideRentalCarActivity.class);
                    intent.putExtra("bean",model);
                    setResult(929,intent);
                    finish();
                }else if (getIntent().getBooleanExtra(ARouterUtil.KeyName_isPickBean, false)){
                    // The long-rental forms pick a car and read it back under the same key.
                    Intent intent = new Intent();
                    intent.putExtra(ARouterUtil.KeyName_isPickBean, model);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    // With no picking mode, a tap opens the detail screen for the car's id.
                    ARouterUtil.startCarDetailActivity(model.getCarId());
                }
            }
        });

        mBinding.recyclerView.setAdapter(mAdapter);

        //设置空布局
        View emptyView = ResourceUtil.inflate(R.layout.block_no_data, mBinding.recyclerView);
        emptyView.setVisibility(View.GONE);
        TextView tvEmpty = emptyView.findViewById(R.id.no_data);
        tvEmpty.setText(R.string.no_data);
        mAdapter.setEmptyView(emptyView);
    }

    private int type;
    private int effCarType;
    private void getDatas() {
        String searchText = mBinding.search.getText().toString();
        // Captures the generation at the moment the request is sent, for comparison when the reply
        // arrives.
        final int generation = mRequestGeneration;

        // Example: with seat filter "1", an empty search and mPage 2, this asks for items 21 to 40
        // at 20 per page.
        ReqQueryCarList reqQueryCarList = new ReqQueryCarList(mCheckedSeatId, searchText, mPage, PAGE_SIZE);

        reqQueryCarList.setEffCarType(effCarType);
        // A new observer is attached on every call, and each one checks its own captured
        // generation.
        ViewModelProviders.of(this)
                .get(MyViewModel.class)
                .queryCarList(reqQueryCarList)
                .observe(this, new Observer<RespQueryCarList>() {
                    @Override
                    public void onChanged(@Nullable RespQueryCarList data) {
                        // Example: page 1 is requested at generation 3, then the user types and
                        // generation becomes 4; the late generation-3 reply returns here without
                        // touching the list.
                        if (generation != mRequestGeneration) {
                            return;
                        }
                        mBinding.refreshLayout.finishRefresh();
                        mBinding.refreshLayout.finishLoadMore();
                        // From now on an empty list counts as a real empty result, so the empty
                        // view may appear.
                        mIsEmptyViewVisibleWhenDataEmpty = true;

                        if (data.isError()) {
                            ToastUtil.showLong(data.getMessage());
                            // Rolls back the page advanced by load-more. Example: loading page 3
                            // fails, mPage returns to 2, and the next load-more asks for page 3
                            // again. Page 1 stays at 1.
                            if (mPage > 1) {
                                mPage--;
                            }
                            mAdapter.notifyDataSetChanged();
                            if (mPullAction != null)
                                mBinding.mPullLayout.finishActionRun(mPullAction);
                        } else {
                            // Items are appended. Example: page 1 returns 20 and page 2 returns 5,
                            // so mList holds 25 and the total shows 25.
                            mList.addAll(data.getBody());
                            mAdapter.notifyDataSetChanged();

                            updateView();

                            // After a success pull-to-refresh is turned off; every path that calls
                            // refreshData, except the two pull listeners, turns it back on first.
                            mBinding.refreshLayout.setEnableRefresh(false);
                            // With an empty result, load-more is disabled so no further page is
                            // requested.
                            mBinding.refreshLayout.setEnableLoadMore(!mList.isEmpty());
                            KeyboardUtil.hideKeyBoard(CarListActivity.this);
                            if (mPullAction != null)
                                mBinding.mPullLayout.finishActionRun(mPullAction);
                        }
                    }

                });
    }

    /**
     * 更新视图
     */
    private void updateView() {
        if (mList.isEmpty()) {
            mBinding.total.setVisibility(View.GONE);
        } else {
            mBinding.total.setVisibility(View.VISIBLE);
            // The total is the number of items loaded so far, not a count reported by the server.
            mBinding.total.setText(getString(R.string.total_car_count, mList.size()));
        }
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_clear(View view) {
        // Setting empty text fires afterTextChanged, which hides the clear icon and reloads from
        // page 1.
        mBinding.search.setText("");
    }

    public void onClick_add(View view) {
        // Does the same as the title bar's right-side action.
        ARouterUtil.startAddCarActivity();
    }
}
