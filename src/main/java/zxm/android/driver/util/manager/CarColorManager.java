/*
 * Keeps a fixed set of three code/description pairs and converts between them for picking one from
 * a list. The static block fills the shared list once, when the class is loaded. Every method then
 * reads that same list in insertion order, so the first entry is the default and positions in the
 * description array match positions in the list.
 */
package zxm.android.driver.util.manager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.model.PickItemModel;

/**
 * 车辆颜色
 */

public class CarColorManager {

    /**
     * Shared by all methods; entry order sets the default and the array indices.
     */
    private static List<PickItemModel> mList = new ArrayList<>();

    static {
        mList.add(new PickItemModel("1", "白色"));
        mList.add(new PickItemModel("2", "红色"));
        mList.add(new PickItemModel("3", "黑色"));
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
        String[] list = new String[size];
        // Position i in the result matches position i in the list, so index 0 holds the
        // description paired with code "1".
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
            // Linear scan using exact string equality; the first matching entry wins.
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
