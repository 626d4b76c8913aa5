/*
 * Provides three fixed code/description pairs for selection and maps a chosen description back to
 * its code, or a code back to its description. The pairs are loaded once in a static block into
 * one shared list. All methods walk that list in insertion order, so the first pair is the default
 * and array indices follow the list order.
 */
package zxm.android.driver.util.manager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.model.PickItemModel;

/**
 * 车辆款型
 */

public class CarTypeManager {

    /**
     * Single shared store read by every method below.
     */
    private static List<PickItemModel> mList = new ArrayList<>();

    static {
        mList.add(new PickItemModel("1", "宝马A3"));
        mList.add(new PickItemModel("2", "宝马A4"));
        mList.add(new PickItemModel("3", "宝马A7"));
    }

    @NotNull
    public static List<PickItemModel> getList() {
        return mList;
    }

    @NotNull
    public static String getDefaultItemDesc() {
        return mList.size() > 0 ? mList.get(0).getDesc() : "";
    }

    @NotNull
    public static String[] getItemDescArray() {
        int size = mList.size();
        // The array is sized from the list at call time, so entries added later through getList
        // are included.
        String[] list = new String[size];
        for (int i = 0; i < size; i++) {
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
            // Descriptions must be unique for this to be unambiguous, because only the first match
            // is returned.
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
            // Codes are compared exactly as strings, so "2" matches but "02" does not.
            if (item.getCode().equals(tag)) {
                return item.getDesc();
            }
        }
        return null;
    }

}
