/*
 * Builds twelve code/description pairs, one per month count, and converts between them for picking
 * from a list. The descriptions come from a string resource formatted with the count. So the
 * static block needs BaseApplication.getInstance() to return a usable instance when this class is
 * first touched. After loading, all methods read the shared list in order.
 */
package zxm.android.driver.util.manager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import zxm.android.driver.R;
import zxm.android.driver.model.PickItemModel;
import zxm.config.BaseApplication;

/**
 * 租期
 */

public class RentalTimeManager {
    private static List<PickItemModel> mList = new ArrayList<>();

    static {
        // The counter is incremented before use, so codes run from "1" to "12" rather than "0" to
        // "11".
        for (int i = 0; i < 12; ) {
            i++;
            // Each description is the a_month resource formatted with the current count i.
            mList.add(new PickItemModel(i + "", BaseApplication.getInstance().getString(R.string.a_month, i)));
        }
    }

    @NotNull
    public static String getDefaultItemDesc() {
        // The first entry, the one with code "1", is the default.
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
            // The tag must equal the formatted resource text exactly, so it depends on the active
            // locale's string.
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
