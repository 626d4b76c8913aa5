/*
 * Shows a bottom popup with two linked wheels for picking a two-character code: a leading
 * character and one character that follows it. Construction reads a raw JSON resource into a list
 * of codes. It splits them into a leading-character array and a map from each leading character to
 * its second characters, then inflates the two-wheel layout and wraps it in a popup. Moving the
 * first wheel refills the second through updateCities, and moving the second updates the selected
 * second character. Confirm hands the joined pair to the subclass's onSelected and closes the
 * popup.
 */
package zxm.view.picker;

import android.app.Activity;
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

import zxm.model.CarNumModel;
import zxm.util.DialogUtil;
import zxm.util.GsonUtil;
import zxm.util.KeyboardUtil;
import zxm.util.LogX;
import zxm.util.ResourceUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

/**
 * CarNumPicker
 */
public abstract class CarNumPicker implements OnWheelChangedListener {
    /**
     * Number of leading characters parsed, and the size of mProvinceData. initDatas loops exactly
     * this many times, so the resource must supply at least this many distinct leading characters
     * in consecutive runs.
     */
    private final int COUNT = 31;

    private Activity mActivity;
    private View mContentView;
    private PopupWindow mPopupWindow;

    protected WheelView mProvinceWv;
    protected WheelView mCityWv;

    /**
     * Filled in the order each leading character first appears in the concatenated codes, and
     * keyed the same way in mCityData.
     */
    protected String[] mProvinceData = new String[COUNT];
    protected Map<String, String[]> mCityData = new HashMap<>();

    /**
     * Kept current by updateCities and onChanged, and read by the confirm button.
     */
    protected String mSelectedProviceStr;
    protected String mSelectedCityStr;

    public CarNumPicker(Activity activity) {
        mActivity = activity;
        create();
    }

    private void create() {
        // Both are null when called from the constructor, so the view and popup are built exactly
        // once per instance.
        if (mContentView == null || mPopupWindow == null) {
            mContentView = initViews();
            mPopupWindow = DialogUtil.createPopupWindow(mActivity, mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public PopupWindow show() {
        // The keyboard is hidden first so the bottom-anchored popup is not drawn under it.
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
            // A failure in reading or parsing is only logged, and the views are still built from
            // whatever entries were filled before the failure.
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
        // Must run after both wheels are looked up, because it reads the first wheel's position
        // and sets the second wheel's adapter.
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
                // num is plain concatenation, so a leading "P" and a second "A" give "PA".
                onSelected(mSelectedProviceStr + mSelectedCityStr, mSelectedProviceStr, mSelectedCityStr);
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

    protected List<CarNumModel> initJsonData() throws Exception {
        //解析数据
        String jsonData = ResourceUtil.getFileTextFromRaw(mActivity, R.raw.car_num);
        List<CarNumModel> carNumModels = GsonUtil.fromJson(
                jsonData, new TypeToken<List<CarNumModel>>() {
                }.getType());
        return carNumModels;
    }

    /**
     * Concatenates every code into one string, then peels off one run per leading character.
     * Example with codes "PA","PB","QA": sb is "PAPBQA", province is "P", lastIndexOf gives 2,
     * cities is substring(1,4) = "APB", the delete leaves "QA", and split("P") yields ["A","B"].
     * The +2 assumes each code is exactly two characters and that codes sharing a leading
     * character are adjacent.
     */
    private void initDatas(List<CarNumModel> modelList) throws Exception {
        int len = modelList.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < modelList.size(); i++) {
            sb.append(modelList.get(i).getCode());
        }

        for (int i = 0; i < COUNT; i++) { // 遍历省

            String province = sb.substring(0, 1);
            mProvinceData[i] = province;

            int index = sb.lastIndexOf(province);
            String cities = sb.substring(1, index + 2);
            sb.delete(0, index + 2);

            // split takes a regular expression, so the leading character is treated as a pattern.
            String[] cityArr = cities.split(province);
            mCityData.put(province, cityArr);
        }
    }

    private void updateCities() {
        int pCurrent = mProvinceWv.getCurrentItem();
        mSelectedProviceStr = mProvinceData[pCurrent];
        String[] cities = mCityData.get(mSelectedProviceStr);
        // A one-item placeholder keeps index 0 valid for the second wheel when a leading character
        // has no entry.
        if (cities == null) {
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(mActivity, cities);
        mCityWv.setViewAdapter(adapter);
        // The second wheel is reset to its first item because the previous index may exceed the
        // new array's length.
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
            // Looks the array up again by the current leading character and indexes it with the
            // wheel's position, not with newValue.
            mSelectedCityStr = cities[mCityWv.getCurrentItem()];
        }
    }

    public abstract void onSelected(String num, String provice, String city);
}
