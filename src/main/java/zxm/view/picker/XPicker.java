/*
 * Shows a bottom popup with a single wheel over a fixed string array. A change listener tracks the
 * selected string, and on confirm the string and the wheel's index are passed to the abstract
 * onSelected before the popup is dismissed.
 */
package zxm.view.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxm.myandroidutil.R;

import org.jetbrains.annotations.NotNull;

import zxm.util.DialogUtil;
import zxm.util.KeyboardUtil;
import zxm.view.wheel.ArrayWheelAdapter;
import zxm.view.wheel.OnWheelChangedListener;
import zxm.view.wheel.WheelView;

public abstract class XPicker {
    private PopupWindow mPopupWindow;
    private View mContentView;
    private Activity mActivity;

    private WheelView mWheelView;
    private String[] mData;
    private String mSelectedStr;

    public XPicker(Activity activity, String[] datas) {
        this.mActivity = activity;
        mData = datas;
        // An empty array leaves mSelectedStr null, and a null array throws NullPointerException on
        // length.
        if (datas.length > 0) {
            mSelectedStr = mData[0];
        }
        create();
    }

    private void create() {
        // Both fields start null, so construction always builds the views.
        if (mContentView == null || mPopupWindow == null) {
            mContentView = initViews();
            mPopupWindow = DialogUtil.createPopupWindow(mActivity, mContentView, -1, -2);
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
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.picker_wheelview1, null);
        {
            mWheelView = contentView.findViewById(R.id.wheelview1);
            mWheelView.setViewAdapter(new ArrayWheelAdapter<>(mActivity, mData));
            // The selection is tracked only here, so until the wheel moves it stays at the first
            // item set in the constructor.
            mWheelView.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (wheel == mWheelView) {
                        mSelectedStr = mData[newValue];
                    }
                }
            });
        }
        TextView titleTv = contentView.findViewById(R.id.title);
        {
            TextView cancelBtn = contentView.findViewById(R.id.cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            TextView confirmBtn = contentView.findViewById(R.id.confirm);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the tracked text along with the wheel's current index.
                    onSelected(mSelectedStr, mWheelView.getCurrentItem());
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
     * Called with the chosen text and its index in the array given to the constructor.
     */
    public abstract void onSelected(String text, int index);
}
