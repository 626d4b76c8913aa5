/*
 * Serves a fixed list of fragments to a ViewPager: position i returns the i-th fragment and the
 * tab count is the list size.
 */
package zxm.android.driver.company.platform;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The tabs of the platform approval list, one fragment per application state.
 */
public class PlatformPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<PlatrormItemFragment> mFragments;

    public PlatformPagerAdapter(FragmentManager fm, ArrayList<PlatrormItemFragment> fragments) {
        super(fm);
        // Keeps the caller's list itself, not a copy, so later edits to it change getItem and
        // getCount.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
