// Stand-in for the CalendarView library (com.haibin.calendarview): a month grid with previous/next month
// buttons; today is selected at first, a tapped day (or scrollToCalendar) becomes the selection and goes to the
// OnCalendarSelectListener; month and year changes go to their listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its month grid from plain TextViews, with a title row and previous/next buttons for
 * changing month. The library's CalendarView has no built-in title row and changes months by
 * swiping a pager.
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private final TextView monthTitle;
    private final TextView[] cells = new TextView[42];
    private int shownYear;
    private int shownMonth;
    private final Calendar selected = new Calendar();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        selected.setYear(curYear);
        selected.setMonth(curMonth);
        selected.setDay(curDay);

        LinearLayout header = row();
        TextView previous = cell(header, "‹");
        monthTitle = cell(header, "");
        ((LayoutParams) monthTitle.getLayoutParams()).weight = 5;
        TextView next = cell(header, "›");
        previous.setOnClickListener(v -> showMonth(shownYear, shownMonth - 1));
        next.setOnClickListener(v -> showMonth(shownYear, shownMonth + 1));
        LinearLayout week = row();
        for (String name : WEEK) {
            cell(week, name).setTextColor(Color.GRAY);
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 7; c++) {
                TextView day = cell(line, "");
                cells[r * 7 + c] = day;
                day.setOnClickListener(v -> {
                    Object tag = v.getTag();
                    if (tag != null) {
                        select(shownYear, shownMonth, (Integer) tag, true);
                    }
                });
            }
        }
        shownYear = curYear;
        shownMonth = curMonth;
        bind();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        row.addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** Shows the month of that day (month 1 to 12) and selects the day. */
    public void scrollToCalendar(int year, int month, int day) {
        showMonth(year, month);
        select(year, month, day, false);
    }

    private void showMonth(int year, int month) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int oldYear = shownYear;
        shownYear = first.get(java.util.Calendar.YEAR);
        shownMonth = first.get(java.util.Calendar.MONTH) + 1;
        bind();
        if (monthListener != null) {
            monthListener.onMonthChange(shownYear, shownMonth);
        }
        if (yearListener != null && oldYear != shownYear) {
            yearListener.onYearChange(shownYear);
        }
    }

    private void select(int year, int month, int day, boolean isClick) {
        selected.setYear(year);
        selected.setMonth(month);
        selected.setDay(day);
        bind();
        if (selectListener != null) {
            selectListener.onCalendarSelect(copy(selected), isClick);
        }
    }

    private void bind() {
        monthTitle.setText(shownYear + "年" + shownMonth + "月");
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - lead + 1;
            boolean inMonth = day >= 1 && day <= days;
            // Cells before the 1st and after the last day stay blank and ignore taps. The library,
            // by default, fills them with days from the neighbouring months.
            cell.setText(inMonth ? String.valueOf(day) : "");
            cell.setTag(inMonth ? day : null);
            boolean isSelected = inMonth && selected.getYear() == shownYear && selected.getMonth() == shownMonth
                    && selected.getDay() == day;
            boolean isToday = inMonth && curYear == shownYear && curMonth == shownMonth && curDay == day;
            cell.setBackgroundColor(isSelected ? 0xFF1E80EF : Color.TRANSPARENT);
            cell.setTextColor(isSelected ? Color.WHITE : isToday ? 0xFF1E80EF : 0xFF333333);
        }
    }

    private static Calendar copy(Calendar calendar) {
        Calendar copy = new Calendar();
        copy.setYear(calendar.getYear());
        copy.setMonth(calendar.getMonth());
        copy.setDay(calendar.getDay());
        return copy;
    }

    /** The listener is told the current selection at once. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(copy(selected), false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** The grid always shows months, so the listener is not called. */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range, so it never calls onCalendarOutOfRange.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}
