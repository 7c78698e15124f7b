package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.utils.UserUtil;
import com.android.tianjigu.weixin.WeixinWapActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The jobs of a signed-in user, each through its screens against the stand-in. */
public class UserJobsTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        signedIn("13900000002");
    }

    private static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static RecyclerView.ViewHolder row(Activity a, int position) throws Exception {
        until(() -> true);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void followAGameAndFindItAmongTheCollected() throws Exception {
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "青云志", "1001")).setup().get();
        until(() -> "青云志".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        click(detail.findViewById(R.id.tv_follow));
        until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()) || ShadowToast.shownToastCount() > 0);

        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        until(() -> rows(collect) == 1);
        row(collect, 0).itemView.performLongClick();
        until(() -> rows(collect) == 0);
    }

    @Test
    public void claimAGiftShowsItsCodeAndMarksItClaimed() throws Exception {
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        until(() -> rows(gifts) == 3);
        row(gifts, 0).itemView.findViewById(R.id.tv_receive).performClick();
        until(() -> gifts.getFragmentManager().findFragmentByTag("buy") != null);
        DialogFragment code = (DialogFragment) gifts.getFragmentManager().findFragmentByTag("buy");
        assertEquals("QY-NEW-8K2D", ((TextView) code.getDialog().findViewById(R.id.tv_message)).getText().toString());
        until(() -> "已领取".equals(((TextView) row(gifts, 0).itemView.findViewById(R.id.tv_receive)).getText().toString()));
    }

    @Test
    public void signInOnceADay() throws Exception {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        TextView progress = signin.findViewById(R.id.tv_progress);
        until(() -> "进度：0/70".equals(progress.getText().toString()));
        click(signin.findViewById(R.id.btn_sign));
        until(() -> "进度：10/70".equals(progress.getText().toString()));
        click(signin.findViewById(R.id.btn_sign));
        until(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteAMessage() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        until(() -> rows(messages) == 2);
        row(messages, 0).itemView.performLongClick();
        until(() -> messages.getFragmentManager().findFragmentByTag("del") != null);
        DialogFragment ask = (DialogFragment) messages.getFragmentManager().findFragmentByTag("del");
        click(ask.getDialog().findViewById(R.id.btn_sure));
        until(() -> rows(messages) == 1);
    }

    @Test
    public void tradePasswordAndRealName() throws Exception {
        DealPwdActivity pwd = Robolectric.buildActivity(DealPwdActivity.class).setup().get();
        type(pwd, R.id.et_password, "123456");
        type(pwd, R.id.et_password_again, "123457");
        click(pwd.findViewById(R.id.btn_sure));
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_password_again, "123456");
        click(pwd.findViewById(R.id.btn_sure));
        until(pwd::isFinishing);

        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        type(cert, R.id.et_name, "张三丰");
        type(cert, R.id.et_idcard, "12345");
        click(cert.findViewById(R.id.btn_submit));
        until(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(cert, R.id.et_idcard, "110101199001011234");
        click(cert.findViewById(R.id.btn_submit));
        until(cert::isFinishing);
        assertEquals("1", UserUtil.getRealnameStatus(cert));

        CertificationStatusActivity status = Robolectric.buildActivity(CertificationStatusActivity.class).setup().get();
        TextView idcard = status.findViewById(R.id.tv_idcard);
        until(() -> idcard.getText().toString().startsWith("11**"));
    }

    @Test
    public void aTopUpOpensWeChatPayAndStaysUnpaid() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        type(recharge, R.id.et_amount, "50");
        click(recharge.findViewById(R.id.btn_recharge));
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeixinWapActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("recharge", pay.getStringExtra("type"));
        String orderid = pay.getStringExtra("payId");
        assertEquals("1", post("apppay/getRechargeOrderStatus", "orderid", orderid).get("data").getAsString());
        server.markPaid(orderid);
        assertEquals("2", post("apppay/getRechargeOrderStatus", "orderid", orderid).get("data").getAsString());
        assertTrue(post("apppay/getRechargeOrderStatus", "orderid", "nope").get("code").getAsString().equals("500"));
    }
}
