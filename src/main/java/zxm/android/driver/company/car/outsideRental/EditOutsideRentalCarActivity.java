/*
 * Edits one outside-rental car record, passed in as a serializable "bean" extra, and saves it back
 * through MyViewModel. The form is pre-filled from that record, and the user can re-pick the car
 * from CarListActivity, change both dates with a date picker and attach a protocol file. The
 * attached file is picked once storage permissions are granted, resolved from its content URI to a
 * path and uploaded; the returned file id is kept in mFileId. While an id is held, the upload
 * button opens a PDF popup instead of the chooser. Confirming checks the required fields, sends
 * the update and, on success, broadcasts refresh actions for the list and detail screens before
 * finishing.
 */
package zxm.android.driver.company.car.outsideRental;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.model.HttpParams;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.io.Serializable;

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
import zxm.android.driver.model.req.car.outsideRental.ReqUpdateOutsideRentalCar;
import zxm.android.driver.model.resp.RespModel;
import zxm.android.driver.model.resp.car.outsideRental.RespQueryOutsideRentalCar;
import zxm.android.driver.model.resp.car.own.RespQueryCarList;
import zxm.android.driver.util.DatePickerUtils;
import zxm.android.driver.util.FileUtil;
import zxm.android.driver.util.MyDialogUtil;
import zxm.android.driver.util.MyViewModel;
import zxm.android.driver.util.manager.RentalTimeManager;
import zxm.util.DialogUtil;
import zxm.util.LogX;
import zxm.util.ToastUtil;
import zxm.view.picker.XPicker;

