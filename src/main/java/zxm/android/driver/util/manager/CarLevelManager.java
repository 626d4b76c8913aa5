/*
 * Keeps three fixed code/description pairs and converts between them in both directions. A static
 * block fills the list once, when the class is loaded. After that, every accessor reads that list
 * in insertion order. The default description is the first entry, and the description array lines
 * up index by index with the list.
 */
package zxm.android.driver.util.manager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.model.PickItemModel;

/**
 * 车辆等级
 */

public class CarLevelManager {

    /**
     * The same instance is handed out by getList, so any change made through it is seen by every
     * other method here.
     */
    private static List<PickItemModel> mList = new ArrayList<>();

    static {
        mList.add(new PickItemModel("1", "经济型"));
        mList.add(new PickItemModel("2", "豪华型"));
        mList.add(new PickItemModel("3", "超跑型"));
    }

    @NotNull
    public static List<PickItemModel> getList() {
        return mList;
    }

    @NotNull
    public static String getDefaultItemDesc() {
        // An empty list gives "" instead of indexing past the end.
        return mList.size() > 0 ? mList.get(0).getDesc() : "";
    }

    @NotNull
    public static String[] getItemDescArray() {
        int size = mList.size();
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
            // The reverse lookup of getCheckedItemCode: it matches on the code, e.g. "3" returns
            // the third entry's description.
            if (item.getCode().equals(tag)) {
                return item.getDesc();
            }
        }
        return null;
    }

}
