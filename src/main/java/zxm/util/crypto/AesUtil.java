/*
 * Encrypts and decrypts UTF-8 text with a caller-supplied key, IV and CBC transformation through
 * javax.crypto. Both directions use the same cipher helper. Encryption pads the plaintext with
 * zero bytes to a whole block when the transformation ends in NoPadding. Decryption removes
 * trailing zero bytes before decoding.
 */
package zxm.util.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES CBC加解密；密文以Base64(NO_WRAP)表示。transformation如 "AES/CBC/PKCS5Padding"。
 */
public class AesUtil {
    public static String encryptByCBC(byte[] key, byte[] iv, String transformation, String content) throws Exception {
        Cipher c = cipher(Cipher.ENCRYPT_MODE, key, iv, transformation);
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        // regionMatches ignores case and compares the last nine characters, so "AES/CBC/NOPADDING"
        // matches too. A transformation shorter than nine characters gives a negative offset,
        // which simply fails the match.
        if (transformation.regionMatches(true, transformation.length() - 9, "NoPadding", 0, 9)) {
            int bs = c.getBlockSize();
            // Rounds up to a multiple of the block size with zero bytes. For example, 20 bytes
            // with a 16-byte block becomes (20+15)/16*16 = 32. Empty content stays at 0 bytes.
            data = Arrays.copyOf(data, (data.length + bs - 1) / bs * bs);
        }
        byte[] encrypted = c.doFinal(data);
        // NO_WRAP produces a single line with no newlines, the same flag decryption uses to
        // decode.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /** NoPadding时解出的末尾补位(\0)会被去掉 */
    public static String decryptByCBC(byte[] key, byte[] iv, String transformation, String content) throws Exception {
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv, transformation).doFinal(Base64.decode(content, Base64.NO_WRAP));
        int len = plain.length;
        while (len > 0 && plain[len - 1] == 0) len--;
        return new String(plain, 0, len, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv, String transformation) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        // The key length selects AES-128, 192 or 256 (16, 24 or 32 bytes). CBC needs a 16-byte IV,
        // otherwise init throws.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
