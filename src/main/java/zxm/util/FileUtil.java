/*
 * File helpers over the app's private storage, its caches and a package-named folder on external
 * storage, all reached through the BaseApplication instance. Cache size and clearing walk the
 * internal cache and, when external storage is mounted, the external one, using the recursive
 * getDirSize and deleteDir. External paths come from makeAppDir and makeDirs, which give null when
 * storage is unmounted or the folder cannot be made.
 */
package zxm.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.zxm.myandroidutil.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import zxm.config.BaseApplication;

public class FileUtil {
    public FileUtil() {
    }

    public static String openFileInput(String fileName) throws IOException {
        // Reads the whole private file into a String through StreamUtil; a missing file makes
        // openFileInput throw FileNotFoundException.
        FileInputStream inputStream = BaseApplication.getInstance().openFileInput(fileName);
        return StreamUtil.inStreamToString(inputStream);
    }

    public static String openFileOutput(String filename, byte[] b, boolean append) throws IOException {
        // append selects MODE_APPEND, otherwise MODE_PRIVATE replaces the file; the stream is
        // closed even if write fails, and the returned path joins getFilesDir() and filename.
        FileOutputStream outputStream = BaseApplication.getInstance().openFileOutput(filename, append ? Context.MODE_APPEND : Context.MODE_PRIVATE);
        try {
            outputStream.write(b);
        } finally {
            outputStream.close();
        }
        return String.format("%s/%s", getFilesDir(), filename);
    }

    public static String openFileOutput(String filename, String text, boolean append) throws IOException {
        // Encodes with the platform default charset, which is UTF-8 on Android.
        return openFileOutput(filename, text.getBytes(), append);
    }

    public static File getFilesDir() {
        return BaseApplication.getInstance().getFilesDir();
    }

    public static File getCacheDir() {
        return BaseApplication.getInstance().getCacheDir();
    }

    public static File createTempFile(String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix);
    }

    public static File getDir(String name, int mode) {
        return BaseApplication.getInstance().getDir(name, mode);
    }

    public static File getExternalFilesDir(String type) {
        return BaseApplication.getInstance().getExternalFilesDir(type);
    }

    public static File getExternalCacheDir() {
        return BaseApplication.getInstance().getExternalCacheDir();
    }

    /**
     * Sums the internal cache and, only when external storage is mounted, the external cache, then
     * formats the byte total through UnitFormatUtil.
     */
    public static String getAllCacheSize() {
        Application application = BaseApplication.getInstance();
        long cacheSize = getDirSize(application.getCacheDir());
        if (!hasSdcard()) {
            return UnitFormatUtil.getFormatSize(cacheSize);
        } else {
            cacheSize += getDirSize(application.getExternalCacheDir());
            return UnitFormatUtil.getFormatSize(cacheSize);
        }
    }

    public static void clearAllCache() {
        Application application = BaseApplication.getInstance();
        File bytes = application.getCacheDir();
        deleteDir(bytes);
        if (hasSdcard()) {
            File bytes1 = application.getExternalCacheDir();
            deleteDir(bytes1);
        }

    }

    /**
     * Recurses into subfolders and adds regular file lengths; a null listFiles result, as for a
     * plain file or an unreadable folder, adds 0.
     */
    public static long getDirSize(File dir) {
        long total = 0L;
        File[] files = dir.listFiles();
        if (null != files && files.length > 0) {
            for(int i = 0; i < files.length; ++i) {
                if (files[i].isDirectory()) {
                    total += getDirSize(files[i]);
                } else {
                    total += files[i].length();
                }
            }
        }

        return total;
    }

    /**
     * Deletes depth-first and stops at the first child that fails, returning false with earlier
     * children already gone; a plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (null != files && files.length > 0) {
                for(int i = 0; i < files.length; ++i) {
                    boolean success = deleteDir(files[i]);
                    if (!success) {
                        return false;
                    }
                }
            }
        }

        return dir.delete();
    }

    public static String writeToFileInSdcard(String filename, String content, boolean append) throws IOException {
        // Returns null on API 29 and later without writing; below that it writes under /<package>/
        // on external storage, appending or replacing.
        if (Build.VERSION.SDK_INT >= 29) {
            return null;
        } else {
            File dir = new File(makeAppDir("/"), checkFilename(filename));
            FileOutputStream fout = new FileOutputStream(dir, append);
            try {
                fout.write(content.getBytes());
            } finally {
                fout.close();
            }
            return dir.getAbsolutePath();
        }
    }

    public static String checkFilename(String fileName) {
        // Replaces each /, :, *, ?, ", <, >, | and space with '-', so "a b:c" becomes "a-b-c".
        return fileName.replaceAll("[\\/:*?\"<>| ]", "-");
    }

    public static File makeFileInAppImageDir(String fileName) {
        return new File(makeAppDir("/image/"), checkFilename(fileName));
    }

    public static String makeAppDir(String path) {
        return makeDirs("/" + BaseApplication.getInstance().getPackageName() + path);
    }

    public static String makeDirs(String path) {
        if (!hasSdcard()) {
            ToastUtil.showLong(R.string.report_unavailable_sdcard);
            return null;
        } else {
            String folderName = Environment.getExternalStorageDirectory().getPath() + path;
            File dir = new File(folderName);
            // Returns the path if the folder exists or mkdirs creates it, otherwise null.
            return dir.exists() ? folderName : (dir.mkdirs() ? folderName : null);
        }
    }

    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Returns without copying when oldFile is missing, not a regular file or unreadable; the input
     * stream is closed after copyfile even on failure.
     */
    public static void copyFile(File oldFile, File newFile, boolean overwrite) throws IOException {
        if (oldFile.exists()) {
            if (!oldFile.isFile()) {
                return;
            }

            if (!oldFile.canRead()) {
                return;
            }

            FileInputStream fileInputStream = new FileInputStream(oldFile);
            try {
                copyfile(fileInputStream, newFile, overwrite);
            } finally {
                fileInputStream.close();
            }
        }

    }

    /**
     * Creates missing parent folders; an existing target is kept when overWrite is false and
     * deleted before writing when it is true.
     */
    public static void copyfile(InputStream inputStream, File newFile, Boolean overWrite) throws IOException {
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }

        if (newFile.exists()) {
            if (!overWrite) {
                return;
            }

            newFile.delete();
        }

        StreamUtil.inStreamToFile(inputStream, newFile);
    }
}
