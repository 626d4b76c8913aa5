/*
 * A form screen that collects a new client's identity type, company, contact and invoice details,
 * checks them, and submits them through MyViewModel.addClient. The identity type comes from a
 * picker built once from the dictionary list stored in Hawk under "client_identity".
 * getItemDescArray fills cacheDictMap so that the chosen display text can later be mapped back to
 * its dictionary id. That id decides which blocks are shown (department, company and suiLl) and
 * which fields addClientInfo requires. On success a refresh broadcast goes to the customer list
 * and the screen closes; on error a message dialog is shown.
 */
package zxm.android.driver.company.client;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.annotations.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.car.DictGroupVo;
import zxm.android.driver.config.BroadcastFlag;
import zxm.android.driver.databinding.ActivityAddClientBinding;
import zxm.android.driver.model.req.client.ReqAddClient;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.util.AndroidBug5497Workaround;
import zxm.android.driver.util.MyDialogUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.util.EditTextUtil;
import zxm.util.ToastUtil;
import zxm.view.picker.XPicker;

public class AddClientActivity extends BaseActivity {

    ActivityAddClientBinding mBinding;

    private XPicker mClientIdentityPicker;

    /**
     * Maps a dictionary key such as "client_identity" to a second map from display text to
     * dictionary id. getItemDescArray fills it, and it is read both when a picker choice is made
     * and when the form is saved.
     */
    HashMap<String, HashMap<String,String>> cacheDictMap = new HashMap<>();// 字典项的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_client);
        // Taxpayer ids are entered upper-case; addClientInfo upper-cases the text again before
        // sending.
        EditTextUtil.toUpperCase(mBinding.taxpayerId);

