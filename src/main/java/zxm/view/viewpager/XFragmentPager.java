/*
 * Switches among androidx Fragments in one container when the user checks a button in a
 * RadioGroup. The manager is an activity's support manager, a fragment's child manager, or one
 * passed in directly, and the two short constructors select the first button by default. init()
 * sets the listener and then checks the default button, which shows the first fragment. Each
 * switch is one transaction that hides every fragment but the one matching the checked id, adding
 * it under the tag "fragment" plus its index on first use.
 */
package zxm.view.viewpager;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * xFragment 切换 功能封装,需要传入 RadioGroup + RadioButton
 *
 */
public class XFragmentPager {

    /**
     * Fixed at construction. All tag lookups and transactions go through it, so a fragment is
     * found again only if it was added through this same manager.
     */
    private final FragmentManager mFragmentManager;
    private RadioGroup mRadioGroup;
    private List<Fragment> mFragmentList;
    private int mFragmentParentViewId;
    /**
     * A child index in the RadioGroup, not a view id.
     */
    private int mDefaultCheckedPageIndex;//默认选中的页面index

    public XFragmentPager(AppCompatActivity activity, int fragmentParentViewId, RadioGroup radioGroup, List<Fragment> fragmentList) {
        this(activity.getSupportFragmentManager(), fragmentParentViewId, radioGroup, fragmentList, 0);
    }

    public XFragmentPager(Fragment fragment, int fragmentParentViewId, RadioGroup radioGroup, List<Fragment> fragmentList) {
        this(fragment.getChildFragmentManager(), fragmentParentViewId, radioGroup, fragmentList, 0);
    }

    public XFragmentPager(FragmentManager fragmentManager, int fragmentParentViewId, RadioGroup radioGroup, List<Fragment> fragmentList, int defaultCheckPageIndex) {
        this.mFragmentManager = fragmentManager;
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
        // The listener is set before the default button is checked, so that check triggers the
        // first display.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // 根据选中的id切换Fragment
                XFragmentPager.this.onCheckedChanged(i);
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
        // Protected so a subclass can act on a selection before or instead of switching.
        hideAndShowFragment(i);
    }

    /**
     * 切换fragment
     *
     * @param i
     */
    private void hideAndShowFragment(int i) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int index = 0, size = mFragmentList.size(); index < size; index++) {
            // The tag lookup picks up an instance the manager already holds, for example after
            // state restore, in place of the list entry.
            Fragment added = mFragmentManager.findFragmentByTag("fragment" + index);
            Fragment fragment = added != null ? added : mFragmentList.get(index);
            // The button at the same child index is matched against the checked id, so button
            // order must match list order.
            if (i != mRadioGroup.getChildAt(index).getId()) {
                ft.hide(fragment);
            } else {
                if (added == null) {
                    // Added only the first time. The show below runs in both cases and undoes any
                    // earlier hide.
                    ft.add(mFragmentParentViewId, fragment, "fragment" + index);
                }
                ft.show(fragment);
            }
        }
        ft.commit();
    }
}
