// Stand-in for RxImagePicker: the look and limits of a custom picker screen.
package com.qingmei2.rximagepicker.ui;

public interface ICustomPickerConfiguration {
}
