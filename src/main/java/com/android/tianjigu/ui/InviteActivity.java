/*
 * Shows the invite-reward screen and its share flow. Each resume fetches reward progress, which
 * fills three reward rows and their claim buttons, and fetches share copy, from which one title
 * and content pair is picked at random. The invite button needs a share package stored through
 * UserUtil; if none is stored it is fetched and saved first, then the inviter-info request builds
 * the share link and opens ShareDialog. The claim buttons open InviteDialog from the inviteBean
 * field. The share text fields are written by one callback and read by another.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.InviteCopywritingBean;
import com.android.tianjigu.bean.InviteRewardBean;
import com.android.tianjigu.bean.InviterInfoBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.dialog.InviteDialog;
import com.android.tianjigu.dialog.ShareDialog;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.utils.ViewUtil;
import com.android.tianjigu.view.RxToast;

import java.util.List;
import java.util.Map;

public class InviteActivity extends BaseActivity {

    /**
     * Builds the explicit intent that opens this screen; it carries no extras, so the screen takes
     * everything from UserUtil and the network.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, InviteActivity.class);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The three count views below show getTotalcount of the invite, free and full reward maps, in
     * that order.
     */
    @BindView(R.id.tv_invitenum)
    TextView tvInvitenum;
    @BindView(R.id.tv_rechargenum)
    TextView tvRechargenum;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_invite_title)
    TextView tvInviteTitle;
    @BindView(R.id.tv_full_title)
    TextView tvFullTitle;
    @BindView(R.id.tv_free_title)
    TextView tvFreeTitle;
    /**
     * The three claim buttons below are restyled by getInviteReward and open InviteDialog when
     * their map has unclaimed rewards.
     */
    @BindView(R.id.tv_invite_receive)
    TextView tvInviteReceive;
    @BindView(R.id.tv_recharge_receive)
    TextView tvRechargeReceive;
    @BindView(R.id.tv_receive)
    TextView tvReceive;
    /**
     * Filled only after getInfoData succeeds, with the coupon amounts returned for the inviter.
     */
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    /**
     * Share text starts empty and is replaced when getCopywritingData returns; getInfoData passes
     * whatever is held at that moment to ShareDialog.
     */
    private String shareTitle="";
    /**
     * Fixed icon URL handed to ShareDialog for every share.
     */
    private String appicon="https://pict.gamehub.example/image/20230105153118.png";
    private String shareContent="";
    private String shareUrl="";
    /**
     * Last reward data from getInviteReward; null until the first success, which each claim case
     * checks before use.
     */
    InviteRewardBean inviteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        // Binding must follow setContentView so the bound views exist; it fills the @BindView
        // fields and wires the @OnClick handler.
        ButterKnife.bind(this);

        tvTitle.setText("邀好友 拿壕礼");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests run on every resume, not only on first creation, so counts and claim
        // states refresh whenever the user comes back to this screen.
        getInviteReward();
        getCopywritingData();
    }

    @OnClick({R.id.iv_back, R.id.tv_invite, R.id.tv_invite_receive, R.id.tv_recharge_receive, R.id.tv_receive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite:
                // Drops a tap that ViewUtil reports as coming too soon after the last one, so one
                // tap cannot start two share flows.
                if (ViewUtil.isFastDoubleClick()) {
                    return;
                }

                // The share link needs the stored share package, so without one it is fetched
                // first; getDataPackage continues into getInfoData on success.
                if (TextUtils.isEmpty(UserUtil.getSharePack(InviteActivity.this))) {
                    showToast("请先获取分享渠道地址");
                    getDataPackage();
                } else {
                    getInfoData();
                }

                break;

            case R.id.tv_invite_receive:
                // Opens the claim dialog only when reward data has arrived and this map has
                // unclaimed rewards; otherwise the tap does nothing. The dialog gets a type code,
                // the total and unclaimed counts as strings, and the coupon's availableamount and
                // amount.
                if(inviteBean != null && inviteBean.getInvitewardMap().getNoReceiveCount()>0){
                    InviteDialog.newInstance("1", "" + inviteBean.getInvitewardMap().getTotalcount(), "" + inviteBean.getInvitewardMap().getNoReceiveCount(),
                            inviteBean.getInvitewardMap().getCoupon().getAvailableamount(), inviteBean.getInvitewardMap().getCoupon().getAmount()).show(getFragmentManager(),"");
                }
                break;

            case R.id.tv_recharge_receive:
                // Same pattern with type code 2 and the free reward map.
                if(inviteBean != null && inviteBean.getFreerewardMap().getNoReceiveCount()>0){
                    InviteDialog.newInstance("2", "" + inviteBean.getFreerewardMap().getTotalcount(), "" + inviteBean.getFreerewardMap().getNoReceiveCount(),
                            inviteBean.getFreerewardMap().getCoupon().getAvailableamount(), inviteBean.getFreerewardMap().getCoupon().getAmount()).show(getFragmentManager(),"");
                }

                break;

            case R.id.tv_receive:
               // Same pattern with type code 3 and the full reward map.
               if(inviteBean != null && inviteBean.getFullrewardMap().getNoReceiveCount()>0){
                   InviteDialog.newInstance("3", "" + inviteBean.getFullrewardMap().getTotalcount(), "" + inviteBean.getFullrewardMap().getNoReceiveCount(),
                           inviteBean.getFullrewardMap().getCoupon().getAvailableamount(), inviteBean.getFullrewardMap().getCoupon().getAmount()).show(getFragmentManager(),"");
               }

                break;
        }
    }

    /**
     * Fetches share copy and keeps one entry's title and content in the share fields.
     */
    private void getCopywritingData(){

        Map<String, String> map = new ArrayMap<>();
        map.put("m", "invitationCopywriting");

        RxNet.request(ApiManager.getClient().getCopywritingData(map), new RxNetCallBack<List<InviteCopywritingBean>>() {
            @Override
            public void onSuccess(List<InviteCopywritingBean> data) {
                if(data.size()>0){
                    // Picks an index from 1 to size: with 3 entries, Math.random() in [0, 1) times
                    // 3 plus 1 lies in [1, 4), the cast gives 1, 2 or 3, and the minus 1 below
                    // yields index 0, 1 or 2.
                    int num = (int)((Math.random() * data.size()) + 1);

                    shareTitle=data.get(num-1).getTitle();
                    shareContent=data.get(num-1).getContent();
                }else {
                    shareTitle="邀请你来天玑谷";
                    shareContent="拿丰厚福利 玩海量游戏";
                }


            }

            @Override
            public void onFailure(String msg) {
                // On failure the share fields keep their previous values, which are empty on first
                // load.
                RxToast.show(msg);
            }
        });

    }

    /**
     * Requests the inviter's head path and coupon, then builds the share URL from the stored share
     * package, the user name and these values, and opens ShareDialog with the current share text.
     */
    private void getInfoData(){

        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getInviteUserInfo");
        map.put("username", UserUtil.getUserName(InviteActivity.this));

        RxNet.request(ApiManager.getClient().getInviterInfo(map), new RxNetCallBack<InviterInfoBean>() {
            @Override
            public void onSuccess(InviterInfoBean data) {

                String headpath=data.getHeadpath();
                String availableamount=data.getCoupon().getAvailableamount();
                String amount=data.getCoupon().getAmount();

                // The user name and head path are encoded, so characters like & or # in them keep
                // to their own field of the query.
                shareUrl="http://game.gamehub.example/#/GoDownload?package="+UserUtil.getSharePack(InviteActivity.this)+"&username="+Uri.encode(UserUtil.getUserName(InviteActivity.this))+"&headpath="+Uri.encode(headpath)
                        +"&availableamount="+availableamount+"&amount="+amount;

                // The coupon line is set only here, so it stays unchanged until the first
                // successful share attempt.
                tvCoupon.setText("受邀好友成功注册立得满"+availableamount+"元减"+amount+"元代金券");

                // Title, content, link and icon go to the dialog; the last two arguments are
                // passed empty.
                ShareDialog.newInstance(shareTitle, shareContent, shareUrl,appicon, "", "").show(getFragmentManager(), "");

            }

            @Override
            public void onFailure(String msg) {
                RxToast.show(msg);
            }
        });

    }

    /**
     * Fetches this user's share package and saves it through UserUtil so later taps skip this
     * step, then starts getInfoData; the loading indicator covers only this request.
     */
    private void getDataPackage() {

        showLoading();

        Map<String, String> map = new ArrayMap<>();
        map.put("username", UserUtil.getUserName(InviteActivity.this));
        // Uses the second client and requestNoBody, and the callback receives the package as a
        // plain string.
        RxNet.requestNoBody(ApiManager.getClientHT().membersSharePack(map), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {

                UserUtil.setSharePack(InviteActivity.this, data);

                getInfoData();

                // getInfoData only starts its request, so the indicator hides before the share
                // dialog appears.
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                RxToast.show(msg);
            }
        });
    }

    /**
     * Fetches reward progress, keeps it in inviteBean for the claim handlers, and fills the
     * counts, descriptions and claim buttons.
     */
    public void getInviteReward(){
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "getInviteReward");
        map.put("username", UserUtil.getUserName(InviteActivity.this));

        RxNet.request(ApiManager.getClient().getInviteReward(map), new RxNetCallBack<InviteRewardBean>() {
            @Override
            public void onSuccess(InviteRewardBean data) {
                // Stored before the views are filled, so a claim tap reads the same data the
                // screen shows.
                inviteBean=data;
                tvInvitenum.setText(""+data.getInvitewardMap().getTotalcount());
                tvRechargenum.setText(""+data.getFreerewardMap().getTotalcount());
                tvNum.setText(""+data.getFullrewardMap().getTotalcount());

                // Each description joins coupon amounts from one map; tvFullTitle reads the free
                // reward map and tvFreeTitle reads the full reward map.
                tvInviteTitle.setText("每邀请一位得满"+data.getInvitewardMap().getCoupon().getAvailableamount()+"元减"+data.getInvitewardMap().getCoupon().getAmount()+"元代金券");
                tvFullTitle.setText("受邀好友充值任意金额获得"+data.getFreerewardMap().getCoupon().getAmount()+"元无门槛券");
                tvFreeTitle.setText("受邀好友充值"+data.getFullrewardMap().getCoupon().getAmount()+"元您可获赠满"+data.getFullrewardMap().getCoupon().getAvailableamount()+"元减"+data.getFullrewardMap().getCoupon().getAmount()+"元代金券");

                // Each button gets the claimable style when its map's unclaimed count is above
                // zero, and the not-met style for zero or below; this matches the check in
                // onViewClicked, so a not-met button does nothing when tapped.
                if(data.getInvitewardMap().getNoReceiveCount()>0){
                    tvInviteReceive.setBackgroundResource(R.drawable.bg_invite_receive);
                    tvInviteReceive.setText("可领取");
                    tvInviteReceive.setTextColor(getResources().getColor(R.color.colorBB4));
                }else {
                    tvInviteReceive.setBackgroundResource(R.drawable.bg_invite_noreceive);
                    tvInviteReceive.setTextColor(getResources().getColor(R.color.color77));
                    tvInviteReceive.setText("未达标");
                }

                if(data.getFreerewardMap().getNoReceiveCount()>0){
                    tvRechargeReceive.setBackgroundResource(R.drawable.bg_invite_receive);
                    tvRechargeReceive.setText("可领取");
                    tvRechargeReceive.setTextColor(getResources().getColor(R.color.colorBB4));
                }else {
                    tvRechargeReceive.setBackgroundResource(R.drawable.bg_invite_noreceive);
                    tvRechargeReceive.setText("未达标");
                    tvRechargeReceive.setTextColor(getResources().getColor(R.color.color77));
                }

                if(data.getFullrewardMap().getNoReceiveCount()>0){
                    tvReceive.setBackgroundResource(R.drawable.bg_invite_receive);
                    tvReceive.setText("可领取");
                    tvReceive.setTextColor(getResources().getColor(R.color.colorBB4));
                }else {
                    tvReceive.setBackgroundResource(R.drawable.bg_invite_noreceive);
                    tvReceive.setText("未达标");
                    tvReceive.setTextColor(getResources().getColor(R.color.color77));
                }

            }

            @Override
            public void onFailure(String msg) {
                // On failure the views and inviteBean keep their previous values.
                RxToast.show(msg);
            }
        });
    }
}
