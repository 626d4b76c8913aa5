// Stand-in for the XPopup library: the popup of XPopup.Builder.asConfirm, a title, a content text and
// cancel/confirm buttons (ids tv_title, tv_content, tv_cancel, tv_confirm in the default or the bound layout).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private boolean hideCancel;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        inflateImpl(bindLayoutId != 0 ? bindLayoutId : R.layout.xpopup_center_confirm);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView hideCancelBtn(boolean hide) {
        this.hideCancel = hide;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setText(R.id.tv_title, title);
        setText(R.id.tv_content, content);
        setText(R.id.tv_cancel, cancelText);
        setText(R.id.tv_confirm, confirmText);
        View cancel = findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setVisibility(hideCancel ? GONE : VISIBLE);
            cancel.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
            });
        }
        View confirm = findViewById(R.id.tv_confirm);
        if (confirm != null) {
            // Always dismisses after the confirm listener runs. XPopup's popup dismisses here only
            // when the builder's autoDismiss option is on, which is its default.
            confirm.setOnClickListener(v -> {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            });
        }
    }

    /** Empty texts keep the layout's own text, except the title, which is hidden then. */
    private void setText(int id, CharSequence text) {
        View view = findViewById(id);
        if (!(view instanceof TextView)) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            ((TextView) view).setText(text);
        } else if (id == R.id.tv_title) {
            view.setVisibility(GONE);
        }
    }
}
