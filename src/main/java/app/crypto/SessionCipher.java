package app.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC cipher for one login session. Key and IV are used exactly as the caller passes them
 * (16 bytes each gives AES-128); the padding is PKCS#5, the same as PKCS#7 for AES blocks.
 */
public class SessionCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public SessionCipher(byte[] key, byte[] iv) {
        // The key must be 16, 24 or 32 bytes and the IV 16 bytes. A wrong length fails when
        // encrypt or decrypt initialises the cipher, not here.
        this.key = new SecretKeySpec(key, "AES");
        this.iv = new IvParameterSpec(iv);
    }

    /**
     * Encrypts the UTF-8 bytes of the text and returns the ciphertext as Base64 without line
     * breaks, the form the device expects in the "data" field.
     */
    public String encrypt(String text) throws Exception {
        // A new Cipher per call, since one instance keeps state between calls and is not
        // thread-safe.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public byte[] decrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return cipher.doFinal(data);
    }
}
