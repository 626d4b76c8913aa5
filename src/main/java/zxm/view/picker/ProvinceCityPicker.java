/*
 * Shows a bottom popup with two linked wheels for choosing a first-level region and a second-level
 * region inside it, read from a raw JSON resource. initDatas turns the parsed list into a region
 * array and a map from each region to its sub-regions. It handles the entry marked IGNORE in one
 * of two ways: dropping it when the ignore string is null, or showing it under the ignore string
 * otherwise. Moving the first wheel refills the second through updateCities, and moving the second
 * updates the selected sub-region. Confirm builds an address string that leaves out ignored or
 * empty parts, passes it together with the raw selections to onSelected, and closes the popup.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * ProvinceCityPicker
 */
public abstract class ProvinceCityPicker implements OnWheelChangedListener {
    /**
     * PopupWindow被创建出来时是否被忽略（即使被选中，返回的字串也是空字串），为空时不忽略，否则则表示忽略的字串
     */
    protected String mIgnoreProvinceStr = "";
    /**
     * Same rule as mIgnoreProvinceStr, applied to the IGNORE entry among each region's
     * sub-regions.
     */
    protected String mIgnoreCityStr = "";

    /**
     * Value in the resource that marks the "any" entry at both levels.
     */
    protected static final String IGNORE = "不限";

    protected Activity mActivity;
    protected View mContentView;
    protected PopupWindow mPopupWindow;

    protected WheelView mProvinceWv;
    protected WheelView mCityWv;

    protected String[] mProvinceData;
    protected Map<String, String[]> mCityData = new HashMap<>();

    protected String mSelectedProviceStr;
    protected String mSelectedCityStr;

    /**
     * The ignore strings are stored before create(), because initDatas and the confirm handler
     * read them.
     */
    public ProvinceCityPicker(Activity activity, String ignoreProviceStr, String ignoreCityStr) {
        mActivity = activity;
        mIgnoreProvinceStr = ignoreProviceStr;
        mIgnoreCityStr = ignoreCityStr;
        create();
    }

    public ProvinceCityPicker(Activity activity, String ignoreStr) {
        this(activity, ignoreStr, ignoreStr);
    }

    public ProvinceCityPicker(Activity activity) {
        // Passing null makes initDatas drop the IGNORE entries from both wheels instead of
        // relabelling them.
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
            // A parse failure is only logged. mProvinceData may then still be null, and the
            // adapter receives it as is.
            initDatas(initJsonData());
        } catch (Exception e) {
            LogX.e(e);
        }

        // import wheel views
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.picker_wheelview2, null);

        mProvinceWv = (WheelView) contentView.findViewById(R.id.wheelview1);
        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<>(mActivity, mProvinceData);
        mProvinceWv.setViewAdapter(adapter1);
        mProvinceWv.addChangingListener(this);

        mCityWv = (WheelView) contentView.findViewById(R.id.wheelview2);
        mCityWv.addChangingListener(this);
        // Must run after both wheels are wired, because it reads the first wheel and rebuilds the
        // second.
        updateCities();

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
                // Address rules: empty if the region is empty or equals the ignore label; the
                // region alone if the sub-region is empty or ignored; otherwise "region
                // sub-region" with one space. With ignore label "X", choosing "X" yields "", and
                // choosing "A" with sub-region "X" yields "A".
                String addr = "";
                if (!TextUtils.isEmpty(mSelectedProviceStr)
                        && (mIgnoreProvinceStr == null || !mSelectedProviceStr.equals(mIgnoreProvinceStr))) {
                    if (!TextUtils.isEmpty(mSelectedCityStr)
                            && (mIgnoreCityStr == null || !mSelectedCityStr.equals(mIgnoreCityStr))) {
                        addr = mSelectedProviceStr + " " + mSelectedCityStr;
                    } else {
                        addr = mSelectedProviceStr;
                    }
                }
                // The raw selections are passed even when addr is empty, so the receiver can tell
                // what was on the wheels.
                onSelected(addr, mSelectedProviceStr, mSelectedCityStr);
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
     * With a null ignore string, the IGNORE entry is skipped and later entries shift down by one.
     * For [IGNORE, A, B] this gives ["A","B"], while ignore label "X" gives ["X","A","B"]. The
     * array is allocated only when the IGNORE entry is met, so the code relies on that entry
     * coming first in the list.
     */
    private void initDatas(List<RegionModel> modelList) throws Exception {
        int len = modelList.size();
        for (int i = 0; i < len; i++) { // 遍历省
            RegionModel regionModel = modelList.get(i);
            String provice = regionModel.getP();
            if (provice.equals(IGNORE)) {
                if (mIgnoreProvinceStr == null) {
                    mProvinceData = new String[len - 1];
                    // continue skips reading this entry's sub-regions, so the dropped region gets
                    // no map entry.
                    continue;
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

            List<RegionModel.CBean> regionModelCs = regionModel.getC();
            int subLen = regionModelCs.size(); // 遍历万每个省市的城市
            String[] cities = new String[subLen];
            for (int j = 0; j < subLen; j++) { // 遍历省每个市的城市
                String city = regionModelCs.get(j).getN();
                if (city.equals(IGNORE)) {
                    if (mIgnoreCityStr == null) {
                        // The sub-region array is reallocated at the IGNORE entry, so the shift
                        // below relies on that entry being first among the sub-regions.
                        cities = new String[subLen - 1];
                    } else {
                        cities[j] = mIgnoreCityStr;
                    }
                } else {
                    if (mIgnoreCityStr == null) {
                        cities[j - 1] = city;
                    } else {
                    cities[j] = city;
                    }
                }
            }
            if (mIgnoreProvinceStr == null) {
                // Uses the same shifted index as the region array, so the key is exactly the
                // string shown on the first wheel.
                mCityData.put(mProvinceData[i - 1], cities);
            } else {
                mCityData.put(mProvinceData[i], cities);
            }
        }
    }

    private void updateCities() {
        int pCurrent = mProvinceWv.getCurrentItem();
        mSelectedProviceStr = mProvinceData[pCurrent];
        String[] cities = mCityData.get(mSelectedProviceStr);
        // A one-item placeholder keeps index 0 valid when a region has no map entry.
        if (cities == null) {
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(mActivity, cities);
        mCityWv.setViewAdapter(adapter);
        // Resetting to item 0 avoids an index left over from a longer sub-region list.
        mCityWv.setCurrentItem(0);
        mSelectedCityStr = cities[0];
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvinceWv) {
            updateCities();
        } else if (wheel == mCityWv) {
            String[] cities = mCityData.get(mSelectedProviceStr);
            if (cities == null) {
                cities = new String[]{""};
            }
            // Reads by the current region and the wheel's position, not newValue.
            mSelectedCityStr = cities[mCityWv.getCurrentItem()];
        }
    }

    public abstract void onSelected(String addr, String provice, String city);
}
