/*
 * Holds seven fixed seat-count code/description pairs, with codes "1" through "7" in order, and
 * converts between code and description. A static block fills the shared list once, when the class
 * is loaded. Each method reads that list in insertion order. The default is the code "1" entry,
 * and the description array has seven elements aligned with the list.
 */
package zxm.android.driver.util.manager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.model.PickItemModel;

/**
 * 座位数
 */

public class SeatingManager {

    /**
     * Shared by every method; order sets the default and the array positions.
     */
    private static List<PickItemModel> mList = new ArrayList<>();

    static {
        mList.add(new PickItemModel("1", "1座"));
        mList.add(new PickItemModel("2", "2座"));
        mList.add(new PickItemModel("3", "3座"));
        mList.add(new PickItemModel("4", "4座"));
        mList.add(new PickItemModel("5", "5座"));
        mList.add(new PickItemModel("6", "6座"));
        mList.add(new PickItemModel("7", "7座"));
    }

    @NotNull
    public static List<PickItemModel> getList() {
        return mList;
    }

    @NotNull
    public static String getDefaultItemDesc() {
        // Yields the first entry's description, or "" when the list is empty.
        return mList.size() > 0 ? mList.get(0).getDesc() : "";
    }

    @NotNull
    public static String[] getItemDescArray() {
        int size = mList.size();
        String[] list = new String[size];
        for (int i = 0; i < size; i++) {
            // Index i receives the description whose code is i + 1, e.g. index 4 gets code "5".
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
            // Linear search on the description text; the first equal entry returns its code.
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
            // Reverse lookup: a stored code such as "7" gives back the seventh entry's
            // description.
            if (item.getCode().equals(tag)) {
                return item.getDesc();
            }
        }
        return null;
    }
}
