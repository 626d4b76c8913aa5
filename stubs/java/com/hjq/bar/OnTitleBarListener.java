// Stand-in for the TitleBar library: told which part of the title bar was clicked, with the clicked view.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    default void onLeftClick(View v) {
    }

    default void onTitleClick(View v) {
    }

    default void onRightClick(View v) {
    }
}
