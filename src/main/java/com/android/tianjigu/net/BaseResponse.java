package com.android.tianjigu.net;

/**
 * The server's reply to every call: a String code ("200" for success), a message to show, and the
 * data that the call's declared type maps.
 */
public class BaseResponse<T> {
    /**
     * Kept as a String and tested with equals against "200". A numeric code in the reply still has
     * to arrive as that text.
     */
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }
    public T getData() {
        return data;
    }
}
