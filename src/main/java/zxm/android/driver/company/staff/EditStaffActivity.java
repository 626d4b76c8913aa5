/*
 * Edits an existing staff member passed in the launching intent as the parcelable extra "bean".
 * The form is prefilled from that record, and a role list is fetched from the server. Roles are
 * picked in a bottom popup whose selection rewrites both the role label and the roleId list. The
 * driver section (license, emergency contact and phone) is visible only while role 7 is selected,
 * and that visibility decides whether those fields are validated and sent. On confirm the fields
 * are checked in a fixed order and an update is posted; on success the detail and staff list
 * screens are told by broadcast to refresh, and the screen closes.
 */
package zxm.android.driver.company.staff;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.staff.stafflist.QueryRoleParame;
import zxm.android.driver.company.staff.stafflist.QueryRoleVo;
import zxm.android.driver.company.staff.stafflist.QueryUserInfoVo;
import zxm.android.driver.company.staff.stafflist.UpdateUserInfoDto;
import zxm.android.driver.config.BroadcastFlag;
import zxm.android.driver.config.CommonRequest;
import zxm.android.driver.config.http.HoBaseResponse;
import zxm.android.driver.config.http.HoCallback;
import zxm.android.driver.config.http.OkgoNet;
import zxm.android.driver.databinding.ActivityAddStaffBinding;
import zxm.android.driver.util.AndroidBug5497Workaround;
import zxm.android.driver.util.CollectionUtils;
import zxm.android.driver.util.DatePickerUtils;
import zxm.util.DialogUtil;
import zxm.util.EditTextUtil;
import zxm.util.GsonUtil;
import zxm.view.picker.XPicker;

public class EditStaffActivity extends BaseActivity {


    /**
     * Created in initViews; every other method reads it, so initViews must run before showDatas or
     * any click handler.
     */
    ActivityAddStaffBinding mBinding;
    Dialog mLoadingDialog = null;
    /**
     * Starts as four localized client identity labels from initStaffRoleData, then is replaced by
     * the server's role names once the role list arrives.
     */
    private String[] mStaffRoleData;
    private XPicker mClientIdentityPicker;
    private Dialog mStaffRoleDialog;
    /**
     * The record being edited, or null if the intent has no "bean"; when null, showDatas fills
     * nothing and the role popup never opens.
     */
    private QueryUserInfoVo mBean;
    /**
     * Role ids sent as the new roles: seeded from the record in showDatas, then cleared and
     * refilled on every popup selection; submit refuses an empty list.
     */
    List<Integer> roleId = new ArrayList<>();
    /**
     * Null until the role list request succeeds; the role popup only opens once this holds data.
     */
    List<QueryRoleVo> queryRoleVos;
    /**
     * Maps each role name to its role object and is filled in the same pass as mStaffRoleData.
     */
    HashMap<String, QueryRoleVo> queryRoleVoHashMap = new HashMap<>();
    StaffBottomPopup staffBottomPopup;

