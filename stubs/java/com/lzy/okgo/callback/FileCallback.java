// Stand-in for OkGo: a callback that saves the reply into a file (the app's download folder unless given).
package com.lzy.okgo.callback;

import android.content.Context;
import android.os.Environment;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir;
    private final String destName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        destDir = destFileDir;
        destName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = destDir != null ? new File(destDir) : defaultDir();
        dir.mkdirs();
        File file = new File(dir, destName != null ? destName : fileName(response));
        ResponseBody body = response.body();
        try (InputStream in = body == null ? null : body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            response.close();
        }
        return file;
    }

    /**
     * With no folder given, files go to the app's external Downloads folder, else files/download,
     * else the JVM temp folder; real OkGo defaults to a download folder at the root of external
     * storage.
     */
    private static File defaultDir() {
        Context c = OkGo.getInstance().getContext();
        if (c == null) {
            return new File(System.getProperty("java.io.tmpdir"));
        }
        File d = c.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return d != null ? d : new File(c.getFilesDir(), "download");
    }

    private static String fileName(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.indexOf("filename=");
            if (i >= 0) {
                String n = disposition.substring(i + 9).replace("\"", "").trim();
                int semi = n.indexOf(';');
                n = semi >= 0 ? n.substring(0, semi) : n;
                if (!n.isEmpty()) {
                    return new File(n).getName();
                }
            }
        }
        String last = response.request().url().pathSegments().isEmpty() ? ""
                : response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        return last.isEmpty() ? "download_" + System.currentTimeMillis() : last;
    }
}
