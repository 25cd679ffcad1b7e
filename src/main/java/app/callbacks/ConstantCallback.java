package app.callbacks;

import com.bumptech.glide.util.pool.FactoryPools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Kind 26: the factory of the digest pool of the image cache key generator; each new pooled
 * object carries its own SHA-256 digest.
 */
public final class ConstantCallback implements FactoryPools.Factory {
    public final int kind;

    public ConstantCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create() {
        switch (kind) {
            case 26:
                try {
                    return new y1.f_2(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
