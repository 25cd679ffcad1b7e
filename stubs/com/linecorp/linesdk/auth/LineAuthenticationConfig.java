// Stand-in for the LINE SDK (sign-in; not served here): the login configuration that the SDK's
// login-intent code, merged into an own file (app/ui/ViewUtils.kt), puts in the intent: f = whether
// preparing the token encryptor ahead is disabled.
package com.linecorp.linesdk.auth;

import java.io.Serializable;

public class LineAuthenticationConfig implements Serializable {
    public final String channelId;
    public final boolean f;

    public LineAuthenticationConfig(String channelId, boolean encryptorPreparationDisabled) {
        this.channelId = channelId;
        this.f = encryptorPreparationDisabled;
    }
}
