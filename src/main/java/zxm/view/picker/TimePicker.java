/*
 * Shows a bottom popup with date, hour and minute wheels whose earliest choice is the current time
 * plus a delay. initViews builds the date list for a fixed number of days and records the earliest
 * hour and the earliest minute rounded down to the step. updateHours and updateMinutes rebuild the
 * lower wheels from a starting value up to the end of the day or hour. onChanged limits the hours
 * to the earliest one only while the first date is chosen, and the minutes only while the first
 * date and first hour are chosen. The confirm button hands the selection to the abstract
 * onSelected.
 */
package zxm.view.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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

public abstract class TimePicker implements OnWheelChangedListener {
    private final String HOUR_CHAR;
    private final String MINUTE_CHAR;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private Activity mActivity;

    private WheelView mDateWv;
    private String[] mDateData;
    private String[] mDateData_yMd;
    private String mSelectedDateStr;
    private int mDayCount;

    private WheelView mHourWv;
    private String[] mHourData;
    private int mCurrentHour;
    private String mSelectedHourStr;

    private WheelView mMinuteWv;
    private String[] mMinuteData;
    private int mCurrentMinute;
    private int mIntervalMinute;
    private String mSelectedMinuteStr;

    private int mDelayMinute;//推迟mDelayMinute分钟

    public TimePicker(Activity activity) {
        // Defaults are three days, a 30-minute delay and a 5-minute step.
        this(activity, 3, 30, 5);
    }

    public TimePicker(Activity activity, int dateCount, int delayMinute, int intervalMinute) {
        this.mActivity = activity;
        // Loaded before create, since initViews builds the wheel labels with them.
        HOUR_CHAR = mActivity.getString(R.string.hour);
        MINUTE_CHAR = mActivity.getString(R.string.minute);
        mDayCount = dateCount;
        mDelayMinute = delayMinute;
        mIntervalMinute = intervalMinute;
        create();
    }

