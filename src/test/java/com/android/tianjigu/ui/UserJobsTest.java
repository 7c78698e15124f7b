/*
 * Walks a signed-in user through following games, claiming gifts, handling messages, setting a
 * trade password, real-name checks, WeChat binding and a top-up. Each test builds activities with
 * Robolectric, taps their views and then waits until list rows, toasts, dialog fragments or
 * finishing flags show the outcome. The sign-in, the tap, wait and row helpers and the server
 * field all come from StandInTest, and signIn runs before each test. Within a test, screens are
 * built one after another, so a later screen reads what an earlier tap changed on the server.
 * Robolectric only records activity starts. So the tests read the recorded intent and build the
 * next screen from it, or replay lifecycle calls to imitate coming back.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.weixin.WeixinWapActivity;
import com.android.tianjigu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The jobs of a signed-in user, each through its screens against the stand-in. */
public class UserJobsTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each screen built below belongs to this signed-in account
        // rather than to a guest.
        signedIn("13900000002");
    }

    @Test
    public void followAGameThenOpenAndUnfollowItAmongTheCollected() throws Exception {
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "青云志", "1001")).setup().get();
        // The follow tap waits for the loaded name, so it comes after the game's detail has been
        // fetched.
        until(() -> "青云志".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        click(detail.findViewById(R.id.tv_follow));
        until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // This screen is built only after the follow toast, so its list is fetched with the follow
        // already recorded. Expecting exactly one row ties the list to that single follow.
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 1);
        // The tap lands on the name inside the row rather than on the row itself. The last
        // argument of touch is 0 here but 1000 for the long press in deleteAMessage.
        touch((ViewGroup) row(list, 0).itemView, row(list, 0).itemView.findViewById(R.id.tv_name), 0);
        assertEquals("tapping the game's name opens it", "1001", shadowOf(collect).getNextStartedActivity().getStringExtra("gamecode"));
        // The collect button in the same row undoes the follow, so the list has to empty out.
        row(list, 0).itemView.findViewById(R.id.tv_collect).performClick();
        until(() -> rows(list) == 0);
    }

    @Test
    public void claimAGiftShowsItsCodeAndMarksItClaimed() throws Exception {
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 3);
        row(list, 0).itemView.findViewById(R.id.tv_receive).performClick();
        // The code is shown in a dialog fragment tagged "buy". Its text is read from that
        // fragment's own dialog, not from the activity.
        until(() -> gifts.getFragmentManager().findFragmentByTag("buy") != null);
        DialogFragment code = (DialogFragment) gifts.getFragmentManager().findFragmentByTag("buy");
        assertEquals("QY-NEW-8K2D", ((TextView) code.getDialog().findViewById(R.id.tv_message)).getText().toString());
        // The first row's receive button has to change its text after the claim, so the row is
        // rebound with the claimed state.
        until(() -> "已领取".equals(((TextView) row(list, 0).itemView.findViewById(R.id.tv_receive)).getText().toString()));
    }

    @Test
    public void aGamesGiftsShowAgainOnComingBackFromAllGifts() throws Exception {
        ActivityController<GameGiftActivity> screen = Robolectric.buildActivity(GameGiftActivity.class,
                GameGiftActivity.getStartIntent(RuntimeEnvironment.getApplication(), "青云志", "1001")).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        until(() -> rows(list) == 2);
        click(screen.get().findViewById(R.id.tv_text));
        // Robolectric only records this start and never shows GiftActivity. The lifecycle replay
        // below imitates returning from it.
        assertEquals(GiftActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        // pause, stop, restart, start, resume is the order Android uses when a stopped activity
        // comes back. The rows must then be back at two.
        screen.pause().stop().restart().start().resume();
        until(() -> rows(list) == 2);
    }

    @Test
    public void deleteAMessage() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 3);
        // A 1000 ms touch on the whole row acts as a long press. It must start nothing and only
        // raise the "del" dialog.
        touch((ViewGroup) row(list, 0).itemView, row(list, 0).itemView, 1000);
        assertEquals("a long press only asks to delete", null, shadowOf(messages).getNextStartedActivity());
        until(() -> messages.getFragmentManager().findFragmentByTag("del") != null);
        DialogFragment ask = (DialogFragment) messages.getFragmentManager().findFragmentByTag("del");
        // Confirming in the dialog removes the message, so three rows become two.
        click(ask.getDialog().findViewById(R.id.btn_sure));
        until(() -> rows(list) == 2);
    }

    @Test
    public void aMessageWithALinkOpensItsRoutedDetailAndIsRead() throws Exception {
        // Routes are registered before the screen is built, so the tap on the third row's link can
        // be resolved to MessageDetailActivity.
        registerRoutes();
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        until(() -> rows(list) == 3);
        // The tv_poin mark is checked as visible before the tap, so its disappearance later shows
        // the read state came from the tap.
        assertEquals(View.VISIBLE, row(list, 2).itemView.findViewById(R.id.tv_poin).getVisibility());
        touch((ViewGroup) row(list, 2).itemView, row(list, 2).itemView, 0);
        // The routed start is looked for on the application's shadow, not on the
        // MessageActivity's.
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), routed.getComponent().getClassName());
        // Robolectric does not launch the routed screen, so it is built here from the recorded
        // intent to check its title and body.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, routed).setup().get();
        assertEquals("活动上线", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        until(() -> ((TextView) detail.findViewById(R.id.textView)).getText().toString().contains("周末福利活动已上线"));
        // Pausing and resuming imitates returning from the detail. The third row's mark must then
        // stop being visible.
        screen.pause().resume();
        until(() -> row(list, 2).itemView.findViewById(R.id.tv_poin).getVisibility() != View.VISIBLE);
    }

    @Test
    public void tradePasswordAndRealName() throws Exception {
        DealPwdActivity pwd = Robolectric.buildActivity(DealPwdActivity.class).setup().get();
        type(pwd, R.id.et_password, "123456");
        type(pwd, R.id.et_password_again, "123457");
        click(pwd.findViewById(R.id.btn_sure));
        // No waiting is done here, so the mismatch toast must appear during the click itself,
        // before any reply.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_password_again, "123456");
        click(pwd.findViewById(R.id.btn_sure));
        // The activity finishing is what shows that the matching password was accepted.
        until(pwd::isFinishing);

        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        type(cert, R.id.et_name, "张三丰");
        type(cert, R.id.et_idcard, "12345");
        click(cert.findViewById(R.id.btn_submit));
        // A five-digit ID gets a format toast, which the test waits for.
        until(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(cert, R.id.et_idcard, "110101199001011234");
        click(cert.findViewById(R.id.btn_submit));
        until(cert::isFinishing);
        // A finished certification leaves real-name status "1" in UserUtil, read here with the
        // finished activity as context.
        assertEquals("1", UserUtil.getRealnameStatus(cert));

        CertificationStatusActivity status = Robolectric.buildActivity(CertificationStatusActivity.class).setup().get();
        TextView idcard = status.findViewById(R.id.tv_idcard);
        // The status screen shows the ID masked; only its first two digits, "11", stay in the
        // clear.
        until(() -> idcard.getText().toString().startsWith("11**"));
    }

    @Test
    public void weChatsSignInAnswerBindsTheAccount() throws Exception {
        BindWeChatActivity bind = Robolectric.buildActivity(BindWeChatActivity.class).setup().get();
        TextView status = bind.findViewById(R.id.tv_status);
        // Before the answer, the first screen must show the account as unbound.
        until(() -> "未绑定".equals(status.getText().toString()));

        // WeChat's part: its answer to the binding request that wxBinging sent
        SendAuth.Resp answer = new SendAuth.Resp();
        // The nickname expected at the end, 微信用户1234, ends in the same four characters as this
        // code.
        answer.code = "c0de1234";
        answer.state = "binging";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // No WeChat app runs under Robolectric, so its answer is handed straight to onResp.
        entry.onResp(answer);
        until(entry::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen is built because the first one was set up before the binding existed.
        BindWeChatActivity again = Robolectric.buildActivity(BindWeChatActivity.class).setup().get();
        until(() -> "已绑定：微信用户1234".equals(((TextView) again.findViewById(R.id.tv_status)).getText().toString()));
    }

    @Test
    public void aTopUpOpensWeChatPayAndOncePaidShowsInTheBills() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        type(recharge, R.id.et_amount, "50");
        click(recharge.findViewById(R.id.btn_recharge));
        // The pay screen is started on the application, so the test waits for that start rather
        // than for one on the activity.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeixinWapActivity.class.getName(), pay.getComponent().getClassName());
        // The payId extra of this same intent is what marks the order paid below.
        assertEquals("recharge", pay.getStringExtra("type"));

        // Opening the pay page alone must leave the balance at 0.
        BalanceActivity unpaid = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        until(() -> "余额：0".equals(((TextView) unpaid.findViewById(R.id.tv_amount)).getText().toString()));
        // Marking the order paid on the server plays the part of WeChat completing the payment.
        server.markPaid(pay.getStringExtra("payId"));
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        RecyclerView list = bills.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 1);
        assertEquals("余额充值", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_title)).getText().toString());
        // The 50 typed into the amount field shows with a sign and two decimals: +50.00.
        assertEquals("+50.00", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_price)).getText().toString());

        // back from WeChat, a status query that fails ends the pay page
        ActivityController<WeixinWapActivity> wap = Robolectric.buildActivity(WeixinWapActivity.class, pay).setup();
        // Stopping the server after the pay page is set up makes its status query on resume fail.
        server.stop();
        wap.pause().resume();
        // Advances the main looper's clock by five seconds, so work posted with a delay of up to
        // five seconds runs before the finishing check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        until(() -> wap.get().isFinishing());
    }
}
