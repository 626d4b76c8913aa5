// Stand-in for the XPopup library: XPopup.Builder collects a popup's options and hands them to the popup
// (a custom one, or the built-in confirm, attach-list and image-viewer popups), which then shows in the activity.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * Builder fills one PopupInfo through chained setters and gives that same object to each popup it
 * builds, by way of asCustom. The confirm, attach-list and image-viewer factories call asCustom
 * last, after setting up their own view, so two popups from one Builder share their options.
 * Showing the popup is left to the caller.
 */
public class XPopup {
    public static class Builder {
        private final PopupInfo popupInfo = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasStatusBarShadow(boolean value) {
            popupInfo.hasStatusBarShadow = value;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            popupInfo.dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            popupInfo.dismissOnTouchOutside = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            popupInfo.hasShadowBg = value;
            return this;
        }

        public Builder enableDrag(boolean value) {
            popupInfo.enableDrag = value;
            return this;
        }

        public Builder autoFocusEditText(boolean value) {
            popupInfo.autoFocusEditText = value;
            return this;
        }

        public Builder autoOpenSoftInput(boolean value) {
            popupInfo.autoOpenSoftInput = value;
            return this;
        }

        public Builder moveUpToKeyboard(boolean value) {
            popupInfo.moveUpToKeyboard = value;
            return this;
        }

        public Builder popupPosition(PopupPosition value) {
            popupInfo.popupPosition = value;
            return this;
        }

        public Builder popupAnimation(PopupAnimation value) {
            popupInfo.popupAnimation = value;
            return this;
        }

        public Builder atView(View value) {
            popupInfo.atView = value;
            return this;
        }

        public Builder offsetX(int value) {
            popupInfo.offsetX = value;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback value) {
            popupInfo.xPopupCallback = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                CharSequence confirmBtnText, OnConfirmListener confirmListener, OnCancelListener cancelListener,
                boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, bindLayoutId);
            popupView.setTitleContent(title, content);
            popupView.setCancelText(cancelBtnText);
            popupView.setConfirmText(confirmBtnText);
            popupView.setListener(confirmListener, cancelListener);
            popupView.hideCancelBtn(isHideCancel);
            asCustom(popupView);
            return popupView;
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            AttachListPopupView popupView = new AttachListPopupView(context)
                    .setStringData(data, iconIds)
                    .setOnSelectListener(selectListener);
            asCustom(popupView);
            return popupView;
        }

        /**
         * srcView only reaches setSrcView, which keeps the position and drops the view, so the
         * viewer does not open from or close back into the source image as XPopup does.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<?> urls,
                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
            ImageViewerPopupView popupView = new ImageViewerPopupView(context)
                    .setImageUrls(urls)
                    .setSrcView(srcView, currentPosition)
                    .setSrcViewUpdateListener(srcViewUpdateListener)
                    .setXPopupImageLoader(imageLoader);
            asCustom(popupView);
            return popupView;
        }

        /** One image; placeholder and infinite-paging options are accepted and not drawn. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite,
                int placeholderColor, int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn, int bgColor,
                XPopupImageLoader imageLoader, OnImageViewerLongPressListener longPressListener) {
            ImageViewerPopupView popupView = new ImageViewerPopupView(context)
                    .setSingleSrcView(srcView, url)
                    .isShowSaveButton(isShowSaveBtn)
                    .setBgColor(bgColor)
                    .setXPopupImageLoader(imageLoader)
                    .setLongPressListener(longPressListener);
            asCustom(popupView);
            return popupView;
        }
    }
}