    /**
     * Set once the popup's selection map has been seeded from the record's roles, so reopening the
     * popup keeps the user's edits instead of re-adding the original roles.
     */
    private boolean islock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: showDatas writes into the binding that initViews creates, and initViews
        // also starts the role list request.
        super.onCreate(savedInstanceState);
        mBean = getIntent().getParcelableExtra("bean");
        initStaffRoleData();
        initViews();
        showDatas();
        // The dialog is created here and is shown and dismissed by the submit request's onStart
        // and onFinish.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中");
    }

    @NotNull
    private String[] initStaffRoleData() {
        mStaffRoleData = new String[]{
                getString(R.string.client_identity_enterprise),
                getString(R.string.client_identity_government),
                getString(R.string.client_identity_agency),
                getString(R.string.client_identity_personal),
        };
        return mStaffRoleData;
    }

    @NotNull
    private List<String> getStaffRole(String param1) {
        // The argument is ignored; the result is always the enterprise and government labels.
        List<String> clientIdentitys = new ArrayList<>();
        clientIdentitys.add(getString(R.string.client_identity_enterprise));
        clientIdentitys.add(getString(R.string.client_identity_government));
        return clientIdentitys;
    }


    /**
     * Builds the role label by looking each id up in the shared "role_type" map and falling back
     * to the numeric id, e.g. ids [3, 7] with only "3" mapped to "A" give "A,7". It also copies
     * the ids into roleId.
     */
    private void showDatas() {
        if (mBean == null) return;

        // Any exception in this block, such as from a record without driver data, is caught, so
        // the plain text fields below are still filled.
        try {
            List<Integer> roleIds = mBean.getRoleId();
            if (CollectionUtils.checkNull(roleIds)) {
                StringBuilder stringBuilder = new StringBuilder();
                HashMap<String, String> roleTypeMap = (HashMap<String, String>) CommonRequest.Companion.getMap().get("role_type");
                for (Integer id : roleIds) {
                    roleId.add(id);
                    String roleName = roleTypeMap == null ? null : roleTypeMap.get(id.toString());
                    stringBuilder.append(roleName != null ? roleName : id.toString());
                    stringBuilder.append(",");
                }
                String s = stringBuilder.toString();
                // Drops the final comma, so "A,7," becomes "A,7".
                mBinding.staffRole.setText(s.substring(0, s.length() - 1));

                // Role 7 is the one that shows the driver fields; their saved values are copied in
                // only in that case.
                if (roleIds.contains(7)) {
                    QueryUserInfoVo.DriverBean driver = mBean.getDriver();
                    mBinding.drivercaridEt.setText(driver.getDriverLicense());
                    mBinding.emergencyPersonEt.setText(driver.getUrgencyContact());
                    mBinding.emergencyPhoneEt.setText(driver.getUrgencyContactTel());
                    mBinding.driverLl.setVisibility(View.VISIBLE);
                } else {
                    mBinding.driverLl.setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Upper-cases the id card field before its text is set.
        EditTextUtil.toUpperCase(mBinding.idCard);
        mBinding.addresEt.setText(mBean.getAddress());
        mBinding.staffName.setText(mBean.getUserName());
        mBinding.contactPhone.setText(mBean.getPhoneNumber());
        mBinding.idCard.setText(mBean.getCardId());
        mBinding.hiredate.setText(mBean.getOnboardingDate());

    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_staff);
        mBinding.blockTitlebar.title.setText(R.string.edit_staff);
        ImmersionBar bar = ImmersionBar.with(this);
        // Configures the status bar twice; the second call switches to dark font and pads the
        // status bar with topView.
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

            }
        });

        // Starts the asynchronous role list request; the popup cannot open until it has succeeded.
        getDatas();

        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Builds the popup only once, using the role list as it is at that moment; onClick_staffRole
     * refreshes its data with setMData on each opening.
     */
    private StaffBottomPopup createPopu() {
        if (staffBottomPopup == null) {
            staffBottomPopup = new StaffBottomPopup(queryRoleVos, new StaffBottomPopup.Call() {
                @Override
                public void call(@NotNull HashMap<String, String> select) {
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder temp = new StringBuilder();
                    // Each selection replaces the previous roles rather than adding to them; the
                    // label lists the selected values in HashMap iteration order.
                    roleId.clear();
                    for (Map.Entry<String, String> entry : select.entrySet()) {
                        String key = entry.getKey();
                        stringBuilder.append(key);
                        stringBuilder.append(",");
                        // Selection keys are role ids as strings, and a non-numeric key would
                        // throw NumberFormatException here.
                        roleId.add(Integer.parseInt(key));

                        temp.append(entry.getValue());
                        temp.append(",");
                    }

                    // The key "7" shows the driver section, which also makes submit validate and
                    // send the driver fields.
                    if (select.containsKey("7")) {//司机
                        mBinding.driverLl.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.driverLl.setVisibility(View.GONE);
                    }


                    String s = temp.toString();
                    mBinding.staffRole.setText(s.substring(0, s.length() - 1));


                }
            }, this);
        }
        return staffBottomPopup;
    }

    private void getDatas() {

        // The serialized paging parameters are replaced by an empty JSON object on the next lines,
        // so the request body carries no fields.
        QueryRoleParame queryRoleParame = new QueryRoleParame("", 1, 10);

        String postJson = GsonUtil.toJson(queryRoleParame);

        postJson = "{}";

        OkgoNet.Companion.getInstance().post("http://203.0.113.10:8080/car/message/auth/queryRoleList",
                postJson, new HoCallback<List<QueryRoleVo>>() {
            @Override
            public void onErrorResponse(@NotNull String s) {

            }

            @Override
            public void handleSuccess(@NotNull String s, @NotNull HoBaseResponse<List<QueryRoleVo>> response) {

                queryRoleVos = response.getBody();

                // Rebuilds the role name array and the name-to-role map from the server list, in
                // server order.
                if (CollectionUtils.checkNull(queryRoleVos)) {

                    mStaffRoleData = new String[queryRoleVos.size()];

                    for (int i = 0; i < queryRoleVos.size(); i++) {
                        QueryRoleVo queryRoleVo = queryRoleVos.get(i);
                        mStaffRoleData[i] = queryRoleVo.getRoleName();
                        queryRoleVoHashMap.put(queryRoleVo.getRoleName(), queryRoleVo);
                    }
                }

            }
        });

    }

    public void onClick_staffRole(View view) {

        // Needs both the loaded role list and the edited record; otherwise the tap does nothing.
        if (CollectionUtils.checkNull(queryRoleVos) && mBean != null) {

            staffBottomPopup = createPopu();

            // The first opening pre-selects the record's original roles, naming them with the same
            // "role_type" lookup and id fallback as showDatas.
            if (!islock) {
                HashMap<String, String> roleTypeMap = (HashMap<String, String>) CommonRequest.Companion.getMap().get("role_type");
                for (Integer id : mBean.getRoleId()) {
                    String s = roleTypeMap == null ? null : roleTypeMap.get(id.toString());
                    staffBottomPopup.getSelectMap().put(id.toString(), s != null ? s : id.toString());
                }
                islock = true;
            }

            staffBottomPopup.setMData(queryRoleVos);

            new XPopup.Builder(this)
                    .popupPosition(PopupPosition.Bottom).hasStatusBarShadow(true)
                    .enableDrag(true)
                    .dismissOnBackPressed(true)
                    .asCustom(staffBottomPopup)
                    .show();
        }
    }

    private String getStaffRole() {

        // Returns a fixed string whatever the form holds.
        return "最佳员工";

    }

    // 提交回调
    public void onClick_confirm(View view) {
        updateStaffInfo();
    }

    /**
     * Validates the fields in order; the first failure shows a toast and aborts without sending
     * anything.
     */
    private void updateStaffInfo() {

        if (TextUtils.isEmpty(mBinding.staffRole.getText().toString())) {
            ToastUtils.show(R.string.req_staff_role);
            return;
        }

        if (roleId.isEmpty()) {
            ToastUtils.show(R.string.req_staff_role);
            return;
        }

        String userName = mBinding.staffName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(R.string.req_staff_name);
            return;
        }

        String phoneNumber = mBinding.contactPhone.getText().toString();
        // The phone number is matched against the platform phone pattern after trimming, but the
        // untrimmed text is what gets sent.
        if (!Patterns.PHONE.matcher(phoneNumber.trim()).matches() || phoneNumber.isEmpty()) {
            ToastUtils.show(R.string.req_staff_contact_phone);
            return;
        }

        // The id card number is upper-cased before it is checked and sent.
        String cardId = mBinding.idCard.getText().toString().toUpperCase();
        if (TextUtils.isEmpty(cardId)) {
            ToastUtils.show("请输入身份证");
            return;
        }

        String time = mBinding.hiredate.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ToastUtils.show("请选择入职时间");
            return;
        }

        String address = mBinding.addresEt.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请输入地址");
            return;
        }

        UpdateUserInfoDto updateUserInfoDto = new UpdateUserInfoDto();
        // Sends the record's original role ids next to the currently selected ones.
        updateUserInfoDto.setOldRoleIds(mBean.getRoleId());
        updateUserInfoDto.setNewRoleIds(roleId);
        updateUserInfoDto.setCardId(cardId);
        updateUserInfoDto.setAddress(address);
        updateUserInfoDto.setPhoneNumber(phoneNumber);
        updateUserInfoDto.setUserId(mBean.getUserId());
        updateUserInfoDto.setUserName(userName);
        updateUserInfoDto.setOnboardingDate(time);

        // Driver fields are required only while the driver section is visible; a failure here
        // discards the DTO that has already been built.
        if (mBinding.driverLl.getVisibility() == View.VISIBLE) {
            String checkpeoplecardid = mBinding.drivercaridEt.getText().toString();
            if (TextUtils.isEmpty(checkpeoplecardid)) {
                ToastUtils.show("请输入驾驶证");
                return;
            }

            String driverEmergencyPerson = mBinding.emergencyPersonEt.getText().toString();
            if (TextUtils.isEmpty(driverEmergencyPerson)) {
                ToastUtils.show("请输入紧急联系人");
                return;
            }

            String driverEmergencyPhone = mBinding.emergencyPhoneEt.getText().toString();
            if (TextUtils.isEmpty(driverEmergencyPhone)) {
                ToastUtils.show("请输入紧急联系电话");
                return;
            }
            UpdateUserInfoDto.DriverInfoBean bean = new UpdateUserInfoDto.DriverInfoBean();

            bean.setDriverLicense(checkpeoplecardid);
            bean.setUrgencyContact(driverEmergencyPerson);
            bean.setUrgencyContactTel(driverEmergencyPhone);
            updateUserInfoDto.setDriverInfo(bean);
        }

        String postJson = GsonUtil.toJson(updateUserInfoDto);

        OkgoNet.Companion.getInstance().post("http://203.0.113.10:8080/car/message/user/updateUserInfo"
                , postJson, new HoCallback<Object>() {
            @Override
            public void onErrorResponse(@NotNull String s) {

            }

            @Override
            public void handleSuccess(@NotNull String s, @NotNull HoBaseResponse<Object> response) {
                // Tells StaffDetailActivity that its data is stale so it reloads on its next
                // onStart.
                sendBroadcast(new Intent(StaffDetailActivity.Action_Refresh));
                //通知员工列表页面去刷新
                sendBroadcast(new Intent(BroadcastFlag.StaffListActivity2_Action_Refresh));
                ToastUtils.show(R.string.edit_success);
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog covers the request from start to finish, whatever the
                // outcome.
                mLoadingDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoadingDialog.dismiss();
            }
        });
    }

    public void onClick_hiredate(View view) {
        // The picked date text goes straight into the hire date field, which submit then requires.
        new DatePickerUtils(this, time -> mBinding.hiredate.setText(time)).showNow();
    }

}
