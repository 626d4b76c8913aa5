/*
 * Streams a file through an MD5 digest in 8 KB chunks and returns the 16-byte result as a
 * 32-character uppercase hex string, or an empty string when the file is null or missing.
 */
package updatelibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 获取文件的md5值
 */
public final class Md5Utils {


    private Md5Utils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取指定文件的md5值
     *
     * @param file 文件
     */
    public static String getFileMD5(File file) throws Exception {
        if (file == null || !file.exists()) {
            return "";
        }

        String md5 = null;
        FileInputStream in = null;
        try {
            byte buffer[] = new byte[8192];
            int len;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            md5 = bytes2Hex(bytes);
        } catch (Exception e) {
            // Any failure, such as a read error, is rethrown wrapped in a plain Exception.
            throw new Exception(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return md5;
    }

    // 转为大写十六进制字符串
    private static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF turns signed bytes into 0 to 255, so -1 prints as FF. A single
            // digit such as A gets a leading 0, so every byte takes two characters.
            tmp = (Integer.toHexString(bts[i] & 0xFF)).toUpperCase();
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

}
