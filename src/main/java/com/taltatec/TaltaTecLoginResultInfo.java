package com.taltatec;

/**
 * The login data the network engine keeps between runs (SJSharedPreferencesUtil stores it).
 */
public class TaltaTecLoginResultInfo {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
