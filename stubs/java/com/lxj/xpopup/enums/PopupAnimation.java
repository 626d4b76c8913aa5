// Stand-in for the XPopup library: the popup animations (the stand-in shows popups without animating).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation, ScaleAlphaFromCenter, TranslateFromBottom, TranslateFromLeft, TranslateFromRight
}
