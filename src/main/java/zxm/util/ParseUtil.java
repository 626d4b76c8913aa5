/*
 * Converts in both directions between hex text and bytes. Parsing goes two characters at a time,
 * and printing looks up each nibble in a 16-character table.
 */
package zxm.util;

public class ParseUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** 十六进制字符串转字节数组，如 "0AFF" -> {0x0A, 0xFF}；大小写均可 */
    public static byte[] hexStringToBytes(String hex) {
        // len rounds down, so the last character of an odd-length string is ignored. A pair that
        // is not hex throws NumberFormatException.
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            // Values from 128 to 255, such as "FF" = 255, become negative bytes after the cast,
            // but the bit pattern is kept.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** 字节数组[start, end)转大写十六进制字符串 */
    public static String bytesToHexString(byte[] bytes, int start, int end) {
        StringBuilder sb = new StringBuilder((end - start) * 2);
        for (int i = start; i < end; i++) {
            // The mask removes sign extension. Byte -1 shifted right by 4 is still -1, and masking
            // gives 15, which prints as 'F'.
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }
}
