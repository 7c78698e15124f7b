/*
 * Drives the trading screens against the test server that StandInTest provides. Each test signs in
 * one user with a trade password, seeds data through post() calls, and opens activities with
 * Robolectric. It stands in for the user by clicking views or by calling listener methods such as
 * onPwdListener directly. The helpers open the opening-account list, read trade-record tabs, and
 * capture the intent sent to WeChat's pay page, so that server.markPaid can settle the order.
 * Every step after an asynchronous load is guarded by until(), and server.stop() makes later loads
 * fail so that error paths can be checked.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.bean.OpeningBean;
import com.android.tianjigu.bean.TransactionBean;
import com.android.tianjigu.utils.AuthCode;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.weixin.WeixinWapActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Opening accounts and trading game accounts. */
public class TradeJobsTest extends StandInTest {

    /**
     * Runs before every test, so each one starts signed in with the trade password set to 123456.
     * The wrong-password case then fails with 111111.
     */
    @Before
    public void signIn() throws Exception {
        signedIn("13900000007");
        // The password is sent encoded through AuthCode.authCode, presumably matching what the app
        // sends when it checks it.
        post("app/api.do", "m", "setPayPassword", "username", "u13900000007", "paypwd", AuthCode.authCode("123456"));
    }

    /**
     * Finds the trade hall by its fragment type among the platform fragments attached to
     * MainActivity. It returns null until the tab has been opened, which lets until(() ->
     * hall(main) != null) serve as the wait.
     */
    private static android.app.Fragment hall(MainActivity main) {
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof com.android.tianjigu.ui.fragment.TradeFragment) return f;
        }
        return null;
    }

    /** A tab of the trade records: 0 sold, 1 recycled, 2 bought, 3 opening accounts. */
    private static RecyclerView records(int tab) throws Exception {
        // A fresh TradeRecordActivity is built on every call, so each read shows the records as
        // they stand on the server right now.
        TradeRecordActivity records = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(tab);
        // The pager adds page fragments lazily. Waiting until there are more than tab fragments,
        // for example at least 4 for tab 3, means the fragment at index tab exists before it is
        // read. This assumes the pages are added in tab order.
        until(() -> records.getSupportFragmentManager().getFragments().size() > tab);
        return records.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Reads the status label of the first row only. Callers first wait until the list has exactly
     * one row.
     */
    private static String status(RecyclerView list) throws Exception {
        return ((TextView) row(list, 0).itemView.findViewById(R.id.tv_status)).getText().toString();
    }

    /** WeChat's pay page, as the app opens it for an order of the given kind. */
    private static Intent weChatPay(String type) throws Exception {
        // Waits on the application's started-activity queue because the pay page is launched
        // asynchronously after the order is created. getNextStartedActivity consumes the intent,
        // so a second call would see the next one.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeixinWapActivity.class.getName(), pay.getComponent().getClassName());
        // The type extra tells the order kinds apart: "open" for an opening account and "trade"
        // for a hall trade.
        assertEquals(type, pay.getStringExtra("type"));
        return pay;
    }

    /**
     * Opens the opening-account list for game "11" and waits for both of its accounts. It then
     * clicks the row whose bean has the given id: row 0 if the first bean matches, otherwise row
     * 1. The detail pane counts as loaded once the game name is filled in.
     */
    private static OpeningListActivity openings(String id) throws Exception {
        OpeningListActivity openings = Robolectric.buildActivity(OpeningListActivity.class,
                OpeningListActivity.getStartIntent(RuntimeEnvironment.getApplication(), "11")).setup().get();
        RecyclerView list = openings.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 2);
        // Row positions are not assumed fixed, so the row is chosen by bean id.
        row(list, id.equals(((OpeningBean) adapter(list).getData().get(0)).getId()) ? 0 : 1).itemView.performClick();
        until(() -> ((TextView) openings.findViewById(R.id.tv_gamename)).getText().length() > 0);
        return openings;
    }

    /**
     * Claims the free account o1. A wrong password shows the error toast and the right one
     * succeeds. The claimed account then leaves the list, and a second screen opened earlier on o1
     * is refused. Finally the claim appears under the opening-account records as paid from the
     * balance.
     */
    @Test
    public void claimAFreeOpeningAccountWithTheTradePasswordAndFindItInTheRecords() throws Exception {
        // Opened before the claim, so this screen still holds o1's detail afterwards and can try
        // to claim it a second time.
        OpeningListActivity stale = openings("o1");
        OpeningListActivity openings = openings("o1");
        assertEquals(View.VISIBLE, openings.findViewById(R.id.rl_detail).getVisibility());
        click(openings.findViewById(R.id.tv_buy));
        until(() -> openings.getFragmentManager().findFragmentByTag("buy") != null);
        // The password dialog is skipped by calling its listener directly. The dialog tagged "buy"
        // only has to be present.
        openings.onPwdListener("111111");
        until(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        openings.onPwdListener("123456");
        until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful claim the list reloads from the server and drops o1, leaving one of
        // its two rows.
        until(() -> rows(openings.findViewById(R.id.recyclerView)) == 1);
        assertFalse("the claimed account's detail closes with its button", openings.findViewById(R.id.tv_buy).isShown());
        // The stale screen's buy button still works, but the server answers with the
        // already-claimed toast.
        click(stale.findViewById(R.id.tv_buy));
        stale.onPwdListener("123456");
        until(() -> "该账号已被领取".equals(ShadowToast.getTextOfLatestToast()));

        // Tab 3 holds the opening-account records.
        RecyclerView claimed = records(3);
        until(() -> rows(claimed) == 1);
        OpenBuyDetailActivity record = openingRecord(claimed);
        assertEquals("余额支付", ((TextView) record.findViewById(R.id.tv_paymethod)).getText().toString());
    }

    /** The detail of the first opening-account record, as its row opens it. */
    private static OpenBuyDetailActivity openingRecord(RecyclerView records) throws Exception {
        // Clicking the row starts OpenBuyDetailActivity through the application. The captured
        // intent is then built into a real activity, because Robolectric does not launch it by
        // itself.
        row(records, 0).itemView.performClick();
        OpenBuyDetailActivity record = Robolectric.buildActivity(OpenBuyDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // A non-empty pay time marks the detail's data as loaded, so the status asserted next
        // reflects the server.
        until(() -> ((TextView) record.findViewById(R.id.tv_paytime)).getText().length() > 0);
        assertEquals("已完成", ((TextView) record.findViewById(R.id.tv_orderstatus)).getText().toString());
        return record;
    }

    /**
     * Picks two sorts in the popup and checks that the list shows accounts from both.
     */
    @Test
    public void twoPickedSortsListTheAccountsOfBoth() throws Exception {
        OpeningListActivity openings = openings("o1");
        RecyclerView list = openings.findViewById(R.id.recyclerView);
        click(openings.findViewById(R.id.tv_sort));
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView sorts = popup.getContentView().findViewById(R.id.recyclerView);
        assertEquals("the game's own sorts", 2, rows(sorts));
        // Rows are picked in the order 1 then 0, so the tag below reads "st2,st1". This shows that
        // the ids are joined in pick order, not in row order.
        row(sorts, 1).itemView.performClick();
        row(sorts, 0).itemView.performClick();
        click(popup.getContentView().findViewById(R.id.tv_submit));
        // The joined ids are kept as a view tag under the key R.id.cat_id, which the list query
        // reads.
        assertEquals("st2,st1", openings.findViewById(R.id.tv_sort).getTag(R.id.cat_id));
        settle();
        assertEquals(2, rows(list));
    }

    /**
     * Buys the paid account o2 through WeChat Pay and then checks the record's pay method and
     * formatted description.
     */
    @Test
    public void aPaidOpeningAccountIsBoughtThroughWeChatPay() throws Exception {
        // Marks the user as verified before the purchase, so the buy goes straight to the payment
        // choice.
        UserUtil.setRealnameStatus(RuntimeEnvironment.getApplication(), "1");
        OpeningListActivity openings = openings("o2");
        click(openings.findViewById(R.id.tv_buy));
        assertEquals(View.VISIBLE, openings.findViewById(R.id.rl_paymethod).getVisibility());
        // Paying before choosing a method only shows a toast and starts nothing, so weChatPay
        // below sees the launch that follows the WeChat click.
        click(openings.findViewById(R.id.btn_recharge));
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        click(openings.findViewById(R.id.iv_wechat));
        click(openings.findViewById(R.id.btn_recharge));
        // markPaid settles the order on the server by the payId the app put on the pay intent,
        // standing in for the user paying.
        server.markPaid(weChatPay("open").getStringExtra("payId"));
        RecyclerView bought = records(3);
        until(() -> rows(bought) == 1);
        OpenBuyDetailActivity record = openingRecord(bought);
        assertEquals("微信支付", ((TextView) record.findViewById(R.id.tv_paymethod)).getText().toString());
        CharSequence intro = ((TextView) record.findViewById(R.id.tv_intro)).getText();
        // The description keeps exactly one bold StyleSpan, so it must be rendered as styled text
        // rather than as plain text.
        assertEquals("the description keeps its bold part", 1,
                ((android.text.Spanned) intro).getSpans(0, intro.length(), android.text.style.StyleSpan.class).length);
    }

    /**
     * A purchase is refused for an account that has not come yet, and a detail whose load fails is
     * closed.
     */
    @Test
    public void aDetailIsBoughtOnlyOnceItHasComeAndOneThatFailsCloses() throws Exception {
        OpeningListActivity openings = openings("o1");
        click(openings.findViewById(R.id.iv_back_detail));
        RecyclerView list = openings.findViewById(R.id.recyclerView);
        // Opens o2's detail by bean id, whichever row it sits in.
        row(list, "o2".equals(((OpeningBean) adapter(list).getData().get(0)).getId()) ? 0 : 1).itemView.performClick();
        // Calls the click handler directly, so the test does not depend on whether the button is
        // shown.
        openings.onViewClicked(openings.findViewById(R.id.tv_buy)); // o2 has not come yet: o1 is not claimed
        settle();
        // No pay-password dialog appears, so no purchase was started.
        assertNull(openings.getFragmentManager().findFragmentByTag("buy"));

        click(openings.findViewById(R.id.iv_back_detail));
        // With the server stopped, the next detail load fails, and the pane is expected to hide.
        server.stop();
        row(list, 0).itemView.performClick();
        until(() -> openings.findViewById(R.id.rl_detail).getVisibility() == View.GONE);
    }

    /**
     * Recharges one sub-account with a fractional 8.5 and checks that its price shows as "8.5元".
     * It then switches to a second sub-account while the server is stopped and checks that both
     * price fields empty out rather than keep the first account's values.
     */
    @Test
    public void aFractionalTotalIsRecycledAndAnotherSubAccountDropsIt() throws Exception {
        post("app/api.do", "m", "getNewUserWelfare", "username", "u13900000007");
        post("app/api.do", "m", "insertSmallAccount", "username", "sub77777", "mobile", "13900000007");
        post("app/api.do", "m", "insertSmallAccount", "username", "sub77778", "mobile", "13900000007");
        // Recharges 8.5 to sub77777 for game "11". This charged total is what the recycle screen
        // shows.
        post("apppay/rechargePtb", "username", "u13900000007", "smallname", "sub77777", "cygameid", "11", "amount", "8.5",
                "password", AuthCode.authCode("123456"));
        AccountRecycleActivity recycle = Robolectric.buildActivity(AccountRecycleActivity.class).setup().get();
        click(recycle.findViewById(R.id.rl_game));
        // Answers the game picker by handing back a result for the activity the recycle screen
        // started for a result. This stands in for the picker screen.
        shadowOf(recycle).receiveResult(shadowOf(recycle).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("gamename", "青云志").putExtra("cygameid", "11").putExtra("suitmodel", "1"));
        // Picks the sub-account by calling the listener directly instead of using the account
        // dialog.
        recycle.onAccountListener("sub77777");
        until(() -> "8.5元".equals(((TextView) recycle.findViewById(R.id.tv_chargeprice)).getText().toString()));
        server.stop();
        recycle.onAccountListener("sub77778");
        settle();
        // The second account's load fails, and both price fields are cleared rather than left
        // showing 8.5元.
        assertEquals("", ((TextView) recycle.findViewById(R.id.tv_chargeprice)).getText().toString());
        assertEquals("", ((TextView) recycle.findViewById(R.id.tv_recoveryprice)).getText().toString());
    }

    /**
     * Sells a recharged sub-account, finds it under review in the records, rejects it on the
     * server, and republishes it from its detail.
     */
    @Test
    public void sellARechargedSubAccountThenRepublishItOnceRejected() throws Exception {
        post("app/api.do", "m", "getNewUserWelfare", "username", "u13900000007");
        post("app/api.do", "m", "insertSmallAccount", "username", "sub77777", "mobile", "13900000007");
        post("apppay/rechargePtb", "username", "u13900000007", "smallname", "sub77777", "cygameid", "11", "amount", "8",
                "password", AuthCode.authCode("123456"));

        SalesNumberActivity sell = Robolectric.buildActivity(SalesNumberActivity.class).setup().get();
        // The sale screen opens with a dialog under an empty tag. Its confirm button has to be
        // pressed before the form can be used.
        until(() -> sell.getFragmentManager().findFragmentByTag("") != null);
        click(((DialogFragment) sell.getFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.btn_sure));

        click(sell.findViewById(R.id.rl_game));
        // The game picker is started for a result, and answering it sets the game the account and
        // role lists load for.
        Intent pick = shadowOf(sell).getNextStartedActivityForResult().intent;
        shadowOf(sell).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("gamename", "青云志").putExtra("cygameid", "11").putExtra("suitmodel", "1"));
        click(sell.findViewById(R.id.rl_trumpet));
        until(() -> sell.getFragmentManager().findFragmentByTag("账号") != null);
        RecyclerView accounts = ((DialogFragment) sell.getFragmentManager().findFragmentByTag("账号")).getDialog().findViewById(R.id.recyclerView);
        row(accounts, 0).itemView.performClick();
        until(() -> "8元".equals(((TextView) sell.findViewById(R.id.tv_chargeprice)).getText().toString()));
        click(sell.findViewById(R.id.rl_role));
        until(() -> sell.getFragmentManager().findFragmentByTag("角色") != null);
        RecyclerView roles = ((DialogFragment) sell.getFragmentManager().findFragmentByTag("角色")).getDialog().findViewById(R.id.recyclerView);
        row(roles, 0).itemView.performClick();
        type(sell, R.id.et_title, "满级剑心号出售");
        type(sell, R.id.et_price, "99");
        type(sell, R.id.et_account_describe, "装备齐全");
        // Reports the image upload as finished with one URL, without running a real upload.
        sell.uploadSuccess(java.util.Collections.singletonList("http://127.0.0.1:8765/img/upload-1.png"));
        click(sell.findViewById(R.id.btn_submit));
        until(() -> sell.getFragmentManager().findFragmentByTag("buy") != null);
        // Submitting asks for the trade password in the "buy" dialog. Entering it publishes the
        // sale and closes the screen.
        sell.onPwdListener("123456");
        until(sell::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        RecyclerView sold = records(0);
        until(() -> rows(sold) == 1);
        assertEquals("审核中", status(sold));

        // the review turns the sale down; the seller republishes it from its detail
        String id = ((TransactionBean) adapter(sold).getData().get(0)).getId();
        // Status "2" is set directly on the server. The detail then offers to republish, so that
        // is what "2" is expected to mean here.
        post("app/api.do", "m", "updateTradeStatusById", "tradeid", id, "status", "2");
        // The second argument "1" is passed for the sale's detail as its seller sees it. The same
        // value is used in aListedSaleIsDelisted.
        TradeDetailActivity detail = Robolectric.buildActivity(TradeDetailActivity.class,
                TradeDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), id, "1")).setup().get();
        until(() -> "重新发布".equals(((TextView) detail.findViewById(R.id.tv_buy)).getText().toString()));
        click(detail.findViewById(R.id.tv_buy));
        // The republish button starts SalesNumberActivity. Building it from that intent carries
        // over the trade it fills the form from.
        SalesNumberActivity again = Robolectric.buildActivity(SalesNumberActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The form is refilled from the saved trade, which shows the charged total as "8.0元" where
        // the fresh form showed "8元". Only submit and password follow, so the other fields must be
        // refilled too.
        until(() -> "8.0元".equals(((TextView) again.findViewById(R.id.tv_chargeprice)).getText().toString()));
        click(again.findViewById(R.id.btn_submit));
        until(() -> again.getFragmentManager().findFragmentByTag("buy") != null);
        again.onPwdListener("123456");
        until(again::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Recycles a sub-account recharged with 8 and checks the price its recycle record shows.
     */
    @Test
    public void recycleASubAccountForItsPrice() throws Exception {
        post("app/api.do", "m", "getNewUserWelfare", "username", "u13900000007");
        post("app/api.do", "m", "insertSmallAccount", "username", "sub77777", "mobile", "13900000007");
        post("apppay/rechargePtb", "username", "u13900000007", "smallname", "sub77777", "cygameid", "11", "amount", "8",
                "password", AuthCode.authCode("123456"));
        AccountRecycleActivity recycle = Robolectric.buildActivity(AccountRecycleActivity.class).setup().get();
        click(recycle.findViewById(R.id.rl_game));
        Intent pick = shadowOf(recycle).getNextStartedActivityForResult().intent;
        shadowOf(recycle).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("gamename", "青云志").putExtra("cygameid", "11").putExtra("suitmodel", "1"));
        // Picking the game opens the account dialog on its own. Here it is used instead of calling
        // onAccountListener.
        until(() -> recycle.getFragmentManager().findFragmentByTag("账号") != null);
        RecyclerView accounts = ((DialogFragment) recycle.getFragmentManager().findFragmentByTag("账号")).getDialog().findViewById(R.id.recyclerView);
        row(accounts, 0).itemView.performClick();
        until(() -> "8元".equals(((TextView) recycle.findViewById(R.id.tv_chargeprice)).getText().toString()));
        click(recycle.findViewById(R.id.rl_role));
        until(() -> recycle.getFragmentManager().findFragmentByTag("角色") != null);
        RecyclerView roles = ((DialogFragment) recycle.getFragmentManager().findFragmentByTag("角色")).getDialog().findViewById(R.id.recyclerView);
        row(roles, 0).itemView.performClick();
        click(recycle.findViewById(R.id.btn_submit));
        until(recycle::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Tab 1 holds the recycled records.
        RecyclerView recycled = records(1);
        until(() -> rows(recycled) == 1);
        // The recycle record shows ￥0.24 for this account. The value is compared exactly as the
        // row displays it.
        assertEquals("￥0.24", ((TextView) row(recycled, 0).itemView.findViewById(R.id.tv_price)).getText().toString());
    }

    /**
     * Walks the trade hall: a banner trade opens a detail, which offers buy to other users and
     * delist to its poster. The list is sorted and searched, a search result is bought through
     * WeChat Pay, and the purchase shows up in the bought records with a formatted pay time. An
     * unknown trade id gets an error toast.
     */
    @Test
    public void theHallListsTradesOnSaleAndOneIsBoughtThroughWeChatPay() throws Exception {
        UserUtil.setRealnameStatus(RuntimeEnvironment.getApplication(), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_welfare));
        // The tv_welfare tab shows the trade hall, found below by its fragment type.
        until(() -> hall(main) != null);
        android.app.Fragment hall = hall(main);
        com.to.aboomy.pager2banner.Banner banner = hall.getView().findViewById(R.id.banner);
        // The banner's first child is its ViewPager2. Its adapter holds the two banner trades once
        // they have loaded.
        until(() -> ((androidx.viewpager2.widget.ViewPager2) banner.getChildAt(0)).getAdapter().getItemCount() == 2);
        row((RecyclerView) ((androidx.viewpager2.widget.ViewPager2) banner.getChildAt(0)).getChildAt(0), 0).itemView.findViewById(R.id.img).performClick();
        Intent banneredTrade = shadowOf(main).getNextStartedActivity();
        TradeDetailActivity bannered = Robolectric.buildActivity(TradeDetailActivity.class, banneredTrade).setup().get();
        until(() -> "满级账号出售".equals(((TextView) bannered.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("立即购买", ((TextView) bannered.findViewById(R.id.tv_buy)).getText().toString());
        // Switches the stored user name to the trade's poster. Reopening the same intent then
        // shows the poster's button, and the user is switched back afterwards.
        UserUtil.setUserName(main, "seller01");
        TradeDetailActivity posters = Robolectric.buildActivity(TradeDetailActivity.class, banneredTrade).setup().get();
        until(() -> "下架".equals(((TextView) posters.findViewById(R.id.tv_buy)).getText().toString()));
        UserUtil.setUserName(main, "u13900000007");
        RecyclerView list = hall.getView().findViewById(R.id.recyclerView);
        until(() -> rows(list) == 2);
        click(hall.getView().findViewById(R.id.tv_pricesort));
        // The price sort reorders the hall so that another trade comes first.
        until(() -> "三国开荒号转让".equals(((TransactionBean) adapter(list).getData().get(0)).getTitle()));
        ((android.widget.EditText) hall.getView().findViewById(R.id.et_search)).setText("青云");
        click(hall.getView().findViewById(R.id.tv_search));
        until(() -> rows(list) == 1);
        row(list, 1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), detail.getComponent().getClassName());
        TradeDetailActivity trade = Robolectric.buildActivity(TradeDetailActivity.class, detail).setup().get();
        until(() -> "满级账号出售".equals(((TextView) trade.findViewById(R.id.tv_name)).getText().toString()));

        click(trade.findViewById(R.id.tv_buy));
        click(trade.findViewById(R.id.iv_wechat));
        click(trade.findViewById(R.id.btn_recharge));
        // "trade" is the order kind for a hall purchase, and marking its payId paid completes the
        // order on the server.
        server.markPaid(weChatPay("trade").getStringExtra("payId"));
        RecyclerView bought = records(2);
        until(() -> rows(bought) == 1);
        // Tab 2 holds bought trades, and a paid hall trade waits there with its receipt status.
        assertEquals("待收货", status(bought));
        row(bought, 0).itemView.performClick();
        TransBuyDetailActivity record = Robolectric.buildActivity(TransBuyDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The pay time must begin with a yyyy-MM-dd date followed by a space, for example
        // 2020-01-31 12:00.
        until(() -> ((TextView) record.findViewById(R.id.tv_paytime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d .*"));

        // Opens a purchase detail for the id "t0", which the server does not know, and expects
        // only the error toast.
        Robolectric.buildActivity(TransBuyDetailActivity.class, TransBuyDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "t0")).setup();
        until(() -> "交易不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * After a price sort, reset brings back the hall's default order. Clearing a search brings
     * back the full first page, and it is loaded only once.
     */
    @Test
    public void resetAndAClearedSearchShowTheHallsFirstPageInItsOwnOrder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_welfare));
        until(() -> hall(main) != null);
        View hall = hall(main).getView();
        RecyclerView list = hall.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 2);
        click(hall.findViewById(R.id.tv_pricesort));
        until(() -> rows(list) > 0 && "三国开荒号转让".equals(((TransactionBean) adapter(list).getData().get(0)).getTitle()));
        // Reset has to undo the price sort, so the default first trade leads again.
        click(hall.findViewById(R.id.iv_reset));
        until(() -> rows(list) > 0 && "满级账号出售".equals(((TransactionBean) adapter(list).getData().get(0)).getTitle()));
        ((android.widget.EditText) hall.findViewById(R.id.et_search)).setText("三国");
        click(hall.findViewById(R.id.tv_search));
        until(() -> rows(list) == 1);
        ((android.widget.EditText) hall.findViewById(R.id.et_search)).setText("");
        // Only the text is cleared and no search is clicked, so the list reloads in response to
        // the field becoming empty.
        until(() -> rows(list) == 2);
        // Settling first lets any second load run, and a duplicate load would add rows and make
        // the count exceed 2.
        settle();
        assertEquals("loaded once", 2, rows(list));
    }

    /**
     * Publishes a trade, lists it, delists it from its detail, and finds it delisted in the sold
     * records. A detail that failed to load then ignores the buy button.
     */
    @Test
    public void aListedSaleIsDelisted() throws Exception {
        post("app/api.do", "m", "insertSmallAccount", "username", "sub77777", "mobile", "13900000007");
        // publishTrade answers with the new trade's id in its data field. It is then used to set
        // the trade's status and to open its detail.
        String id = post("app/api.do", "m", "publishTrade", "type", "1", "username", "u13900000007", "tradeusername", "sub77777",
                "title", "满级剑心号出售", "price", "99", "paypwd", AuthCode.authCode("123456")).get("data").getAsString();
        // Status "3" is set directly, so the detail shows the delist button asserted next.
        post("app/api.do", "m", "updateTradeStatusById", "tradeid", id, "status", "3");
        TradeDetailActivity detail = Robolectric.buildActivity(TradeDetailActivity.class,
                TradeDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), id, "1")).setup().get();
        until(() -> "下架".equals(((TextView) detail.findViewById(R.id.tv_buy)).getText().toString()));
        click(detail.findViewById(R.id.tv_buy));
        until(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> !detail.findViewById(R.id.tv_buy).isShown());
        RecyclerView sold = records(0);
        until(() -> rows(sold) == 1);
        assertEquals("已下架", status(sold));

        // The server is stopped before the second detail is built, so that detail never receives
        // its data.
        server.stop();
        TradeDetailActivity failed = Robolectric.buildActivity(TradeDetailActivity.class,
                TradeDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), id, "1")).setup().get();
        settle();
        failed.onViewClicked(failed.findViewById(R.id.tv_buy)); // without its detail: nothing
        assertEquals(View.GONE, failed.findViewById(R.id.rl_paymethod).getVisibility());
    }
}
