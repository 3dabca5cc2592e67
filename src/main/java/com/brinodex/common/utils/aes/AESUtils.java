/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, keyed by the UTF-8 bytes of
 * a string. encryptQiubai draws a random 16-byte IV from createIV, encrypts with encrypt, puts the
 * IV in front of the ciphertext and Base64-encodes the whole without line wraps. decryptQiubai
 * reverses this: it Base64-decodes, splits off the first 16 bytes as the IV and passes the rest to
 * decrypt. Both wrappers log each stage as hex through log and toHex, and return an empty string
 * on any exception.
 */
package com.brinodex.common.utils.aes;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes加解密
 */

public class AESUtils {
    /**
     * Both encrypt and decrypt use this transformation, so both sides agree on mode and padding;
     * CBC needs the caller's IV, and PKCS5 padding makes every ciphertext a multiple of 16 bytes.
     */
    public static final String DEFAULT_CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Used only as the algorithm name of the SecretKeySpec; the Cipher itself is chosen by
     * DEFAULT_CIPHER_TRANSFORMATION.
     */
    public static final String AES = "Rijndael";

    // IV 块的字节大小
    public static final int DEFAULT_IV_BYTES_SIZE = 16;

    public static final String DEFAULT_CHATSET = "UTF-8";

    /**
     * aes采用cbc模块，需要用到解密的随机向量
     * @return 随机生成的iv
     */
    public static byte[] createIV() {
        SecureRandom rand = new SecureRandom();
        rand.setSeed(SecureRandom.getSeed(DEFAULT_IV_BYTES_SIZE));
        // Sixteen bytes matches the AES block size, which CBC requires as the IV length.
        byte[] iv = new byte[DEFAULT_IV_BYTES_SIZE];
        rand.nextBytes(iv);
        return iv;
    }

    public static final String HEX = "0123456789ABCDEF";

    /**
     * 解密方法
     * @param keyStr 解密key
     * @param cipherData 解密数据
     * @param iv 向量
     * @return 明文bytes
     * @throws UnsupportedEncodingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] decrypt(String keyStr, byte[] cipherData, byte[] iv) throws
                    UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
                    NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key is the raw UTF-8 bytes of keyStr with no derivation, so its byte length must be
        // one AES accepts; for example, a 16-character ASCII string gives a 128-bit key, and other
        // lengths make init throw InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(keyStr.getBytes(DEFAULT_CHATSET), AES);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_TRANSFORMATION);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // iv must be exactly 16 bytes, or init throws InvalidAlgorithmParameterException.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        // doFinal checks and strips the padding; a wrong key or IV usually shows up here as
        // BadPaddingException.
        byte[] plainBytes = cipher.doFinal(cipherData);
        return plainBytes;
    }

    /**
     * 糗百使用的解密方法
     * @param keyStr 解密key
     * @param encrypted 解密密文
     * @return 明文，失败时返回空字符串
     */
    public static String decryptQiubai(String keyStr, String encrypted) {
        try {
            log("===============解密前==============");
            // NO_WRAP matches the flag encryptQiubai uses when encoding.
            byte[] cipherData = Base64.decode(encrypted, Base64.NO_WRAP);
            log("解密前得到的密文bytes：" + toHex(cipherData));
            // The layout is the 16-byte IV followed by the ciphertext, as encryptQiubai writes it;
            // for example, a 48-byte decoded payload yields a 16-byte IV and 32 bytes of
            // ciphertext. Input shorter than 16 bytes makes the next copyOfRange throw, which ends
            // in the empty-string return.
            byte[] ivBytes = Arrays.copyOfRange(cipherData, 0, AESUtils.DEFAULT_IV_BYTES_SIZE);
            log("解密前得到的iv bytes：" + toHex(ivBytes));
            byte[] realCipherBytes = Arrays.copyOfRange(cipherData, AESUtils.DEFAULT_IV_BYTES_SIZE, cipherData.length);
            log("解密前得到的密文bytes：" + toHex(realCipherBytes));
            byte[] decrypted = AESUtils.decrypt(keyStr, realCipherBytes, ivBytes);
            String plainText = new String(decrypted, AESUtils.DEFAULT_CHATSET);
            log("===============解密后==============");
            return plainText;
        } catch (Exception e) {
            // Any exception, from Base64 decoding through the padding check, is printed and
            // swallowed here, so the method returns "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 加密方法
     * @param keyStr 密钥
     * @param plainText 加密文本
     * @param iv 向量
     * @return 密文bytes
     * @throws UnsupportedEncodingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encrypt(String keyStr, String plainText, byte[] iv) throws
                    UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
                    NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(keyStr.getBytes(DEFAULT_CHATSET), AES);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_TRANSFORMATION);

        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        // PKCS5 adds 1 to 16 bytes of padding: 5 bytes of UTF-8 text become 16 bytes of
        // ciphertext, and 16 bytes become 32.
        byte[] encrypted = cipher.doFinal(plainText.getBytes(DEFAULT_CHATSET));
        return encrypted;
    }

    /**
     * 糗百使用的加密算法
     * @param keyStr 密钥
     * @param plainText 加密文本
     * @return iv+密文的base64，失败时返回空字符串
     */
    public static String encryptQiubai(String keyStr, String plainText) {
        try {
            log("===============加密前==============");
            byte[] ivBytes = AESUtils.createIV();
            log("加密前iv bytes:" + toHex(ivBytes));
            byte[] encrypted = AESUtils.encrypt(keyStr, plainText, ivBytes);
            log("加密后密文bytes:" + toHex(encrypted));
            // For example, a 16-byte IV plus 16 bytes of ciphertext gives 32 bytes, which Base64
            // encodes to 44 characters.
            byte[] data = new byte[ivBytes.length + encrypted.length];
            System.arraycopy(ivBytes, 0, data, 0, ivBytes.length);
            System.arraycopy(encrypted, 0, data, ivBytes.length, encrypted.length);
            log("加密后iv+密文合并的bytes:" + toHex(data));
            String result = Base64.encodeToString(data, Base64.NO_WRAP);
            log("加密后base64：" + result);
            log("===============加密后==============");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Logs at verbose level under the tag "aes"; the wrappers pass hex dumps of IVs and ciphertext
     * through here.
     */
    public static void log(String info) {
        Log.v("aes", info);
    }

    /**
     * byte数组转成16进制字符串
     * @param buf byte数组
     * @return 16进制字符串，buf为null时返回空字符串
     */
    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        // The capacity is twice the length because each byte becomes two hex digits.
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    public static void appendHex(StringBuffer sb, byte b) {
        // The mask after the shift keeps negative bytes in range: b = -1 gives indexes 15 and 15,
        // so "FF", whereas the sign-extended shift alone would be -1.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static byte[] toByte(String hexString) {
        // An odd-length input drops its last character. Each pair is parsed in base 16, so "7F"
        // becomes 127, while "FF" parses to 255 and byteValue turns it into -1. Non-hex characters
        // throw NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    public static String toHex(String txt) {
        // getBytes without a charset uses the platform default, not the UTF-8 that encrypt and
        // decrypt use.
        return toHex(txt.getBytes());
    }

    public static String fromHex(String hex) {
        // This inverts toHex(String) only when both sides use the same default charset.
        return new String(toByte(hex));
    }
}
