package app.security;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * The RSA key pair the password reset works with. One pair is made per process on first use;
 * getPublicKey hands out the encoded public half and encode turns key bytes into the Base64 text
 * that is sent.
 */
public final class CryptoHelper {
    private static CryptoHelper instance;

    private final KeyPair keyPair;

    private CryptoHelper(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    public static synchronized CryptoHelper getInstance() {
        if (instance == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                instance = new CryptoHelper(generator.generateKeyPair());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The X.509 encoding of the public key of this process's pair. */
    public static byte[] getPublicKey() {
        return getInstance().keyPair.getPublic().getEncoded();
    }

    /** The bytes as Base64 on one line. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
