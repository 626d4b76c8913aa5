/*
 * Lets the user pick up to a caller-given number of local JPEG/PNG images from MediaStore and
 * returns their paths as the activity result. On create, a background thread queries every image
 * of at least 10 KB, newest first, and builds the directory list with an "all pictures" entry at
 * index 0. Results come back through mScanImageHandler on the main thread, which fills mImageList
 * and refreshes the grid. The directory popup rescans one folder through scanImages. The selection
 * list mImageCheckedList is shared by the grid, the preview round trip and the final result.
 */
package zxm.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zxm.myandroidutil.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zxm.adapter.RecyclerViewAdapter;
import zxm.adapter.viewholder.RecyclerViewHolder;
import zxm.model.DirModel;
import zxm.util.ScreenUtil;
import zxm.util.ToastUtil;
import zxm.util.WindowUtil;
import zxm.view.recyclerview.itemDecoration.DividerItemDecoration;

//===========选择照片=============

/** 照片选择页面 */
public class ImagePickerActivity extends BaseActivity {

    /**
     * Byte threshold used in both MediaStore queries' _size filter: 1024 * 10 = 10240.
     */
    private final int MIN_IMAGE_BYTE = 1024 * 10;  //最小图片大小：10kb   注：用于排除一些很小的图片

    /**
     * Message code that both scan threads send and the handler checks.
     */
    private final int SCAN_OVER = 1;

    /**
     * Read from the "max_checked_count" extra. With the default of -1 the grid's limit check
     * always refuses to add an image.
     */
    private int mMaxCheckedCount;

    private ProgressDialog mProgressDialog;

    /**
     * Replaced in onCreate by the caller's "image_checked_list" extra. After that it is only
     * edited in place, so the adapter closures keep reading the same list object.
     */
    private ArrayList<String> mImageCheckedList = new ArrayList<>();

    /**
     * The grid adapter is built on this list object, so it is cleared and refilled rather than
     * reassigned.
     */
    private List<String> mImageList = new ArrayList<>();
    /**
     * Popup entries, with index 0 being "all pictures" whenever the first scan found images.
     * Filled on the first scan's background thread.
     */
    private List<DirModel> mDirModels = new ArrayList<>();

