/*
 * Switches among framework Fragments inside one container as the user checks buttons in a
 * RadioGroup. init() installs the checked-change listener and then checks the default button,
 * which fires the listener and shows the first fragment. Each switch builds one transaction. That
 * transaction hides every fragment except the one whose button id was checked, and adds that
 * fragment under the tag "fragment" plus its index the first time it is shown.
 */
package zxm.view.viewpager;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Fragment 切换 功能封装,需要传入 RadioGroup + RadioButton
 */
public class FragmentPager {

    private Activity mActivity;
    private RadioGroup mRadioGroup;
    private List<Fragment> mFragmentList;
    private int mFragmentParentViewId;
    /**
     * A child index in the RadioGroup, not a view id. The child at that index must be a
     * RadioButton.
     */
    private int mDefaultCheckedPageIndex;//默认选中的页面index

    public FragmentPager(Activity activity, int fragmentParentViewId, RadioGroup radioGroup, List<Fragment> fragmentList) {
        this(activity, fragmentParentViewId, radioGroup, fragmentList, 0);
    }

    public FragmentPager(Activity activity, int fragmentParentViewId, RadioGroup radioGroup, List<Fragment> fragmentList, int defaultCheckPageIndex) {
        this.mActivity = activity;
        this.mFragmentParentViewId = fragmentParentViewId;
        this.mRadioGroup = radioGroup;
        this.mFragmentList = fragmentList;
        this.mDefaultCheckedPageIndex = defaultCheckPageIndex;
    }

    /**
     * 初始化
     */
    public void init() {
        initRadioGroup();
    }

    /**
     * 初始化RadioGroup
     */
    private void initRadioGroup() {
        // The listener is set before the default button is checked, so checking it triggers the
        // first switch.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // 根据选中的id切换Fragment
                FragmentPager.this.onCheckedChanged(i);
            }
        });
        ((RadioButton) mRadioGroup.getChildAt(mDefaultCheckedPageIndex)).setChecked(true);
    }

    /**
     * 选中事件
     *
     * @param i
     */
    protected void onCheckedChanged(int i) {
        // Protected so a subclass can react to a selection before or instead of switching.
        hideAndShowFragment(i);
    }

    /**
     * 切换fragment
     *
     * @param i
     */
    private void hideAndShowFragment(int i) {
        FragmentManager fm = mActivity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int index = 0, size = mFragmentList.size(); index < size; index++) {
            // The tag lookup reuses a fragment the manager already holds, such as one restored
            // after recreation, in place of the list instance.
            Fragment added = fm.findFragmentByTag("fragment" + index);
            Fragment fragment = added != null ? added : mFragmentList.get(index);
            // The button at the same child index is matched against the checked id, so button
            // order must follow list order.
            if (i != mRadioGroup.getChildAt(index).getId()) {
                ft.hide(fragment);
            } else {
                if (added == null) {
                    // Added only the first time it is selected. Later switches just show the
                    // existing instance.
                    ft.add(mFragmentParentViewId, fragment, "fragment" + index).show(fragment);
                } else {
                    ft.show(fragment);
                }
            }
        }
        ft.commit();
    }
}
