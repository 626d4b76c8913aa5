// Stand-in for the XPopup library: a popup shown inside the activity's decor view, over a dimmed background,
// dismissed by its own code, by back (when allowed) or by a tap outside its content (when allowed). The shown popup
// holds the focus, so the back key reaches the topmost popup before the activity.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/**
 * Adds itself to the activity decor view with a full-window background and a content container
 * placed by place(), measured within getMaxWidth/getMaxHeight. On first show it runs onCreate,
 * then registers the back callback, takes the focus and calls onShow. dismiss removes it, hands
 * the focus to the topmost popup left and calls onDismiss; the created and shown flags keep
 * onCreate to once and make repeated show or dismiss calls do nothing.
 */
public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    /** Holds the popup's own layout; measured within getMaxWidth()/getMaxHeight(). */
    protected final FrameLayout contentContainer;
    private boolean created;
    private boolean shown;
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            PopupInfo info = info();
            if (info.dismissOnBackPressed
                    && (info.xPopupCallback == null || !info.xPopupCallback.onBackPressed())) {
                dismiss();
            }
        }
    };

    public BasePopupView(Context context) {
        super(context);
        contentContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, getMaxWidth()), limit(heightSpec, getMaxHeight()));
            }
        };
        contentContainer.setClickable(true);
        addView(contentContainer);
        inflateImpl(getImplLayoutId());
    }

    /** Inflates the popup's layout into the content container (once). */
    protected void inflateImpl(int layoutId) {
        if (layoutId != 0 && contentContainer.getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, contentContainer, true);
        }
    }

    private static int limit(int spec, int max) {
        if (max <= 0 || MeasureSpec.getSize(spec) <= max && MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED) {
            return spec;
        }
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, before the first show, when the layout is in place. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** Sets where the popup covers the window (root) and where its content sits in it. Centered by default. */
    protected void place(FrameLayout.LayoutParams root, FrameLayout.LayoutParams content) {
        content.gravity = Gravity.CENTER;
    }

    /** The anchor's bounds in the window, or null without an anchor. */
    protected Rect anchorRect() {
        View at = info().atView;
        if (at == null) {
            return null;
        }
        int[] xy = new int[2];
        at.getLocationInWindow(xy);
        return new Rect(xy[0], xy[1], xy[0] + at.getWidth(), xy[1] + at.getHeight());
    }

    protected PopupInfo info() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        return popupInfo;
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (shown || getParent() != null || activity == null || activity.isFinishing()) {
            return this;
        }
        PopupInfo info = info();
        FrameLayout.LayoutParams root = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams content = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        place(root, content);
        contentContainer.setLayoutParams(content);
        // The shadow colour is set at once and the popup appears with no show animation, whereas
        // XPopup animates both the popup and its shadow in.
        setBackgroundColor(info.hasShadowBg ? 0x7F000000 : 0);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, root);
        shown = true;
        if (!created) {
            created = true;
            onCreate();
            if (info.xPopupCallback != null) {
                info.xPopupCallback.onCreated();
            }
        }
        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        setFocusableInTouchMode(true);
        requestFocus();
        EditText edit = info.autoFocusEditText ? firstEditText(contentContainer) : null;
        if (edit != null) {
            edit.requestFocus();
            if (info.autoOpenSoftInput) {
                inputMethods().showSoftInput(edit, 0);
            }
        }
        onShow();
        if (info.xPopupCallback != null) {
            info.xPopupCallback.onShow();
        }
        return this;
    }

    /**
     * The popup leaves at once and onDismiss follows straight away, whereas XPopup first plays its
     * dismiss animation and calls onDismiss after it ends.
     */
    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        backCallback.remove();
        inputMethods().hideSoftInputFromWindow(getWindowToken(), 0);
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof BasePopupView) {
                    parent.getChildAt(i).requestFocus();
                    break;
                }
            }
        }
        onDismiss();
        if (info().xPopupCallback != null) {
            info().xPopupCallback.onDismiss();
        }
    }

    public boolean isShow() {
        return shown;
    }

    public boolean isDismiss() {
        return !shown;
    }

    /** The back key, which reaches this popup while it (or a view in it) holds the focus. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            backCallback.handleOnBackPressed();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && info().dismissOnTouchOutside) {
            Rect box = new Rect();
            contentContainer.getHitRect(box);
            if (!box.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private InputMethodManager inputMethods() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
