/*
 * Keeps the signed-in user's profile and various app flags in shared preferences through
 * SharedPrefsUtil, with one key string per value and a getter and setter for most keys.
 * handleLoginResult copies the profile fields from a UserInfoBean in one pass and sets isLogin,
 * which isLogin and checkLogin then read. handleQuitResult blanks most of those fields and clears
 * isLogin. Each getter and its setter must keep using the same key string, since nothing else ties
 * them together. String getters pass "" as the default, which is also the value logout writes.
 */
package com.android.tianjigu.utils;

import android.content.Context;
import android.content.Intent;

import com.android.tianjigu.bean.UserInfoBean;
import com.android.tianjigu.ui.LoginActivity;
import com.android.tianjigu.view.RxToast;

public class UserUtil {

    /**
     * 检查是否登录,没登录弹出登录页面
     *
     * @return 是否已经登录
     */
    public static boolean checkLogin(Context context) {
        // Only the stored flag is read, with no check against a server. When the flag is false, it
        // shows a toast, opens LoginActivity from the given context and returns false so the
        // caller can abandon the action.
        if (isLogin(context)) return true;
        else {
            RxToast.show("请登录后操作");
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
    }

    /**
     * 是否登录
     */
    public static boolean isLogin(Context context) {
        // The default is false, so a fresh install counts as logged out until handleLoginResult
        // has stored true.
        return SharedPrefsUtil.getValue(context, "isLogin", false);
    }


    /**
     * 设置用户名
     *
     * @param user_name
     */
    public static void setUserName(Context context, String user_name) {
        SharedPrefsUtil.putValue(context, "user_name", user_name);
    }

    /**
     * 获取用户名
     *
     * @return
     */
    public static String getUserName(Context context) {
        // The empty default matches what handleQuitResult writes, so a name that was never set and
        // one cleared on logout look the same.
        return SharedPrefsUtil.getValue(context, "user_name", "");
    }

    /**
     * 设置密码
     *
     * @param password
     */
    public static void setPassword(Context context, String password) {
        // handleLoginResult writes whatever UserInfoBean.getPassword returns under this same key,
        // and logout overwrites it with "".
        SharedPrefsUtil.putValue(context, "password", password);
    }

    /**
     * 获取密码
     *
     * @return
     */
    public static String getPassword(Context context) {
        return SharedPrefsUtil.getValue(context, "password", "");
    }

    /**
     * 获得头像
     *
     * @return
     */
    public static String getAva_img(Context context) {
        return SharedPrefsUtil.getValue(context, "ava_img", "");
    }

    /**
     * 设置头像
     *
     * @param img
     */
    public static void setAva_img(Context context, String img) {
        SharedPrefsUtil.putValue(context, "ava_img", img);
    }

    /**
     * 设置是否更新头像
     */
    public static void setUpdateHeader(Context context, boolean isUpdate) {
        SharedPrefsUtil.putValue(context, "update", isUpdate);
    }

    /**
     * 获取是否更新头像
     */
    public static boolean getUpdateHeader(Context context) {
        // Neither handleLoginResult nor handleQuitResult touches the update key, so this flag
        // survives logout.
        return SharedPrefsUtil.getValue(context, "update", false);
    }

    /**
     * 获得昵称
     *
     * @return
     */
    public static String getNickname(Context context) {
        return SharedPrefsUtil.getValue(context, "nick_name", "");
    }

    /**
     * 设置昵称
     *
     * @param nick_name
     */
    public static void setNickname(Context context, String nick_name) {
        SharedPrefsUtil.putValue(context, "nick_name", nick_name);
    }

    /**
     * 获得性别
     *
     * @return
     */
    public static String getGender(Context context) {
        return SharedPrefsUtil.getValue(context, "gender", "");
    }

    /**
     * 设置性别
     *
     * @param gender
     */
    public static void setGender(Context context, String gender) {
        SharedPrefsUtil.putValue(context, "gender", gender);
    }

    /**
     * 获得手机号
     *
     * @return
     */
    public static String getMobile(Context context) {
        return SharedPrefsUtil.getValue(context, "mobile", "");
    }

    /**
     * 设置手机号
     *
     * @param mobile
     */
    public static void setMobile(Context context, String mobile) {
        SharedPrefsUtil.putValue(context, "mobile", mobile);
    }

    /**
     * 获得签名
     *
     * @return
     */
    public static String getSignName(Context context) {
        return SharedPrefsUtil.getValue(context, "sign_name", "");
    }

    /**
     * 设置签名
     *
     * @param signName
     */
    public static void setSignName(Context context, String signName) {
        SharedPrefsUtil.putValue(context, "sign_name", signName);
    }

    /**
     * 获得身份证号
     *
     * @return
     */
    public static String getIdcard(Context context) {
        return SharedPrefsUtil.getValue(context, "idcard", "");
    }

    /**
     * 设置身份证号
     *
     * @param idcard
     */
    public static void setIdcard(Context context, String idcard) {
        SharedPrefsUtil.putValue(context, "idcard", idcard);
    }

    /**
     * 获得支付密码
     *
     * @return
     */
    public static String getPay_password(Context context) {
        // handleLoginResult does not copy this key, so only setPay_password stores a non-empty
        // value; handleQuitResult blanks it.
        return SharedPrefsUtil.getValue(context, "pay_password", "");
    }

    /**
     * 设置支付密码
     *
     * @param pay_pass
     */
    public static void setPay_password(Context context, String pay_pass) {
        SharedPrefsUtil.putValue(context, "pay_password", pay_pass);
    }

    /**
     * 获得服务站名称
     *
     * @return
     */
    public static String getAgentname(Context context) {
        return SharedPrefsUtil.getValue(context, "agentname", "");
    }

    /**
     * 设置服务站名称
     *
     * @param agentname
     */
    public static void setAgentname(Context context, String agentname) {
        SharedPrefsUtil.putValue(context, "agentname", agentname);
    }

    /**
     * 是否第一次进入app
     */
    public static boolean isFirst(Context context) {
        // The default is true, so a fresh install reports a first launch until setIsFirst(context,
        // false) is written. Logout leaves this key alone, so logging out does not make it true
        // again.
        return SharedPrefsUtil.getValue(context, "isFirst", true);
    }

    /**
     * 设置是否第一次进入app
     */
    public static void setIsFirst(Context context, boolean isFirst) {
        SharedPrefsUtil.putValue(context, "isFirst", isFirst);
    }

    /**
     * 获取设备token
     */
    public static String getDeviceToken(Context context) {
        return SharedPrefsUtil.getValue(context, "deviceToken", "");
    }

    /**
     * 设置设备token
     */
    public static void setDeviceToken(Context context, String token) {
        // deviceToken is not cleared by handleQuitResult, so the token stays stored across logins.
        SharedPrefsUtil.putValue(context, "deviceToken", token);
    }

    /**
     * 获取不再提示更新的标记
     */
    public static long getNoUpdate(Context context) {
        // Returns 0L when nothing has been stored yet. noupdate is kept across logout.
        return SharedPrefsUtil.getValue(context, "noupdate", 0L);
    }

    /**
     * 设置不再提示更新的标记
     */
    public static void setNoUpDate(Context context, long msg_id) {
        SharedPrefsUtil.putValue(context, "noupdate", msg_id);
    }

    /**
     * 获取无游戏弹窗的时间戳
     */
    public static long getGamePopTime(Context context) {
        // This getter and the activity, coupon and real-name timestamp getters below default to 0L
        // when unset. handleQuitResult clears none of their keys, so they survive logout.
        return SharedPrefsUtil.getValue(context, "nogameup", 0L);
    }

    /**
     * 设置无游戏弹窗的时间戳
     */
    public static void setGamePopTime(Context context, long timestamp) {
        SharedPrefsUtil.putValue(context, "nogameup", timestamp);
    }

    /**
     * 获取不显示活动弹窗的时间戳
     */
    public static long getActivityPopTime(Context context) {
        return SharedPrefsUtil.getValue(context, "noactivityup", 0L);
    }

    /**
     * 设置无活动弹窗的时间戳
     */
    public static void setActivityPopTime(Context context, long timestamp) {
        SharedPrefsUtil.putValue(context, "noactivityup", timestamp);
    }

    /**
     * 获取不显示优惠券弹窗的时间戳
     */
    public static long getCouponPopTime(Context context) {
        return SharedPrefsUtil.getValue(context, "nocouponup", 0L);
    }

    /**
     * 设置无优惠券弹窗的时间戳
     */
    public static void setCouponPopTime(Context context, long timestamp) {
        SharedPrefsUtil.putValue(context, "nocouponup", timestamp);
    }

    /**
     * 设置分享包标识
     */
    public static void setSharePack(Context context, String sharePack) {
        SharedPrefsUtil.putValue(context, "sharepack", sharePack);
    }

    /**
     * 获取分享包标识
     */
    public static String getSharePack(Context context) {
        // Only setSharePack stores a value; login does not copy it, and logout resets it to "".
        return SharedPrefsUtil.getValue(context, "sharepack", "");
    }

    /**
     * 设置游戏代号
     */
    public static void setGameCode(Context context, String gameCode) {
        SharedPrefsUtil.putValue(context, "gameCode", gameCode);
    }

    /**
     * 获取游戏代号
     */
    public static String getGameCode(Context context) {
        // gameCode and gamename are left untouched by both login and logout handling.
        return SharedPrefsUtil.getValue(context, "gameCode", "");
    }

    /**
     * 设置游戏名称
     */
    public static void setGameName(Context context, String gameName) {
        SharedPrefsUtil.putValue(context, "gamename", gameName);
    }

    /**
     * 获取游戏名称
     */
    public static String getGameName(Context context) {
        return SharedPrefsUtil.getValue(context, "gamename", "");
    }

    /**
     * 设置实名认证状态
     */
    public static void setRealnameStatus(Context context, String status) {
        SharedPrefsUtil.putValue(context, "realnamestatus", status);
    }

    /**
     * 获取实名认证状态
     */
    public static String getRealnameStatus(Context context) {
        // This status is written only through setRealnameStatus and is reset to "" on logout.
        return SharedPrefsUtil.getValue(context, "realnamestatus", "");
    }

    /**
     * 获取实名认证的时间戳
     */
    public static long getRealNameTime(Context context) {
        return SharedPrefsUtil.getValue(context, "realnametimeup", 0L);
    }

    /**
     * 设置实名认证的时间戳
     */
    public static void setRealNameTime(Context context, long timestamp) {
        SharedPrefsUtil.putValue(context, "realnametimeup", timestamp);
    }

    /**
     * 处理退出登录后的数据
     */
    public static void handleQuitResult(Context context) {
        // Keys not written here survive logout: update, isFirst, deviceToken, noupdate, nogameup,
        // noactivityup, nocouponup, gameCode, gamename and realnametimeup. firstmine is set to
        // true rather than cleared.
        SharedPrefsUtil.putValue(context, "firstmine", true);
        SharedPrefsUtil.putValue(context, "isLogin", false); //登录状态
        SharedPrefsUtil.putValue(context, "user_name", "");
        SharedPrefsUtil.putValue(context, "password","");
        SharedPrefsUtil.putValue(context, "ava_img", "");
        SharedPrefsUtil.putValue(context, "nick_name", "");
        SharedPrefsUtil.putValue(context, "gender", "");
        SharedPrefsUtil.putValue(context, "sign_name", "");
        SharedPrefsUtil.putValue(context, "mobile", "");
        SharedPrefsUtil.putValue(context, "idcard", "");
        SharedPrefsUtil.putValue(context, "sharepack", "");
        SharedPrefsUtil.putValue(context, "realname", "");
        SharedPrefsUtil.putValue(context, "realnamestatus", "");
        SharedPrefsUtil.putValue(context, "pay_password", "");
        SharedPrefsUtil.putValue(context, "agentname", "");
    }

    /**
     * 处理登录成功后的数据
     */
    public static void handleLoginResult(Context context, UserInfoBean userInfoBean) {
        // userInfoBean must be non-null, since its getters are called directly. pay_password,
        // realnamestatus and sharepack are not written here, so they keep their previous values,
        // which after a logout are "".
        SharedPrefsUtil.putValue(context, "isLogin", true); //登录状态
        SharedPrefsUtil.putValue(context, "user_name", userInfoBean.getUsername()); //用户名
        SharedPrefsUtil.putValue(context, "password",userInfoBean.getPassword()); //密码
        SharedPrefsUtil.putValue(context, "ava_img", userInfoBean.getHead_path()); //头像
        SharedPrefsUtil.putValue(context, "nick_name", userInfoBean.getNickname()); //昵称
        SharedPrefsUtil.putValue(context, "gender", userInfoBean.getSex()); //性别
        SharedPrefsUtil.putValue(context, "mobile", userInfoBean.getMobile()); //手机
        SharedPrefsUtil.putValue(context, "sign_name", userInfoBean.getSign_name()); //签名
        SharedPrefsUtil.putValue(context, "idcard", userInfoBean.getIdcard()); //身份证号
        SharedPrefsUtil.putValue(context, "agentname", userInfoBean.getAgentname()); //服务站名称
    }
}