    private TextView mCurrentDirNameTv, mPreviewTv;
    private RecyclerView mImageRecyclerView;
    private View mBottomLayout;
    private Button mSubmitBtn;
    private PopupWindow mDirPickerPw;
    private RecyclerViewAdapter mImageAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);

        //获取最大上传数量
        mMaxCheckedCount = getIntent().getIntExtra("max_checked_count", -1);

        //获取已选取的图片
        mImageCheckedList = (ArrayList<String>) getIntent().getSerializableExtra("image_checked_list");

        // Views and the grid adapter must exist before the scan starts, because the handler
        // notifies mImageAdapter and reads mCurrentDirNameTv.
        initViews();
        scanImagesAndDirs();
    }

    /** 选择照片 */
    public void onClick_dirName(View v) {
        // A second tap on the directory name closes the open popup.
        if (mDirPickerPw != null && mDirPickerPw.isShowing()) {
            mDirPickerPw.dismiss();
            return;
        }

        //有缓存，直接显示
        if (mDirPickerPw != null) {
            // The popup is built once and reused. Its adapter reads mDirModels and the current tag
            // at bind time, so a reopened popup still marks the selected folder.
            mDirPickerPw.showAsDropDown(mBottomLayout);
            WindowUtil.setWindowAlpha(this, 0.4f); //设置蒙层透明度40%
            return;
        }

        //没有缓存，新建一个popupWindow
        View contentView = getLayoutInflater().inflate(R.layout.picker_dir, null);
        RecyclerView dirRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);

        // Binds each directory row with its cover image, name and image count. The check mark
        // appears only on the row whose dir equals the tag stored on mCurrentDirNameTv.
        final RecyclerViewAdapter dirAdapter = new RecyclerViewAdapter<DirModel>(this, mDirModels, R.layout.picker_dir_item) {
            @Override public void convert(RecyclerViewHolder holder, DirModel dirModel) {
                ImageView firstImage = (ImageView) holder.getView(R.id.dir_first_image);
                ImageView isChecked = (ImageView) holder.getView(R.id.is_checked);
                TextView dirName = (TextView) holder.getView(R.id.dir_name);
                TextView dirCount = (TextView) holder.getView(R.id.dir_img_count);  //照片数量

                //加载目录的第一张图片
                firstImage.setImageURI(new Uri.Builder()
                        .scheme("file")
                        .path(dirModel.getFirstImagePath())
                        .build());
                dirName.setText(dirModel.getDirName());
                // -1 marks the "all pictures" entry, whose count text is left blank.
                if (dirModel.getCount() != -1) {
                    dirCount.setText(dirModel.getCount() + getString(R.string.piece));
                } else {
                    dirCount.setText("");
                }

                //显示选中的目录
                if (dirModel.getDir().equals(mCurrentDirNameTv.getTag().toString()))
                    isChecked.setVisibility(View.VISIBLE);
                else
                    isChecked.setVisibility(View.GONE);
            }
        };
        dirAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener<DirModel>() {
            @Override public void onItemClick(RecyclerViewHolder holder, DirModel dirModel) {
                //选取的目录
                if (dirModel.getDir().equals(mCurrentDirNameTv.getTag().toString())) {
                    mDirPickerPw.dismiss();
                    return;
                }

                //不同目录，则加载另外目录的文件
                if (holder.getPos() == 0) {  //全部照片
                    scanImages("");
                    mCurrentDirNameTv.setText(R.string.all_pictures);
                } else {  //指定目录
                    // Looked up by position in mDirModels, the same list the popup adapter shows.
                    DirModel model = mDirModels.get(holder.getPos());
                    scanImages(model.getDir());
                    mCurrentDirNameTv.setText(model.getDirName());
                }

                // The tag is what both the check mark and the same-folder test compare against.
                // For "all pictures" it is "/" followed by the localized name.
                mCurrentDirNameTv.setTag(dirModel.getDir());  //保存当前的目录
                dirAdapter.notifyDataSetChanged();

                //延时关闭，避免视觉上的突兀
                dirRecyclerView.postDelayed(new Runnable() {
                    @Override public void run() {
                        // The popup closes 100 ms later, so the moved check mark is visible before
                        // it disappears.
                        mDirPickerPw.dismiss();
                    }
                }, 100);
            }
        });
        dirRecyclerView.setAdapter(dirAdapter);
        dirRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dirRecyclerView.addItemDecoration(new DividerItemDecoration().initDefault(this, 1));

        // Each row is given 100dp, capped at 70% of the screen height. For example, if 100dp is
        // 300 px, 5 folders need 1500 px; on a 2000 px screen the cap is 1400, so h = 1400.
        int h = mDirModels.size() * ScreenUtil.dp2px(this, 100);  //列表内容的高度
        h = Math.min(h, (int) (0.7 * ScreenUtil.getHeightPixel(this)));  //取列表内容高度 和 70%屏幕高度 中的最小值

        //新建PopupWindow
        mDirPickerPw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, h);
        // A background drawable is set so the focusable popup can be closed by an outside touch or
        // by back.
        mDirPickerPw.setBackgroundDrawable(new BitmapDrawable());  //透明背景
        mDirPickerPw.setFocusable(true);
        // Every way of dismissing the popup passes through this listener, so the dimmed window
        // alpha is always restored.
        mDirPickerPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                WindowUtil.setWindowAlpha(ImagePickerActivity.this, 1); //关闭时，恢复蒙层透明度为1
            }
        });

        mDirPickerPw.showAsDropDown(mBottomLayout);  //显示
        mDirPickerPw.setAnimationStyle(R.style.WindowAnim);  //设置动画
        WindowUtil.setWindowAlpha(this, 0.4f); //设置蒙层透明度40%
    }

    //选取图片改变
    private void onImageCheckedChange() {
        // Updates the "complete n/max" button text and the preview label. Preview is disabled
        // while nothing is selected.
        int selectedCount = mImageCheckedList.size();
        mSubmitBtn.setText(getString(R.string.complete_ratio, selectedCount, mMaxCheckedCount));
        if (selectedCount == 0) {
            mPreviewTv.setEnabled(false);
            mPreviewTv.setText(R.string.preview);
        } else {
            mPreviewTv.setEnabled(true);
            mPreviewTv.setText(getString(R.string.preview_count, selectedCount));
        }
    }

    @Override public void onClick_back(View view) {
        finish();
    }

    @Override protected void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /** 照片预览 */
    public void onClick_preview(View v) {
        // The same selection goes in both list extras, so the previewer shows only the chosen
        // images. Request code 10005 matches the check in onActivityResult.
        Intent intent = new Intent(this, ImagePreviewer2Activity.class);
        intent.putExtra("image_list", mImageCheckedList);
        intent.putExtra("image_checked_list", mImageCheckedList);
        intent.putExtra("max_checked_count", mMaxCheckedCount);
        startActivityForResult(intent, 10005);
    }

    /** 完成 */
    public void onClick_ok(View v) {
        Intent data = new Intent();
        // Hands the selected paths back to the caller under the same key that was read in
        // onCreate.
        data.putExtra("image_checked_list", mImageCheckedList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10005 && resultCode == RESULT_OK) {
            // Cleared and refilled rather than reassigned, keeping the list object that the grid
            // closures read.
            mImageCheckedList.clear();
            mImageCheckedList.addAll((ArrayList<String>)data.getSerializableExtra("image_checked_list"));
            mImageAdapter.notifyDataSetChanged();
            onImageCheckedChange();
        }
    }

    //初始化View
    private void initViews() {
        mSubmitBtn = (Button) findViewById(R.id.submit);
        mPreviewTv = (TextView) findViewById(R.id.preview);

        mBottomLayout = findViewById(R.id.bottom_layout);
        mCurrentDirNameTv = (TextView) findViewById(R.id.dir_name);  //下拉的目录列表
        mImageRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);  //图片列表

        // Grid cell binding. Tapping an image toggles its path in mImageCheckedList, subject to
        // the max count, and then redraws.
        mImageAdapter = new RecyclerViewAdapter<String>(this, mImageList, R.layout.item_check_image) {
            @Override public void convert(RecyclerViewHolder holder, final String filePath) {
                final ImageView imageView = (ImageView) holder.getView(R.id.image);
                // Placeholder, unchecked icon and no tint are set first, because recycled holders
                // may still show another path's image or check state.
                imageView.setImageResource(R.drawable.ic_no_img_available);
                ImageButton checkBtn = (ImageButton) holder.getView(R.id.check);
                checkBtn.setImageResource(R.drawable.ic_checkbox);
                imageView.setColorFilter(null);  //清除图片着色

                //加载本地图片
                imageView.setImageURI(new Uri.Builder()
                        .scheme("file")
                        .path(filePath)
                        .build());

                // Selected paths get a dark translucent tint and the checked icon.
                if (mImageCheckedList.contains(filePath)) {  //选中的条目高亮显示
                    imageView.setColorFilter(Color.parseColor("#77000000"));
                    checkBtn.setImageResource(R.drawable.ic_checkbox_check);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        if (mImageCheckedList.contains(filePath)) {
                            mImageCheckedList.remove(filePath);
                        } else {
                            // Adding is refused once the count reaches the max. For example, with
                            // a max of 9 and 9 chosen, a new tap shows the limit toast and changes
                            // nothing.
                            if (mMaxCheckedCount <= mImageCheckedList.size()) {
                                ToastUtil.showLong(getString(R.string.max_upload_pictures_count, mMaxCheckedCount));
                                return;
                            }
                            mImageCheckedList.add(filePath);
                        }
                        onImageCheckedChange();
                        // Redraws every cell, so the tint and check icon follow the changed list.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mImageRecyclerView.setAdapter(mImageAdapter);
        // Four columns per row.
        mImageRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    //扫描SD卡上的图片和目录
    private void scanImagesAndDirs() {
        //判断SDCard是否正常挂载
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted storage no dialog is shown and no scan runs, so the grid stays
            // empty.
            ToastUtil.showShort(R.string.report_unavailable_sdcard);
            return;
        }

        // The handler dismisses this dialog when SCAN_OVER arrives.
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.loading));

        new Thread() {
            @Override public void run() {
                // Fetches only the DATA path column for images of at least 10240 bytes whose mime
                // type is JPEG or PNG, ordered by most recently modified. The two selection args
                // fill the two placeholders.
                Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Images.Media.DATA,
                }, " ( _size>=" + MIN_IMAGE_BYTE + " ) and ( mime_type=? or mime_type=? ) ", new String[] {
                        "image/jpeg",
                        "image/png",
                }, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                final List<String> imageList = new ArrayList<>();
                if (mCursor != null) {
                    // Holds the directory paths already seen, so each folder is added to
                    // mDirModels only once.
                    Set<String> imageDirSet = new HashSet<>();  //图片目录集合，用于去重
                    while (mCursor.moveToNext()) {  //遍历Cursor
                        String filePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                        //存储图片
                        imageList.add(filePath);  //将图片路径存入集合

                        //存储目录
                        saveImageDirInfo(imageDirSet, filePath);
                    }

                    //插入一条全部图片目录
                    if (!imageList.isEmpty()) {
                        // Inserted at index 0 after the loop. Its cover is imageList.get(0), which
                        // is the newest image because of the descending order.
                        DirModel dirModel = new DirModel();
                        dirModel.setDir("/" + getString(R.string.all_pictures));  //路径设置为 "/全部图片"
                        dirModel.setCount(-1);  //展示时，根据-1隐藏张数
                        dirModel.setFirstImagePath(imageList.get(0));
                        mDirModels.add(0, dirModel);
                    }

                    mCursor.close();
                }
                // The list travels as the message object and is appended on the main thread. An
                // empty list is still sent, so the dialog is always dismissed.
                mScanImageHandler.obtainMessage(SCAN_OVER, imageList).sendToTarget();
            }
        }.start();
    }

    /** 保存图片目录 */
    private void saveImageDirInfo(Set<String> imageDirSet, String filePath) {
        // Skips a path that has no parent directory.
        File parentFile = new File(filePath).getParentFile();
        if (parentFile == null) return;

        String dirPath = parentFile.getAbsolutePath();
        // Only the first path seen in a folder creates its entry. With newest-first order, that
        // path becomes the folder's cover.
        if (imageDirSet.contains(dirPath)) return;
        imageDirSet.add(dirPath);

        DirModel dirModel = new DirModel();
        dirModel.setDir(dirPath);
        dirModel.setFirstImagePath(filePath);
        // Counts the files on disk with png, jpeg or jpg extensions in the listed letter cases.
        // This count ignores the 10 KB filter, so it can differ from the number of images the
        // folder shows.
        String[] picNames = parentFile.list(new FilenameFilter() {
            @Override public boolean accept(File dir, String filename) {
                if (filename.endsWith(".png") || filename.endsWith(".PNG") || filename.endsWith(".jpeg")
                        || filename.endsWith(".JPEG") || filename.endsWith(".jpg") || filename.endsWith(".JPG")) {
                    return true;
                }
                return false;
            }
        });
        // list() returns null when the folder cannot be read, which gives a count of 0.
        int picSize = picNames == null ? 0 : picNames.length;
        dirModel.setCount(picSize);
        mDirModels.add(dirModel);
    }

    //扫描指定目录下的图片，dirPath决定目录，若为"",则扫描全部目录
    private void scanImages(final String dirPath) {
        //判断SDCard是否正常挂载
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShort(R.string.report_unavailable_sdcard);
            return;
        }

        // Cleared and refreshed on the main thread; the handler refills it after the scan.
        mImageList.clear();  //清空目录照片
        mImageAdapter.notifyDataSetChanged();  //提示更新

        // Dismissed by the handler once this scan posts its result.
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.loading));

        new Thread() {
            @Override public void run() {
                String selection = "";
                String[] selectionArgs;
                if (!TextUtils.isEmpty(dirPath)) {
                    // LIKE with dirPath + "%" also matches subfolders and sibling folders that
                    // share the prefix; the loop below narrows the result.
                    selection = " ( _size>=" + MIN_IMAGE_BYTE + " ) and ( mime_type=? or mime_type=? ) and ( " + MediaStore.Images.Media.DATA + " like ? )";
                    selectionArgs = new String[] {
                            "image/jpeg",
                            "image/png",
                            dirPath + "%",
                    };
                } else {
                    selection = " ( _size>=" + MIN_IMAGE_BYTE + " ) and ( mime_type=? or mime_type=? ) ";
                    selectionArgs = new String[] {
                            "image/jpeg",
                            "image/png",
                    };
                }
                // Same columns and order as the first scan, with the selection chosen above.
                Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Images.Media.DATA,
                }, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " desc");

                final List<String> imageList = new ArrayList<>();
                if (mCursor != null) {
                    while (mCursor.moveToNext()) {  //遍历Cursor
                        // A path is kept only if its last "/" sits right after dirPath. For
                        // dirPath "/sdcard/DCIM" (length 12), "/sdcard/DCIM/a.jpg" has its last
                        // slash at 12 and is kept. "/sdcard/DCIM/Camera/b.jpg" (slash at 19) and
                        // "/sdcard/DCIMX/c.jpg" (slash at 13) are dropped.
                        String filePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        //只保留直接位于指定目录下的图片，排除子目录中的图片
                        if (TextUtils.isEmpty(dirPath) || (filePath.lastIndexOf("/") == dirPath.length())) {
                            imageList.add(filePath);  //将图片路径存入集合
                        }
                    }
                    mCursor.close();
                }
                // Posts the result to the handler on the main thread, as the first scan does.
                mScanImageHandler.obtainMessage(SCAN_OVER, imageList).sendToTarget();
            }
        }.start();
    }

    //扫描结束后刷新界面
    @SuppressLint("HandlerLeak")
    private Handler mScanImageHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (msg.what == SCAN_OVER) {
                // The handler appends rather than replaces; scanImages clears the list before each
                // rescan.
                if (msg.obj != null) mImageList.addAll((List<String>) msg.obj);
                mProgressDialog.dismiss();

                // When nothing was found, the grid is not refreshed and the directory tag stays as
                // it was.
                if (mImageList.size() == 0) {  //没有图片
                    ToastUtil.showShort(R.string.scan_no_picture);
                    return;
                }

                mImageAdapter.notifyDataSetChanged();  //提示更新

                // Set only on the first successful scan. Reaching this line means images exist, so
                // index 0 is the "all pictures" entry.
                if (mCurrentDirNameTv.getTag() == null) {
                    mCurrentDirNameTv.setTag(mDirModels.get(0).getDir());  //默认显示全部照片
                }
            }
        }
    };
}
