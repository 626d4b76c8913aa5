// Stand-in for the XPopup library: where a drawer, attached or part-shadow popup opens.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
