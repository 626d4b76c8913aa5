// Stand-in for the Android-PickerView library: a time picker added to its decor view, one wheel (▲ value ▼,
// tap to step) per chosen field of year/month/day/hour/minute/second; wheel moves go to the change listener,
// returnData() and the default layout's 确定 to the select listener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder options;
    private final FrameLayout root;
    private final Wheel[] wheels = new Wheel[6];
    private final Calendar calendar = Calendar.getInstance();
    private View clickView;
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            dismiss();
        }
    };

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        Context context = options.context;
        root = new FrameLayout(context);
        root.setBackgroundColor(options.outSideColor);
        root.setOnClickListener(v -> {
            if (options.outSideCancelable) {
                dismiss();
            }
        });
        View content;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(options.layoutRes, root, false);
            if (options.customListener != null) {
                options.customListener.customLayout(content);
            }
        } else {
            content = LayoutInflater.from(context).inflate(R.layout.pickerview_time, root, false);
            content.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
            content.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
                returnData();
                dismiss();
            });
        }
        content.setClickable(true);
        root.addView(content);
        View box = content.findViewById(R.id.timepicker);
        ViewGroup wheelBox = box instanceof ViewGroup ? (ViewGroup) box : (ViewGroup) content;
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                wheels[i] = new Wheel(context, i);
                wheelBox.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        showValues();
    }

    public void setKeyBackCancelable(boolean cancelable) {
        backCallback.setEnabled(cancelable);
    }

    public void show() {
        show(null, true);
    }

    /** v is handed back to the select listener. */
    public void show(View v, boolean withAnim) {
        // withAnim is ignored and the picker appears at once; the library plays its enter
        // animation when withAnim is true.
        clickView = v;
        if (isShowing()) {
            return;
        }
        ViewGroup decor = options.decorView;
        Activity activity = activityOf(options.context);
        if (decor == null && activity != null) {
            decor = activity.findViewById(android.R.id.content);
        }
        if (decor == null) {
            return;
        }
        decor.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
    }

    public boolean isShowing() {
        return root.getParent() != null;
    }

    public void dismiss() {
        // Removes the picker at once, while the library first plays its exit animation.
        backCallback.remove();
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    /** Hands the shown time to the select listener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
        }
    }

    private void step(int index, int delta) {
        int field = FIELDS[index];
        int value = calendar.get(field) + delta;
        int min = calendar.getActualMinimum(field);
        int max = index == 0 ? 2100 : calendar.getActualMaximum(field);
        if (index == 0) {
            min = 1900;
        }
        // Stepping past either end wraps to the other. In the library, wheels only wrap when
        // cyclic is switched on, and by default they stop at their ends.
        value = value > max ? min : value < min ? max : value;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(field, value);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            calendar.set(field, value);
        }
        showValues();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(calendar.getTime());
        }
    }

    private void showValues() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int value = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                String label = options.labels[i] == null ? "" : options.labels[i];
                wheels[i].value.setText((i == 0 ? String.valueOf(value) : String.format("%02d", value)) + label);
            }
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private final class Wheel extends LinearLayout {
        final TextView value;

        Wheel(Context context, int index) {
            super(context);
            setOrientation(VERTICAL);
            part("▲").setOnClickListener(v -> step(index, -1));
            value = part("");
            value.setTextSize(options.contentTextSize);
            part("▼").setOnClickListener(v -> step(index, 1));
        }

        private TextView part(String text) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            int pad = (int) (6 * getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }
}
