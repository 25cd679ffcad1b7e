package y1;

import java.security.MessageDigest;

/**
 * A pooled message digest (Glide's SafeKeyGenerator container as R8 left it, used by
 * MultiModeHandler mode 9).
 */
public final class f_2 {

    public final MessageDigest a;

    public f_2(MessageDigest digest) {
        this.a = digest;
    }
}
