/*
 * Edits an existing client passed in the "bean" extra: onCreate reads it, initViews fills the form
 * and shows or hides the fields that depend on the client type, and a picker lets the user change
 * the client identity. The identity choices come from a dictionary stored in Hawk under
 * "client_identity", and getItemDescArray also caches a map from display text to id, which
 * updateClientInfo uses to turn the chosen text back into an id. On confirm the fields are checked
 * and an update request is sent, and on success refresh broadcasts go to the client detail and
 * customer list screens before this screen closes.
 */
package zxm.android.driver.company.client;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.orhanobut.hawk.Hawk;

import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.car.DictGroupVo;
import zxm.android.driver.config.BroadcastFlag;
import zxm.android.driver.config.CommonRequest;
import zxm.android.driver.databinding.ActivityAddClientBinding;
import zxm.android.driver.model.req.client.ReqUpdateClient;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.model.resp.client.RespQueryClient;
import zxm.android.driver.util.AndroidBug5497Workaround;
import zxm.android.driver.util.MyDialogUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.EditTextUtil;
import zxm.util.ToastUtil;
import zxm.view.picker.XPicker;

public class EditClientActivity extends BaseActivity {

    private RespQueryClient.BodyBean mBean;
    ActivityAddClientBinding mBinding;

    private XPicker mClientIdentityPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra, the screen shows an error toast and returns before initViews, so no
        // layout is set.
        Serializable serializable = getIntent().getSerializableExtra("bean");
        if (serializable == null) {
            ToastUtil.showLong(R.string.has_error);
            return;
        }

        mBean = (RespQueryClient.BodyBean) serializable;