    private void create() {
        if (mContentView == null || mPopupWindow == null) {
            mContentView = initViews();
            mPopupWindow = DialogUtil.createPopupWindow(mActivity, mContentView, -1, -2);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public PopupWindow show() {
        KeyboardUtil.hideKeyBoard(mActivity);
        mPopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        return mPopupWindow;
    }

    @NotNull
    private View initViews() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.picker_wheelview3, null);
        {
            Calendar ca = Calendar.getInstance();
            // The earliest time that can be picked is now plus the delay; its day is the first
            // entry, so a delay that passes midnight starts the list tomorrow.
            ca.add(Calendar.MINUTE, mDelayMinute);
            // Each pass moves ca one day on without changing the time of day, so the hour and
            // minute read below are still those of the earliest time.
            mDateData_yMd = new String[mDayCount];
            mDateData = new String[mDayCount];
            for (int i = 0; i < mDayCount; i++) {
                String yMd = ca.get(Calendar.YEAR) + "-" + (ca.get(Calendar.MONTH) + 1) + "-" + ca.get(Calendar.DAY_OF_MONTH);
                mDateData_yMd[i] = yMd;
                // mDateData holds the display text and mDateData_yMd the matching year-month-day
                // string at the same index, which confirm uses.
                mDateData[i] = TimeUtil.yMd2Desc(yMd, true);
                ca.add(Calendar.DAY_OF_YEAR, 1);
            }
            mSelectedDateStr = mDateData[0];
            mDateWv = contentView.findViewById(R.id.wheelview1);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A width of 0 with weight 2 gives the date wheel a larger share of the row.
            param.weight = 2;
            mDateWv.setLayoutParams(param);
            mDateWv.setViewAdapter(new ArrayWheelAdapter<>(mActivity, mDateData));
            mDateWv.addChangingListener(this);

            mHourWv = contentView.findViewById(R.id.wheelview2);
            mHourWv.addChangingListener(this);
            mCurrentHour = ca.get(Calendar.HOUR_OF_DAY);
            int currentMinute = ca.get(Calendar.MINUTE);
            // Rounds down to a multiple of the step, e.g. minute 47 with step 5 gives 45; a zero
            // step would throw ArithmeticException here.
            mCurrentMinute = currentMinute / mIntervalMinute * mIntervalMinute;//取整
            // Both lower wheels start from the earliest values because the first date is selected
            // at start.
            updateHours(mCurrentHour);

            mMinuteWv = contentView.findViewById(R.id.wheelview3);
            mMinuteWv.addChangingListener(this);
            updateMinutes(mCurrentMinute);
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
                    // The first argument joins the three display strings; the second formats the
                    // stored date of the current date item with the selected hour and minute text.
                    onSelected(
                            mSelectedDateStr + mSelectedHourStr + mSelectedMinuteStr,
                            TimeUtil.formatDate(mDateData_yMd[mDateWv.getCurrentItem()]) + " " + TimeUtil.formatTime(mSelectedHourStr, mSelectedMinuteStr)
                    );
                    mPopupWindow.dismiss();
                }
            });
        }
        return contentView;
    }

    private void updateHours(int hour) {
        // Lists the hours from hour through 23, e.g. 22 gives two items, 22 and 23, each with the
        // hour suffix.
        int hourCnt = 24 - hour;
        mHourData = new String[hourCnt];
        for (int i = 0; i < hourCnt; i++) {
            mHourData[i] = hour + HOUR_CHAR;
            hour++;
        }
        mHourWv.setViewAdapter(new ArrayWheelAdapter<>(mActivity, mHourData));
        // Clamps the current item when the new list is shorter, e.g. on moving from a later date
        // back to the first.
        if (mHourData.length <= mHourWv.getCurrentItem()) {
            mHourWv.setCurrentItem(mHourData.length - 1);
        }
        mSelectedHourStr = mHourData[mHourWv.getCurrentItem()];
    }

    private void updateMinutes(int minute) {
        // Counts the steps from minute up to 59, e.g. minute 45 with step 5 gives 14 / 5 + 1 = 3
        // items (45, 50, 55), and minute 0 gives 12.
        int minuteCnt = (59 - minute) / mIntervalMinute + 1;
        mMinuteData = new String[minuteCnt];
        for (int i = 0; i < minuteCnt; i++) {
            mMinuteData[i] = minute + MINUTE_CHAR;
            minute += mIntervalMinute;
        }
        mMinuteWv.setViewAdapter(new ArrayWheelAdapter<>(mActivity, mMinuteData));
        if (mMinuteData.length <= mMinuteWv.getCurrentItem()) {
            mMinuteWv.setCurrentItem(mMinuteData.length - 1);
        }
        mSelectedMinuteStr = mMinuteData[mMinuteWv.getCurrentItem()];
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mDateWv) {//date
            mSelectedDateStr = mDateData[newValue];
            // Only the first date starts the hours at the earliest hour; later dates offer all 24.
            if (newValue == 0) {
                updateHours(mCurrentHour);
            } else {
                updateHours(0);
            }
            // Minutes are limited only when the first date and its first hour are both chosen.
            if (newValue == 0 && mHourWv.getCurrentItem() == 0) {
                updateMinutes(mCurrentMinute);
            } else {
                updateMinutes(0);
            }
        } else if (wheel == mHourWv) {//hour
            mSelectedHourStr = mHourData[newValue];
            if (newValue == 0) {
                updateMinutes(mCurrentMinute);
            } else {
                updateMinutes(0);
            }
            // This runs after the block above and replaces its list, so the minutes start at the
            // rounded earliest minute only when both the hour and date wheels are at index 0.
            if (newValue == 0 && mDateWv.getCurrentItem() == 0) {
                updateMinutes(mCurrentMinute);
            } else {
                updateMinutes(0);
            }
        } else if (wheel == mMinuteWv) {//minute
            mSelectedMinuteStr = mMinuteData[newValue];
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Receives the joined display text and the formatted date and time; the popup is dismissed
     * after it returns.
     */
    public abstract void onSelected(String desc, String yMd);
}
