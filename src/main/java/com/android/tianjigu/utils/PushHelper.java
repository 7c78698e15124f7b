/*
 * Sets up the push SDK and decides what happens when a push arrives or is tapped. init configures
 * UMConfigure and PushAgent, installs the handlers from pushSetting before calling register, saves
 * the returned device token, and registers a channel only in the main process. A tap on a
 * notification ends in toOpenActivity, which routes by the news_link extra either to an ARouter
 * path or to MsgDetailActivity.
 */
package com.android.tianjigu.utils;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tianjigu.ui.MsgDetailActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

public class PushHelper {
    private static final String TAG = "PushHelper";

    /**
     * 友盟预初始化
     */
    public static void preInit(Context context) {
        // preInit only sets the keys and registers nothing; init below does the full setup with
        // the same key strings.
        PushAgent.setup(context, "YOUR_UMENG_APP_KEY", "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "Umeng");
    }

    /**
     * 友盟初始化
     */
    public static void init(final Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng",
                1, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(context);

        //设置默认小图标和默认大图片
        mPushAgent.setResourcePackageName("com.android.tianjigu");

        pushSetting(context);
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.i(TAG, "deviceToken --> " + deviceToken);
                // The token is handed to UserUtil for storage. On failure nothing is stored and
                // the error is only logged.
                UserUtil.setDeviceToken(context, deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "register failure：--> code:" + errCode + ",desc:" + errDesc);
            }
        });

        // isMainProgress limits this step to the app's main process, so other processes that run
        // init skip it.
        if (UMUtils.isMainProgress(context)) {
            registerDeviceChannel(context);
        }
    }

    /**
     * 推送消息处理设置
     */
    private static void pushSetting(Context context) {
        //获取消息推送代理示例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);//设置通知栏显示通知的最大个数，0代表不限制
        //友盟消息接受处理
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Each handler calls the SDK default first, which keeps the normal display and
                // handling; the override only adds a log line.
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());
            }

            /**
             * 自定义通知栏样式的回调方法
             */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Returning the default keeps the SDK's standard notification layout.
                return super.getNotification(context, msg);
            }
        };

        mPushAgent.setMessageHandler(messageHandler);

        //点击通知的回调方法（用户点击通知时回调）
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());
                // news_link comes from the extras map. An absent key yields null, which
                // toOpenActivity treats like an empty link.
                String news_link = msg.extra.get("news_link");
                toOpenActivity(context, msg, news_link);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
                // A launch click goes through the openActivity override above, so it navigates the
                // same way and also runs that method's super call.
                openActivity(context, msg);
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

    /**
     * 跳转
     */
    private static void toOpenActivity(Context context, UMessage msg, String news_link) {
        // A non-empty news_link is used as an ARouter route path. elementid, game_code, news_id
        // and news_title are forwarded as id, gamecode, msg_id and title, and missing extras go
        // through as null.
        if(!TextUtils.isEmpty(news_link)){
            String illustrateId = msg.extra.get("elementid");
            String game_code = msg.extra.get("game_code");
            String msg_id = msg.extra.get("news_id");
            String title = msg.extra.get("news_title");
            ARouter.getInstance().build(news_link)
                    .withString("id", illustrateId)
                    .withString("gamecode", game_code)
                    .withString("msg_id", msg_id)
                    .withString("title", title)
                    .navigation();
        }else {
            Intent intent = new Intent();
            intent.setClass(context, MsgDetailActivity.class);
            // NEW_TASK lets startActivity work when context is not an Activity, which the platform
            // otherwise rejects.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String contents = msg.extra.get("news_content");
            intent.putExtra("message", contents);
            context.startActivity(intent);
        }
    }

    private static void registerDeviceChannel(Context context) {
    }
}
