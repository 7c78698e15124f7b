/*
 * Application subclass that runs once per process. onCreate stores the application context in a
 * static field, runs the push, share and analytics setup, installs multidex, initialises the
 * router and caches the SDK parameters parsed by StringUtil. The static getters depend on that
 * order: initUmengSDK reads the static context, so it only works after the context is assigned,
 * and getAgent and getPlayUsername read the cached parameters, so they need onCreate to have
 * finished. onTerminate destroys the router instance.
 */
package com.android.tianjigu;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tianjigu.bean.SDKParams;
import com.android.tianjigu.utils.PushHelper;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.utils.UserUtil;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.socialize.PlatformConfig;

public class MyApplication extends Application {
    private static Context context;
    private Handler handler;
    private static String TAG = "AppInit";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initUmengSDK because every SDK call in that method reads this static
        // field.
        MyApplication.context = getApplicationContext();
        initUmengSDK();
        MultiDex.install(this);
        ARouter.init(this); // 尽可能早，推荐在Application中初始化
        // Parsed once here and then served to every caller through getSDKParams.
        if (sdkParams == null) {
            sdkParams = StringUtil.getSDKParams(this);
        }
    }


    public static Context getContextObject() {
        return context;
    }


    /**
     * Pre-initialisation and logging always run. When UserUtil.isFirst reports a first launch, the
     * method returns right after pre-initialisation, so full push, share and analytics setup is
     * skipped for that launch. In the main process the push and share setup runs on a new
     * background thread; in any other process it runs on the caller's thread.
     */
    public static void initUmengSDK() {
        UMConfigure.setLogEnabled(true);
        PushHelper.preInit(context);
        if (UserUtil.isFirst(context)) return;
        if (UMUtils.isMainProgress(context)) {
            //主进程在子线程中初始化
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //初始化SDK
                    PushHelper.init(context);
                    //设置微信, 参数：微信AppID， 微信secret
                    PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
                    //文件提供者
                    PlatformConfig.setWXFileProvider("com.umeng.soexample.fileprovider");
                    Tencent.setIsPermissionGranted(true);
                }
            }).start();
        } else {
            //如果应用有子进程，则子进程需要调用此方法
            PushHelper.init(context);
        }
        //今日头条参数
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", HumeSDK.getChannel(context));
        // IMEI and MAC collection are switched off, while auto tracking, logging and play tracking
        // are switched on.
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        //开启日志
        config.setLogEnable(true);
        config.setEnablePlay(true);

        config.setMacEnable(false);

        AppLog.setEncryptAndCompress(true);

        AppLog.init(context, config);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }

    private static SDKParams sdkParams;

    /**
     * 获取SDK初始化参数
     */
    public static SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * 获取渠道参数
     */
    public static String getAgent() {
        // Needs onCreate to have cached the parameters first; before that sdkParams is null and
        // this call throws NullPointerException.
        SDKParams sdkParams = getSDKParams();
        String agent = sdkParams.getString("agent");
        String playusername = sdkParams.getString("playusername");
        // The "agent" value from the parameters goes through StringUtil.getAgent with the context,
        // and that result is what this method returns.
        agent = StringUtil.getAgent(context, agent);
        StringUtil.getPlayerUsername(context, playusername);
        return agent;
    }

    /**
     * 获取玩家用户名
     */
    public static String getPlayUsername() {
        SDKParams sdkParams = getSDKParams();
        String playusername = sdkParams.getString("playusername");
        return StringUtil.getPlayerUsername(context, playusername);
    }

}
