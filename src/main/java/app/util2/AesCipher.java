/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding. The constructor hashes a key
 * string and an optional IV string into fixed-length bytes. encryptString turns UTF-8 text into
 * Base64 ciphertext and decryptString reverses it. The key, the IV and one Cipher object are
 * fields shared by every call, and each encrypt or decrypt re-initializes that cipher first. Any
 * failure is rethrown as a RuntimeException that carries only the original message.
 */
package app.util2;

import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Sixteen bytes, one AES block; used as the IV when the constructor gets no IV string.
     */
    public static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0});
    public Cipher cipher;
    public Key key;
    public IvParameterSpec iv;

    public AesCipher(String key, int bitLength, String iv) {
        // generate a valid symmetric AES key
        if (bitLength == 256) {
            // SHA-256 yields 32 bytes, so a bitLength of 256 gives an AES-256 key.
            this.key = new SecretKeySpec(digestString("SHA-256", key), "AES");
        } else {
            // Any other bitLength, such as 128 or 192, gets a 16-byte MD5 digest and so an AES-128
            // key.
            this.key = new SecretKeySpec(digestString("MD5", key), "AES");
        }

        if (iv != null) {
            // MD5 output is 16 bytes, exactly the block size that CBC requires of an IV.
            this.iv = new IvParameterSpec(digestString("MD5", iv));
        } else {
            this.iv = ZERO_IV;
        }
        // Only obtains the cipher; the mode, key and IV are set on each call to encrypt or
        // decrypt.
        initCipher();
    }

    /** Returns a message digest of the input string. */
    public static byte [] digestString(String digestName, String input) {
        try {
            byte[] inputBytes = input.getBytes("UTF-8");
            return digest(digestName, inputBytes);
        } catch (final Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
    public static byte [] digest(String digestName, byte[] inputBytes) {
        try {
            final MessageDigest md = MessageDigest.getInstance(digestName);
            md.update(inputBytes);
            return md.digest();
        } catch (final Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Initialize the cipher. */
    public final void initCipher() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (final Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Decrypts a base64-encoded encrypted string. */
    public String decryptString(String input) {
        try {
            // Base64.DEFAULT decoding accepts the line breaks that encrypt adds.
            byte[] inputBytes = Base64.decode(input, Base64.DEFAULT);
            return decrypt(inputBytes);
        } catch (final Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
    public String decrypt(byte[] inputBytes) {
        try {
            // Re-initializing restarts the CBC chain from the stored IV, so a given key and IV
            // decrypt what encrypt produced; calls on one instance must not overlap because they
            // share this cipher.
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            final byte[] decrypted = cipher.doFinal(inputBytes);
            return new String(decrypted, "UTF-8");
        } catch (final Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Encrypts a string and base64-encodes the encrypted result. */
    public String encryptString(String input) {
        try {
            return encrypt(input.getBytes("UTF-8"));
        } catch (final Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
    public String encrypt(byte[] inputBytes) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // PKCS5 padding rounds up to whole 16-byte blocks, so 5 input bytes give 16 cipher
            // bytes and 24 Base64 characters.
            final byte[] encrypted = cipher.doFinal(inputBytes);
            // Base64.DEFAULT wraps long output and ends it with a line break.
            final byte[] encoded = Base64.encode(encrypted, Base64.DEFAULT);
            return new String(encoded, "UTF-8");
        } catch (final Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
