// Stand-in for the Android-PickerView library: told the time each time a wheel of the picker moves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
