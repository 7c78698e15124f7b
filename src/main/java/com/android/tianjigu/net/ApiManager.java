package com.android.tianjigu.net;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit clients of the app's servers. Their base URLs are settings (res/values/config.xml).
 */
public class ApiManager {
    /**
     * Each client is built on first use and then shared by every caller.
     */
    private static AppApi client;
    private static AppApi clientHT;
    private static WeChatApi weChatClient;

    /** The app's server. */
    public static synchronized AppApi getClient() {
        if (client == null) {
            client = create(R.string.api_base_url).create(AppApi.class);
        }
        return client;
    }

    /** The app's server, for the calls that carry large unencoded bodies such as images. */
    public static AppApi getClientNoEncypt() {
        // Returns the same instance as getClient, with the same timeouts and converter.
        return getClient();
    }

    /** The server of the share-pack calls. */
    public static synchronized AppApi getClientHT() {
        if (clientHT == null) {
            clientHT = create(R.string.api_ht_base_url).create(AppApi.class);
        }
        return clientHT;
    }

    /** WeChat's sign-in servers. */
    public static synchronized WeChatApi getWeChatClient() {
        if (weChatClient == null) {
            weChatClient = create(R.string.wechat_base_url).create(WeChatApi.class);
        }
        return weChatClient;
    }

    private static Retrofit create(int baseUrl) {
        // Each base URL gets its own OkHttpClient, so the three clients share no connection pool.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(MyApplication.getContextObject().getString(baseUrl))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