        initViews();
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_client);
        mBinding.blockTitlebar.title.setText(R.string.edit_client);
        EditTextUtil.toUpperCase(mBinding.taxpayerId);
        try {
            // Looks up the display text for the client's type code in the shared "client_identity"
            // map; any exception, such as a missing map, is caught and the field stays empty.
            String val = CommonRequest.Companion.getMap().get("client_identity").get(mBean.getCustType());
            //noinspection ConstantConditions
            mBinding.clientIdentity.setText(val);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String clientType = mBean.getCustType();
        // The type code decides the form: "3" shows department, company and the sui block; "5"
        // hides all three; any other code shows company and the sui block but not department.
        if ("3".equals(clientType)) {
            mBinding.blockDepartmentName.setVisibility(View.VISIBLE);
            mBinding.blockCompanyName.setVisibility(View.VISIBLE);
            mBinding.suiLl.setVisibility(View.VISIBLE);
        } else if ("5".equals(clientType)) {
            mBinding.blockCompanyName.setVisibility(View.GONE);
            mBinding.suiLl.setVisibility(View.GONE);
            mBinding.blockDepartmentName.setVisibility(View.GONE);
        } else {
            mBinding.blockDepartmentName.setVisibility(View.GONE);
            mBinding.blockCompanyName.setVisibility(View.VISIBLE);
            mBinding.suiLl.setVisibility(View.VISIBLE);
        }

        mBinding.departmentName.setText(mBean.getDepartment());
        mBinding.companyName.setText(mBean.getCustName());
        mBinding.contact.setText(mBean.getContactName());
        mBinding.contactPhone.setText(mBean.getContactTel());
        mBinding.companyAddress.setText(mBean.getAddress());
        mBinding.invoiceTitle.setText(mBean.getInvoiceTitle());
        mBinding.taxpayerId.setText(mBean.getTaxpayerNum());

        // The status bar is set up twice; the second call switches to dark font and ties the
        // status bar to topView.
        ImmersionBar ib = ImmersionBar.with(this);
        ib.statusBarDarkFont(false, 0.2f);
        ib.init();

        ib.statusBarDarkFont(true, 0.2f);
        ib.statusBarView(mBinding.topView);
        ib.init();

        mBinding.titleBar.setTitle(R.string.edit_client);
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

        // Applies the AndroidBug5497Workaround helper to this activity.
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * 缓存字典，用于更新客户时，根据名称获取值；
     * 这样 只用字符串 列表，也可以获取对应ID
     */
    HashMap<String, HashMap<String, String>> cacheDictMap = new HashMap<>();

    /**
     * 根据 dictName 获取名称列表
     * <p>
     * 同时缓存字典到 <code>cacheDictMap</code>
     *
     * @param dict     数据
     * @param dictName 字典名称
     * @return 字典内容的 数组
     */
    public String[] getItemDescArray(List<DictGroupVo> dict, String dictName) {
        // Returns null for a missing or empty dictionary; with duplicate display values the array
        // keeps both, but the map keeps only the last id, e.g. two entries "X" with ids 1 and 2
        // both resolve to 2.
        if (dict == null || dict.isEmpty()) {
            return null;
        }

        HashMap<String, String> map = new HashMap<>();
        String[] array = new String[dict.size()];
        for (int i = 0; i < dict.size(); i++) {
            String dictValue = dict.get(i).getDictValue();
            String dictId = dict.get(i).getDictId();
            array[i] = dictValue;

            map.put(dictValue, dictId);
        }

        cacheDictMap.put(dictName, map);

        return array;
    }

    public void onClick_clientIdentity(View view) {
        List<DictGroupVo> dict = Hawk.get("client_identity");
        // The picker is built once and reused; the cache entry for "client_identity" is created
        // here on first use.
        if (mClientIdentityPicker == null) {
            String[] array = getItemDescArray(dict, "client_identity");
            if (array == null) {
                return;
            }

            mClientIdentityPicker = new XPicker(this, array) {
                @Override
                public void onSelected(String item, int position) {
                    mBinding.clientIdentity.setText(item);
                }
            };
            ((TextView) mClientIdentityPicker.getContentView().findViewById(R.id.title)).setText(R.string.req_client_identity);
        }

        // On later taps the dictionary is read again, and the picker stays hidden if it is now
        // missing or empty.
        if (dict == null || dict.isEmpty()) {
            return;
        }
        mClientIdentityPicker.show();
    }

    public void onClick_confirm(View view) {
        updateClientInfo();
    }

    private void updateClientInfo() {
        // The field holds display text at this point; it is replaced by an id on the next step.
        String clientIdentityId = mBinding.clientIdentity.getText().toString();
        if (TextUtils.isEmpty(clientIdentityId)) {
            ToastUtil.showShort(R.string.req_client_identity);
            return;
        }

        // If the picker was never opened, no cache exists and the client's original type code is
        // kept; otherwise the shown text is looked up for its id.
        clientIdentityId = cacheDictMap.get("client_identity") == null ? mBean.getCustType() : cacheDictMap.get("client_identity").get(clientIdentityId);

        String name = mBinding.companyName.getText().toString();
        // Company name is required for all types except the ids "3" and "5", which match the types
        // whose form layout differs.
        if (TextUtils.isEmpty(name) && !"3".equals(clientIdentityId) && !"5".equals(clientIdentityId)) {
            ToastUtil.showShort(R.string.req_company_name);
            return;
        }

        String contact = mBinding.contact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showShort(R.string.req_contact);
            return;
        }

        String contactPhone = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtil.showShort(R.string.req_contact_phone);
            return;
        }

        String companyAddress = mBinding.companyAddress.getText().toString();
        String invoiceTitle = mBinding.invoiceTitle.getText().toString();
        // The taxpayer id is upper-cased again here, independent of the EditTextUtil setting
        // applied to the field.
        String taxpayerId = mBinding.taxpayerId.getText().toString().toUpperCase();
        String departmentName = mBinding.departmentName.getText().toString();

        ReqUpdateClient request = new ReqUpdateClient(mBean.getCustomWayId(), name, clientIdentityId, contact,
                contactPhone, companyAddress, invoiceTitle, taxpayerId, departmentName);
        ViewModelProviders.of(this).get(MyViewModel.class).updateClient(this, request).observe(this, new Observer<RespModel>() {
            @Override
            public void onChanged(@Nullable RespModel resp) {
                if (resp.isError()) {
                    MyDialogUtil.createMessageDialog(EditClientActivity.this, resp.getMessage()).show();
                    return;
                }

                // Both screens showing this client are told to reload, then the screen closes; on
                // error a dialog is shown and the form stays open.
                sendBroadcast(new Intent(ClientDetailActivity.Action_Refresh));
                sendBroadcast(new Intent(BroadcastFlag.CustomerListActivity_Action_Refresh));

                ToastUtil.showLong(R.string.edit_success);
                finish();
            }
        });
    }
}
