/*
 * Serves ViewPager pages from a caller-supplied list of Fragments. getItem and getCount read that
 * list by index, and page titles come by the same index from an optional title list.
 */
package zxm.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 以Fragment为页面的ViewPager适配器，可带标题；页面Fragment保留在内存中。
 */
public class XFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    public XFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        this(fm, fragmentList, null);
    }

    public XFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        mFragmentList = fragmentList;
        mTitleList = titleList;
    }

    @NonNull @Override public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for a page it holds no fragment for yet, so the
        // entries of this list are the instances it adds.
        return mFragmentList.get(position);
    }

    @Override public int getCount() {
        return mFragmentList.size();
    }

    @Override public CharSequence getPageTitle(int position) {
        // With no title list every page title is null.
        return mTitleList == null ? null : mTitleList.get(position);
    }
}
