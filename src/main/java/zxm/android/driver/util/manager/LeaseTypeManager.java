/*
 * Holds three fixed lease-type code/description pairs and converts a selected description to its
 * code or a stored code to its description. The pairs go into one static list, filled once when
 * the class is loaded. Every method reads that list in insertion order, so the default is the
 * first pair and array positions mirror list positions.
 */
package zxm.android.driver.util.manager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.model.PickItemModel;

/**
 * <p>
 * 租赁类型
 * AUCode	AUName
 * 1	短租
 * 2	长租
 * 3		班车
 */

public class LeaseTypeManager {

    /**
     * Exposed directly by getList; callers share this exact instance.
     */
    private static List<PickItemModel> mList = new ArrayList<>();

    static {
        mList.add(new PickItemModel("1", "短租"));
        mList.add(new PickItemModel("2", "长租"));
        mList.add(new PickItemModel("3", "班车"));
    }

    @NotNull
    public static List<PickItemModel> getList() {
        return mList;
    }

    @NotNull
    public static String getDefaultItemDesc() {
        // The size check keeps an empty list from throwing and yields "" instead.
        return mList.size() > 0 ? mList.get(0).getDesc() : "";
    }

    @NotNull
    public static String[] getItemDescArray() {
        int size = mList.size();
        String[] list = new String[size];
        // Copies descriptions in list order, e.g. index 1 gets the entry with code "2".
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
            // Scans from the front and stops at the first description that equals the tag.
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
            // Lookup by code mirrors the description lookup above; the first equal code wins.
            if (item.getCode().equals(tag)) {
                return item.getDesc();
            }
        }
        return null;
    }

}
