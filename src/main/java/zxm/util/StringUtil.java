/*
 * Turns Chinese text into lowercase toneless pinyin, either whole syllables or only their first
 * letters, using one ICU Transliterator. The Transliterator is created lazily and shared. Both
 * public methods walk the text by code point, pass each Han character to the transliterator one at
 * a time, and copy every other code point unchanged. android.icu is available from API 24.
 */
package zxm.util;

import android.icu.text.Transliterator;

public class StringUtil {
    /**
     * Created on the first Han character and then reused. It is accessed only inside the
     * synchronized toPinYin.
     */
    private static Transliterator sHanToLatin;

    /** 汉字转拼音(小写、无声调、无分隔)，非汉字原样保留，如 "中国A" -> "zhongguoA" */
    public static String getPinYin(String text) {
        StringBuilder sb = new StringBuilder();
        // Stepping by charCount treats a surrogate pair as one code point, so supplementary Han
        // ideographs are converted whole.
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            sb.append(isHan(c) ? toPinYin(c) : new String(Character.toChars(c)));
            i += Character.charCount(c);
        }
        return sb.toString();
    }

    /** 每个汉字取拼音首字母，非汉字原样保留，如 "中国A" -> "zgA" */
    public static String getPinYinHeadChar(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (isHan(c)) {
                String pinyin = toPinYin(c);
                // If transliteration returns an empty string, that character adds nothing to the
                // result.
                if (pinyin.length() > 0) sb.append(pinyin.charAt(0));
            } else {
                sb.appendCodePoint(c);
            }
            i += Character.charCount(c);
        }
        return sb.toString();
    }

    /** 第一个字的拼音首字母，如 "中国" -> "z"；空串返回空串 */
    public static String getPinYinFirstLetter(String text) {
        if (text == null || text.isEmpty()) return "";
        // Only the first code point is passed on, so a non-Han first character comes back as
        // itself, for example "A中" gives "A".
        return getPinYinHeadChar(text.substring(0, Character.charCount(text.codePointAt(0))));
    }

    private static boolean isHan(int codePoint) {
        // The test uses the Unicode script property, so it covers every Han block, not just the
        // basic CJK range.
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }

    /**
     * synchronized makes the lazy creation and each transliteration run one thread at a time.
     */
    private static synchronized String toPinYin(int codePoint) {
        if (sHanToLatin == null) {
            // The compound ID chains three steps: Han to Latin with tone marks, Latin-ASCII
            // removes the diacritics, and Lower makes the result lowercase.
            sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        // trim removes any whitespace around the single character's result.
        return sHanToLatin.transliterate(new String(Character.toChars(codePoint))).trim();
    }
}
