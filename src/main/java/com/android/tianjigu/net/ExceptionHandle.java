/*
 * Turns a failure from a request Observable into a short Chinese message for display. Timeouts and
 * TLS handshake failures get their own text. HTTP error statuses, malformed responses, refused
 * connections and anything else all share one generic "server is busy, try again later" message.
 */
package com.android.tianjigu.net;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static String handleException(Throwable e) {

        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            return "哎呀，服务器开小差了，请稍后再试！";
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            return "哎呀，服务器开小差了，请稍后再试！";
        } else if (e instanceof ConnectException) {
            return "哎呀，服务器开小差了，请稍后再试！";
        } else if (e instanceof SSLHandshakeException) {
            // SSLHandshakeException is an IOException but not a ConnectException, so it reaches
            // this branch rather than the one above.
            return "证书验证失败";
        } else if (e instanceof ConnectTimeoutException) {
            return "连接超时";
        } else if (e instanceof SocketTimeoutException) {
            return "连接超时";
        } else {
            // A null argument also ends up here, since instanceof is false for null.
            return "哎呀，服务器开小差了，请稍后再试！";
        }
    }
}
