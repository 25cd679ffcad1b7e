package com.elbetix.net;

import com.taltatec.TaltaTecConstant;

/**
 * Keys of the result maps the response parsers fill ("statuscode", "message"), the status of a
 * successful reply, API paths named by constant, and the API's base address.
 */
public final class NetConstants {

    /** Status code of the reply, an Integer in the parser's map. */
    public static final String KEY_STATUS_CODE = "statuscode";
    public static final String KEY_STATUS = KEY_STATUS_CODE;
    public static final String KEY_CODE = KEY_STATUS_CODE;
    public static final String STATUS_KEY = KEY_STATUS_CODE;
    public static final String STATUS_CODE_KEY = KEY_STATUS_CODE;
    public static final String RESULT_CODE = KEY_STATUS_CODE;

    /** The server's message text, a String in the parser's map. */
    public static final String KEY_MESSAGE = "message";
    public static final String MESSAGE_KEY = KEY_MESSAGE;
    public static final String KEY_ERROR_MESSAGE = KEY_MESSAGE;
    public static final String RESULT_MESSAGE = KEY_MESSAGE;

    /** Status code of a successful reply. */
    public static final int SUCCESS = 0;
    public static final int CODE_SUCCESS = SUCCESS;
    public static final int SUCCESS_CODE = SUCCESS;
    public static final int STATUS_SUCCESS = SUCCESS;

    /** The tabs and rank-list urls of a user's fan contribution ranking. */
    public static final String URL_FANS_RANK = "users/fansrank/metadata";

    /**
     * Base of the API's "/v2/" endpoints, ending in "/". It follows the server setting
     * "app.server.base" (TaltaTecConstant), so a run can point the app at another server.
     */
    public static String getApiBaseUrl() {
        return TaltaTecConstant.BASE_JAVA_URL;
    }

    private NetConstants() {
    }
}
