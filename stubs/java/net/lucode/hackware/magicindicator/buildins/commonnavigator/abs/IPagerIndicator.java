// Stand-in for the MagicIndicator library: the mark under the selected tab, given the tabs' bounds and the
// pager's moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The tabs' bounds in the navigator, in tab order. */
    void onPositionDataProvide(List<Rect> positions);
}
