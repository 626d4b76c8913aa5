/*
 * Collects the details of an outside-rental car and submits them as JSON. The car comes from
 * CarListActivity, the dates from a picker, and an optional agreement file is uploaded first to
 * obtain its id. Two fields carry that attachment state: file marks that a file is attached, and
 * mFileId holds the id returned by the upload. That id is sent as the protocol only when the
 * upload succeeded before confirm was pressed. A successful submit broadcasts
 * OutsideRentalCarListActivity's refresh action and closes the screen.
 */
package zxm.android.driver.company.car.outsideRental;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.car.own.CarListActivity;
import zxm.android.driver.config.RequestCode;
import zxm.android.driver.config.http.HoBaseResponse;
import zxm.android.driver.config.http.HoCallback;
import zxm.android.driver.config.http.OkgoNet;
import zxm.android.driver.databinding.ActivityAddOutsideRentalCarBinding;
import zxm.android.driver.model.FileVo;
import zxm.android.driver.model.req.car.outsideRental.ReqAddOutsideRentalCar;
import zxm.android.driver.model.resp.car.own.RespQueryCarList;
import zxm.android.driver.util.DatePickerUtils;
import zxm.android.driver.util.FileUtil;
import zxm.android.driver.util.OpenFileUtils;
import zxm.android.driver.util.RegexUtils;
import zxm.android.driver.util.TimeUtils;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.LogX;
import zxm.util.ToastUtil;
import zxm.view.picker.XPicker;

