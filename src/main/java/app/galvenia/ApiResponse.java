/*
 * Immutable result holder pairing a ResponseCode with an optional payload and an error object,
 * compared by value. equals and hashCode both call methods on responseCode and errorData without
 * null checks, so these two must be non-null while responseData may be null. Two responses are
 * equal only when they are of exactly the same class and all three parts match.
 */
package app.galvenia;

import com.linecorp.linesdk.LineApiError;

/**
 * Response of an LINE API.
 */
public final class ApiResponse {

    /**
     * Shared success value with no payload and the default error.
     */
    public static final ApiResponse SUCCESS_RESPONSE =
            new ApiResponse(ResponseCode.SUCCESS, null, LineApiError.DEFAULT);

    public final ResponseCode responseCode;
    public final Object responseData;
    public final LineApiError errorData;

    public ApiResponse(final ResponseCode responseCode,
                final Object responseData, final LineApiError errorData) {
        this.responseCode = responseCode;
        this.responseData = responseData;
        this.errorData = errorData;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        final ApiResponse apiResponse = (ApiResponse) obj;

        // Enum constants are singletons, so comparing by identity is enough here.
        if (this.responseCode != apiResponse.responseCode) {
            return false;
        }
        // Null-safe: two null payloads count as equal, and null against non-null does not.
        if (this.responseData != null ?
                !this.responseData.equals(apiResponse.responseData) : apiResponse.responseData != null) {
            return false;
        }
        return this.errorData.equals(apiResponse.errorData);
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with the factor 31, using 0 for a null payload.
        int result = this.responseCode.hashCode();
        result = 31 * result + (this.responseData != null ? this.responseData.hashCode() : 0);
        result = 31 * result + this.errorData.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return "LineApiResponse{"
                + "errorData=" + this.errorData
                + ", responseCode=" + this.responseCode
                + ", responseData=" + this.responseData
                + '}';
    }
}