public class EditOutsideRentalCarActivity
        extends BaseActivity
{
    /**
     * Created in initViews, so it stays null when onCreate returns early for a missing "bean"
     * extra.
     */
    ActivityAddOutsideRentalCarBinding mBinding;
    /**
     * Record being edited; it supplies the rent id sent with the update and the initial form
     * values.
     */
    private RespQueryOutsideRentalCar.BodyBean mBean;
    private XPicker mRentalTimePicker;


    Dialog mLoadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The extra must hold a RespQueryOutsideRentalCar.BodyBean; when it is absent the screen
        // only shows a toast and builds no views or listeners.
        Serializable serial = getIntent().getSerializableExtra("bean");
        if (serial == null)
        {
            ToastUtil.showLong(R.string.has_error);
            return;
        }
        mBean = (RespQueryOutsideRentalCar.BodyBean) serial;
        initViews();

        rxPermissions = new RxPermissions(this);
        // Shown by postFile's onStart callback and dismissed in onFinish, so it covers every
        // upload whether it succeeds or fails.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "上传中", "请稍后");
        mBinding.clickToUpload.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View view) {
                // RxPermissions emits true only when both storage permissions are granted; a
                // denial emits false and nothing else happens.
                rxPermissions.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe(aBoolean -> {
                    if(aBoolean){
                        onPickDoc();
                    }
                });
            }
        });
    }

    /**
     * Matched in onActivityResult to send the chooser's result to the upload path.
     */
    private int REQUEST_CHOOSEFILE = 102;
    /**
     * Last picked file and its URI, kept so the PDF popup can show them after the upload.
     */
    File file = null;
    Uri uri = null;
    /**
     * Branches on mFileId: empty means nothing is uploaded yet and the system chooser opens; set
     * means the uploaded file is shown instead.
     */
    public void onPickDoc() {
        if(!TextUtils.isEmpty(mFileId)){
            new XPopup.Builder(this)
                    .hasStatusBarShadow(true) //启用状态栏阴影
                    .dismissOnBackPressed(true) // 按返回键关闭弹窗
                    .asCustom(new PDFCenterPopup(this, file, uri))
                    .show();
        }else{
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);//"android.intent.action.GET_CONTENT"
            intent.setType("image/*");//全部图片
            intent.setType("audio/*");
            intent.setType("video/*");
            intent.setType("doc/*");
            intent.setType("pdf/*");
            intent.setType("video/*;image/*");
            // Each setType call replaces the previous type, so the chooser opens with this last
            // one and accepts any openable file.
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);//"android.intent.category.OPENABLE"
            startActivityForResult(intent, REQUEST_CHOOSEFILE);
        }
    }

    /**
     * Sends the file as the multipart field "file"; the callback sets the button text and mFileId
     * only on success.
     */
    private void postFile(File file){
        HttpParams params = new HttpParams();
        params.put("file", file);
        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        OkgoNet.Companion.getInstance().post(
                "http://203.0.113.10:8080/car/message/file/upload",
                params, "file", new HoCallback<FileVo>() {
            @Override
            public void handleSuccess(@NotNull String s, @NotNull HoBaseResponse<FileVo> hoBaseResponse) {
                ToastUtils.show("上传成功");
                mBinding.clickToUpload.setText("已上传，点击查看");
                FileVo fileVo = hoBaseResponse.getBody();
                // This id is what makes onPickDoc show the popup and updateCarInfo send it as the
                // protocol.
                mFileId = fileVo.fileId;
            }

            @Override
            public void onErrorResponse(@NotNull String s) {
                // A failed upload leaves mFileId as it was, so an earlier successful upload still
                // counts.
                ToastUtils.show("上传失败");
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

    /**
     * Empty until an upload succeeds; set only in postFile's success callback.
     */
    private String mFileId;

    RxPermissions rxPermissions;

    private void initViews()
    {
        // Reuses the add-screen layout; this screen changes the titles and shows the car-type
        // block.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_outside_rental_car);
        mBinding.blockTitlebar.title.setText(R.string.edit_outside_rental_car);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false, 0.2f)
                .init();
        bar.statusBarDarkFont(true, 0.2f)
                .statusBarView(mBinding.topView)
                .init();
        mBinding.titleBar.setTitle(R.string.edit_outside_rental_car);
        mBinding.titleBar.setOnTitleBarListener(new OnTitleBarListener()
        {
            @Override
            public void onLeftClick(View v)
            {
                finish();
            }

            @Override
            public void onTitleClick(View v)
            {
            }

            @Override
            public void onRightClick(View v)
            {
            }
        });
        mBinding.carPlate.setText(mBean.getCarLicense());
        // The car id rides on the plate view's tag; updateCarInfo reads it from there, so every
        // place that sets the plate text must also set the tag.
        mBinding.carPlate.setTag(mBean.getCarId());
        mBinding.blockCarType.setVisibility(View.VISIBLE);
        mBinding.carType.setText(mBean.getBrandYear());
        mBinding.carOwnerName.setText(mBean.getOwnerName());
        mBinding.contactPhone.setText(mBean.getOwnerTel());
        mBinding.startTime.setText(mBean.getStartDate());
        mBinding.rentalTime.setText(mBean.getEndDate());
        mBinding.rentalCost.setText(mBean.getRentFee());
    }

    public void onClick_confirm(View view)
    {
        updateCarInfo();
    }

    /**
     * Checks the plate, owner name, owner phone and start time in that order, stopping at the
     * first empty one; the end date and fee are sent even when empty.
     */
    private void updateCarInfo()
    {
        String rentalId = mBean.getRentId();
        String carPlate = mBinding.carPlate.getText().toString();
        if (TextUtils.isEmpty(carPlate))
        {
            ToastUtil.showShort(R.string.req_car);
            return;
        }
        // Reads the id stored on the tag by initViews or onActivityResult, not from the text.
        String carId = mBinding.carPlate.getTag().toString();
        String carOwnerName = mBinding.carOwnerName.getText().toString();
        if (TextUtils.isEmpty(carOwnerName))
        {
            ToastUtil.showShort(R.string.req_car_owner_name);
            return;
        }
        String carOwnerPhone = mBinding.contactPhone.getText().toString();
        if (TextUtils.isEmpty(carOwnerPhone))
        {
            ToastUtil.showShort(R.string.req_car_owner_phone);
            return;
        }
        String startTime = mBinding.startTime.getText().toString();
        if (TextUtils.isEmpty(startTime))
        {
            ToastUtil.showShort(R.string.req_start_time);
            return;
        }
        String rentalTime = mBinding.rentalTime.getText().toString();
        String rentalCost = mBinding.rentalCost.getText().toString();

        // The protocol argument starts as null and is set only when a file id exists, so an edit
        // without a new upload sends no protocol.
        ReqUpdateOutsideRentalCar reqBody = new ReqUpdateOutsideRentalCar(rentalId, carId, carOwnerName, carOwnerPhone, startTime, rentalTime, rentalCost, null);
        if (!TextUtils.isEmpty(mFileId)) reqBody.setProtocol(mFileId);
        MyViewModel       vm  = ViewModelProviders.of(this).get(MyViewModel.class);
        LiveData<RespModel> rep = vm.updateOutsideRentalCar(this, reqBody);

        // On an error the message dialog shows and the form stays open for another try; on success
        // both refresh actions are sent before the screen closes.
        rep.observe(this, new Observer<RespModel>()
        {
            @Override
            public void onChanged(@io.reactivex.annotations.Nullable RespModel model)
            {
                if (model.isError())
                {
                    MyDialogUtil.createMessageDialog(EditOutsideRentalCarActivity.this, model.getMessage()).show();
                    return;
                }
                // OutsideRentalCarDetailActivity's receiver only marks its data stale, and it
                // reloads on its next onStart.
                sendBroadcast(new Intent(OutsideRentalCarListActivity.Action_Refresh));
                sendBroadcast(new Intent(OutsideRentalCarDetailActivity.Action_Refresh));
                ToastUtil.showLong(R.string.edit_success);
                finish();
            }
        });
    }

    public void onClick_startTime(View view)
    {
        // The picker hands back a date string that replaces the field text as is.
        DatePickerUtils dpu = new DatePickerUtils(this, s -> mBinding.startTime.setText(s));
        dpu.showNow();
    }

    public void onClick_rentalTime(View view)
    {
        DatePickerUtils dpu = new DatePickerUtils(this, s -> mBinding.rentalTime.setText(s));
        dpu.showNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A PICK_CAR result is read from the "isPickBean" extra and fills the same plate text, tag
        // and car type as initViews.
        if (requestCode == RequestCode.PICK_CAR && resultCode == RESULT_OK)
        {
            RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean) data.getSerializableExtra("isPickBean");
            mBinding.carPlate.setText(bean.getCarLicense());
            mBinding.carPlate.setTag(bean.getCarId());
            mBinding.blockCarType.setVisibility(View.VISIBLE);
            mBinding.carType.setText(bean.getBrandYear());
        }
        // Matches the request code used by onClick_carPlate; that result arrives in the "bean"
        // extra and is accepted whenever data is present, whatever the result code.
        if(requestCode == 929 && data != null){
            RespQueryCarList.BodyBean bean = (RespQueryCarList.BodyBean) data.getSerializableExtra("bean");
            mBinding.carPlate.setText(bean.getCarLicense());
            mBinding.carPlate.setTag(bean.getCarId());
            mBinding.blockCarType.setVisibility(View.VISIBLE);
            mBinding.carType.setText(bean.getBrandYear());
        }
        String path;
        // A chooser result keeps the URI for the popup, resolves it to a path and uploads it; any
        // exception while resolving or uploading only shows a toast.
        if(requestCode == REQUEST_CHOOSEFILE && data != null) {
            uri = data.getData();
            if(uri != null) {
                try {
                    path = FileUtil.getPath(this, uri);
                    file = new File(path);
                    if(file != null){
                        postFile(file);
                    }
                    LogX.e("file--->" + path);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("文件读取失败");
                }
            }
        }
    }


    /**
     * Opens the car list for a result that onActivityResult handles under the same request code.
     */
    public void onClick_carPlate(View view){
        Intent intent = new Intent(this, CarListActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("effCarType", 2);
        startActivityForResult(intent, 929);
    }
}
