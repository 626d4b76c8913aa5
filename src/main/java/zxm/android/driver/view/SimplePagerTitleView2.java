package zxm.android.driver.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title of the dispatch pager: MagicIndicator's simple title (normal and selected colours).
 */
public class SimplePagerTitleView2 extends SimplePagerTitleView {
    public SimplePagerTitleView2(Context context) {
        super(context);
    }
}
