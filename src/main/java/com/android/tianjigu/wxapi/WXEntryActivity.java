/*
 * Receives WeChat SDK callbacks. Requests are dismissed at once, and only a successful SendAuth
 * answer whose state is "binging" starts work. That work is one RxJava chain: the auth code is
 * exchanged for an access token and openid, those fetch the WeChat profile, and its nickname,
 * openid and unionid go with the stored username in a bindingWechat call. The screen stays open
 * only until the chain reports, then shows the reply as a toast and finishes.
 */
package com.android.tianjigu.wxapi;

import android.os.Bundle;

import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.net.WeChatApi;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.WxShareAndLoginUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat's SDK answers: a sign-in answer with the state "binging" binds the WeChat
 * account to the user (token, then profile, then the binding); anything else just closes.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the intent's request or answer to onReq or onResp below.
        WxShareAndLoginUtils.getWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other answer type, an error or cancel code, or a different state closes the screen
        // with nothing sent.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK || !"binging".equals(((SendAuth.Resp) resp).state)) {
            finish();
            return;
        }
        final WeChatApi weChat = ApiManager.getWeChatClient();
        final String username = UserUtil.getUserName(this);
        // flatMap runs each call only after the one before it succeeds, so the first error skips
        // the rest.
        RxNet.requestNoBody(weChat.getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", ((SendAuth.Resp) resp).code, "authorization_code")
                .flatMap(token -> weChat.getWxUserInfo(token.getAccess_token(), token.getOpenid()))
                .flatMap(user -> ApiManager.getClient().weChatBinging("bindingWechat", username, user.getNickname(), user.getOpenid(), user.getUnionid())), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                showToast(msg);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                finish();
            }
        });
    }
}
