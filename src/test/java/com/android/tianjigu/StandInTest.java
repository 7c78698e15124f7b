package com.android.tianjigu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.bean.UserInfoBean;
import com.android.tianjigu.server.BackendStandIn;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.weixin.WeixinPayManager;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs run against the backend stand-in on the port the app's settings name. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /**
     * Subclasses hold the tests. Each test gets a fresh server on port 8765, which post and the
     * app's settings both rely on.
     */
    protected BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        server = BackendStandIn.start(8765);
        // The pay manager keeps the first context it is given while that lives; each test has its own.
        Field payManager = WeixinPayManager.class.getDeclaredField("instance");
        payManager.setAccessible(true);
        payManager.set(null, null);
    }

    @After
    public void stopServer() {
        // Stopping frees the port for the next test's start.
        server.stop();
    }

    /** Runs the main looper until the condition holds, as replies come in from the server. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // Replies arrive on other threads, so each round sleeps before running the looper again.
        // 500 rounds of 10 ms give about five seconds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        // The condition is checked once more so a late pass still counts. On failure the message
        // carries the last toast, where a server error usually shows.
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), condition.call());
    }

    /** Lets the replies in flight arrive, for checks that nothing more comes. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            // until(() -> true) runs the looper once. Twenty rounds with 20 ms sleeps wait about
            // 0.4 s in all.
            until(() -> true);
            Thread.sleep(20);
        }
    }

    /** Taps a view once the main looper is idle: ButterKnife takes one click a frame. */
    protected static void click(android.view.View view) throws Exception {
        until(() -> true);
        view.performClick();
    }

    /** A finger on the target, inside the root that takes the touch, held for the time given. */
    protected static void touch(ViewGroup root, View target, long millis) throws Exception {
        until(() -> true);
        // The target's bounds are turned into root coordinates, so the press lands on the target's
        // centre.
        Rect at = new Rect(0, 0, target.getWidth(), target.getHeight());
        root.offsetDescendantRectToMyCoords(target, at);
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        // Advancing the looper clock lets timers posted on the press, such as a long press, fire
        // if millis is long enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Reusing the down time ties the release to the press as one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        until(() -> true);
    }

    protected static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** How many rows a list holds. */
    protected static int rows(RecyclerView list) {
        return adapter(list).getData().size();
    }

    /** A row of a list, laid out on a screen's width once the replies are in. */
    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        until(() -> true);
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out. A
        // laid-out list 1080 by 1920 holds the first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * setText fills the field directly, without any key events.
     */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Posts a form to the stand-in as the app would, and returns its reply. */
    protected static JsonObject post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // fields are name/value pairs, and an odd count throws at fields[i + 1]. Only values are
        // encoded. For example, ("m", "getYzm", "phone", "1") becomes m=getYzm&phone=1.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/" + path).openConnection();
        // Writing a body turns the request into a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\\A" delimiter reads the whole body as one token. getInputStream throws on an
            // HTTP error status.
            return new Gson().fromJson(in.useDelimiter("\\A").next(), JsonObject.class);
        }
    }

    /**
     * Registers the route tables that the build generates, as ARouter.init's scan of the dex does on
     * a device (Robolectric has no dex), then lets ARouter finish its start with them.
     */
    protected static void registerRoutes() throws Exception {
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        // These are the build's generated root and provider tables for the app module and the
        // arouter-api library.
        for (String table : new String[]{"Root$$app", "Providers$$app", "Root$$arouterapi", "Providers$$arouterapi"}) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
        }
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        // Runs only after all four tables are registered, as init would.
        afterInit.invoke(null);
    }

    /** Registers a user with the stand-in and keeps the login as the app does after logging in. */
    protected UserInfoBean signedIn(String phone) throws Exception {
        // The SMS code is read from the server itself. The password goes through
        // AuthCode.authCode, as the app sends it.
        post("app/api.do", "m", "getYzm", "phone", phone);
        String code = server.smsCodeFor(phone);
        JsonObject reply = post("app/api.do", "m", "phoneRegister", "phone", phone, "sms", code, "password", AuthCode.authCode("abc123"));
        UserInfoBean user = new Gson().fromJson(reply.get("data"), UserInfoBean.class);
        // Uses the app's own login handler, so later screens see a signed-in user.
        UserUtil.handleLoginResult(RuntimeEnvironment.getApplication(), user);
        return user;
    }
}
