package request;

/**
 * One API request of the living view: method is the request kind (1 a GET, 2 a POST, as
 * strings.StringHelpers.methodName names them), url the path under the API address, params the
 * body parameters of a POST.
 */
public final class RequestHolder {

    public final int kind;
    public int method;
    public Object url;
    public Object params;

    public RequestHolder(int kind) {
        this.kind = kind;
        this.method = kind;
    }
}
