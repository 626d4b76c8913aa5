// Stand-in for the XPopup library: the options an XPopup.Builder hands to the popup it shows.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean hasStatusBarShadow;
    public boolean enableDrag = true;
    public boolean autoFocusEditText = true;
    public boolean autoOpenSoftInput;
    public boolean moveUpToKeyboard = true;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public View atView;
    public int offsetX;
    public XPopupCallback xPopupCallback;
}
