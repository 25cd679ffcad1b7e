package app.resource2;

import java.security.MessageDigest;

/**
 * A cache key (Glide's Key as R8 left it): b(digest) feeds the key's bytes into the digest.
 */
public interface d_2 {

    void b(MessageDigest digest);
}
