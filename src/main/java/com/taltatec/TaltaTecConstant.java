package com.taltatec;

/**
 * Base addresses of the API that the engine's requests go to. They are built from the server
 * setting "app.server.base" (a system property; by default the local replacement server on this
 * machine). The app's config may set another address through setServerBase before the first
 * request.
 */
public class TaltaTecConstant {

    /** Name of the setting that holds the server's base address. */
    public static final String SERVER_BASE_SETTING = "app.server.base";

    /** Used when the setting is absent: the replacement server on this machine. */
    public static final String DEFAULT_SERVER_BASE = "http://127.0.0.1:8080/";

    /** Base of the "/v2/" JSON endpoints. */
    public static String BASE_JAVA_URL;

    /** Base of the form-posted (jsonstr) endpoints. */
    public static String BASE_PHP_URL;

    static {
        setServerBase(System.getProperty(SERVER_BASE_SETTING, DEFAULT_SERVER_BASE));
    }

    public static void setServerBase(String serverBase) {
        String base = serverBase == null || serverBase.trim().isEmpty() ? DEFAULT_SERVER_BASE : serverBase.trim();
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        BASE_PHP_URL = base;
        BASE_JAVA_URL = base + "v2/";
    }
}
