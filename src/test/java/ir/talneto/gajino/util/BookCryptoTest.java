package ir.talneto.gajino.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book file format: a file encrypted with the user's key and IV, which reach the app wrapped for its RSA key. */
@RunWith(RobolectricTestRunner.class)
public class BookCryptoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static PublicKey appPublicKey() throws Exception {
        Path pem = Path.of("..", "stubs", "backend", "keys", "app_public.pem");
        String base64 = Files.readString(pem).replaceAll("-----[A-Z ]+-----|\\s", "");
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }

    private static String rsa(PublicKey key, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aBookEncryptedForTheUserDecryptsToTheSameBytes() throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] key = new byte[32], iv = new byte[16], book = new byte[10_000];
        random.nextBytes(key);
        random.nextBytes(iv);
        random.nextBytes(book);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        File file = folder.newFile("book.pdf");
        Files.write(file.toPath(), aes.doFinal(book));
        String keyB64 = Base64.getEncoder().encodeToString(key), ivB64 = Base64.getEncoder().encodeToString(iv);

        // The server wraps the user's key and IV for the app's key; the app opens them with Constants.PK.
        String wrapped = rsa(appPublicKey(), "{\"Key\":\"" + keyB64 + "\",\"IV\":\"" + ivB64 + "\"}");
        String json = new RijndaelCrypt().decryptWithRSA(wrapped, Constants.PK);
        org.json.JSONObject keyIv = new org.json.JSONObject(json);
        assertArrayEquals(book, new RijndaelCrypt(keyIv.getString("Key"), keyIv.getString("IV")).decrypt(file));

        // Another user's key does not give back the book (it may fail, or pass the padding check with other bytes).
        byte[] other = key.clone();
        other[0] ^= 1;
        assertFalse(Arrays.equals(book, new RijndaelCrypt(Base64.getEncoder().encodeToString(other), ivB64).decrypt(file)));
        // A key wrapped for someone else's RSA key does not open.
        KeyPair stranger = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        assertNull(new RijndaelCrypt().decryptWithRSA(rsa(stranger.getPublic(), "{}"), Constants.PK));
    }
}
