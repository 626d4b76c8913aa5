/*
 * The bounds are parsed once in the constructor. The display flags, title, loop setting and
 * handler are read only when show runs, so changes apply to dialogs opened afterwards. Each show
 * clamps the start value into the bounds and builds a fresh dialog of NumberPicker wheels in code,
 * keeping the day wheel's length in step with the chosen month. Confirm formats the wheel values
 * into a string for the handler and closes the dialog.
 */
package zxm.android.driver.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date (and time) picker dialog between two bounds given as "yyyy-MM-dd[ HH:mm]". The picked value
 * goes to the {@link ResultHandler} as "yyyy-MM" (year and month only), "yyyy-MM-dd", or
 * "yyyy-MM-dd HH:mm" (pattern flag 2, the default).
 */
public class CustomDatePicker {
    public interface ResultHandler {
        void handle(String time);
    }

    /** 1: year, month and day; 2: also hour and minute. */
    public int DATE_PICKER_$_PATTERN_FLAG = 2;

    private final Context mContext;
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private ResultHandler mHandler;
    private String mTitle = "";
    private boolean mLoop = true;
    private boolean mOnlyYearMonth;
    private boolean mOnlyDate;

    public CustomDatePicker(Context context, String startTime, String endTime) {
        mContext = context;
        // An unreadable start falls back to the epoch, and an unreadable end falls back to the
        // current moment.
        mStart.setTime(parse(startTime, new Date(0)));
        mEnd.setTime(parse(endTime, new Date()));
    }

    private static Date parse(String time, Date fallback) {
        // Patterns go from longest to shortest because parse reads only a prefix: if "yyyy-MM-dd"
        // came first, it would accept "2021-03-07 09:05" and drop the time.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            } catch (ParseException | NullPointerException ignored) {
            }
        }
        // Reached when no pattern matches, including for null input, whose NullPointerException
        // each attempt catches.
        return fallback;
    }

    public void setDATE_PICKER_$_PATTERN_FLAG(int flag) {
        DATE_PICKER_$_PATTERN_FLAG = flag;
    }

    /** Picks only a year and a month (showDay false). */
    public void showOnlyYear$Month(boolean showDay) {
        // true gives year, month and day, the same as showOnlyYear$Month$Day; false gives year and
        // month only. Either way, hours and minutes are hidden.
        mOnlyYearMonth = !showDay;
        mOnlyDate = showDay;
    }

    /** Picks a year, a month and a day. */
    public void showOnlyYear$Month$Day() {
        mOnlyYearMonth = false;
        mOnlyDate = true;
    }

    public boolean isLoop() {
        return mLoop;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSelectedResultListener(ResultHandler handler) {
        mHandler = handler;
    }

    public void showNow() {
        show(new Date());
    }

    /** Opens the dialog on the given time (now when it cannot be read). */
    public void show(String time) {
        show(parse(time, new Date()));
    }

    private void show(Date initial) {
        Calendar c = Calendar.getInstance();
        c.setTime(initial);
        // An initial time outside the bounds snaps to the nearer bound, e.g. start 2020-01-01 and
        // initial 2019-06-01 opens on 2020-01-01. The year wheel spans the bounds' years, while
        // the month wheel always spans 1 to 12.
        if (c.before(mStart)) {
            c.setTime(mStart.getTime());
        } else if (c.after(mEnd)) {
            c.setTime(mEnd.getTime());
        }
        boolean withDay = !mOnlyYearMonth;
        // Hours and minutes need a day wheel, no date-only mode and a flag other than 1.
        boolean withTime = withDay && !mOnlyDate && DATE_PICKER_$_PATTERN_FLAG != 1;

        Dialog dialog = new Dialog(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(mContext);
        title.setText(mTitle);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);
        NumberPicker year = wheel(wheels, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), c.get(Calendar.YEAR));
        NumberPicker month = wheel(wheels, 1, 12, c.get(Calendar.MONTH) + 1);
        NumberPicker day = withDay ? wheel(wheels, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH)) : null;
        NumberPicker hour = withTime ? wheel(wheels, 0, 23, c.get(Calendar.HOUR_OF_DAY)) : null;
        NumberPicker minute = withTime ? wheel(wheels, 0, 59, c.get(Calendar.MINUTE)) : null;
        if (day != null) {
            NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) -> {
                Calendar m = Calendar.getInstance();
                // Day 1 is set along with the new year and month so the lenient Calendar cannot
                // roll over; today's 31st combined with February would otherwise land in March.
                // When the new maximum is below the current day, NumberPicker lowers the day to
                // it.
                m.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(m.getActualMaximum(Calendar.DAY_OF_MONTH));
            };
            year.setOnValueChangedListener(fitDays);
            month.setOnValueChangedListener(fitDays);
        }
        LinearLayout buttons = new LinearLayout(mContext);
        root.addView(buttons);
        Button cancel = new Button(mContext);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button confirm = new Button(mContext);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            // Locale.ROOT keeps ASCII digits, e.g. 2021, 3, 7, 9, 5 gives "2021-03-07 09:05";
            // which parts are appended depends on which wheels exist.
            String result = String.format(Locale.ROOT, "%04d-%02d", year.getValue(), month.getValue());
            if (day != null) {
                result += String.format(Locale.ROOT, "-%02d", day.getValue());
            }
            if (hour != null) {
                result += String.format(Locale.ROOT, " %02d:%02d", hour.getValue(), minute.getValue());
            }
            // The dialog closes before the handler runs; with no handler, the value is dropped.
            dialog.dismiss();
            if (mHandler != null) {
                mHandler.handle(result);
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        dialog.setContentView(root);
        dialog.show();
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // The loop setting is copied into each wheel as it is built, so changing it later does not
        // affect an open dialog.
        picker.setWrapSelectorWheel(mLoop);
        parent.addView(picker);
        return picker;
    }
}
