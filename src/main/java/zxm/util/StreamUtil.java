/*
 * Copies an InputStream, 8 KB at a time, into memory or into a file, and closes both streams in a
 * finally block.
 */
package zxm.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {
    /** 读出全部内容(UTF-8)，并关闭流 */
    public static String inStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        // The bytes are decoded only after the whole stream has been read, so a multi-byte UTF-8
        // character split across two reads stays intact.
        return out.toString("UTF-8");
    }

    /** 将流写入文件(覆盖)，并关闭流 */
    public static void inStreamToFile(InputStream in, File file) throws IOException {
        // FileOutputStream truncates an existing file before the copy starts.
        copy(in, new FileOutputStream(file));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 only at end of stream. A count of 0 just repeats the loop.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Both streams are closed whether the copy finishes or throws.
            in.close();
            out.close();
        }
    }
}
