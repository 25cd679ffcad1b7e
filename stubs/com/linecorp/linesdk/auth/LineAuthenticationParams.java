// Stand-in for the LINE SDK (sign-in; not served here): what a login asks for.
package com.linecorp.linesdk.auth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineAuthenticationParams implements Serializable {
    private final List<String> scopes;

    private LineAuthenticationParams(List<String> scopes) {
        this.scopes = scopes;
    }

    public List<String> getScopes() {
        return scopes;
    }

    public static final class Builder {
        private List<String> scopes = new ArrayList<>();

        /**
         * Scopes are plain strings here, whereas the LINE SDK's builder takes Scope objects.
         */
        public Builder scopes(List<String> scopes) {
            this.scopes = new ArrayList<>(scopes);
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
