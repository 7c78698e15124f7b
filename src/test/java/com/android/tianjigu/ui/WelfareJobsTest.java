/*
 * Exercises the task centre, daily sign-in, points mall, score record, invitations and task hall
 * for a signed-in user, through Robolectric. Checks read both on-screen text and the beans held by
 * the screens' adapters. Screens are built in turn within a test, so later screens see server
 * state left by earlier taps. For example, the points earned by signing in are spent on a voucher
 * and then show in the score record. The invite test finally stops the server and checks that a
 * screen which failed to load offers no reward dialog.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.bean.GameTaskBean;
import com.android.tianjigu.bean.MyTaskBean;
import com.android.tianjigu.bean.TaskBean;
import com.android.tianjigu.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tasks, points and invitations, against the stand-in. */
public class WelfareJobsTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // Uses a different account number from the one UserJobsTest signs in with.
        signedIn("13900000003");
    }

    /**
     * Returns the text of view id in the given row. The view must be a TextView, or the cast
     * fails.
     */
    private static String text(RecyclerView list, int position, int id) throws Exception {
        return ((TextView) row(list, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void signInEarnsPointsThatBuyAVoucherInTheMall() throws Exception {
        TaskCenterActivity center = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView everyday = center.findViewById(R.id.everydayRecyclerView);
        // Before signing in, both lists have to be loaded: one daily task and two goods in the
        // points mall.
        until(() -> rows(everyday) == 1 && rows(center.findViewById(R.id.pointsRecyclerView)) == 2);
        assertEquals("0", ((TaskBean) adapter(everyday).getData().get(0)).getComplete());

        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        until(() -> "进度：0/70".equals(((TextView) signin.findViewById(R.id.tv_progress)).getText().toString()));
        click(signin.findViewById(R.id.btn_sign));
        // One sign-in moves progress from 0/70 to 10/70.
        until(() -> "进度：10/70".equals(((TextView) signin.findViewById(R.id.tv_progress)).getText().toString()));
        click(signin.findViewById(R.id.iv_packet));
        until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        click(signin.findViewById(R.id.iv_packet));
        // A second packet tap on the same day is refused with a different toast from the first.
        until(() -> "今日红包已领取".equals(ShadowToast.getTextOfLatestToast()));

        TaskCenterActivity again = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        RecyclerView points = again.findViewById(R.id.pointsRecyclerView);
        // The 10 points earned by the sign-in above show on a freshly built task centre.
        until(() -> "10".equals(((TextView) again.findViewById(R.id.tv_number)).getText().toString()));
        // The daily task's complete flag must have turned from "0" to "1".
        until(() -> rows(again.findViewById(R.id.everydayRecyclerView)) == 1 && rows(points) == 2
                && "1".equals(((TaskBean) adapter(again.findViewById(R.id.everydayRecyclerView)).getData().get(0)).getComplete()));

        // The goods intent is built from the first points-mall bean. It is kept, so the same goods
        // can be tried again at the end.
        Intent goods = GoodsDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                (com.android.tianjigu.bean.PointsMallBean) adapter(points).getData().get(0));
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, goods).setup().get();
        click(detail.findViewById(R.id.btn_exchange));
        until(detail::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The voucher list is opened with five empty strings as its start arguments and must now
        // hold the one voucher just bought.
        RechargeGuliActivity vouchers = Robolectric.buildActivity(RechargeGuliActivity.class,
                RechargeGuliActivity.getStartIntent(RuntimeEnvironment.getApplication(), "", "", "", "", "")).setup().get();
        until(() -> rows(vouchers.findViewById(R.id.recyclerView)) == 1);

        ScoreRecordActivity record = Robolectric.buildActivity(ScoreRecordActivity.class).setup().get();
        RecyclerView earned = record.findViewById(R.id.recyclerView);
        RecyclerView spent = record.findViewById(R.id.spendRecyclerView);
        until(() -> rows(earned) == 1 && rows(spent) == 1);
        // tv_score1 holds the sign of each record: + for points earned, - for points spent.
        assertEquals("+", text(earned, 0, R.id.tv_score1));
        assertEquals("-", text(spent, 0, R.id.tv_score1));
        assertEquals("兑换5元代金券", text(spent, 0, R.id.tv_title));

        // Exchanging the same goods a second time, after the first exchange, must end in the 积分不足
        // toast.
        GoodsDetailActivity poor = Robolectric.buildActivity(GoodsDetailActivity.class, goods).setup().get();
        click(poor.findViewById(R.id.btn_exchange));
        until(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteFriendsShowsTheRewardsAndClaimsOne() throws Exception {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        until(() -> "2".equals(((TextView) invite.findViewById(R.id.tv_invitenum)).getText().toString()));
        assertEquals("每邀请一位得满30元减5元代金券", ((TextView) invite.findViewById(R.id.tv_invite_title)).getText().toString());
        click(invite.findViewById(R.id.tv_invite_receive));
        // The reward dialog is found by the empty tag that every dialog in this test is looked up
        // by.
        until(() -> invite.getFragmentManager().findFragmentByTag("") != null);
        android.app.DialogFragment claim = (android.app.DialogFragment) invite.getFragmentManager().findFragmentByTag("");
        click(claim.getDialog().findViewById(R.id.tv_receive));
        // closed before the claim's reply: the screen still takes it
        claim.dismiss();
        // Runs the dismiss transaction now, so the dialog is gone before the claim's reply comes
        // back.
        invite.getFragmentManager().executePendingTransactions();
        until(() -> "未达标".equals(((TextView) invite.findViewById(R.id.tv_invite_receive)).getText().toString()));

        Thread.sleep(600); // the share button takes one tap in half a second
        click(invite.findViewById(R.id.tv_invite));
        // The same tag now holds a ShareDialog, since the reward dialog was removed earlier.
        until(() -> invite.getFragmentManager().findFragmentByTag("") instanceof com.android.tianjigu.dialog.ShareDialog);
        assertEquals("the invite link carries the user's share pack", "tjg-u13900000003", UserUtil.getSharePack(invite));

        // without the rewards, the receive taps do nothing
        server.stop();
        InviteActivity failed = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // Lets the failed loading requests run out before the taps, so the taps see the screen
        // without rewards.
        settle();
        for (int id : new int[]{R.id.tv_invite_receive, R.id.tv_recharge_receive, R.id.tv_receive}) {
            // Calls the click handler directly for each of the three receive ids, so no click
            // helper stands between the call and the check.
            failed.onViewClicked(failed.findViewById(id));
        }
        assertTrue(failed.getFragmentManager().findFragmentByTag("") == null);
    }

    @Test
    public void aTaskTakenInTheHallOffersItsVoucherThere() throws Exception {
        TaskActivity hall = Robolectric.buildActivity(TaskActivity.class).setup().get();
        RecyclerView games = hall.findViewById(R.id.recyclerView);
        until(() -> rows(games) == 1);
        // The result of row is dropped; only its effect on the list is wanted before settling.
        row(games, 0);
        settle(); // the footer asks for the next page, whose reply rebinds the rows
        // Each game row holds its own RecyclerView of tasks. The tap goes to the first task's
        // receive button inside it.
        click(row(row(games, 0).itemView.findViewById(R.id.recyclerView), 0).itemView.findViewById(R.id.tv_receive));
        until(() -> rows(games) == 1 && "1".equals(((MyTaskBean) adapter(games).getData().get(0)).getGametask().get(0).getUserstatus()));
        row(games, 0);
        settle();
        // The inner list is looked up again after settling, because the rebind may have replaced
        // the row's views.
        RecyclerView tasks = row(games, 0).itemView.findViewById(R.id.recyclerView);
        assertEquals("领取代金券", text(tasks, 0, R.id.tv_receive));
        click(row(tasks, 0).itemView.findViewById(R.id.tv_receive));
        // A status of "2" after claiming the voucher follows "1" after taking the task.
        until(() -> rows(games) == 1 && "2".equals(((MyTaskBean) adapter(games).getData().get(0)).getGametask().get(0).getUserstatus()));
    }

    @Test
    public void aGamesTaskIsTakenThenItsVoucherClaimedAndTheTaskHallShowsIt() throws Exception {
        GameTaskActivity tasks = Robolectric.buildActivity(GameTaskActivity.class,
                GameTaskActivity.getStartIntent(RuntimeEnvironment.getApplication(), "", "11")).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 1);
        row(list, 0).itemView.findViewById(R.id.tv_receive).performClick();
        until(() -> "1".equals(((GameTaskBean) adapter(list).getData().get(0)).getUserstatus()));
        // The same receive button is tapped twice: the first tap takes the task (status "1"), the
        // second claims its voucher (status "2").
        row(list, 0).itemView.findViewById(R.id.tv_receive).performClick();
        until(() -> "2".equals(((GameTaskBean) adapter(list).getData().get(0)).getUserstatus()));
        // Tapping the task's body opens its dialog, tagged "task".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_task).performClick();
        until(() -> tasks.getFragmentManager().findFragmentByTag("task") != null);

        // The hall is built after the claims, so it shows the claimed status from the server.
        TaskActivity hall = Robolectric.buildActivity(TaskActivity.class).setup().get();
        RecyclerView games = hall.findViewById(R.id.recyclerView);
        until(() -> rows(games) == 1);
        MyTaskBean game = (MyTaskBean) adapter(games).getData().get(0);
        assertEquals("青云志", game.getGamename());
        assertTrue("the claimed voucher shows in the hall", "2".equals(game.getGametask().get(0).getUserstatus()));
    }
}
