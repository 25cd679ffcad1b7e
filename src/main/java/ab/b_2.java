package ab;

import java.security.Provider;

/**
 * The security provider the DES codec of MultiModeHandler mode 10 adds before it builds its
 * cipher. It offers no algorithms of its own; DES comes from the platform's providers.
 */
public final class b_2 extends Provider {

    public b_2() {
        super("AppDes", 1.0, "App DES codec provider");
    }
}