        ImmersionBar bar = ImmersionBar.with(this);
        // The bar is initialised twice. The later call, with dark status-bar text and topView as
        // the status-bar spacer, is the one applied last.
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

            }
        });

        // 修复键盘不能把发送按钮上顶的问题
        AndroidBug5497Workaround.assistActivity(this);
    }


    /**
     * Returns the display texts in list order and records text to id under flag. A null or empty
     * list returns null and leaves cacheDictMap unchanged. Example: entries ("Personal","1") and
     * ("Unit","3") give ["Personal","Unit"] and the map {Personal=1, Unit=3}. If two entries share
     * a text, the later id overwrites the earlier one.
     */
    public String[] getItemDescArray(List<DictGroupVo> dictGroupVos, String flag) {
        if (dictGroupVos == null || dictGroupVos.isEmpty())
            return null;
        HashMap<String,String> cacheDesc = new HashMap<>();

        String[] descArray = new String[dictGroupVos.size()];
        for (int i = 0; i < dictGroupVos.size(); i++) {
            String dictDesc = dictGroupVos.get(i).getDictValue();
            String dictId = dictGroupVos.get(i).getDictId();
            descArray[i] = dictDesc;
            cacheDesc.put(dictDesc, dictId);
        }
        cacheDictMap.put(flag, cacheDesc);
        return descArray;
    }

    /**
     * 客户身份选择
     */
    public void onClick_clientIdentity(View v) {

        // The list is read from Hawk on every click, but it is only turned into a picker on the
        // first successful click.
        List<DictGroupVo> dictGroupVos = Hawk.get("client_identity");
        // The picker is built once and reused. If the dictionary is null or empty, no picker is
        // created and the click returns, so a later click tries again.
        if (mClientIdentityPicker == null) {
            String[] car_lengths = getItemDescArray(dictGroupVos, "client_identity");
            if (car_lengths == null)
                return;
            mClientIdentityPicker = new XPicker(this, car_lengths) {
                @Override
                public void onSelected(String desc, int index) {
                    mBinding.clientIdentity.setText(desc);
                    // requireNonNull holds here because getItemDescArray stored the
                    // "client_identity" map before this picker was created.
                    String ret = Objects.requireNonNull(cacheDictMap.get("client_identity")).get(desc);
                    // Id "3" shows department, company and suiLl. Id "5" hides all three. Any
                    // other id shows company and suiLl but hides department.
                    if ("3".equals(ret)) {
                        // 显示部门名称和客户单位
                        mBinding.blockDepartmentName.setVisibility(View.VISIBLE);
                        mBinding.blockCompanyName.setVisibility(View.VISIBLE);
                        mBinding.suiLl.setVisibility(View.VISIBLE);
                    } else if ("5".equals(ret)) {
                        // 不显示客户单位
                        mBinding.blockCompanyName.setVisibility(View.GONE);
                        mBinding.suiLl.setVisibility(View.GONE);
                        mBinding.blockDepartmentName.setVisibility(View.GONE);
                    } else {
                        mBinding.blockDepartmentName.setVisibility(View.GONE);
                        mBinding.blockCompanyName.setVisibility(View.VISIBLE);
                        mBinding.suiLl.setVisibility(View.VISIBLE);
                    }
                }
            };
            TextView tv_title = mClientIdentityPicker.getContentView().findViewById(R.id.title);
            tv_title.setText(R.string.req_client_identity);
        }

        // The picker is shown only when the list read on this click is non-empty.
        if (dictGroupVos == null || dictGroupVos.isEmpty())
            return;

        // 显示选择器
        mClientIdentityPicker.show();
    }


    /**
     * 保存
     */
    public void onClick_confirm(View v) {
        addClientInfo();
    }

    /**
     * 添加客户
     */
    private void addClientInfo() {
        // This text is the description the picker wrote, so it doubles as the key into the
        // "client_identity" map.
        String car_len = mBinding.clientIdentity.getText().toString();
        if (TextUtils.isEmpty(car_len)) {
            ToastUtil.showShort(R.string.req_client_identity);
            return;
        }
        // A non-empty identity text comes from a picker choice, and building that picker already
        // stored the "client_identity" map.
        String custType = Objects.requireNonNull(cacheDictMap.get("client_identity")).get(car_len); // type
        String company_name = "";
        // A company name is required unless the type is "3" or "5". For type "5" custName is
        // sent as "".
        if (!"5".equals(custType)) {
            company_name = mBinding.companyName.getText().toString();
        }
        if( ! ("3".equals(custType))  && ! ("5".equals(custType)) ) {
            if (TextUtils.isEmpty(company_name)) {
                ToastUtil.showShort(R.string.req_company_name);
                return;
            }
        }

        String contact = mBinding.contact.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtil.showShort(R.string.req_contact);
            return;
        }
        String contact_phone = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(contact_phone)) {
            ToastUtil.showShort(R.string.req_contact_phone);
            return;
        }

        // Patterns.PHONE tests the trimmed text for a general phone-number shape, while the
        // untrimmed text is what gets sent.
        if( !Patterns.PHONE.matcher(contact_phone.trim()).matches() || contact_phone.isEmpty() ) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }


        String companyAddress = mBinding.companyAddress.getText().toString();
        String invoiceTitle = mBinding.invoiceTitle.getText().toString();
        String taxpayerId = mBinding.taxpayerId.getText().toString().toUpperCase();
        ReqAddClient req = new ReqAddClient();
        req.setCustName(company_name);
        req.setCustType(custType); // type
        req.setContactName(contact);
        req.setContactTel(contact_phone);
        req.setAddress(companyAddress);
        req.setInvoiceTitle(invoiceTitle);
        req.setTaxpayerNum(taxpayerId);

        // The department text is sent for every type, including when its block is hidden.
        String department = mBinding.departmentName.getText().toString();
        req.setDepartment(department);

        // The ViewModel is scoped to this activity. The LiveData returned by addClient is observed
        // with this lifecycle, so the callback only runs while the screen is active.
        MyViewModel viewModel = ViewModelProviders.of(this).get(MyViewModel.class);
        viewModel.addClient(this, req)
                .observe(this, new Observer<RespModel>() {
                    @Override
                    public void onChanged(@Nullable RespModel resp) {
                        if (resp.isError()) {
                            MyDialogUtil.createMessageDialog(AddClientActivity.this, resp.getMessage()).show();
                            return;
                        }
                        // The customer list is told to refresh before this screen closes, so it
                        // shows the new client.
                        sendBroadcast(new Intent(BroadcastFlag.CustomerListActivity_Action_Refresh));
                        ToastUtils.show(R.string.add_success);
                        finish();
                    }
                });
    }


}
