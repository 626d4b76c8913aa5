/*
 * Fills editable fields from the RespQueryOrder.BodyBean passed in the intent and sends them back
 * as a ReqUpdateOrder through MyViewModel.updateOrder. The order id, use way, series id and
 * approval document are copied unchanged from the bean. Start and end time, car count, journey and
 * remark are taken from the fields, trimmed. Success broadcasts OrderListActivity.Action_Refresh
 * and closes the screen.
 */
package zxm.android.driver.company.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.model.req.order.ReqUpdateOrder;
import zxm.android.driver.model.resp.order.RespQueryOrder;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.ToastUtil;

/**
 * Edits an order of the older order API (MyViewModel) handed over as a RespQueryOrder.BodyBean: its times,
 * car count, journey and remark.
 */
public class EditOrderActivity extends BaseActivity {
    private RespQueryOrder.BodyBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view)).init();
        // The bean must be in the extras under ARouterUtil.KeyName_bean; onClick_confirm reads it
        // again for the fields the form does not show.
        mBean = (RespQueryOrder.BodyBean) getIntent().getSerializableExtra(ARouterUtil.KeyName_bean);
        text(R.id.start_time).setText(mBean.getStartDate());
        text(R.id.end_time).setText(mBean.getPreEndDate());
        text(R.id.car_count).setText(mBean.getCarCount());
        text(R.id.journey_desc).setText(mBean.getTravelDetail());
        text(R.id.remark_desc).setText(mBean.getRemark());
    }

    /**
     * Each id it is given must name an EditText in the layout.
     */
    private EditText text(int id) {
        return findViewById(id);
    }

    public void onClick_confirm(View view) {
        ReqUpdateOrder.OrderDetailBean detail = new ReqUpdateOrder.OrderDetailBean();
        detail.setOrderId(mBean.getOrderId());
        detail.setUseWay(mBean.getUseWay());
        detail.setSeriesId(mBean.getSeriesId());
        detail.setApproveDoc(mBean.getApproveDoc());
        detail.setStartDate(text(R.id.start_time).getText().toString().trim());
        detail.setPreEndDate(text(R.id.end_time).getText().toString().trim());
        detail.setCarCount(text(R.id.car_count).getText().toString().trim());
        detail.setTravelDetail(text(R.id.journey_desc).getText().toString().trim());
        detail.setRemark(text(R.id.remark_desc).getText().toString().trim());
        ReqUpdateOrder request = new ReqUpdateOrder();
        request.setOrderDetail(detail);
        ViewModelProviders.of(this).get(MyViewModel.class).updateOrder(this, request).observe(this, resp -> {
            // On error, the message is shown and the form stays open with its entries kept.
            if (resp.isError()) {
                ToastUtil.showLong(resp.getMessage());
                return;
            }
            sendBroadcast(new Intent(OrderListActivity.Action_Refresh));
            ToastUtil.showLong("修改成功");
            finish();
        });
    }
}
