/*
 * Shows a bottom popup with one wheel listing consecutive days, starting a given number of days
 * from today. Construction computes the day strings once into two index-aligned arrays: a
 * year-month-day form, and a display description produced from it by TimeUtil. The wheel listener
 * tracks the description of the current item. Confirm passes that description plus a formatted
 * date from the same position to the subclass's onSelected, then closes the popup.
 */
package zxm.view.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxm.myandroidutil.R;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

import zxm.util.DialogUtil;
import zxm.util.KeyboardUtil;
import zxm.util.TimeUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

/**
 * DayPicker
 */
public abstract class DayPicker {
    private Activity mActivity;
    private View mContentView;
    private PopupWindow mPopupWindow;

    /**
     * 距离今天多少天开始，为0表示今天，1表示明天，-1表示昨天
     */
    private int mWhatDayFirst;
    /**
     * 一共展示多少天
     */
    private int mDayCount;

    private WheelView mDateWv;
    private String mSelectedDateStr;
    private String[] mDateData;
    private String[] mDateData_yMd;

    /**
     * whatDayFirst may be negative. dayCount must be at least 1, because initViews reads
     * mDateData[0], and a negative count fails when the arrays are created.
     */
    public DayPicker(Activity activity, int whatDayFirst, int dayCount) {
        mActivity = activity;
        mWhatDayFirst = whatDayFirst;
        mDayCount = dayCount;
        create();
    }

    /**
     * Create for showing and dismissing
     */
    private void create() {
        if (mContentView == null || mPopupWindow == null) {
            // Both fields are null during construction, so the view and popup are built once.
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
        // import wheel views
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.picker_wheelview1, null);

        Calendar instance = Calendar.getInstance();
        // Calendar.add carries across month and year boundaries, so an offset of -1 from the first
        // day of a year lands on the last day of the previous year.
        instance.add(Calendar.DAY_OF_YEAR, mWhatDayFirst);

        mDateData_yMd = new String[mDayCount];
        mDateData = new String[mDayCount];
        for (int i = 0; i < mDayCount; i++) {
            // Calendar.MONTH is zero-based, hence the +1. The parts are not zero-padded, so the
            // ninth day of the third month ends in "-3-9".
            String yMd = instance.get(Calendar.YEAR) + "-" + (instance.get(Calendar.MONTH) + 1) + "-" + instance.get(Calendar.DAY_OF_MONTH);
            mDateData_yMd[i] = yMd;
            String mdwS = TimeUtil.yMd2Desc(yMd, true);
            mDateData[i] = mdwS;
            // Advances only after recording, so item i is exactly i days after the first day.
            instance.add(Calendar.DAY_OF_YEAR, 1);
        }

        // Set here because the listener runs only on a change, and an untouched wheel sits on item
        // 0.
        mSelectedDateStr = mDateData[0];

        mDateWv = (WheelView) contentView.findViewById(R.id.wheelview1);
        ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<>(mActivity, mDateData);
        mDateWv.setViewAdapter(adapter1);
        mDateWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == mDateWv) {
                    // newValue indexes mDateData directly because the adapter was built from that
                    // same array.
                    mSelectedDateStr = mDateData[newValue];
                }
            }
        });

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
                // The description comes from the listener-maintained field, and the date from the
                // wheel's current item; both refer to the same position.
                onSelected(mSelectedDateStr, TimeUtil.formatDate(mDateData_yMd[mDateWv.getCurrentItem()]));
                mPopupWindow.dismiss();
            }
        });

        return contentView;
    }

    public void dismiss() {
        // The check lets cancel or an outside call run when the popup is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public abstract void onSelected(String desc, String ymdDate);
}
