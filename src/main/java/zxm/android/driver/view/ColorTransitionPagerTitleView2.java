/*
 * Colours a tab title by blending its normal and selected colours with the pager's scroll
 * fraction, so the title shifts towards the selected colour as its page comes in and back as it
 * leaves.
 */
package zxm.android.driver.view;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * A tab title whose colour blends between normal and selected as the pager scrolls.
 */
public class ColorTransitionPagerTitleView2 extends SimplePagerTitleView2 {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView2(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0 the text is fully the selected colour and at 1 fully the normal
        // colour; at 0.5 each ARGB channel sits halfway between the two.
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, getSelectedColor(), getNormalColor()));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, getNormalColor(), getSelectedColor()));
    }
}
