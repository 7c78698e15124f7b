package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.bean.GameTaskBean;
import com.android.tianjigu.bean.TaskBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tasks, points and invitations, against the stand-in. */
public class WelfareJobsTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        signedIn("13900000003");
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    @Test
    public void signInEarnsPointsThatBuyAVoucherInTheMall() throws Exception {
        TaskCenterActivity center = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        until(() -> adapter(center, R.id.everydayRecyclerView).getData().size() == 1
                && adapter(center, R.id.pointsRecyclerView).getData().size() == 2);
        assertEquals("0", ((TaskBean) adapter(center, R.id.everydayRecyclerView).getData().get(0)).getComplete());

        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        until(() -> "进度：0/70".equals(((TextView) signin.findViewById(R.id.tv_progress)).getText().toString()));
        click(signin.findViewById(R.id.btn_sign));
        until(() -> "进度：10/70".equals(((TextView) signin.findViewById(R.id.tv_progress)).getText().toString()));

        TaskCenterActivity again = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        until(() -> "10".equals(((TextView) again.findViewById(R.id.tv_number)).getText().toString()));
        until(() -> adapter(again, R.id.everydayRecyclerView).getData().size() == 1
                && "1".equals(((TaskBean) adapter(again, R.id.everydayRecyclerView).getData().get(0)).getComplete())
                && adapter(again, R.id.pointsRecyclerView).getData().size() == 2);

        Intent goods = GoodsDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                (com.android.tianjigu.bean.PointsMallBean) adapter(again, R.id.pointsRecyclerView).getData().get(0));
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, goods).setup().get();
        click(detail.findViewById(R.id.btn_exchange));
        until(detail::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        ScoreRecordActivity record = Robolectric.buildActivity(ScoreRecordActivity.class).setup().get();
        until(() -> adapter(record, R.id.recyclerView).getData().size() == 2);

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
        until(() -> invite.getFragmentManager().findFragmentByTag("") != null);
        android.app.DialogFragment claim = (android.app.DialogFragment) invite.getFragmentManager().findFragmentByTag("");
        click(claim.getDialog().findViewById(R.id.tv_receive));
        until(() -> "未达标".equals(((TextView) invite.findViewById(R.id.tv_invite_receive)).getText().toString()));
    }

    @Test
    public void aGamesTaskIsTakenThenItsVoucherClaimedAndShowsItsDetails() throws Exception {
        GameTaskActivity tasks = Robolectric.buildActivity(GameTaskActivity.class,
                GameTaskActivity.getStartIntent(RuntimeEnvironment.getApplication(), "", "11")).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        until(() -> adapter.getData().size() == 1);
        tapReceive(list);
        until(() -> "1".equals(((GameTaskBean) adapter.getData().get(0)).getUserstatus()));
        tapReceive(list);
        until(() -> "2".equals(((GameTaskBean) adapter.getData().get(0)).getUserstatus()));
        assertEquals(1, post("apppay/getAvailableCoupons", "username", "u13900000003").getAsJsonArray("data").size());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_task).performClick();
        until(() -> tasks.getFragmentManager().findFragmentByTag("task") != null);
    }

    private static void tapReceive(RecyclerView list) throws Exception {
        until(() -> true);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_receive).performClick();
    }
}
