/*
 * Compresses images with Luban, either a batch of paths reported once as a list, or one path
 * reported as one file. Both skip images under 100 KB, which Luban hands back uncompressed. Both
 * are reached through the static install instance.
 */
package zxm.android.driver.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Single shared instance; each batch launch collects its results in its own list.
 */
public class LubanUtils {

    /**
     * Receives a batch's compressed files; failed paths are absent, so the list can be shorter
     * than the path list and its indexes need not line up with the paths.
     */
    public interface ManyhPicture {
        void callbackFile(List<File> files);
    }

    private ManyhPicture manyhPicture;

    private OnePicture onePicture;

    private List<File> files = new ArrayList<>();

    public void launch(final List<String> paths, Context context, ManyhPicture pictrue) {
        final List<File> files = new ArrayList<>();
        // The failure count sits in a one-element array because the anonymous listener can only
        // capture effectively final locals.
        final int[] failed = {0};
        Luban.with(context)
                .load(paths)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        //参2表示返回的文件单位，1代表字节byte
                        // ，2代表kb，3代表mb
                        FileSizeUtil.getFileOrFilesSize(file.getPath(), FileSizeUtil.SIZETYPE_KB);
                        files.add(file);

                        // Fires once, when every path has finished; failed paths are left out.
                        // An empty list means no callback.
                        if (pictrue != null && paths.size() == files.size() + failed[0]) {
                            pictrue.callbackFile(files);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures count toward completion so the callback still fires: with 3
                        // paths and one failure it fires after the third event with 2 files, and
                        // if every path fails it gets an empty list.
                        failed[0]++;
                        if (pictrue != null && paths.size() == files.size() + failed[0]) {
                            pictrue.callbackFile(files);
                        }
                    }
                }).launch();
    }


    /**
     * This is the single-image result callback; when pictrue is null, the result is dropped.
     */
    public interface OnePicture {
        void callbackFile(File file);
    }


    //压缩1张图片
    public void launch(String path, Context context, OnePicture pictrue) {
        //参2表示返回的文件单位，1代表字节byte
        // ，2代表kb，3代表mb
        FileSizeUtil.getFileOrFilesSize(path, FileSizeUtil.SIZETYPE_KB);
        Luban.with(context)
                .load(path)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        //参2表示返回的文件单位，1代表字节byte
                        // ，2代表kb，3代表mb
                        FileSizeUtil.getFileOrFilesSize(file.getPath(), FileSizeUtil.SIZETYPE_KB);
                        // Called once on success; on failure it gets the original file.
                        if (pictrue != null) {
                            pictrue.callbackFile(file);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pictrue != null) {
                            pictrue.callbackFile(new File(path));
                        }
                    }
                }).launch();
    }

    /**
     * The constructor is private, so install is the only instance.
     */
    private LubanUtils() {
    }

    public static LubanUtils install = new LubanUtils();
}
