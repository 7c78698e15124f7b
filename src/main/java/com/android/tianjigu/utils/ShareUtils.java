/*
 * Loads the thumbnail as a bitmap through Glide and shares only after it arrives, so sharing is
 * asynchronous; if the load fails, a toast is shown and nothing is shared.
 */
package com.android.tianjigu.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.tianjigu.view.RxToast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a web page to WeChat friends or moments, with the image at imageUrl as its thumbnail.
 */
public class ShareUtils {
    public static void shareWeb(Activity activity, final String url, final String title, final String content,
                                String imageUrl, int imageId, final SHARE_MEDIA platform) {
        // Glide ties the load to the activity, so it stops if the activity is destroyed first.
        Glide.with(activity).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // WEIXIN_CIRCLE goes to moments, and every other platform value goes to friends.
                WxShareAndLoginUtils.WxUrlShare(url, title, content, resource,
                        platform == SHARE_MEDIA.WEIXIN_CIRCLE ? WxShareAndLoginUtils.WECHAT_MOMENT : WxShareAndLoginUtils.WECHAT_FRIEND);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                RxToast.show("分享失败");
            }
        });
    }
}
