/*
 * Shows a bottom popup with a single wheel of first-level regions, read from the same raw JSON
 * resource the two-level picker uses, ignoring sub-regions. The entry marked IGNORE is either
 * dropped, when the ignore string is null, or shown under the ignore string. The listener keeps
 * mSelectedProviceStr equal to the current item. Confirm passes the selection to onSelected, or an
 * empty string when it is empty or equals the ignore label, and then closes the popup.
 */
package zxm.view.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zxm.myandroidutil.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.model.RegionModel;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.KeyboardUtil;
import zxm.util.LogX;
import zxm.util.ResourceUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

/**
 * ProvincePicker
 */
public abstract class ProvincePicker implements OnWheelChangedListener {
    /**
     * PopupWindow被创建出来时是否被忽略（即使被选中，返回的字串也是空字串），为空时不忽略，否则则表示忽略的字串
     */
    protected String mIgnoreProvinceStr = "";

    /**
     * Value in the resource that marks the "any" region entry.
     */
    protected static final String IGNORE = "不限";

    protected Activity mActivity;
    protected View mContentView;
    protected PopupWindow mPopupWindow;

    protected WheelView mProvinceWv;

    protected String[] mProvinceData;

    protected String mSelectedProviceStr;

    /**
     * The ignore string is stored before create(), because initDatas and the confirm handler read
     * it.
     */
    public ProvincePicker(Activity activity, String ignoreProviceStr) {
        mActivity = activity;
        mIgnoreProvinceStr = ignoreProviceStr;
        create();
    }

    public ProvincePicker(Activity activity) {
        // null means the IGNORE entry is removed from the wheel rather than relabelled.
        this(activity, null);
    }

    /**
     * Create for showing and dismissing
     */
    private void create() {
        if (mContentView == null || mPopupWindow == null) {
            mContentView = initViews();
            mPopupWindow = DialogUtil.createPopupWindow(mActivity, mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public PopupWindow show() {
        KeyboardUtil.hideKeyBoard(mActivity);
        mPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        return mPopupWindow;
    }

    public View getContentView() {
        return mContentView;
    }

    @NotNull
    private View initViews() {
        try {
            // A failure here is only logged, and the wheel is still built from mProvinceData as it
            // stands.
            initDatas(initJsonData());
        } catch (Exception e) {
            LogX.e(e);
        }

        // import wheel views
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.picker_wheelview1, null);

        mProvinceWv = (WheelView) contentView.findViewById(R.id.wheelview1);
        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<>(mActivity, mProvinceData);
        mProvinceWv.setViewAdapter(adapter1);
        mProvinceWv.addChangingListener(this);
        // Set here because the listener fires only on a change, and an untouched wheel sits on
        // item 0.
        mSelectedProviceStr = mProvinceData[0];

        TextView title = (TextView) contentView.findViewById(R.id.title);

        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final TextView confirm = (TextView) contentView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With ignore label "X", selecting "X" sends "" and selecting "A" sends "A". With
                // a null label, any non-empty selection is sent.
                String addr = "";
                if (!TextUtils.isEmpty(mSelectedProviceStr)
                        && (mIgnoreProvinceStr == null || !mSelectedProviceStr.equals(mIgnoreProvinceStr))) {
                    addr = mSelectedProviceStr;
                }
                onSelected(addr);
                mPopupWindow.dismiss();
            }
        });

        return contentView;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    protected List<RegionModel> initJsonData() throws Exception {
        //解析数据
        String jsonData = ResourceUtil.getFileTextFromRaw(mActivity, R.raw.city);
        List<RegionModel> areaModels = GsonUtil.fromJson(
                jsonData, new TypeToken<List<RegionModel>>() {
                }.getType());
        return areaModels;
    }

    /**
     * Builds only the region array. For [IGNORE, A, B] a null ignore string gives ["A","B"], and
     * label "X" gives ["X","A","B"]. The array is allocated when the IGNORE entry is met, so the
     * code relies on that entry being first.
     */
    private void initDatas(List<RegionModel> modelList) throws Exception {
        int len = modelList.size();
        for (int i = 0; i < len; i++) { // 遍历省
            RegionModel regionModel = modelList.get(i);
            String provice = regionModel.getP();
            if (provice.equals(IGNORE)) {
                if (mIgnoreProvinceStr == null) {
                    // No continue is needed here, since nothing else is read for this entry and
                    // the next entries write at i-1.
                    mProvinceData = new String[len - 1];
                } else {
                    mProvinceData = new String[len];
                    mProvinceData[i] = mIgnoreProvinceStr;
                }
            } else {
                if (mIgnoreProvinceStr == null) {
                    mProvinceData[i - 1] = provice;
                } else {
                    mProvinceData[i] = provice;
                }
            }
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvinceWv) {
            // Reads the wheel's current position instead of newValue; both index mProvinceData.
            mSelectedProviceStr = mProvinceData[mProvinceWv.getCurrentItem()];
        }
    }

    public abstract void onSelected(String addr);
}
