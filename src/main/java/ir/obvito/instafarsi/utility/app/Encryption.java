/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using a key rebuilt on
 * every call from the device ID. Both encryptMsg and decryptMsg call generateKey, so data decrypts
 * only under the same device ID it was encrypted with.
 */
package ir.obvito.instafarsi.utility.app;

import android.content.Context;

import ir.obvito.utility.DevTools;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    // The AES key is built from the raw bytes of the device ID
    public static SecretKey generateKey(Context context)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        String password = DevTools.getDeviceID(context);
        // getBytes uses the default charset. AES keys must be 16, 24 or 32 bytes long, so an ID of
        // any other length makes cipher.init throw InvalidKeyException.
        SecretKey secKey = new SecretKeySpec(password.getBytes(), "AES");
        return secKey;
    }

    public static byte[] encryptMsg(Context context,String ori)
            throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            InvalidParameterSpecException, IllegalBlockSizeException,
            BadPaddingException, UnsupportedEncodingException {
        SecretKey secKey = null;
        try {
            // A failure here leaves secKey null, and the error then surfaces from cipher.init.
            secKey = generateKey(context);
        }catch (Exception ignore){}

        // Encrypt cleartext
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secKey);
        // The text is encoded as UTF-8 and padded to whole 16-byte blocks: 5 bytes become 16, and
        // exactly 16 become 32.
        byte[] ciphertext = cipher.doFinal(ori.getBytes("UTF-8"));
        return (ciphertext);
    }

    public static String decryptMsg(byte[] cipherText, Context context)
            throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidParameterSpecException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException,
            UnsupportedEncodingException {
        SecretKey secKey = null;
        try {
            secKey = generateKey(context);
        }catch (Exception ignore){}

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secKey);
        // A wrong key or damaged input usually throws BadPaddingException here, and it propagates
        // to the caller.
        String decryptString = new String(cipher.doFinal(cipherText), "UTF-8");
        return (decryptString);
    }


}
