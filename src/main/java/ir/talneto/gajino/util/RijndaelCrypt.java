package ir.talneto.gajino.util;

import android.util.Base64;

import ir.talneto.gajino.security.GajinoSecurity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the encrypted book files. A book file is the whole PDF encrypted with AES in CBC mode with
 * PKCS#7 padding, under the user's key and IV (base64 strings). The server sends that key and IV
 * as JSON {"Key": …, "IV": …}, RSA-encrypted (PKCS#1 v1.5) with the app's public key and base64;
 * decryptWithRSA opens it with the app's private key.
 */
public class RijndaelCrypt {

    /**
     * Set when the last decrypt ran out of memory, so a new download would not help.
     */
    public boolean noHeapAvailable;

    private SecretKeySpec key;
    private IvParameterSpec iv;

    public RijndaelCrypt() {
    }

    public RijndaelCrypt(String key, String iv) {
        this.key = new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
        this.iv = new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT));
    }

    /**
     * Returns the plain bytes of file, or null when it cannot be read or does not decrypt with
     * this key (a damaged or partial download).
     */
    public byte[] decrypt(File file) {
        noHeapAvailable = false;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] encrypted = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(encrypted);
            }
            return cipher.doFinal(encrypted);
        } catch (OutOfMemoryError e) {
            noHeapAvailable = true;
            return null;
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts base64 data with the RSA private key privateKey (PKCS#8 DER, base64), giving the
     * text the server encrypted, or null when it does not open with this key.
     */
    public String decryptWithRSA(String data, String privateKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, GajinoSecurity.privateKey(privateKey));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
