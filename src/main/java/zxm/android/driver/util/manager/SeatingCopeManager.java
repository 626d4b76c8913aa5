/*
 * Holds three fixed seat-range code/description pairs and maps a chosen description to its code,
 * or a code to its description. A static block fills the shared list once, when the class is
 * loaded. Every method walks that list in insertion order, so the first range is the default and
 * description indices follow list order.
 */
package zxm.android.driver.util.manager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.model.PickItemModel;

/**
 * 座位范围
 */

public class SeatingCopeManager {

    /**
     * Single store behind all methods; getList returns this same instance.
     */
    private static List<PickItemModel> mList = new ArrayList<>();

    static {
        mList.add(new PickItemModel("1", "1-5座"));
        mList.add(new PickItemModel("2", "6-10座"));
        mList.add(new PickItemModel("3", "11-15座"));
    }

    @NotNull
    public static List<PickItemModel> getList() {
        return mList;
    }

    @NotNull
    public static String getDefaultItemDesc() {
        // Guards against an empty list, where it returns "".
        return mList.size() > 0 ? mList.get(0).getDesc() : "";
    }

    @NotNull
    public static String[] getItemDescArray() {
        int size = mList.size();
        String[] list = new String[size];
        for (int i = 0; i < size; i++) {
            // Result index i pairs with list index i, e.g. index 2 holds the description for code
            // "3".
            list[i] = mList.get(i).getDesc();
        }
        return list;
    }

    /**
     * 根据选中的中文描述，去找对应的代码
     *
     * @param tag 中文描述
     * @return 对应的代码
     */
    @NotNull
    public static String getCheckedItemCode(String tag) {
        for (int i = 0; i < mList.size(); i++) {
            PickItemModel item = mList.get(i);
            // Exact match against the displayed description; the first hit supplies the code.
            if (item.getDesc().equals(tag)) {
                return item.getCode();
            }
        }
        return null;
    }

    @NotNull
    public static String getCheckedItemDesc(String tag) {
        for (int i = 0; i < mList.size(); i++) {
            PickItemModel item = mList.get(i);
            if (item.getCode().equals(tag)) {
                return item.getDesc();
            }
        }
        return null;
    }

}
