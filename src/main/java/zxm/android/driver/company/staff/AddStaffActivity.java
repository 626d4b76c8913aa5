/*
 * Form for adding a staff member: at creation it loads the role list from the server, lets the
 * user pick roles in a bottom popup, checks the fields in a fixed order and posts them as JSON.
 * Picking roles fills roleId and the role text; a selection that includes key "7" shows the driver
 * section, whose fields then become required. The role popup opens only after the role list has
 * loaded. After a successful submit it broadcasts the staff-list refresh action and closes.
 */
package zxm.android.driver.company.staff;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import zxm.android.driver.company.staff.stafflist.AddUserInfoDto;
import zxm.android.driver.company.staff.stafflist.QueryRoleParame;
import zxm.android.driver.company.staff.stafflist.QueryRoleVo;
import zxm.android.driver.config.BroadcastFlag;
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

public class AddStaffActivity extends BaseActivity {

    ActivityAddStaffBinding mBinding;
    /**
     * Holds role names; handleSuccess replaces it with the names from the server.
     */
    private String[] mStaffRoleData;
    private Dialog mStaffRoleDialog;
    StaffBottomPopup staffBottomPopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Fills the array with four fixed identity labels and returns the same array it stores.
     */
    @NotNull
    private String[] initStaffRoleData() {
        mStaffRoleData = new String[4];
        /** 客户身份 1-企业 2-政府 3-外来机构 4-个人*/

        mStaffRoleData[0] = getString(R.string.client_identity_enterprise);
        mStaffRoleData[1] = getString(R.string.client_identity_government);
        mStaffRoleData[2] = getString(R.string.client_identity_agency);
        mStaffRoleData[3] = getString(R.string.client_identity_personal);

        return mStaffRoleData;
    }

