// Stand-in for the security provider (outside code under the name R8 gave it in the app's build) that
// the DES codec of MultiModeHandler mode 10 adds before it builds its cipher. It offers no
// algorithms of its own; DES comes from the platform's providers.
package ab;

import java.security.Provider;

public final class b_2 extends Provider {

    public b_2() {
        super("AppDes", 1.0, "App DES codec provider");
    }
}
