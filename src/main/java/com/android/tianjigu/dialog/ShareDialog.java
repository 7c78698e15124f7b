/*
 * Presents a bottom sheet of four share targets and sends the same title, text, link and image to
 * whichever one is tapped. newInstance packs the six values into arguments, and onViewCreated
 * unpacks them, fills defaults for an empty title, text or link, and builds the Tencent client and
 * the result listener. The two WeChat buttons go through ShareUtils with Umeng's SHARE_MEDIA
 * targets, while the two QQ buttons build a Tencent parameter Bundle and pass iUiListener. Only a
 * completed QQ or QZone share reaches setShareData, which reports the share to the server when a
 * game code is present.
 */
package com.android.tianjigu.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.android.tianjigu.MyApplication;
import com.android.tianjigu.R;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.AppLogUtil;
import com.android.tianjigu.utils.ShareUtils;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.view.RxToast;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

public class ShareDialog extends BottomDialogFmt {

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String imageUrl;
    private String gameCode;
    private String gamename;

    /**
     * The arguments Bundle is the only way the share values reach the dialog, under the same keys
     * onViewCreated reads back. A key renamed on one side only leaves that field null, and for the
     * title, text and link that means the default is used.
     */
    public static ShareDialog newInstance(String shareTitle, String shareContent, String shareUrl, String imageUrl,
                                          String gameCode, String gamename) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putString("shareTitle", shareTitle);
        args.putString("shareContent", shareContent);
        args.putString("shareUrl", shareUrl);
        args.putString("imageUrl", imageUrl);
        args.putString("gameCode", gameCode);
        args.putString("gamename", gamename);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The click listeners read the share fields when tapped, not when set, so they see the
        // values that onViewCreated fills in after this method returns.
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_share_chat_o).setOnClickListener(new View.OnClickListener() { // 微信朋友圈
            @Override
            public void onClick(View v) {
                // Records the game code and name through UserUtil before the share starts. The
                // WeChat paths never use iUiListener, so setShareData is not called from these two
                // buttons.
                UserUtil.setGameCode(getActivity(), gameCode);
                UserUtil.setGameName(getActivity(), gamename);
                ShareUtils.shareWeb(getActivity(), shareUrl, shareTitle, shareContent,
                        imageUrl, 0, SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_share_chat).setOnClickListener(new View.OnClickListener() { // 微信好友
            @Override
            public void onClick(View v) {
                UserUtil.setGameCode(getActivity(), gameCode);
                UserUtil.setGameName(getActivity(), gamename);
                ShareUtils.shareWeb(getActivity(), shareUrl, shareTitle, shareContent,
                        imageUrl, 0, SHARE_MEDIA.WEIXIN);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() { // QQ好友
            @Override
            public void onClick(View v) {
                // The outcome of the QQ share is reported through iUiListener, not here.
                shareToQQ();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_share_qqkj).setOnClickListener(new View.OnClickListener() {// QQ空间
            @Override
            public void onClick(View v) {
                shareToQZone();
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        shareTitle = arguments.getString("shareTitle");
        shareContent = arguments.getString("shareContent");
        shareUrl = arguments.getString("shareUrl");
        imageUrl = arguments.getString("imageUrl");
        gameCode = arguments.getString("gameCode");
        gamename = arguments.getString("gamename");
        // Empty or missing values fall back to fixed defaults for the title, text and link.
        // imageUrl and the game fields have no default and may stay null.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "云栖坊游戏平台";
        }
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "海量游戏随心玩！福利红包拿不停！";
        }
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "https://app.example/";
        }
        AppLogUtil.printE("----------------------imageUrl:" + imageUrl);
        // Read once here and sent later by setShareData, so a name change while the dialog is open
        // is not picked up.
        username = UserUtil.getUserName(getActivity());

        // A new Tencent client is built each time the view is created. The third argument is the
        // file provider authority handed to the SDK.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getContextObject(), "com.android.tianjigu.fileprovider");

        // iUiListener is static, so each created view replaces the listener for every instance.
        // onComplete is the only path that leads to setShareData.
        iUiListener = new DefaultUiListener() {
            @Override
            public void onComplete(Object response) {
                setShareData();
                RxToast.show("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                RxToast.show("分享失败");
            }

            @Override
            public void onCancel() {
                RxToast.show("取消分享");
            }

            @Override
            public void onWarning(int status) {
                // Only warning status -19 shows a toast; every other warning is ignored.
                if (status == -19) {
                    RxToast.show("o 请授权手Q访问分享的文件的读取权限!");
                }

            }


        };
    }

    private Tencent mTencent;
    private String username;
    Bitmap bitmap;

    public static IUiListener iUiListener;

    /**
     * Builds the QQ share Bundle from the fields as resolved in onViewCreated. imageUrl goes in as
     * a single string and may be null.
     */
    private void shareToQQ() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);

        params.putString("title", shareTitle);
        params.putString("summary", shareContent);

        params.putString("targetUrl", shareUrl);

        params.putString("imageUrl", imageUrl);
        params.putString("appName", getResources().getString(R.string.app_name));
        params.putString("cflag", "其它附加功能");

        mTencent.shareToQQ(getActivity(), params, iUiListener);
    }

    /**
     * Uses the same keys as shareToQQ except imageUrl, which is passed as a list here. That list
     * always holds exactly one entry, the possibly null imageUrl.
     */
    private void shareToQZone() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareContent);
        params.putString("targetUrl", shareUrl);
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imageUrl);
        params.putStringArrayList("imageUrl", imageList);
        params.putString("appName", getResources().getString(R.string.app_name));
        params.putString("cflag", "其它附加功能");

        mTencent.shareToQzone(getActivity(), params, iUiListener);
    }

    /**
     * Reports a finished share to the server with m=shareGame plus the username and game. It
     * returns early without a game code, so a plain app share is not reported. Both callbacks are
     * empty, so a failed report goes unnoticed.
     */
    private void setShareData() {
        if (TextUtils.isEmpty(gameCode)) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "shareGame");
        map.put("username", username);
        map.put("gameCode", gameCode);
        map.put("gamename", gamename);
        RxNet.requestNoBody(ApiManager.getClient().doNoBody(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
