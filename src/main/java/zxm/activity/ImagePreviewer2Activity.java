/*
 * Full-screen pager over the paths passed in "image_checked_list", starting at
 * "initial_show_index", with a delete button shown when "can_delete" allows it. Deleting removes
 * the current path and notifies the adapter. getItemPosition then uses each page's tag to drop
 * only the deleted page and shift the pages after it. Back, from the title or the system, returns
 * the possibly shortened list with RESULT_OK, and a list emptied by deletes closes the screen.
 */
package zxm.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zxm.myandroidutil.R;

import java.util.ArrayList;

import zxm.util.ResourceUtil;
import zxm.util.ToastUtil;
import zxm.util.WindowUtil;
import zxm.view.ZoomImageView;

//=================图片预览(可删除)======================

/** 照片预览 - 查看已选中的图片。 */
public class ImagePreviewer2Activity extends BaseActivity {

    private int mDefaultCheckedIndex;

    private ArrayList<String> mImageCheckedList;
    /**
     * Set by onPageSelected. onClick_deleteImage and getItemPosition read it to know which page
     * was removed.
     */
    private int mCurrentPageIndex;  //更新页面当前选中索引值

    private boolean mCanDelete;

    private PagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtil.setAppBarColorToTransparent(this);  //设置状态栏透明

        setContentView(R.layout.activity_image_previewer2);
        ButterKnife.bind(this);

        mDefaultCheckedIndex = getIntent().getIntExtra("initial_show_index", 0);  //初始显示的轮播图索引
        mImageCheckedList = (ArrayList<String>) getIntent().getSerializableExtra("image_checked_list");  //已选取的图片

        mCanDelete = getIntent().getBooleanExtra("can_delete", true);  //是否可删除功能

        // An empty list closes the screen before any view is set up.
        if (mImageCheckedList.size() == 0) {
            ToastUtil.showShort(R.string.preview_no_picture);
            finish();
            return;
        }

        initViews();
    }

    /** 删除图片 */
    public void onClick_deleteImage(View v) {
        // Removing by index and then notifying makes the pager call getItemPosition on each page
        // and then fires the observer below.
        mImageCheckedList.remove(mCurrentPageIndex);  //删除图片
        mPagerAdapter.notifyDataSetChanged();  //刷新页面
    }

    @Override public void onClick_back(View v) {
        onBackPressed();
    }

    /**
     * Does not call super. It sets the result and finishes, and the picker reads the list in
     * onActivityResult.
     */
    @Override public void onBackPressed()  {
        //通知页面刷新
        Intent intent = new Intent();
        intent.putExtra("image_checked_list", mImageCheckedList);
        setResult(RESULT_OK, intent);

        finish();
    }

    //初始化View
    private void initViews() {
        final ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        final TextView indexTv = (TextView) findViewById(R.id.index);
        // Shown one-based, e.g. index 0 of 3 appears as "1/3".
        indexTv.setText((mDefaultCheckedIndex + 1) + "/" + mImageCheckedList.size());  //初始化照片索引
        findViewById(R.id.delete).setVisibility(mCanDelete ? View.VISIBLE : View.GONE);  //删除照片

        mPagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return mImageCheckedList.size();
            }

            //重写如下方法。防止数据改变，刷新界面后，PagerAdapter初始化全部页面
            @Override public int getItemPosition(Object object) {  //getItemPosition方法会在notifyDataSetChanged()方法之后调用
                View view = (View) object;
                int pos = Integer.parseInt(view.getTag().toString());  //取出页面tag保存的索引pos

                // Example: with pages tagged 0, 1, 2 and page 1 deleted, tag 1 returns
                // POSITION_NONE and is destroyed, tag 2 is retagged and returned as 1, and tag 0
                // stays 0.
                if (pos == mCurrentPageIndex) pos = POSITION_NONE;
                else if (pos > mCurrentPageIndex) pos--;  //对于之后的页面，由于前面的页面removeView()后，后面的页面索引值会自动-1，而Tag不会-1，故需要对Tag也-1

                view.setTag(pos);  //修改页面Tag的值
                return pos;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = ResourceUtil.inflate(R.layout.item_zoomimageview, viewpager);

                // The tag is what getItemPosition later reads and rewrites.
                view.setTag(position);  //保存索引值到tag中

                ZoomImageView imageView = view.findViewById(R.id.zoomImageView);

                //加载本地图片
                imageView.setImageURI(new Uri.Builder()
                        .scheme("file")
                        .path(mImageCheckedList.get(position))
                        .build());

                container.addView(view);  //必须把加载的items主动添加到container中，否则显示不出来
                return view;
            }

            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view that instantiateItem added to the container.
                container.removeView((View) object);
            }

            @Override public boolean isViewFromObject(View view, Object object) {
                // Pages are matched by identity, because instantiateItem returns the view itself
                // as the key.
                return view == object;
            }
        };
        // Registered before setAdapter. After each delete, an empty list leads to a toast and a
        // return through onBackPressed; otherwise the counter is refreshed.
        mPagerAdapter.registerDataSetObserver(new DataSetObserver() {   //当适配器数据刷新时，onChanged()方法回调。例如调用mPagerAdapter.notifyDataSetChanged()后，onChanged()方法回调
            @Override public void onChanged() {
                super.onChanged();
                if (mImageCheckedList.size() == 0) {
                    ToastUtil.showShort(R.string.preview_no_picture);
                    onBackPressed();
                } else {
                    indexTv.setText((mCurrentPageIndex + 1) + "/" + mImageCheckedList.size());  //页码显示刷新
                }
            }
        });

        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                // Tracks the visible page so that delete removes the right path.
                mCurrentPageIndex = position;
                indexTv.setText((mCurrentPageIndex + 1) + "/" + mImageCheckedList.size());  //页码显示刷新
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
        // Jumps to the initial image after the adapter and listener are in place.
        viewpager.setCurrentItem(mDefaultCheckedIndex);  //显示初始索引的图片
    }
}
