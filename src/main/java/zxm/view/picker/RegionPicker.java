/*
 * Shows a bottom popup with three linked wheels for province, city and area, filled from a JSON
 * raw resource parsed into region models. initDatas turns the models into a province array plus
 * maps from province to cities and from city to areas. updateCities and updateAreas then refill
 * the lower wheels from those maps and record the selected strings in fields. onChanged keeps
 * those fields current as wheels move, and the confirm button reads them to build a location
 * string for the abstract onSelected. When an ignore string is null, that level's IGNORE entries
 * are dropped; otherwise the string replaces their label.
 */
package zxm.view.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public abstract class RegionPicker implements OnWheelChangedListener {
    /**
     * Name that marks the catch-all entry at each level of the JSON data; initDatas compares every
     * name against it with equals.
     */
    protected final static String IGNORE = "不限";

    protected PopupWindow mPopupWindow;
    protected View mContentView;
    protected Activity mActivity;

    protected WheelView mProvinceWv, mCityWv;
    protected String[] mProvinceData;
    protected String mSelectedProviceStr;

    protected String mIgnoreProvinceStr = null;//不限制可为空
    /**
     * Keyed by the province label as stored in mProvinceData, so with a non-null ignore string the
     * catch-all province's cities sit under that string.
     */
    protected Map<String, String[]> mCityData = new HashMap<>();
    protected String mIgnoreCityStr = null;//不限制可为空
    protected String mSelectedCityStr;

    private WheelView mAreaWv;
    /**
     * Keyed by city name alone, so a city name that repeats under another province keeps only the
     * area array stored last.
     */
    private Map<String, String[]> mAreaData = new HashMap<>();
    private String mIgnoreAreaStr = null;//不限制可为空
    private String mSelectedAreaStr;

    public RegionPicker(Activity activity) {
        this(activity, null);
    }

    public RegionPicker(Activity activity, String ignoreStr) {
        // Uses one ignore label for all three levels; null drops the catch-all entries everywhere.
        this(activity, ignoreStr, ignoreStr, ignoreStr);
    }

    public RegionPicker(Activity activity, String ignoreProvinceStr, String ignoreCityStr, String ignoreAreaStr) {
        mActivity = activity;
        mIgnoreProvinceStr = ignoreProvinceStr;
        mIgnoreCityStr = ignoreCityStr;
        mIgnoreAreaStr = ignoreAreaStr;
        // Runs last so the ignore strings are already set when initDatas reads them.
        create();
    }

    private void create() {
        // Both fields are null in a fresh instance, so construction always builds the views; the
        // check keeps a second call from rebuilding them.
        if (mContentView == null || mPopupWindow == null) {
            mContentView = initViews();
            // The -1 and -2 arguments equal Android's MATCH_PARENT and WRAP_CONTENT constants.
            mPopupWindow = DialogUtil.createPopupWindow(mActivity, mContentView, -1, -2);
        }
    }

    public PopupWindow show() {
        // Hides the soft keyboard before showing the popup anchored to the bottom edge.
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
            // A parse or data failure is only logged, so the wheels are still built from whatever
            // arrays were filled before the exception.
            initDatas(initJsonData());
        } catch (Exception e) {
            LogX.e(e);
        }

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.picker_wheelview3, null);
        {
            mProvinceWv = contentView.findViewById(R.id.wheelview1);
            ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<>(mActivity, mProvinceData);
            mProvinceWv.setViewAdapter(adapter1);
            mProvinceWv.addChangingListener(this);
            mCityWv = contentView.findViewById(R.id.wheelview2);
            mCityWv.addChangingListener(this);
            mAreaWv = contentView.findViewById(R.id.wheelview3);
            mAreaWv.addChangingListener(this);
            // Fills the city and area wheels for the current province and sets all three selected
            // strings, so confirming without moving a wheel still reports a full selection.
            updateCities();
        }
        TextView titleTv = contentView.findViewById(R.id.title);
        {
            TextView mCancelBtn = contentView.findViewById(R.id.cancel);
            mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            TextView mConfirmBtn = contentView.findViewById(R.id.confirm);
            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String location;
                    // The location stops at the first level that is empty or equals its ignore
                    // label, e.g. province "A" with the city equal to mIgnoreCityStr gives "A",
                    // while three real names give "A B C".
                    if (TextUtils.isEmpty(mSelectedProviceStr) || (mIgnoreProvinceStr != null && mSelectedProviceStr.equals(mIgnoreProvinceStr))) {
                        location = "";
                    } else if (TextUtils.isEmpty(mSelectedCityStr) || (mIgnoreCityStr != null && mSelectedCityStr.equals(mIgnoreCityStr))) {
                        location = mSelectedProviceStr;
                    } else if (TextUtils.isEmpty(mSelectedAreaStr) || (mIgnoreAreaStr != null && mSelectedAreaStr.equals(mIgnoreAreaStr))) {
                        location = mSelectedProviceStr + " " + mSelectedCityStr;
                    } else {
                        location = mSelectedProviceStr + " " + mSelectedCityStr + " " + mSelectedAreaStr;
                    }
                    // The raw selected strings are passed on unchanged, including ignore labels or
                    // an empty area.
                    onSelected(location, mSelectedProviceStr, mSelectedCityStr, mSelectedAreaStr);
                    mPopupWindow.dismiss();
                }
            });
        }
        return contentView;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * initialize input data
     */
    protected List<RegionModel> initJsonData() throws Exception {
        // Overridable so a subclass can supply region models another way; this default reads the
        // raw city resource and parses it with Gson into a list.
        String json = ResourceUtil.getFileTextFromRaw(mActivity, R.raw.city);
        List<RegionModel> list = GsonUtil.fromJson(json, new TypeToken<List<RegionModel>>() {
        }.getType());
        return list;
    }

    /**
     * initialize wheel data
     */
    private void initDatas(List<RegionModel> pModels) throws Exception {
        // Each level's array is allocated only when its IGNORE entry is met, so that entry must
        // come first. With a null ignore string the array is one shorter and later names shift
        // down a slot, e.g. [IGNORE, P1, P2] gives [P1, P2] when null, or [label, P1, P2] with a
        // label.
        int proviceSize = pModels.size();
        for (int i = 0; i < pModels.size(); i++) {//over provinces
            RegionModel pModel = pModels.get(i);
            String pName = pModel.getP();
            if (pName.equals(IGNORE)) {
                if (mIgnoreProvinceStr == null) {
                    mProvinceData = new String[proviceSize - 1];
                    // Skips the catch-all province's cities too, so it gets no mCityData entry.
                    continue;
                } else {
                    mProvinceData = new String[proviceSize];
                    mProvinceData[i] = mIgnoreProvinceStr;
                }
            } else {
                if (mIgnoreProvinceStr == null) {
                    mProvinceData[i - 1] = pName;
                } else {
                    mProvinceData[i] = pName;
                }
            }

            List<RegionModel.CBean> mCityList = pModel.getC();//城市
            int citySize = mCityList.size();
            String[] cityNames = new String[citySize];
            for (int j = 0; j < mCityList.size(); j++) {//over citys
                RegionModel.CBean cModel = mCityList.get(j);
                String cName = cModel.getN();
                if (cName.equals(IGNORE)) {
                    if (mIgnoreCityStr == null) {
                        cityNames = new String[citySize - 1];
                        // Skipping here also leaves the catch-all city without an area entry.
                        continue;
                    } else {
                        cityNames[j] = mIgnoreCityStr;
                    }
                } else {
                    if (mIgnoreCityStr == null) {
                        cityNames[j - 1] = cName;
                    } else {
                        cityNames[j] = cName;
                    }
                }
                List<RegionModel.CBean.ABean> mAreaList = cModel.getA();//地区
                // A city with no area list gets no mAreaData entry; updateAreas then shows a
                // single empty item.
                if (mAreaList != null) {
                    int areaSize = mAreaList.size();
                    String[] areaNames = new String[areaSize];
                    for (int areaIndex = 0; areaIndex < mAreaList.size(); areaIndex++) {//over areas
                        String aName = mAreaList.get(areaIndex).getS();
                        if (aName.equals(IGNORE)) {
                            if (mIgnoreAreaStr == null) {
                                // There is no continue here: the loop moves on, and the later
                                // areas land at areaIndex - 1.
                                areaNames = new String[areaSize - 1];
                            } else {
                                areaNames[areaIndex] = mIgnoreAreaStr;
                            }
                        } else {
                            if (mIgnoreAreaStr == null) {
                                areaNames[areaIndex - 1] = aName;
                            } else {
                                areaNames[areaIndex] = aName;
                            }
                        }
                    }
                    if (mIgnoreCityStr == null) {
                        // Uses the same shifted index as the name just stored for this city.
                        mAreaData.put(cityNames[j - 1], areaNames);
                    } else {
                        mAreaData.put(cityNames[j], areaNames);
                    }
                }
            }
            if (mIgnoreProvinceStr == null) {
                mCityData.put(mProvinceData[i - 1], cityNames);
            } else {
                mCityData.put(mProvinceData[i], cityNames);
            }
        }
    }

    private void updateAreas(String[] cities) {//根据当前的市，更新地区WheelView的信息
        // Null comes from a city-wheel change, so the city list is looked up again from the
        // selected province; a missing list becomes one empty item.
        if (cities == null) {
            cities = mCityData.get(mSelectedProviceStr);
            if (cities == null) {
                cities = new String[]{""};
            }
        }
        // Reads the city wheel's current index, so that wheel must already hold a list matching
        // cities.
        mSelectedCityStr = cities[mCityWv.getCurrentItem()]; // 默认显示的市
        String[] areas = mAreaData.get(mSelectedCityStr);
        if (areas == null) {
            areas = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<>(mActivity, areas);
        mAreaWv.setViewAdapter(adapter3);
        // The area wheel always restarts at its first item, and mSelectedAreaStr follows it.
        mAreaWv.setCurrentItem(0);
        mSelectedAreaStr = areas[0];//默认显示的地区
    }

    private void updateCities() {//根据当前的省，更新市WheelView的信息
        // 默认显示的省
        mSelectedProviceStr = mProvinceData[mProvinceWv.getCurrentItem()];
        String[] cities = mCityData.get(mSelectedProviceStr);
        if (cities == null) {//如果没选省
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<>(mActivity, cities);
        mCityWv.setViewAdapter(adapter1);
        // Resets the city wheel to 0 before updateAreas reads its index, so the index stays inside
        // the new list.
        mCityWv.setCurrentItem(0);
        updateAreas(cities);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvinceWv) {//省份
            updateCities();
        } else if (wheel == mCityWv) {//市
            updateAreas(null);
        } else if (wheel == mAreaWv) {//地区
            // Looks the area list up again by the selected city; with no list the area is reported
            // as empty.
            if (mAreaData.get(mSelectedCityStr) == null) {
                mSelectedAreaStr = "";
            } else {
                mSelectedAreaStr = mAreaData.get(mSelectedCityStr)[newValue];
            }
        }
    }

    /**
     * Called on confirm with the composed location and the three raw selected strings; the popup
     * is dismissed after it returns.
     */
    public abstract void onSelected(String location, String province, String city, String area);
}
