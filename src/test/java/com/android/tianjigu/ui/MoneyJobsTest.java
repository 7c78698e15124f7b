package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.bean.GameCouponBean;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.weixin.WeixinWapActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Coupons, the balance and recharging game accounts from it, and the VIP card. */
public class MoneyJobsTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        signedIn("13900000006");
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** The page's own list, not the lists in its header. */
    private static RecyclerView outerList(android.view.View page) {
        android.view.ViewGroup refresh = page.findViewById(R.id.swipeRefreshLayout);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) return (RecyclerView) refresh.getChildAt(i);
        }
        return null;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        until(() -> true);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void claimAGameCouponAndFindItAmongMyCoupons() throws Exception {
        GameCouponActivity coupons = Robolectric.buildActivity(GameCouponActivity.class,
                GameCouponActivity.getStartIntent(RuntimeEnvironment.getApplication(), "11", 1)).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        until(() -> adapter(list).getData().size() == 1);
        row(list, 0).itemView.findViewById(R.id.tv_receive).performClick();
        until(() -> "1".equals(((GameCouponBean) adapter(list).getData().get(0)).getStepid()));

        post("app/api.do", "m", "receivePlatformCoupon", "username", "u13900000006", "couponid", "c3");
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView platform = outerList(mine.getSupportFragmentManager().getFragments().get(0).getView());
        until(() -> adapter(platform).getData().size() == 1);
        row(platform, 1).itemView.findViewById(R.id.tv_game).performClick();
        until(() -> mine.getFragmentManager().findFragmentByTag("游戏列表") != null);
        DialogFragment games = (DialogFragment) mine.getFragmentManager().findFragmentByTag("游戏列表");
        RecyclerView gameList = games.getDialog().findViewById(R.id.recyclerView);
        until(() -> adapter(gameList).getData().size() == 3);

        ((androidx.viewpager.widget.ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        until(() -> mine.getSupportFragmentManager().getFragments().size() == 2);
        RecyclerView game = mine.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        until(() -> adapter(game).getData().size() == 1);
    }

    @Test
    public void rechargeASubAccountFromTheBalanceWithTheTradePassword() throws Exception {
        post("app/api.do", "m", "setPayPassword", "username", "u13900000006", "paypwd", AuthCode.authCode("123456"));
        post("app/api.do", "m", "getNewUserWelfare", "username", "u13900000006");
        post("app/api.do", "m", "insertSmallAccount", "username", "sub12345", "mobile", "13900000006");

        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        until(() -> "余额：10.00".equals(((TextView) balance.findViewById(R.id.tv_amount)).getText().toString()));

        PlatformCoinActivity coin = Robolectric.buildActivity(PlatformCoinActivity.class).setup().get();
        RecyclerView games = coin.findViewById(R.id.recyclerView);
        until(() -> adapter(games).getData().size() == 3);
        row(games, 0).itemView.performClick();
        Intent query = shadowOf(coin).getNextStartedActivity();
        TrumpetQueryActivity accounts = Robolectric.buildActivity(TrumpetQueryActivity.class, query).setup().get();
        RecyclerView subs = accounts.findViewById(R.id.recyclerView);
        until(() -> adapter(subs).getData().size() == 1);
        row(subs, 0).itemView.findViewById(R.id.tv_recharge).performClick();
        Intent recharge = shadowOf(accounts).getNextStartedActivity();

        RechargeGuliActivity guli = Robolectric.buildActivity(RechargeGuliActivity.class, recharge).setup().get();
        assertEquals("sub12345", ((TextView) guli.findViewById(R.id.tv_trumpet)).getText().toString());
        ((EditText) guli.findViewById(R.id.et_amount)).setText("4");
        click(guli.findViewById(R.id.btn_recharge));
        until(() -> guli.getFragmentManager().findFragmentByTag("pwd") != null);
        guli.onPwdListener("654321");
        until(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        guli.onPwdListener("123456");
        until(guli::isFinishing);
        assertEquals("6.00", post("app/api.do", "m", "queryAmount", "username", "u13900000006").getAsJsonObject("data").get("amount").getAsString());
    }

    @Test
    public void buyingTheVipCardOpensWeChatPayAndStaysUnpaid() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        until(() -> "未开通".equals(((TextView) vip.findViewById(R.id.tv_status)).getText().toString()));
        click(vip.findViewById(R.id.btn_buy));
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeixinWapActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("vip", pay.getStringExtra("type"));
        assertEquals("1", post("vipcart/getVipcardStatusByOrderid", "orderid", pay.getStringExtra("payId")).get("data").getAsString());
    }
}
