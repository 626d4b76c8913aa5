/*
 * Shows one order fetched through MyViewModel.queryOrder by the id in the intent, and offers edit
 * and delete. mBean holds the last loaded body. onClick_edit hands that body to EditOrderActivity
 * through ARouterUtil, and onClick_delete asks for confirmation before calling deleteOrder with
 * the same id.
 */
package zxm.android.driver.company.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.model.req.order.ReqDeleteOrder;
import zxm.android.driver.model.req.order.ReqQueryOrder;
import zxm.android.driver.model.resp.order.RespQueryOrder;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.ToastUtil;

/**
 * An order of the older order API (MyViewModel): shown by its id, edited in EditOrderActivity, or deleted.
 * It reloads each time it comes back to the front, so an edit shows at once.
 */
public class OrderDetailActivity extends BaseActivity {
    private String orderId;
    private RespQueryOrder.BodyBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view)).init();
        // Read from the extras under ARouterUtil.KeyName_id and used by both the query and the
        // delete.
        orderId = getIntent().getStringExtra(ARouterUtil.KeyName_id);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The query runs in onStart rather than onCreate. A failed query shows its message and
        // closes the screen.
        ViewModelProviders.of(this).get(MyViewModel.class).queryOrder(this, new ReqQueryOrder(orderId)).observe(this, resp -> {
            if (resp.isError()) {
                ToastUtil.showLong(resp.getMessage());
                finish();
                return;
            }
            // Kept for onClick_edit; the text views below are refilled on each successful load.
            mBean = resp.getBody();
            ((TextView) findViewById(R.id.custName_tv)).setText(mBean.getCustName());
            ((TextView) findViewById(R.id.seriesName_tv)).setText(mBean.getSeriesName());
            ((TextView) findViewById(R.id.start_time)).setText(mBean.getStartDate());
            ((TextView) findViewById(R.id.end_time)).setText(mBean.getPreEndDate());
            ((TextView) findViewById(R.id.car_count)).setText(mBean.getCarCount());
            ((TextView) findViewById(R.id.contact)).setText(mBean.getBooker());
            ((TextView) findViewById(R.id.contact_phone)).setText(mBean.getBookerTel());
            ((TextView) findViewById(R.id.journey_desc)).setText(mBean.getTravelDetail());
            ((TextView) findViewById(R.id.remark_desc)).setText(mBean.getRemark());
        });
    }

    public void onClick_edit(View view) {
        // Does nothing until a query has filled mBean.
        if (mBean != null) {
            ARouterUtil.startEditOrderActivity(mBean);
        }
    }

    public void onClick_delete(View view) {
        // The delete request is sent only after the confirm button is pressed. Success broadcasts
        // a refresh, shows a toast and closes the screen; failure shows the message and keeps the
        // screen open.
        DialogUtil.createConfirmDialog(this, "是否删除订单", R.string.confirm, v ->
                ViewModelProviders.of(this).get(MyViewModel.class).deleteOrder(this, new ReqDeleteOrder(orderId)).observe(this, resp -> {
                    if (resp.isError()) {
                        ToastUtil.showLong(resp.getMessage());
                        return;
                    }
                    sendBroadcast(new Intent(OrderListActivity.Action_Refresh));
                    ToastUtil.showLong("删除订单成功");
                    finish();
                })).show();
    }
}