public class AddOutsideRentalCarActivity extends BaseActivity {
    ActivityAddOutsideRentalCarBinding mBinding;
    Dialog mLoadingDialog = null;
    private ArrayList<Uri> docPaths = new ArrayList<>();
    private XPicker mRentalTimePicker;
    /**
     * This is the request code for the file chooser; onActivityResult matches it to find the
     * chosen document.
     */
    private int REQUEST_CHOOSEFILE = 0X0000066;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * When this is non-null an agreement is attached. The upload button then acts as delete, and
     * tapping agreements opens the file.
     */
    File file = null;
    RxPermissions rxPermissions;
    Uri uri = null;
    /**
     * This holds the id returned by the upload. When it is empty or null, no protocol is sent with
     * the car.
     */
    private String mFileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_outside_rental_car);
        mBinding.blockTitlebar.title.setText(R.string.add_outside_rental_car);
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();

        mBinding.titleBar.setTitle(R.string.add_outside_rental_car);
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

        rxPermissions = new RxPermissions(this);

        // postFile's callbacks show this dialog when an upload starts and dismiss it when the
        // upload finishes.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "上传中", "请稍后");

        mBinding.clickToUpload.setOnClickListener(new android.view.View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The chooser opens only if both storage permissions are granted; a denial does
                // nothing.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                onPickDoc();
                            }
                        });
            }
        });
        mBinding.agreements.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开
                if (file != null) {
                    OpenFileUtils.openFile(AddOutsideRentalCarActivity.this, file);
                }
            }
        });

    }

    private void filedownload() {
        OkGo.<File>post("http://203.0.113.1:8080/car/message/file/download")
                .tag(this)
                .headers("token", OkgoNet.Companion.getInstance().getToken()).
                params("fileId", "CegVqGc7JET7KZ1Z").execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                Log.i("530", response.body().toString());

            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
            }
        });


    }

    public void onPickDoc() {
        // With a file attached, the button asks before deleting. Confirming resets the file, the
        // id and both labels to their upload state.
        if (file != null) {
            DialogUtil.createConfirmDialog(this, "删除该协议", R.string.confirm, view -> {
                mFileId = "";
                file = null;
                mBinding.agreements.setText("");
                mBinding.clickToUpload.setText("点击上传");
                mBinding.clickToUpload.setTextColor(Color.parseColor("#888888"));
            }).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");//选择图片
            intent.setType("audio/*"); //选择音频
            intent.setType("video/*"); //选择视频 （mp4 3gp 是android支持的视频格式）
            intent.setType("doc/*");
            intent.setType("pdf/*");
            intent.setType("video/*;image/*");//同时选择视频和图片
            intent.setType("*/*");//无类型限制
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_CHOOSEFILE);
        }
    }

    public void onClick_confirm(View view) {
        addCarInfo();
    }

    private void addCarInfo() {

        // The checks run in this order, and the first failure shows a toast and stops the submit.
        String carPlate = mBinding.carPlate.getText().toString();
        if (TextUtils.isEmpty(carPlate)) {
            ToastUtil.showShort(R.string.req_car);
            return;
        }
        // The car id comes from the tag that onActivityResult sets together with the plate text
        // when a car is picked.
        final String carId = mBinding.carPlate.getTag().toString();
        final String carOwnerName = mBinding.carOwnerName.getText().toString();
        if (TextUtils.isEmpty(carOwnerName)) {
            ToastUtil.showShort(R.string.req_car_owner_name);
            return;
        }
        final String contactPhone = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(contactPhone)) {
            ToastUtil.showShort(R.string.req_car_owner_phone);
            return;
        } else {
            if (!RegexUtils.isPhoneNumber(contactPhone)) {
                ToastUtil.showShort("请输入正确的手机号码");
                return;
            }
        }
        final String startTime = mBinding.startTime.getText().toString();
        if (TextUtils.isEmpty(startTime)) {

            ToastUtil.showShort(R.string.req_start_time);
            return;
        } else {
            // compareTo compares the strings character by character. That matches time order only
            // when both use the same zero-padded, largest-unit-first format.
            if (startTime.compareTo(TimeUtils.getCurrentTime()) < 0) {
                Log.d("ttt", "小于");
                ToastUtil.showShort("开始时间不能小于当前时间");
                return;
            }
        }
        final String rentalTime = mBinding.rentalTime.getText().toString();
        if (TextUtils.isEmpty(rentalTime)) {
            ToastUtil.showShort("请选择结束时间");
            return;
        } else {
            // An end time equal to the start time passes; only an earlier end is rejected.
            if (rentalTime.compareTo(startTime) < 0) {
                Log.d("ttt", "小于");
                ToastUtil.showShort("结束时间不能小于开始时间");
                return;
            }
        }
        // The rental cost is not checked and may be sent empty.
        final String rentalCost = mBinding.rentalCost.getText().toString();

        // The protocol starts as null and is filled in only when an upload has returned an id.
        ReqAddOutsideRentalCar req = new ReqAddOutsideRentalCar(carId, carOwnerName, contactPhone, startTime, rentalTime, rentalCost, null);
        if (!TextUtils.isEmpty(mFileId)) {
            req.setProtocol(mFileId);
        }

        String json = GsonUtil.toJson(req);
        OkgoNet.Companion.getInstance().
                post("http://203.0.113.1:8080/car/message/car/addOutRent", json, new HoCallback<Object>() {
                    @Override
                    public void handleSuccess(@NotNull String json, @NotNull HoBaseResponse<Object> obj) {
                        // The broadcast goes out before the toast and finish, so the
                        // outside-rental list is marked stale before this screen closes.
                        sendBroadcast(new Intent(OutsideRentalCarListActivity.Action_Refresh));
                        ToastUtil.showLong(R.string.add_success);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(@NotNull String error) {
                    }
                });
    }

    public void onClick_startTime(View view) {
        // The picker writes the chosen date into the field, and its value is checked only on
        // confirm.
        new DatePickerUtils(this, date -> mBinding.startTime.setText(date)).showNow();
    }

    public void onClick_rentalTime(View view) {
        new DatePickerUtils(this, date -> mBinding.rentalTime.setText(date)).showNow();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This path needs RESULT_OK and reads the isPickBean extra. The 929 path below, started by
        // onClick_carPlate, reads the bean extra and checks only that data is present. Both store
        // the plate as text and the car id as its tag.
        if (requestCode == RequestCode.PICK_CAR && resultCode == RESULT_OK) {
            RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean) data.getSerializableExtra("isPickBean");
            mBinding.carPlate.setText(bean.getCarLicense());
            mBinding.carPlate.setTag(bean.getCarId());
            mBinding.blockCarType.setVisibility(View.VISIBLE);
            mBinding.carType.setText(bean.getBrandYear());
        }
        if (929 == requestCode && data != null) {
            RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean) data.getSerializableExtra("bean");
            mBinding.carPlate.setText(bean.getCarLicense());
            mBinding.carPlate.setTag(bean.getCarId());
            mBinding.blockCarType.setVisibility(View.VISIBLE);
            mBinding.carType.setText(bean.getBrandYear());
        }
        if (REQUEST_CHOOSEFILE == requestCode && data != null) {

            uri = data.getData();

            if (uri != null) {
                try {
                    // FileUtil.getPath turns the uri into a file path. Any exception, here or in
                    // building the File, gives a toast and leaves the form as it was.
                    String path = FileUtil.getPath(this, uri);
                    file = new File(path);
                    if (file != null) {
                        // The interface switches to its delete state before the upload answers. If
                        // the upload fails, onErrorResponse puts it back.
                        mBinding.agreements.setText("协议XXXXXXX");
                        mBinding.clickToUpload.setText("删除");
                        mBinding.clickToUpload.setTextColor(Color.RED);
                        postFile(file);
                    }
                    LogX.e("file--->" + path);

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShort("无法读取所选文件");
                }
            }
        }

    }

    private void postFile(File file) {
        HttpParams params = new HttpParams();
        // The file is sent as a multipart part named file.
        params.put("file", file);
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        OkgoNet.Companion.getInstance().
                post("http://203.0.113.1:8080/car/message/file/upload", params, "file", new HoCallback<FileVo>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is tied to the request's lifetime: it is shown in
                        // onStart and dismissed in onFinish.
                        mLoadingDialog.show();
                    }

                    @Override
                    public void onErrorResponse(@NotNull String msg) {
                        ToastUtil.showShort("上传失败");
                        // A failed upload clears the attachment, so a later submit carries no
                        // protocol.
                        mFileId = "";
                        AddOutsideRentalCarActivity.this.file = null;
                        mBinding.agreements.setText("");
                        mBinding.clickToUpload.setText("点击上传");
                        mBinding.clickToUpload.setTextColor(Color.parseColor("#888888"));
                    }

                    @Override
                    public void handleSuccess(@NotNull String json, @NotNull HoBaseResponse<FileVo> obj) {
                        ToastUtils.show("上传成功");
                        mBinding.clickToUpload.setText("已上传，点击查看");
                        FileVo body = obj.getBody();
                        // addCarInfo reads this id as the protocol when the form is confirmed.
                        mFileId = body.fileId;
                    }
                });
    }

    public void onClick_carPlate(View view) {
        Intent intent = new Intent(this, CarListActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("effCarType", 2);
        // The chosen car comes back under request code 929 and is handled in onActivityResult.
        startActivityForResult(intent, 929);
    }
}
