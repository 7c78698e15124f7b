/*
 * Checks how ExceptionHandle.handleException maps failures to the texts users see: an HTTP 500, a
 * JSON parse error and a refused connection share one retry text, while a TLS handshake failure
 * and a socket timeout each get their own message.
 */
package com.android.tianjigu.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandleTest {
    private static final String RETRY = "哎呀，服务器开小差了，请稍后再试！";

    @Test
    public void failuresMapToTheTextsUsersSee() {
        // Response.error needs a body, and an empty text/plain one is enough to build the 500
        // HttpException.
        HttpException http = new HttpException(Response.error(500, ResponseBody.create(MediaType.get("text/plain"), "")));
        assertEquals(RETRY, ExceptionHandle.handleException(http));
        assertEquals(RETRY, ExceptionHandle.handleException(new JsonParseException("bad")));
        assertEquals(RETRY, ExceptionHandle.handleException(new ConnectException()));
        assertEquals("证书验证失败", ExceptionHandle.handleException(new SSLHandshakeException("cert")));
        assertEquals("连接超时", ExceptionHandle.handleException(new SocketTimeoutException()));
        // A null exception also falls back to the retry text instead of throwing.
        assertEquals(RETRY, ExceptionHandle.handleException(null));
    }
}
