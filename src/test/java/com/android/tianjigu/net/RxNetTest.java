/*
 * Runs RxNet.request and requestForCode against a local HttpServer that answers every path with
 * the JSON held in reply, so each test sets the server's answer before calling. The callbacks
 * write their outcome into result: slot 0 names the branch that ran and slot 1 carries the data or
 * the message. await polls slot 0 while idling the main looper so queued callbacks can run.
 * Stopping the server turns a call into a transport failure.
 */
package com.android.tianjigu.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.ArrayMap;

import com.android.tianjigu.bean.UserInfoBean;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RxNet's routing of replies, against a server on the port the app's settings name. */
@RunWith(RobolectricTestRunner.class)
public class RxNetTest {
    private HttpServer server;
    /**
     * volatile because the server's handler thread reads it while the test thread writes it.
     */
    private volatile String reply;
    /**
     * Slot 0 stays null until a callback runs, which is the condition await stops on.
     */
    private final String[] result = new String[2];

    @Before
    public void startServer() throws Exception {
        // Binds a fixed port on loopback, so setUp fails if another process already holds it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the byte count of the UTF-8 body, not its char count, because the
            // replies contain non-ASCII text.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    private void await() throws InterruptedException {
        // Gives up after 300 rounds of 10 ms, about three seconds, and leaves result[0] null so
        // the assertion fails instead of hanging.
        for (int i = 0; i < 300 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Map<String, String> login() {
        Map<String, String> map = new ArrayMap<>();
        // The handler ignores the request entirely, so the method name is the only parameter
        // needed.
        map.put("m", "phoneLogin");
        return map;
    }

    private RxNetCallBack<UserInfoBean> callBack() {
        return new RxNetCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                result[0] = "ok";
                result[1] = data.getUsername();
            }

            @Override
            public void onFailure(String msg) {
                result[0] = "fail";
                result[1] = msg;
            }
        };
    }

    @Test
    public void code200ReachesOnSuccessWithTheData() throws Exception {
        // A code of "200" given as a string must send the data object to onSuccess, where username
        // is read back.
        reply = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"username\":\"u1001\"}}";
        RxNet.request(ApiManager.getClient().doLogin(login()), callBack());
        await();
        assertEquals("ok", result[0]);
        assertEquals("u1001", result[1]);
    }

    @Test
    public void otherCodesReachOnFailureWithTheServersMessageAndCode() throws Exception {
        reply = "{\"code\":\"500\",\"msg\":\"密码错误\",\"data\":null}";
        RxNet.request(ApiManager.getClient().doLogin(login()), callBack());
        await();
        assertEquals("fail", result[0]);
        assertEquals("密码错误", result[1]);

        // Resetting slot 0 makes await wait for the second call instead of returning at once on
        // the first call's result.
        result[0] = null;
        // The code variant gets the same reply and must pass the server's code string and message
        // to onFailure.
        RxNet.requestForCode(ApiManager.getClient().getVolidateCode(login()), new RxNetCallBackForCode<String>() {
            @Override
            public void onSuccess(String response) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(String code, String msg) {
                result[0] = code;
                result[1] = msg;
            }
        });
        await();
        assertEquals("500", result[0]);
        assertEquals("密码错误", result[1]);
    }

    @Test
    public void aFailedCallReachesOnFailureWithExceptionHandlesText() throws Exception {
        // With nothing listening on the port the connection fails, and onFailure must get
        // ExceptionHandle's retry text; nulling server keeps stopServer from stopping it a second
        // time.
        server.stop(0);
        server = null;
        RxNet.request(ApiManager.getClient().doLogin(login()), callBack());
        await();
        assertEquals("fail", result[0]);
        assertEquals("哎呀，服务器开小差了，请稍后再试！", result[1]);
    }
}
