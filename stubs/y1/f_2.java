// Stand-in for a Glide internal under the name R8 gave it in the app's build; the real one is not
// public. A pooled message digest (SafeKeyGenerator's container, used by MultiModeHandler mode 9).
package y1;

import java.security.MessageDigest;

public final class f_2 {

    public final MessageDigest a;

    public f_2(MessageDigest digest) {
        this.a = digest;
    }
}
