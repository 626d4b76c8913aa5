/*
 * Shows one client's details loaded by custId, and lets the user delete the client by clientWayId
 * or open the edit and add screens. Reloading is gated by mIsRefreshData. It starts true and is
 * set again by a broadcast on Action_Refresh; onStart consumes it, so the query runs on the first
 * start and again after a refresh is signalled. When clientWayId is missing, onCreate returns
 * before the layout and receiver are set up. mBinding then stays null, and onStart and onDestroy
 * check it to skip querying and unregistering. mBean holds the last loaded record and is handed to
 * the edit screen.
 */
package zxm.android.driver.company.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;

import io.reactivex.annotations.Nullable;

import java.util.HashMap;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.config.BroadcastFlag;
import zxm.android.driver.config.CommonRequest;
import zxm.android.driver.databinding.ActivityClientDetailBinding;
import zxm.android.driver.model.req.client.ReqDeleteClient;
import zxm.android.driver.model.req.client.ReqQueryClient;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.model.resp.client.RespQueryClient;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.DialogUtil;
import zxm.util.ToastUtil;

public class ClientDetailActivity extends BaseActivity {
    /**
     * Resolves to "ClientDetailActivity.refresh"; other screens broadcast it to ask for a reload.
     */
    public static String Action_Refresh = ClientDetailActivity.class.getSimpleName() + ".refresh";

    ActivityClientDetailBinding mBinding;

    /**
     * Starts true so that the first onStart loads the data.
     */
    private boolean mIsRefreshData = true;
    private String clientWayId;
    private String custId;
    private RespQueryClient.BodyBean mBean;
    /**
     * The receiver only sets the flag; the actual reload waits for the next onStart, so no query
     * runs while the screen is in the background.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到刷新广播后需要刷新数据
            mIsRefreshData = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        clientWayId = getIntent().getStringExtra("clientWayId");
        custId = getIntent().getStringExtra("custId");
        // Only clientWayId is checked; custId is passed to the query as it is, even if null. After
        // the toast the activity stays open with no content view.
        if(TextUtils.isEmpty(clientWayId)) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }

        initViews();
        // The receiver is registered only after initViews has set mBinding, so a non-null mBinding
        // means it is registered; onDestroy relies on this.
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_client_detail);
        mBinding.blockTitlebar.title.setText(R.string.client_detail);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false, 0.2f).init();
        bar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();

        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // mBean is null until the first query response arrives, and it is passed on in
                // that state.
                ARouterUtil.startEditClientActivity(mBean);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            unregisterReceiver(mRefreshReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mIsRefreshData && mBinding != null) {
            queryClientInfo();
            // The flag is cleared as soon as the request starts, not when the response arrives.
            mIsRefreshData = false;
        }
    }


    /**
     * 客户详细信息
     */
    private void queryClientInfo() {
        ReqQueryClient req = new ReqQueryClient(custId);
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.queryClient(this, req)
                .observe(this, new Observer<RespQueryClient>() {
                    @Override
                    public void onChanged(@Nullable RespQueryClient resp) {
                        // On an error the screen closes, because there is no record to show.
                        if(resp.isError()) {
                            ToastUtil.showLong(resp.getMessage());
                            finish();
                            return;
                        }

                        mBean = resp.getBody();
                        try {
                            // The type id is mapped to its display name through CommonRequest's
                            // "client_identity" map. Any failure, such as a missing map or a null
                            // value, is caught and leaves the identity text unchanged.
                            String typeName = CommonRequest.Companion.getMap().get("client_identity").get(mBean.getCustType());
                            mBinding.clientIdentity.setText(typeName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String custType = mBean.getCustType();
                        // The visibility rule here is the same one AddClientActivity applies after
                        // a picker choice.
                        if("3".equals(custType)) {
                            // 显示部门名称和客户单位
                            mBinding.blockDepartmentName.setVisibility(View.VISIBLE);
                            mBinding.blockCompanyName.setVisibility(View.VISIBLE);
                            mBinding.suiLl.setVisibility(View.VISIBLE);
                        } else if("5".equals(custType)) {
                            mBinding. blockCompanyName.setVisibility(View.GONE);
                            mBinding.suiLl.setVisibility(View.GONE);
                            mBinding.blockDepartmentName.setVisibility(View.GONE);
                        } else {
                            mBinding.blockDepartmentName.setVisibility(View.GONE);
                            mBinding.blockCompanyName.setVisibility(View.VISIBLE);
                            mBinding.suiLl.setVisibility(View.VISIBLE);
                        }
                        // Every field is filled, including those in hidden blocks.
                        mBinding.departmentName.setText(mBean.getDepartment());
                        mBinding.companyName.setText(mBean.getCustName());
                        mBinding.contact.setText(mBean.getContactName());
                        mBinding.contactPhone.setText(mBean.getContactTel());
                        mBinding.companyAddress.setText(mBean.getAddress());
                        mBinding.invoiceTitle.setText(mBean.getInvoiceTitle());
                        mBinding.taxpayerId.setText(mBean.getTaxpayerNum());
                    }
                });




    }

    /**
     * 删除客户
     */
    private void deleteClientInfo() {
        // Deletion uses clientWayId, while loading uses custId.
        ReqDeleteClient req = new ReqDeleteClient(clientWayId);
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.deleteClient(this, req)
                .observe(this, new Observer<RespModel>() {
                    @Override
                    public void onChanged(@Nullable RespModel resp) {
                        if (resp.isError()) {
                            ToastUtil.showLong(resp.getMessage());
                            return;
                        }
                        // The customer list is refreshed before this closed screen disappears, so
                        // the deleted client drops off it.
                        sendBroadcast(new Intent(BroadcastFlag.CustomerListActivity_Action_Refresh));
                        ToastUtil.showLong(R.string.delete_success);
                        finish();
                    }
                });
    }


    /**
     * 删除按钮
     */
    public void onClick_delete(View v) {
        // deleteClientInfo runs only after the user confirms in the dialog.
        DialogUtil.createConfirmDialog(this, getString(R.string.is_delete_client), R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClientInfo();
            }
        }).show();
    }

    /**
     * 编辑客户
     */
    public void onClick_titlebarRight(View v) {
        // This does the same as the title bar's right-click handler.
        ARouterUtil.startEditClientActivity(mBean);
    }

    public void onClick_confirm(View view) {
        ARouterUtil.startAddClientActivity();
    }
}
