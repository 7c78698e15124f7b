/*
 * Declares three Retrofit calls to WeChat's OAuth and platform endpoints, each returning an RxJava
 * Observable that emits the parsed result bean. The two sns calls send form-encoded POST fields:
 * one exchanges an authorization code for an access token, and the other reads user info with an
 * access token and openid. cgi-bin/token sends query parameters instead.
 */
package com.android.tianjigu.net;

import com.android.tianjigu.bean.WeChatTokenResult;
import com.android.tianjigu.bean.WeChatUserInfoResult;
import com.android.tianjigu.bean.WxLoginResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WeChatApi {

    /**
     * 获取微信accessToken
     */
    @FormUrlEncoded
    @POST("sns/oauth2/access_token")
    Observable<WxLoginResult> getAccessToken(@Field("appid") String appid, @Field("secret") String secret, @Field("code") String code, @Field("grant_type") String grantType);

    /**
     * 获取微信token
     */
    @GET("cgi-bin/token")
    Observable<WeChatTokenResult> getWxAccessToken(@Query("grant_type") String grantType, @Query("appid") String appId, @Query("secret") String secret);

    /**
     * 获取微信用户信息
     */
    @FormUrlEncoded
    @POST("sns/userinfo")
    Observable<WeChatUserInfoResult> getWxUserInfo(@Field("access_token") String accessToken, @Field("openid") String openid);
}
