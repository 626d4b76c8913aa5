/*
 * AES-CBC helpers that take the key as a 32-digit hex string and use a fixed hex IV. The local
 * variants use a key taken from the app's first-install time, which getFirstInstallTime normalizes
 * to exactly 32 characters.
 */
package zxm.android.driver.util;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Random;

import zxm.util.AppUtil;
import zxm.util.ParseUtil;
import zxm.util.crypto.AesUtil;

public class MyAesUtil {
    private static String mFirstInstallTime;

    /**
     * Draws 32 characters from the 16 hex digits with SecureRandom, giving 128 random bits, the
     * same length as the key and IV strings used here.
     */
    public static String GetRandomIV() {
        String sourceStr = "0123456789ABCDEF";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 32; i++) {
            sb.append(sourceStr.charAt(random.nextInt(16)));
        }
        return sb.toString();
    }


    public static String getFirstInstallTime() {
        // Computed on the first call and reused afterwards, so a later change to the install time
        // is not picked up.
        if (mFirstInstallTime == null) {
            mFirstInstallTime = AppUtil.mAppModel.getFirstInstallTime() + "";
            if (TextUtils.isEmpty(mFirstInstallTime)) {
                mFirstInstallTime = "43212356543315454321235654331545";
            }

            // pad with zeros or cut to 32 hex digits
            if (mFirstInstallTime.length() < 32) {
                // This branch runs only for lengths under 32, so the % 32 has no effect: a
                // 13-character value gets 32 - 13 = 19 zeros appended.
                int appendZeroCount = 32 - (mFirstInstallTime.length() % 32);
                for (int index = 0; index < appendZeroCount; index++) {
                    mFirstInstallTime += "0";
                }
            } else {
                // Values of 32 or more characters keep their first 32.
                mFirstInstallTime = mFirstInstallTime.substring(0, 32);
            }
        }

        return mFirstInstallTime;
    }



    public static String encryptByCBCInLocal(String content) throws Exception {
        return encryptByCBC(getFirstInstallTime(), content);
    }

    /**
     * PKCS5 padding accepts content of any length; decryptByCBCInLocal(String, String) uses the
     * same IV and padding, so it reverses this with the same key.
     */
    public static String encryptByCBC(String key, String content) throws Exception {
        return AesUtil.encryptByCBC(ParseUtil.hexStringToBytes(key), ParseUtil.hexStringToBytes("D2FFB1DD591BB30CD2FFB1DD591BB30C"), "AES/CBC/PKCS5Padding", content);
    }



    public static String decryptByCBCInLocal(String content) throws Exception {
        return decryptByCBCInLocal(getFirstInstallTime(), content);
    }

    public static String decryptByCBCInLocal(String key, String content) throws Exception {
        return AesUtil.decryptByCBC(ParseUtil.hexStringToBytes(key), ParseUtil.hexStringToBytes("D2FFB1DD591BB30CD2FFB1DD591BB30C"), "AES/CBC/PKCS5Padding", content);
    }

    /**
     * Uses NoPadding and a different IV from the padded pair, so it does not reverse encryptByCBC.
     */
    public static String decryptByCBC(String key, String content) throws Exception {
        return AesUtil.decryptByCBC(ParseUtil.hexStringToBytes(key), ParseUtil.hexStringToBytes("30DEB787B3DC7F5930DEB787B3DC7F59"), "AES/CBC/NoPadding", content);
    }

    public static String decryptByCBC(String content) throws Exception {
        return content;
    }




}
