/*
 * Pages through a fixed list of ready-made Views. instantiateItem adds the view at a position to
 * the container and returns that same view as the page key. isViewFromObject matches the key to
 * the view by identity, and destroyItem removes the view again.
 */
package zxm.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 以View为页面的ViewPager适配器，可带标题。
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private List<String> mTitleList;

    public ViewPagerAdapter(List<View> viewList) {
        this(viewList, null);
    }

    public ViewPagerAdapter(List<View> viewList, List<String> titleList) {
        mViewList = viewList;
        mTitleList = titleList;
    }

    @Override public int getCount() {
        return mViewList.size();
    }

    @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as views, so a title list needs an entry for every
        // page; with no title list, each title is null.
        return mTitleList == null ? null : mTitleList.get(position);
    }
}
