package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.utils.AuthCode;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 19 and 20: opening accounts and trading game accounts. */
public class TradeJobsTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        signedIn("13900000007");
        post("app/api.do", "m", "setPayPassword", "username", "u13900000007", "paypwd", AuthCode.authCode("123456"));
    }

    private static android.app.Fragment hall(MainActivity main) {
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof com.android.tianjigu.ui.fragment.TradeFragment) return f;
        }
        return null;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        until(() -> true);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void claimAFreeOpeningAccountWithTheTradePasswordAndFindItInTheRecords() throws Exception {
        OpeningListActivity openings = Robolectric.buildActivity(OpeningListActivity.class,
                OpeningListActivity.getStartIntent(RuntimeEnvironment.getApplication(), "11")).setup().get();
        RecyclerView list = openings.findViewById(R.id.recyclerView);
        until(() -> adapter(list).getData().size() == 1);
        row(list, 0).itemView.performClick();
        assertEquals(View.VISIBLE, openings.findViewById(R.id.rl_detail).getVisibility());
        until(() -> "青云志".equals(((android.widget.TextView) openings.findViewById(R.id.tv_gamename)).getText().toString()));
        click(openings.findViewById(R.id.tv_buy));
        until(() -> openings.getFragmentManager().findFragmentByTag("buy") != null);
        openings.onPwdListener("111111");
        until(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        openings.onPwdListener("123456");
        until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> adapter(list).getData().isEmpty());

        TradeRecordActivity records = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(3);
        until(() -> records.getSupportFragmentManager().getFragments().size() == 4);
        RecyclerView bought = records.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.recyclerView);
        until(() -> adapter(bought).getData().size() == 1);
    }

    @Test
    public void sellARechargedSubAccountAndSeeItInReviewInTheRecords() throws Exception {
        post("app/api.do", "m", "getNewUserWelfare", "username", "u13900000007");
        post("app/api.do", "m", "insertSmallAccount", "username", "sub77777", "mobile", "13900000007");
        post("apppay/rechargePtb", "username", "u13900000007", "smallname", "sub77777", "amount", "8",
                "password", AuthCode.authCode("123456"));

        SalesNumberActivity sell = Robolectric.buildActivity(SalesNumberActivity.class).setup().get();
        until(() -> sell.getFragmentManager().findFragmentByTag("") != null);
        click(((android.app.DialogFragment) sell.getFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.btn_sure));

        click(sell.findViewById(R.id.rl_game));
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(sell).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(sell).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putExtra("gamename", "青云志").putExtra("cygameid", "11").putExtra("suitmodel", "1"));
        click(sell.findViewById(R.id.rl_trumpet));
        until(() -> sell.getFragmentManager().findFragmentByTag("账号") != null);
        RecyclerView accounts = ((android.app.DialogFragment) sell.getFragmentManager().findFragmentByTag("账号")).getDialog().findViewById(R.id.recyclerView);
        row(accounts, 0).itemView.performClick();
        until(() -> "8元".equals(((android.widget.TextView) sell.findViewById(R.id.tv_chargeprice)).getText().toString()));
        click(sell.findViewById(R.id.rl_role));
        until(() -> sell.getFragmentManager().findFragmentByTag("角色") != null);
        RecyclerView roles = ((android.app.DialogFragment) sell.getFragmentManager().findFragmentByTag("角色")).getDialog().findViewById(R.id.recyclerView);
        row(roles, 0).itemView.performClick();
        ((android.widget.EditText) sell.findViewById(R.id.et_title)).setText("满级剑心号出售");
        ((android.widget.EditText) sell.findViewById(R.id.et_price)).setText("99");
        ((android.widget.EditText) sell.findViewById(R.id.et_account_describe)).setText("装备齐全");
        sell.uploadSuccess(java.util.Collections.singletonList("http://127.0.0.1:8765/img/upload-1.png"));
        click(sell.findViewById(R.id.btn_submit));
        until(() -> sell.getFragmentManager().findFragmentByTag("buy") != null);
        sell.onPwdListener("123456");
        until(sell::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        TradeRecordActivity records = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
        RecyclerView sold = records.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        until(() -> adapter(sold).getData().size() == 1);
        assertEquals("审核中", ((android.widget.TextView) row(sold, 0).itemView.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void theHallListsTradesOnSaleAndOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_welfare));
        until(() -> hall(main) != null);
        android.app.Fragment hall = hall(main);
        com.to.aboomy.pager2banner.Banner banner = hall.getView().findViewById(R.id.banner);
        until(() -> ((androidx.viewpager2.widget.ViewPager2) banner.getChildAt(0)).getAdapter().getItemCount() == 2);
        RecyclerView list = hall.getView().findViewById(R.id.recyclerView);
        until(() -> adapter(list).getData().size() == 1);
        row(list, 1).itemView.performClick();
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TradeDetailActivity.class.getName(), detail.getComponent().getClassName());
        TradeDetailActivity trade = Robolectric.buildActivity(TradeDetailActivity.class, detail).setup().get();
        until(() -> "满级账号出售".equals(((android.widget.TextView) trade.findViewById(R.id.tv_name)).getText().toString()));
    }
}
