/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Every method sends a form-encoded
 * POST and returns an RxJava Observable of BaseResponse, typed by the payload the caller expects.
 * Most calls share the path app/api.do, so the server can tell them apart only by the form fields
 * the caller supplies, either in the map or as named fields such as m. The rest go to their own
 * paths for check-in, payment, withdrawal, account opening, VIP cards and game tasks. Some paths
 * are declared more than once with different payload types, so the caller must pick the method
 * that matches the response its parameters will produce.
 */
package com.android.tianjigu.net;

import com.android.tianjigu.adapter.MessageBean;
import com.android.tianjigu.bean.AccountListBean;
import com.android.tianjigu.bean.ActivityBean;
import com.android.tianjigu.bean.AllClassifyBean;
import com.android.tianjigu.bean.BillListBean;
import com.android.tianjigu.bean.BindWechatBean;
import com.android.tianjigu.bean.CertificationBean;
import com.android.tianjigu.bean.CoinBillBean;
import com.android.tianjigu.bean.CouponBean;
import com.android.tianjigu.bean.GameCouponBean;
import com.android.tianjigu.bean.GameDetailBean;
import com.android.tianjigu.bean.GameInfoBean;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.bean.GameServiceBean;
import com.android.tianjigu.bean.GameTaskBean;
import com.android.tianjigu.bean.GiftAllBean;
import com.android.tianjigu.bean.GiftBean;
import com.android.tianjigu.bean.HomeBannerBean;
import com.android.tianjigu.bean.InviteCopywritingBean;
import com.android.tianjigu.bean.InviteRewardBean;
import com.android.tianjigu.bean.InviterInfoBean;
import com.android.tianjigu.bean.MallBean;
import com.android.tianjigu.bean.MyCouponBean;
import com.android.tianjigu.bean.MyTaskBean;
import com.android.tianjigu.bean.NewServiceBean;
import com.android.tianjigu.bean.NewUserBean;
import com.android.tianjigu.bean.OpenServiceBean;
import com.android.tianjigu.bean.OpeningBean;
import com.android.tianjigu.bean.OpeningDetailBean;
import com.android.tianjigu.bean.OrderAlipayBean;
import com.android.tianjigu.bean.OrderWechatBean;
import com.android.tianjigu.bean.PacketBean;
import com.android.tianjigu.bean.PointsMallBean;
import com.android.tianjigu.bean.ProblemBean;
import com.android.tianjigu.bean.RechargeInfoBean;
import com.android.tianjigu.bean.RecordsBean;
import com.android.tianjigu.bean.RewardUserBean;
import com.android.tianjigu.bean.RoleListBean;
import com.android.tianjigu.bean.ScoreIncomeBean;
import com.android.tianjigu.bean.StrategyBean;
import com.android.tianjigu.bean.SubscribeBean;
import com.android.tianjigu.bean.TaskBean;
import com.android.tianjigu.bean.TodayPopupBean;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.bean.TrumpetListBean;
import com.android.tianjigu.bean.UserInfoBean;
import com.android.tianjigu.bean.VersionBean;
import com.android.tianjigu.bean.VipInfoBean;
import com.android.tianjigu.bean.WeekendBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppApi {
/**
 * The whole request body comes from the map, and the payload is bound as a plain string that the
 * caller must interpret itself.
 */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<String>> getData(@FieldMap Map<String, String> params);
    /**
     *  积分收益接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<ScoreIncomeBean>>> getIntegralRexData(@FieldMap Map<String, String> params);
    /**
     *  积分福利接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse> getPointsDetails(@FieldMap Map<String, String> params);
/**
 * Declared with the raw BaseResponse, so no payload type is bound and the caller sees only the
 * wrapper itself. Registration, gift status, the member share pack, WeChat binding, invite code
 * submission and the game task and coupon claims are declared the same way.
 */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse> doNoBody(@FieldMap Map<String, String> params);

    /**
     *  获取验证码接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<String>> getVolidateCode(@FieldMap Map<String, String> params);
    /**
     *  上传图片接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<String>> uploadImg(@Field("m") String m,@Field("image") String imgUrl);
    /**
     *  注册接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse> doRegister(@FieldMap Map<String,String> params);

    /**
     *  获取用户信息接口
     *
     */
@FormUrlEncoded
@POST("global_api.php")
Observable<BaseResponse<UserInfoBean>> getUserInfoWithTime(@Field("action") String action, @Field("logTime")String logTime, @Field("token")String token);
    /**
     *  登录接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<UserInfoBean>> doLogin(@FieldMap Map<String,String> params);
    /**
     *  获取总金额接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<String>> getTotalAmountData(@FieldMap Map<String,String> params);
    /**
     *  签到接口
     *
     */
@FormUrlEncoded
@POST("appsignin/signin")
Observable<BaseResponse<String>> setSignin(@FieldMap Map<String, String> params);
    /**
     *  签到优惠卷接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<CouponBean>> getCouponData(@FieldMap Map<String, String> params);
    /**
     *  签到列表接口
     *
     */
@FormUrlEncoded
@POST("appsignin/getWeekSignin")
Observable<BaseResponse<List<PacketBean>>> getDataSign(@FieldMap Map<String, String> params);
    /**
     *  领取签到奖励接口
     *
     */
@FormUrlEncoded
@POST("appsignin/addRedAmount")
Observable<BaseResponse<String>> getPacket(@FieldMap Map<String, String> params);

    /**
     *  设置礼包状态接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse> setGiftStatus(@FieldMap Map<String,String> params);
    /**
     *  领取新人奖励接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<String>> setReceiveNewUserAd(@FieldMap Map<String,String> params);
    /**
     *  会员分享礼包接口
     *
     */
@FormUrlEncoded
@POST("api/app/membersSharePack")
Observable<BaseResponse> membersSharePack(@FieldMap Map<String,String> params);
    /**
     *  获取帖子详情接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<StrategyBean>> getStrategyDetail(@FieldMap Map<String,String> params);
    /**
     *  获取帖子列表接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<StrategyBean>>> getStrategyList(@FieldMap Map<String,String> params);
    /**
     *  获取消息通知接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<MessageBean>>> getMessageData(@FieldMap Map<String,String> params);
    /**
     *  获取消息详情接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<MessageBean>> getMessageDetailData(@FieldMap Map<String,String> params);
    /**
     *  获取商城列表接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<MallBean>>> getMallList(@FieldMap Map<String, String> params);
    /**
     *  获取积分商城列表接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<PointsMallBean>>> getPointsListByPage(@FieldMap Map<String, String> params);
    /**
     *  微信绑定接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse> weChatBinging(@Field("m") String m, @Field("username")String username, @Field("nickname")String nickname,
                                       @Field("openid")String openid, @Field("unionid")String unionid);
    /**
     *  获取微信绑定状态接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<BindWechatBean>> getWechatStatus(@FieldMap Map<String, String> params);

    /**
     *  获取周末清仓接口
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<WeekendBean>> getWeekendData(@FieldMap Map<String, String> params);

    /**
     *  获取邀请文案
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<InviteCopywritingBean>>> getCopywritingData(@FieldMap Map<String, String> params);
    /**
     *  获取邀请者信息
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<InviterInfoBean>> getInviterInfo(@FieldMap Map<String, String> params);
    /**
     *  提交邀请码
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse> addFollow(@FieldMap Map<String, String> params);

    /**
     *  获取邀请奖励信息
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<InviteRewardBean>> getInviteReward(@FieldMap Map<String, String> params);

    /**
     *  获取问题列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<ProblemBean>>> getProblemList(@FieldMap Map<String, String> params);

    /**
     *  获取所有小号列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<TrumpetListBean>>> getSmallAccountList(@FieldMap Map<String, String> params);
    /**
     *  列表游戏帐号选择
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<TrumpetListBean>>> getListGameAccountSelect(@FieldMap Map<String, String> params);
    /**
     *  列表游戏代币选择
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<GameListBean>>> getListGamePtbSelect(@FieldMap Map<String, String> params);

    /**
     *  列表游戏角色
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<RoleListBean>>> getListGameRole(@FieldMap Map<String, String> params);

    /**
     *  获取小号用户名
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<String>> getSmallUserName(@FieldMap Map<String, String> params);
    /**
     *  获取充值参数
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<RechargeInfoBean>> getAmountData(@FieldMap Map<String, String> params);

    /**
     *  代币充值
     *
     */
@FormUrlEncoded
@POST("apppay/rechargePtb")
Observable<BaseResponse<String>> setRechargePtb(@FieldMap Map<String, String> params);
    /**
     *  获取支付宝授权
     *
     */
@FormUrlEncoded
@POST("zfbAuth/auth")
Observable<BaseResponse<String>> getAlipayAuth(@FieldMap Map<String, String> params);
    /**
     *  获取支付宝用户id
     *
     */
@FormUrlEncoded
@POST("zfbAuth/getZfbUserid")
Observable<BaseResponse<String>> getAlipayUserid(@FieldMap Map<String, String> params);

    /**
     *  支付宝提现
     *
     */
@FormUrlEncoded
@POST("appWithdraw/zfbWithdraw")
Observable<BaseResponse<String>> setAlipayWithdrawal(@FieldMap Map<String, String> params);


    /**
     *  获取资金明细（提现）
     *
     */
@FormUrlEncoded
@POST("appWithdraw/getWithdrawListByPage")
Observable<BaseResponse<List<BillListBean>>> getWithdrawList(@FieldMap Map<String, String> params);
    /**
     *  获取充值订单记录（充值）
     *
     */
@FormUrlEncoded
@POST("apppay/getAllRechargeOrderListByPage")
Observable<BaseResponse<List<BillListBean>>> getAllRechargeOrderList(@FieldMap Map<String, String> params);

    /**
     *  获取充值订单记录（代币充值）
     *
     */
@FormUrlEncoded
@POST("apppay/getAllRechargePtbOrderListByPage")
Observable<BaseResponse<List<CoinBillBean>>> getAllRechargePtbOrderList(@FieldMap Map<String, String> params);
    /**
     *  设置交易数据
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<String>> setTradeStringData(@FieldMap Map<String, String> params);
    /**
     *  查询订单信息（充值）
     *
     */
@FormUrlEncoded
@POST("apppay/getRechargeOrderStatus")
Observable<BaseResponse<String>> getRechargeOrderStatus(@FieldMap Map<String, String> params);

    /**
     *  获取订单信息（充值）
     *
     */
@FormUrlEncoded
@POST("apppay/recharge")
Observable<BaseResponse<OrderAlipayBean>> getRechargeOrderAlipay(@FieldMap Map<String,String> params);
    /**
     *  获取订单信息（充值）
     *
     */
@FormUrlEncoded
@POST("apppay/recharge")
Observable<BaseResponse<OrderWechatBean>> getRechargeOrderWechat(@FieldMap Map<String,String> params);

    /**
     *  获取订单信息（交易）
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<OrderAlipayBean>> getTradeOrderAlipay(@FieldMap Map<String,String> params);
    /**
     *  获取订单信息（交易）
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<OrderWechatBean>> getTradeOrderWechat(@FieldMap Map<String,String> params);

    /**
     *  获取小号信息
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<GameInfoBean>> getSmallAccountInfo(@FieldMap Map<String,String> params);
    /**
     *  获取游戏账号列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<AccountListBean>>> getGameAccountList(@FieldMap Map<String,String> params);

    /**
     *  获取首页弹框数据
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<TodayPopupBean>>> getTodayPopupData(@FieldMap Map<String, String> params);
    /**
     *  获取实名认证信息
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<CertificationBean>> getCertificationInfo(@FieldMap Map<String, String> params);

    /**
     *  获取游戏详情
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<GameDetailBean>> getGameDetailData(@FieldMap Map<String, String> params);

    /**
     *  获取游戏分类信息
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<AllClassifyBean>>> getGameClassifyData(@FieldMap Map<String, String> params);
    /**
     *  获取版本升级
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<VersionBean>> getVersionCode(@FieldMap Map<String, String> params);
    /**
     *  获取下单折扣
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<String>> getDiscountData(@FieldMap Map<String, String> params);
    /**
     *  获取可用优惠券
     *
     */
@FormUrlEncoded
@POST("apppay/getAvailableCoupons")
Observable<BaseResponse<List<GameCouponBean>>> getAvailableCoupons(@FieldMap Map<String, String> params);

    /**
     *  获取我的优惠券
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<MyCouponBean>>> getMyGameCouponData(@FieldMap Map<String, String> params);

    /**
     *  获取开号游戏列表
     *
     */
@FormUrlEncoded
@POST("openingAccount/queryOpenAccountGameList")
Observable<BaseResponse<List<GameListBean>>> getOpenGameListData(@FieldMap Map<String, String> params);
    /**
     *  获取游戏优惠券
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<GameCouponBean>>> getGameCouponData(@FieldMap Map<String, String> params);

    /**
     *  获取开号租号列表
     *
     */
@FormUrlEncoded
@POST("openingAccount/queryOpenAccountList")
Observable<BaseResponse<List<OpeningBean>>> getOpeningListData(@FieldMap Map<String, String> params);
    /**
     *  获取开号详情
     *
     */
@FormUrlEncoded
@POST("openingAccount/queryOpenAccountDetails")
Observable<BaseResponse<OpeningDetailBean>> getOpeningDetailData(@FieldMap Map<String, String> params);
    /**
     *  获取开号购买记录详情
     *
     */
@FormUrlEncoded
@POST("openingAccount/getOpenAccountBuyRecordDetails")
Observable<BaseResponse<OpeningDetailBean>> getOpeningBuyDetailData(@FieldMap Map<String, String> params);
    /**
     *  获取开号购买记录
     *
     */
@FormUrlEncoded
@POST("openingAccount/getOpenAccountBuyRecord")
Observable<BaseResponse<List<OpeningBean>>> getOpeningRecordData(@FieldMap Map<String, String> params);
    /**
     *  获取可用服务项目
     *
     */
@FormUrlEncoded
@POST("openingAccount/queryService")
Observable<BaseResponse<List<OpeningBean.ServiceBean>>> getOpeningServiceData(@FieldMap Map<String, String> params);
    /**
     *  获取游戏分类
     *
     */
@FormUrlEncoded
@POST("openingAccount/queryGameSort")
Observable<BaseResponse<List<OpeningBean.SortBean>>> getOpeningSortData(@FieldMap Map<String, String> params);



    /**
     *  下开号租号单接口
     *
     */
@FormUrlEncoded
@POST("openingAccount/userBuyOpenAccount")
Observable<BaseResponse<String>> getOpenOrderData(@FieldMap Map<String, String> params);

    /**
     *  查询开号订单支付状态
     *
     */
@FormUrlEncoded
@POST("openingAccount/getOpenAccountOrderPaystatus")
Observable<BaseResponse<String>> getOpenStringData(@FieldMap Map<String, String> params);
    /**
     *  下开号租号单接口
     *
     */
@FormUrlEncoded
@POST("openingAccount/userBuyOpenAccount")
Observable<BaseResponse<OrderAlipayBean>> getOpenOrderAlipay(@FieldMap Map<String, String> params);
    /**
     *  下开号租号单接口
     *
     */
@FormUrlEncoded
@POST("openingAccount/userBuyOpenAccount")
Observable<BaseResponse<OrderWechatBean>> getOpenOrderWechat(@FieldMap Map<String, String> params);
    /**
     *  获取VIP信息
     *
     */
@FormUrlEncoded
@POST("vipcart/getVipUser")
Observable<BaseResponse<VipInfoBean>> getVipInfo(@FieldMap Map<String, String> params);

    /**
     *  获取vip金额
     *
     */
@FormUrlEncoded
@POST("vipcart/getVipConfigByAmount")
Observable<BaseResponse<String>> getVipMoney(@FieldMap Map<String, String> params);

    /**
     *  获取vip状态
     *
     */
@FormUrlEncoded
@POST("vipcart/getVipcardStatusByOrderid")
Observable<BaseResponse<String>> getVipOrderStatus(@FieldMap Map<String, String> params);
    /**
     *  购买VIP卡
     *
     */
@FormUrlEncoded
@POST("vipcart/byVipcard")
Observable<BaseResponse<OrderAlipayBean>> getVipOrderAlipay(@FieldMap Map<String, String> params);
    /**
     *  购买VIP卡
     *
     */
@FormUrlEncoded
@POST("vipcart/byVipcard")
Observable<BaseResponse<OrderWechatBean>> getVipOrderWechat(@FieldMap Map<String, String> params);

    /**
     *  获取活动列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<ActivityBean>>> getActivityData(@FieldMap Map<String, String> params);

    /**
     *  发布交易
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<String>> setPublishTrade(@FieldMap Map<String, String> params);
    /**
     *  交易列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<TransactionBean>>> getTradeIndexList(@FieldMap Map<String, String> params);
    /**
     *  交易详情
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<TransactionBean>> getTradeDetailData(@FieldMap Map<String, String> params);
    /**
     *  获取交易价格
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<String>> getTradePriceData(@FieldMap Map<String, String> params);

    /**
     *  游戏服务数据
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<OpenServiceBean>>> gameServiceListData(@FieldMap Map<String, String> params);
    /**
     *  游戏服务数据
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<GameServiceBean>> gameServiceData(@FieldMap Map<String, String> params);
    /**
     *  获取服务列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<OpenServiceBean>>> getServiceList(@FieldMap Map<String, String> params);
    /**
     *  获取新服列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<NewServiceBean>>> getNewListData(@FieldMap Map<String, String> params);

    /**
     *  获取游戏列表---全部，游戏搜索
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<GameListBean>>> getGameListData(@FieldMap Map<String, String> params);
    /**
     *  获取游戏列表---热门，游戏分类搜索
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<GameListBean>>> getHotData(@FieldMap Map<String, String> params);
    /**
     *  获取订阅列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<SubscribeBean>>> getSubscribeListData(@FieldMap Map<String, String> params);
    /**
     *  获取礼包列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<GiftBean>>> getGiftList(@FieldMap Map<String, String> params);
    /**
     *  获取全部礼包列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<GiftAllBean>>> getAllGiftList(@FieldMap Map<String, String> params);

    /**
     *  获取首页轮播图
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<HomeBannerBean>>> getBannerData(@FieldMap Map<String, String> params);
    /**
     *  获取新人广告
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<NewUserBean>> getNewUserAd(@FieldMap Map<String, String> params);
    /**
     *  获取记录列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<RecordsBean>>> getRecordsData(@FieldMap Map<String, String> params);
    /**
     *  获取邀请奖励用户信息
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<RewardUserBean>>> getInviteRewardUserInfo(@FieldMap Map<String, String> params);

    /**
     *  获取活动详情
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<ActivityBean>> getActivityDetail(@FieldMap Map<String, String> params);

    /**
     *  获取游戏任务详情
     *
     */
@FormUrlEncoded
@POST("gametaskAPP/getGameTaskDetail")
Observable<BaseResponse<GameTaskBean>> getGameTaskData(@FieldMap Map<String, String> params);
    /**
     *  根据游戏id获取游戏任务
     *
     */
@FormUrlEncoded
@POST("gametaskAPP/getSignGameTaskByGameId")
Observable<BaseResponse<List<GameTaskBean>>> getGameTaskListByGameid(@FieldMap Map<String, String> params);
    /**
     *  领取游戏任务
     *
     */
@FormUrlEncoded
@POST("gametaskAPP/receiveGameTask")
Observable<BaseResponse> receiveGameTask(@FieldMap Map<String, String> params);
    /**
     *  领取游戏优惠卷
     *
     */
@FormUrlEncoded
@POST("gametaskAPP/receiveGameTaskCoupon")
Observable<BaseResponse> receiveGameTaskCoupon(@FieldMap Map<String, String> params);
    /**
     *  分页获取游戏任务
     *
     */
@FormUrlEncoded
@POST("gametaskAPP/getGameTaskListByPage")
Observable<BaseResponse<List<MyTaskBean>>> getGameTaskListByPage(@FieldMap Map<String, String> params);
    /**
     *  获取任务列表
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<List<TaskBean>>> getTaskData(@FieldMap Map<String, String> params);
    /**
     *  上传头像
     *
     */
@FormUrlEncoded
@POST("app/api.do")
Observable<BaseResponse<UserInfoBean>> uploadHeader(@FieldMap Map<String, String> params);
}
