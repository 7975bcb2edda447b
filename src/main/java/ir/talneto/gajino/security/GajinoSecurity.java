package ir.talneto.gajino.security;

import android.util.Base64;

import com.google.gson.Gson;

import ir.talneto.gajino.model.data.entity.hello.PublicKeyEntity;
import ir.talneto.gajino.util.Constants;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the OTP login. The server hands out its public key per OTP session; the app encrypts the
 * mobile number with it and signs each OTP request with its own private key (Constants.PK), whose
 * public half the server holds.
 */
public class GajinoSecurity {

    /**
     * key is the session's public key as RSA parameters in JSON, {"Modulus": …, "Exponent": …}
     * with both numbers big-endian and base64 (the other parameters are null).
     */
    public PublicKey createPublicKey(String key) throws GeneralSecurityException {
        PublicKeyEntity parameters = new Gson().fromJson(key, PublicKeyEntity.class);
        BigInteger modulus = new BigInteger(1, Base64.decode(parameters.getModulus(), Base64.DEFAULT));
        BigInteger exponent = new BigInteger(1, Base64.decode(parameters.getExponent(), Base64.DEFAULT));
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
    }

    /**
     * RSA with PKCS#1 v1.5 padding over the UTF-8 bytes of plain.
     */
    public byte[] encrypt(String plain, PublicKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * SHA256withRSA signature of the UTF-8 bytes of data with the app's key, base64 on one line.
     */
    public String rsaSign(String data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey(Constants.PK));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /**
     * key is an RSA private key in PKCS#8 DER, base64.
     */
    public static PrivateKey privateKey(String key) throws GeneralSecurityException {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
    }
}
