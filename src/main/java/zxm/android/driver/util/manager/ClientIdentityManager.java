/*
 * Maps three fixed client-identity codes to their descriptions and back, for picking from a list
 * of descriptions. A static block fills the list once, when the class is loaded. There is no
 * getList accessor here, so the list is reached only through these methods. Each method reads it
 * in insertion order.
 */
package zxm.android.driver.util.manager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.model.PickItemModel;

/**
 * 客户身份
 * <p>
 * AUCode	AUName
 * 1	    企业
 * 2	    个人
 * 3		团队
 */

public class ClientIdentityManager {

    /**
     * Entry order decides the default and the index of each description in the array.
     */
    private static List<PickItemModel> mList = new ArrayList<>();

    static {
        mList.add(new PickItemModel("1", "企业"));
        mList.add(new PickItemModel("2", "个人"));
        mList.add(new PickItemModel("3", "团队"));
    }

    @NotNull
    public static String getDefaultItemDesc() {
        // Returns the first entry's description, or "" if the list were empty.
        return mList.size() > 0 ? mList.get(0).getDesc() : "";
    }

    @NotNull
    public static String[] getItemDescArray() {
        int size = mList.size();
        String[] list = new String[size];
        // Builds a new array on each call; index i holds the description of the entry at list
        // position i.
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
            // Compares against the description, so the tag must be the exact text shown to the
            // user.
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
            // Searches by code; the first entry whose code equals the tag supplies the result.
            if (item.getCode().equals(tag)) {
                return item.getDesc();
            }
        }
        return null;
    }

}
