/*
 * Supplies item count and display text from an array for WheelView.
 */
package zxm.view.wheel;

import android.content.Context;

/**
 * 以数组为数据的滚轮适配器；null项显示为空。
 */
public class ArrayWheelAdapter<T> {
    private final T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        mItems = items;
    }

    public int getItemsCount() {
        // A null array counts as empty.
        return mItems == null ? 0 : mItems.length;
    }

    public CharSequence getItemText(int index) {
        // The index is not range-checked, so an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        T item = mItems[index];
        if (item == null) return "";
        return item instanceof CharSequence ? (CharSequence) item : item.toString();
    }
}
