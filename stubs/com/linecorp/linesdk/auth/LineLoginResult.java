// Stand-in for the LINE SDK (sign-in; not served here): a login's outcome.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final LineCredential lineCredential;
    private final LineApiError errorData;

    private LineLoginResult(LineApiResponseCode responseCode, LineProfile profile, LineCredential credential, LineApiError error) {
        this.responseCode = responseCode;
        this.lineProfile = profile;
        this.lineCredential = credential;
        this.errorData = error;
    }

    public static LineLoginResult success(LineProfile profile, LineCredential credential) {
        return new LineLoginResult(LineApiResponseCode.SUCCESS, profile, credential, LineApiError.DEFAULT);
    }

    public static LineLoginResult canceledError() {
        return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, LineApiError.DEFAULT);
    }

    public static LineLoginResult error(LineApiResponseCode code, LineApiError error) {
        return new LineLoginResult(code, null, null, error);
    }

    public boolean isSuccess() {
        return responseCode == LineApiResponseCode.SUCCESS;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public LineApiError getErrorData() {
        return errorData;
    }
}