    @NotNull
    private List<String> getStaffRole(String enterpriseId) {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.client_identity_enterprise));
        list.add(getString(R.string.client_identity_government));
        return list;
    }

    Dialog mLoadingDialog = null;

    private void initViews() {
        mBinding = DataBindingUtil.<ActivityAddStaffBinding>setContentView(this, R.layout.activity_add_staff);

        mBinding.blockTitlebar.title.setText(R.string.add_staff);
        // The field shows upper case; addStaffInfo upper-cases the value again before sending it.
        EditTextUtil.toUpperCase(mBinding.idCard);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false, 0.2f).init();
        bar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();
        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                AddStaffActivity.this.finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
        // Made once; the submit callback shows it in onStart and dismisses it in onFinish.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中");
        // Until this request succeeds, queryRoleVos stays null and onClick_staffRole does nothing.
        getDatas();
        AndroidBug5497Workaround.assistActivity(this);

    }

    List<QueryRoleVo> queryRoleVos;

    /**
     * Creates the popup once and reuses it later. Its callback rebuilds roleId from the selected
     * map's keys, each parsed as an int, and joins the values with commas in HashMap iteration
     * order; for example, keys "3" and "7" with names A and B give roleId [3, 7] and the text
     * "A,B".
     */
    private StaffBottomPopup createPopu() {
        if (staffBottomPopup == null) {
            staffBottomPopup = new StaffBottomPopup(queryRoleVos, new StaffBottomPopup.Call() {
                @Override
                public void call(@NotNull HashMap<String, String> map) {
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder stringBuilder2 = new StringBuilder();

                    // Cleared first so that roles the user has deselected do not stay in the
                    // request.
                    roleId.clear();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey();

                        stringBuilder.append(key);
                        stringBuilder.append(",");
                        roleId.add(Integer.parseInt(key));
                        stringBuilder2.append(entry.getValue());
                        stringBuilder2.append(",");

                    }
                    // The visibility set here is what addStaffInfo later checks to decide whether
                    // driver fields are required.
                    if (map.containsKey("7")) {
                        mBinding.driverLl.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.driverLl.setVisibility(View.GONE);
                    }
                    String s = stringBuilder2.toString();
                    // Expects at least one selected role; the character removed is the trailing
                    // comma.
                    mBinding.staffRole.setText(s.substring(0, s.length() - 1));
                }
            }, this);
        }
        return staffBottomPopup;
    }

    HashMap<String, QueryRoleVo> queryRoleVoHashMap = new HashMap<>();


    /**
     * Posts an empty JSON object to the role-list endpoint. On success it stores the list, copies
     * the role names into mStaffRoleData and indexes each role by name, so a later role with the
     * same name replaces an earlier one. Errors are ignored.
     */
    private void getDatas() {
        QueryRoleParame queryRoleParame = new QueryRoleParame("", 1, 10);
        String json = GsonUtil.toJson(queryRoleParame);
        OkgoNet.Companion.getInstance().post("http://203.0.113.10:8080/car/message/auth/queryRoleList", "{}", new HoCallback<List<QueryRoleVo>>() {
            @Override
            public void onErrorResponse(@NotNull String msg) {

            }

            @Override
            public void handleSuccess(@NotNull String msg, @NotNull HoBaseResponse<List<QueryRoleVo>> entity) {
                queryRoleVos = entity.getBody();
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

    /**
     * Filled only by the popup callback and sent as it is.
     */
    List<Integer> roleId = new ArrayList<>();

    /**
     * 选择员工角色
     */
    public void onClick_staffRole(View view) {
        if (CollectionUtils.checkNull(queryRoleVos)) {
            staffBottomPopup = createPopu();
            // Passes the current list to the reused popup before it is shown.
            staffBottomPopup.setMData(queryRoleVos);
            new XPopup.Builder(this)
                    .popupPosition(PopupPosition.Bottom)
                    .hasStatusBarShadow(true)

                    .enableDrag(true)
                    .dismissOnBackPressed(true)

                    .asCustom(staffBottomPopup)
                    .show();
        }
    }


    public void onClick_confirm(View view) {
        addStaffInfo();
    }


    /**
     * Checks, in order, role, name, phone, hire date and address, then the driver fields when they
     * are shown; the first empty or invalid one gets a toast and the method returns without
     * sending. The phone must match Patterns.PHONE after trimming. The ID card is optional and is
     * sent upper-cased.
     */
    private void addStaffInfo() {
        if (TextUtils.isEmpty(mBinding.staffRole.getText().toString())) {
            ToastUtils.show(R.string.req_staff_role);
            return;
        }
        String staffName = mBinding.staffName.getText().toString();
        if (TextUtils.isEmpty(staffName)) {
            ToastUtils.show(R.string.req_staff_name);
            return;
        }
        String contactPhone = mBinding.contactPhone.getText().toString();
        if (!Patterns.PHONE.matcher(contactPhone.trim()).matches() || contactPhone.isEmpty()) {
            ToastUtils.show(R.string.req_staff_contact_phone);
            return;
        }
        String hiredate = mBinding.hiredate.getText().toString();
        if (TextUtils.isEmpty(hiredate)) {
            ToastUtils.show("请选择入职时间");
            return;
        }
        String address = mBinding.addresEt.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请输入地址");
            return;
        }
        AddUserInfoDto addUserInfoDto = new AddUserInfoDto();
        addUserInfoDto.setRoleId(roleId);
        addUserInfoDto.setUserName(staffName);
        addUserInfoDto.setPhoneNumber(contactPhone);
        addUserInfoDto.setCardId(mBinding.idCard.getText().toString().toUpperCase());
        addUserInfoDto.setOnboardingDate(hiredate);
        addUserInfoDto.setAddress(address);

        // Driver details are added only while the driver section is visible; otherwise driverInfo
        // is left unset.
        if (mBinding.driverLl.getVisibility() == View.VISIBLE) {
            String drivercard = mBinding.drivercaridEt.getText().toString();
            if (TextUtils.isEmpty(drivercard)) {
                ToastUtils.show("请输入驾驶证");
                return;
            }
            String emergencyPerson = mBinding.emergencyPersonEt.getText().toString();
            if (TextUtils.isEmpty(emergencyPerson)) {
                ToastUtils.show("请输入紧急联系人");
                return;
            }
            String emergencyPhone = mBinding.emergencyPhoneEt.getText().toString();
            if (TextUtils.isEmpty(emergencyPhone)) {
                ToastUtils.show("请输入紧急联系电话");
                return;
            }
            AddUserInfoDto.DriverInfoBean driverInfoBean = new AddUserInfoDto.DriverInfoBean();
            driverInfoBean.setDriverLicense(drivercard);
            driverInfoBean.setUrgencyContact(emergencyPerson);
            driverInfoBean.setUrgencyContactTel(emergencyPhone);
            addUserInfoDto.setDriverInfo(driverInfoBean);
        }
        String json = GsonUtil.toJson(addUserInfoDto);
        Log.i("json", json);
        // onStart and onFinish bracket the request with the loading dialog. On success the
        // broadcast lets the staff list reload before this screen closes; on error the form stays
        // open with what was entered.
        OkgoNet.Companion.getInstance().post("http://203.0.113.10:8080/car/message/user/addUserInfo", json, new HoCallback<Object>() {
            @Override
            public void onErrorResponse(@NotNull String msg) {
            }

            @Override
            public void handleSuccess(@NotNull String msg, @NotNull HoBaseResponse<Object> entity) {
                sendBroadcast(new Intent(BroadcastFlag.StaffListActivity2_Action_Refresh));
                ToastUtils.show(R.string.add_success);
                AddStaffActivity.this.finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                mLoadingDialog.show();
            }
        });
    }


    public void onClick_hiredate(View view) {
        showNow();
    }

    /**
     * Made once, with the hire-date field's setText as its callback, so the chosen date text goes
     * straight into the field that addStaffInfo reads.
     */
    private void showNow() {
        if (datePickerUtils == null) {
            datePickerUtils = new DatePickerUtils(this, mBinding.hiredate::setText);
        }

        datePickerUtils.showNow();
    }

    DatePickerUtils datePickerUtils = null;

    private void test() {
    }
}
