package strings;

import com.taltatec.request.RequestBuilder;

/**
 * String helpers of the living view's requests and logs.
 */
public final class StringHelpers {

    private StringHelpers() {
    }

    /** Appends a, b, c and d in that order. */
    public static void append(StringBuilder sb, int a, String b, int c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * The name of a request method number: 1 is JAVA_GET, 2 JAVA_POST and so on in the order of
     * RequestBuilder.RequestType. An unknown number gives "".
     */
    public static String methodName(int method) {
        RequestBuilder.RequestType[] types = RequestBuilder.RequestType.values();
        if (method < 1 || method > types.length) {
            return "";
        }
        return types[method - 1].name();
    }
}
