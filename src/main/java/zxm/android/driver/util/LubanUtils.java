package zxm.android.driver.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Single shared instance; the files list is shared too, and each batch launch clears it.
 */
public class LubanUtils {

    public interface ManyhPicture {
        void callbackFile(List<File> files);
    }

    private ManyhPicture manyhPicture;

    private OnePicture onePicture;

    private List<File> files = new ArrayList<>();

    public void launch(final List<String> paths, Context context, ManyhPicture pictrue) {
        files.clear();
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
                        FileSizeUtil.getFileOrFilesSize(file.getPath(), 2);
                        files.add(file);

                        // Fires once, when every path has succeeded. onError does nothing, so one
                        // failure, or an empty list, means no callback.
                        if (pictrue != null && paths.size() == files.size()) {
                            pictrue.callbackFile(files);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }


    public interface OnePicture {
        void callbackFile(File file);
    }


    //压缩1张图片
    public void launch(String path, Context context, OnePicture pictrue) {
        //参2表示返回的文件单位，1代表字节byte
        // ，2代表kb，3代表mb
        FileSizeUtil.getFileOrFilesSize(path, 2);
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
                        FileSizeUtil.getFileOrFilesSize(file.getPath(), 2);
                        // Called once on success; on failure the callback never runs.
                        if (pictrue != null) {
                            pictrue.callbackFile(file);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    private LubanUtils() {
    }

    /**
     * The only instance, since the constructor is private.
     */
    public static LubanUtils install = new LubanUtils();
}
