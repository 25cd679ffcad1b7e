/*
 * Maps any throwable from a network call to a ResponseThrowable that carries a numeric code and a
 * message for the user. handleException tests the throwable against an ordered chain of types.
 * HTTP failures keep their own status code. Parse, connection, certificate, timeout and other
 * failures get the local codes held in SYSTEM_ERROR. Some messages come from the engine's
 * configured network-error string instead of a literal.
 */
package com.taltatec.exception;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.taltatec.TaltaTecEngine;
import com.taltatec.resp.ResponseThrowable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * <p>描述：异常处理类</p>
 */
public class ExceptionHandler {

    /**
     * Values in the 1000 range are local categories that handleException assigns itself. The 4xx
     * and 5xx values are HTTP status codes, compared directly with an HttpException's code as
     * switch case labels.
     */
    public class SYSTEM_ERROR {
        //解析错误
        public static final int PARSE_ERROR = 1001;
        //网络错误
        public static final int NETWORD_ERROR = 1002;
        //协议出错
        public static final int HTTP_ERROR = 1003;
        //证书出错
        public static final int SSL_ERROR = 1005;
        //连接超时
        public static final int TIMEOUT_ERROR = 1006;
        //一般错误
        public static final int UNKNOWN = 1000;

        //运行时错误
        public static final int RUNTIME_ERROR = 1007;

        /**
         * 未授权错误
         */
        public static final int UNAUTHORIZED = 401;

        /**
         * 请求被拒绝
         */
        public static final int FORBIDDEN = 403;

        /**
         * 服务端执行超时
         */
        public static final int REQUEST_TIMEOUT = 408;

        /**
         * 服务器内部错误
         */
        public static final int INTERNAL_SERVER_ERROR = 500;

        /**
         * 服务器不可用
         */
        public static final int SERVICE_UNAVAILABLE = 503;

        public static final int NOT_FOUND = 404;

    }

    /**
     * Never returns null, because every branch wraps the original throwable in a new
     * ResponseThrowable. The order of the instanceof tests matters: HttpException and Gson's
     * JsonParseException are unchecked exceptions, so if the RuntimeException test came first they
     * would be reported as RUNTIME_ERROR.
     */
    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status itself becomes the code. A 404 yields code 404 with the not-found
            // message, while a 502 keeps code 502 and takes the default message.
            ex = new ResponseThrowable(e, httpException.code());

            switch (httpException.code()) {
                case SYSTEM_ERROR.UNAUTHORIZED://操作未授权

                    ex.message = "操作未授权";
                    break;
                case SYSTEM_ERROR.FORBIDDEN://请求被拒绝

                    ex.message = "请求被拒绝";
                    break;
                case SYSTEM_ERROR.REQUEST_TIMEOUT://服务器执行超时

                    ex.message = "服务器执行超时";
                    break;
                case SYSTEM_ERROR.INTERNAL_SERVER_ERROR://服务器内部错误

                    ex.message = "服务器内部错误";
                    break;
                case SYSTEM_ERROR.SERVICE_UNAVAILABLE://服务器不可用

                    ex.message = "服务器不可用";
                    break;
                case SYSTEM_ERROR.NOT_FOUND://资源不存在

                    ex.message = "资源不存在";
                    break;
                default:
                    // Any status not listed, such as 400 or 502, gets the engine's configured
                    // network-error text.
                    ex.message = TaltaTecEngine.getInstance().getNetErrorStr();
                    break;
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException) {
            ex = new ResponseThrowable(e, SYSTEM_ERROR.PARSE_ERROR);
            ex.message = "解析错误";
        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e, SYSTEM_ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
        } else if (e instanceof SSLException) {
            ex = new ResponseThrowable(e, SYSTEM_ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
        } else if (e instanceof ConnectTimeoutException) {
            ex = new ResponseThrowable(e, SYSTEM_ERROR.TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, SYSTEM_ERROR.TIMEOUT_ERROR);
            ex.message = "连接超时";
        } else if (e instanceof UnknownHostException) {
            // An unknown host shares TIMEOUT_ERROR (1006) with the two timeout branches and
            // differs from them only in its message.
            ex = new ResponseThrowable(e, SYSTEM_ERROR.TIMEOUT_ERROR);
            ex.message = "主机地址未知";
        } else if (e instanceof RuntimeException) {
            ex = new ResponseThrowable(e, SYSTEM_ERROR.RUNTIME_ERROR);
            // Only this branch logs. String.valueOf turns a null message into the text "null"
            // instead of failing.
            Log.e("RuntimeException", String.valueOf(e.getMessage()));
            ex.message = TaltaTecEngine.getInstance().getNetErrorStr();
        } else {
            ex = new ResponseThrowable(e, SYSTEM_ERROR.UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }
}
