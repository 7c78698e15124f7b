/*
 * Wraps the WeChat Open SDK for login, account binding, opening WeChat and web-page sharing, and
 * pulls prepay_id out of an XML reply. Each send path first calls judgeCanGo, which builds the
 * single IWXAPI through getWXAPI. judgeCanGo refuses with a toast when WeChat is missing or older
 * than the SDK's pay support level. WxLogin and wxBinging send the same auth request and differ
 * only in its state string, login versus binging.
 */
package com.android.tianjigu.utils;

import android.graphics.Bitmap;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.view.RxToast;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WxShareAndLoginUtils {
    private static IWXAPI iwxapi;
    /**
     * Defaults to 0. WECHAT_FRIEND or WECHAT_MOMENT is passed unchanged as the scene of a share
     * request.
     */
    public static int WECHAT_FRIEND; //微信好友
    public static int WECHAT_MOMENT = 1; //微信朋友圈

    /**
     * 获取微信api
     */
    public static IWXAPI getWXAPI() {
        // Created once on first use with the application context and the same app id string, then
        // registered, and reused afterwards.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(MyApplication.getContextObject(), "YOUR_WECHAT_APP_ID", true);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return iwxapi;
    }

    /**
     * 微信登陆
     */
    public static void WxLogin() {
        // judgeCanGo must run first because it calls getWXAPI; that is what makes iwxapi non-null
        // when sendReq uses the field directly. wxBinging and toWechat rely on the same order.
        if(!judgeCanGo()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        iwxapi.sendReq(req);
    }

    /**
     * 微信绑定
     */
    public static void wxBinging() {
        if(!judgeCanGo()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "binging";
        iwxapi.sendReq(req);
    }

    /**
     * 跳转微信
     */
    public static void toWechat() {
        if (!judgeCanGo()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        iwxapi.sendReq(req);
    }

    /**
     * 微信分享---H5网址
     */
    public static void WxUrlShare(String url, String title, String content, Bitmap bti, int flag) {
        if(!judgeCanGo()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // The caller's bitmap is recycled whenever scaling returns a new one, so the caller must
        // not use bti after this call.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bti, 50, 50, true);
        // 缩放后可能返回同一个对象，此时不能提前回收
        if (thumbBitmap != bti) {
            bti.recycle();
        }
        msg.thumbData = ImageUtil.bmpToByteArray(thumbBitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = flag;
        getWXAPI().sendReq(req);
    }

    /**
     * 找出生成预支付信息的id
     */
    public static String getPrePay_idFromXml(String xml) {
        // Returns the text of the last prepay_id element, or null if there is none or parsing
        // throws. For example, <xml><prepay_id>wx1</prepay_id></xml> gives wx1.
        String result = null;
        XmlPullParser parser;
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events, but only the START_TAG case compares it.
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (nodeName.equals("prepay_id")) {
                            result = parser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void WxUrlShareSmallApp(String url, String title, String description, byte[] thumbData, String path, String type) {

    }

    /**
     * 微信支付
     */
    public static void wxPay(String xml) {

    }

    public static boolean judgeCanGo() {
        IWXAPI api = getWXAPI();
        //获取是否安装了微信
        if (!api.isWXAppInstalled()) {
            RxToast.show("请先安装微信应用");
            return false;
        }
        // 检查微信版本是否可以提供支付功能
        int wxSdkVersion = api.getWXAppSupportAPI();
        // Login and sharing go through this same check, so a WeChat build below the pay support
        // level blocks them too.
        if (wxSdkVersion < Build.PAY_SUPPORTED_SDK_INT) {
            RxToast.show("您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
            return false;
        }
        return true;
    }

}
