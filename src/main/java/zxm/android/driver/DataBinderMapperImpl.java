/*
 * Maps a data-binding layout to its generated binding class by name, using the root view's tag
 * instead of a lookup table. getDataBinder parses the layout name from the tag. getLayoutId then
 * reads the R.layout field of that name by reflection, and the result must equal the requested id.
 * The binding is then created through its (DataBindingComponent, View) constructor. The overload
 * for several root views returns null, and only BR._all is turned into a name.
 */
package zxm.android.driver;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Locale;

/**
 * The app's data-binding mapper. A data-binding layout's root carries the tag "layout/NAME_0"; its
 * binding is zxm.android.driver.databinding.<NAME in CamelCase>BindingImpl, built from the component
 * and the root view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Tags that are not Strings, including a null tag, are rejected before any parsing.
        if (!(tag instanceof String)) {
            throw new RuntimeException("view must have a tag");
        }
        String name = layoutName((String) tag);
        // Example: the tag "layout/activity_add_car_0" passes together with the id of
        // R.layout.activity_add_car; the same tag paired with another layout's id throws.
        if (name == null || getLayoutId((String) tag) != layoutId) {
            throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
        }
        try {
            // Example: "activity_add_car" loads
            // zxm.android.driver.databinding.ActivityAddCarBindingImpl.
            return (ViewDataBinding) Class.forName("zxm.android.driver.databinding." + className(name) + "BindingImpl")
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("no binding for layout " + name, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        String name = layoutName(tag);
        if (name == null) {
            // 0 is never a real layout id, so the id check in getDataBinder fails.
            return 0;
        }
        try {
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == BR._all ? "_all" : null;
    }

    /** "layout/activity_add_car_0" (or "layout-land/...") gives "activity_add_car". */
    private static String layoutName(String tag) {
        if (tag == null || !tag.startsWith("layout")) {
            return null;
        }
        int slash = tag.indexOf('/');
        // lastIndexOf cuts off only the final "_0", so underscores inside the layout name are
        // kept.
        int underscore = tag.lastIndexOf('_');
        // Rejects a tag with no slash, or with no underscore after the slash; for example,
        // "layout/main" gives null.
        if (slash < 0 || underscore <= slash) {
            return null;
        }
        return tag.substring(slash + 1, underscore);
    }

    private static String className(String layoutName) {
        StringBuilder sb = new StringBuilder();
        for (String part : layoutName.split("_")) {
            // Empty parts left by doubled underscores are skipped, so "a__b" gives "AB".
            if (!part.isEmpty()) {
                sb.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
            }
        }
        return sb.toString();
    }
}
