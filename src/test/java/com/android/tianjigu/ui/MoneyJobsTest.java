/*
 * Covers the money paths for one user: claiming game and platform coupons, recharging a
 * sub-account from the balance with a coupon and the trade password, picking the game and
 * sub-account when none is given, reading the bill, and buying the VIP card through WeChat pay.
 * Server-side setup happens directly through post calls and server.markPaid, and the balance is
 * read back through queryAmount. Steps inside a test build on one another, so their order matters:
 * for example, the coupon must be claimed before the recharge screen loads, and the payment must
 * be marked before the last VIP screen is built.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.bean.GameCouponBean;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.weixin.WeixinWapActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Coupons, the balance and recharging game accounts from it, and the VIP card. */
public class MoneyJobsTest extends StandInTest {

    /**
     * Runs before every test, so all of them act as this user; the API calls refer to the user as
     * "u" followed by the phone number.
     */
    @Before
    public void signIn() throws Exception {
        signedIn("13900000006");
    }

    /** The page's own list, not the lists in its header. */
    private static RecyclerView outerList(View page) {
        // Only direct children of the refresh layout are searched, so lists nested inside the
        // header are skipped; the method returns null if no direct child is a RecyclerView.
        android.view.ViewGroup refresh = page.findViewById(R.id.swipeRefreshLayout);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof RecyclerView) return (RecyclerView) refresh.getChildAt(i);
        }
        return null;
    }

    /** A balance of 60 (the new-user welfare and a paid top-up), a trade password and a sub-account. */
    private void fundedWithASubAccount() throws Exception {
        // The trade password is stored as AuthCode.authCode("123456"), the value later entered
        // through onPwdListener; "654321" is the wrong one.
        post("app/api.do", "m", "setPayPassword", "username", "u13900000006", "paypwd", AuthCode.authCode("123456"));
        post("app/api.do", "m", "getNewUserWelfare", "username", "u13900000006");
        // Creates a 50 top-up order and marks its orderid paid; together with the welfare this
        // gives a balance of 60.
        server.markPaid(post("apppay/recharge", "username", "u13900000006", "amount", "50").getAsJsonObject("data").get("orderid").getAsString());
        // Adds the sub-account that the recharge screens list.
        post("app/api.do", "m", "insertSmallAccount", "username", "sub12345", "mobile", "13900000006");
    }

    private static String balance() throws Exception {
        // Returns the amount as the API formats it, e.g. "35.00".
        return post("app/api.do", "m", "queryAmount", "username", "u13900000006").getAsJsonObject("data").get("amount").getAsString();
    }

    @Test
    public void claimAGameCouponAndFindItAmongMyCoupons() throws Exception {
        // Opens the coupons for game "11".
        GameCouponActivity coupons = Robolectric.buildActivity(GameCouponActivity.class,
                GameCouponActivity.getStartIntent(RuntimeEnvironment.getApplication(), "11", 1)).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 1);
        row(list, 0).itemView.findViewById(R.id.tv_receive).performClick();
        until(() -> "1".equals(((GameCouponBean) adapter(list).getData().get(0)).getStepid()));

        post("app/api.do", "m", "receivePlatformCoupon", "username", "u13900000006", "couponid", "c3");
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // Reads the platform-coupon page, the first support fragment, through its outer list.
        RecyclerView platform = outerList(mine.getSupportFragmentManager().getFragments().get(0).getView());
        until(() -> rows(platform) == 1);
        // The coupon sits at adapter position 1 although one row is counted, so one position comes
        // before the data rows.
        row(platform, 1).itemView.findViewById(R.id.tv_game).performClick();
        // Tapping the coupon's game link shows a framework dialog under this tag, listing the four
        // games it applies to.
        until(() -> mine.getFragmentManager().findFragmentByTag("游戏列表") != null);
        DialogFragment games = (DialogFragment) mine.getFragmentManager().findFragmentByTag("游戏列表");
        RecyclerView gameList = games.getDialog().findViewById(R.id.recyclerView);
        until(() -> rows(gameList) == 4);

        ((androidx.viewpager.widget.ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second page's fragment is only created once the pager moves to it.
        until(() -> mine.getSupportFragmentManager().getFragments().size() == 2);
        RecyclerView game = mine.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        until(() -> rows(game) == 1);
    }

    @Test
    public void rechargeASubAccountFromTheBalanceWithACouponAndTheTradePassword() throws Exception {
        fundedWithASubAccount();
        // Claims platform coupon c3 so the recharge screen has a coupon to offer.
        post("app/api.do", "m", "receivePlatformCoupon", "username", "u13900000006", "couponid", "c3");

        PlatformCoinActivity coin = Robolectric.buildActivity(PlatformCoinActivity.class).setup().get();
        RecyclerView games = coin.findViewById(R.id.recyclerView);
        until(() -> rows(games) == 4);
        row(games, 0).itemView.performClick();
        Intent query = shadowOf(coin).getNextStartedActivity();
        TrumpetQueryActivity accounts = Robolectric.buildActivity(TrumpetQueryActivity.class, query).setup().get();
        RecyclerView subs = accounts.findViewById(R.id.recyclerView);
        until(() -> rows(subs) == 1);
        // The row's recharge button starts RechargeGuliActivity with the game and sub-account
        // already filled in.
        row(subs, 0).itemView.findViewById(R.id.tv_recharge).performClick();
        Intent recharge = shadowOf(accounts).getNextStartedActivity();

        RechargeGuliActivity guli = Robolectric.buildActivity(RechargeGuliActivity.class, recharge).setup().get();
        assertEquals("sub12345", ((TextView) guli.findViewById(R.id.tv_trumpet)).getText().toString());
        // With the game supplied in the intent, the game picker is hidden.
        assertEquals(View.GONE, guli.findViewById(R.id.tv_game).getVisibility());
        RecyclerView couponList = guli.findViewById(R.id.recyclerView);
        // The coupon is listed with no amount typed, hidden at 20 and listed again at 30, so its
        // threshold is above 20 and at most 30.
        until(() -> rows(couponList) == 1);
        type(guli, R.id.et_amount, "20");
        until(() -> rows(couponList) == 0);
        type(guli, R.id.et_amount, "30");
        until(() -> rows(couponList) == 1);
        row(couponList, 0).itemView.performClick();
        click(guli.findViewById(R.id.btn_recharge));
        until(() -> guli.getFragmentManager().findFragmentByTag("pwd") != null);
        // A wrong password only shows a toast and leaves the screen open for another try.
        guli.onPwdListener("654321");
        until(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        guli.onPwdListener("123456");
        until(guli::isFinishing);
        // Worked number: 60 - (30 - 5) = 35.00, so only the amount left after the coupon is taken
        // from the balance.
        assertEquals("the coupon's 5 came off the 30", "35.00", balance());

        TrumpetQueryActivity after = Robolectric.buildActivity(TrumpetQueryActivity.class, query).setup().get();
        RecyclerView recharged = after.findViewById(R.id.recyclerView);
        // The sub-account's total shows the full 30.00, not the 25 taken from the balance.
        until(() -> rows(recharged) == 1 && "30.00".equals(((TextView) row(recharged, 0).itemView.findViewById(R.id.tv_all)).getText().toString()));
        RechargeGuliActivity couponsLeft = Robolectric.buildActivity(RechargeGuliActivity.class, recharge).setup().get();
        // Settling first makes the zero meaningful; without it the list could be empty only
        // because it had not loaded yet.
        settle();
        assertEquals("the coupon is used up", 0, rows(couponsLeft.findViewById(R.id.recyclerView)));

        TrumpetActivity trumpets = Robolectric.buildActivity(TrumpetActivity.class).setup().get();
        RecyclerView mine = trumpets.findViewById(R.id.recyclerView);
        until(() -> rows(mine) == 1);
        // Tapping iv_yan expands the row to show the games the sub-account was recharged in.
        click(row(mine, 0).itemView.findViewById(R.id.iv_yan));
        RecyclerView played = row(mine, 0).itemView.findViewById(R.id.recyclerView);
        assertEquals("the games it was recharged in", 1, rows(played));
        row(played, 0).itemView.findViewById(R.id.iv_enter).performClick();
        Intent queryIt = shadowOf(trumpets).getNextStartedActivity();
        assertEquals(TrumpetQueryActivity.class.getName(), queryIt.getComponent().getClassName());
        // The entry reopens the query screen for the game just recharged, id "11".
        assertEquals("11", queryIt.getStringExtra("cygameid"));
    }

    @Test
    public void withoutAGameTheUserPicksTheGameThenItsSubAccount() throws Exception {
        fundedWithASubAccount();
        // Empty extras leave no game chosen, so tv_game starts SelectGameListActivity for a
        // result.
        RechargeGuliActivity guli = Robolectric.buildActivity(RechargeGuliActivity.class,
                RechargeGuliActivity.getStartIntent(RuntimeEnvironment.getApplication(), "", "", "", "", "")).setup().get();
        click(guli.findViewById(R.id.tv_game));
        Intent pick = shadowOf(guli).getNextStartedActivityForResult().intent;
        assertEquals(SelectGameListActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the pick as the picker would, after which the screen loads that game's
        // sub-accounts.
        shadowOf(guli).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("gamename", "三国霸业").putExtra("cygameid", "12").putExtra("suitmodel", "4"));
        assertEquals("三国霸业", ((TextView) guli.findViewById(R.id.tv_game)).getText().toString());
        RecyclerView subs = guli.findViewById(R.id.trumpetRecyclerView);
        until(() -> rows(subs) == 1);
        row(subs, 0).itemView.findViewById(R.id.iv_select).performClick();
        assertEquals("sub12345", ((TextView) guli.findViewById(R.id.tv_trumpet)).getText().toString());
        // No coupon is chosen, so 4 comes straight off the balance.
        type(guli, R.id.et_amount, "4");
        click(guli.findViewById(R.id.btn_recharge));
        guli.onPwdListener("123456");
        until(guli::isFinishing);

        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        // Three entries are expected, and the newest, this recharge, comes first with -4.00.
        until(() -> rows(list) == 3);
        assertEquals("谷粒充值", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-4.00", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_price)).getText().toString());
        ((com.google.android.material.tabs.TabLayout) bills.findViewById(R.id.tabLayout)).getTabAt(1).select();
        until(() -> rows(list) == 1);
        assertEquals("三国霸业", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theVipCardOpensWeChatPayAndOncePaidHasAnEndDate() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        until(() -> "未开通".equals(((TextView) vip.findViewById(R.id.tv_status)).getText().toString()));
        click(vip.findViewById(R.id.btn_buy));
        // peek waits for the start without consuming it, so the get on the next line still returns
        // the same intent.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeixinWapActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("vip", pay.getStringExtra("type"));

        // A screen built before the payment is marked still shows the card as not open, so
        // starting payment alone does not activate it.
        VipActivity unpaid = Robolectric.buildActivity(VipActivity.class).setup().get();
        until(() -> "未开通".equals(((TextView) unpaid.findViewById(R.id.tv_status)).getText().toString()));
        // Marks the order in the "payId" extra paid; a screen built afterwards shows an expiry
        // line.
        server.markPaid(pay.getStringExtra("payId"));
        VipActivity paid = Robolectric.buildActivity(VipActivity.class).setup().get();
        until(() -> ((TextView) paid.findViewById(R.id.tv_status)).getText().toString().startsWith("有效期至："));
    }
}
