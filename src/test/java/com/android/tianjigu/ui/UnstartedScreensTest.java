/*
 * Opens screens and fragments that the app itself never launches. Support fragments are hosted in
 * a bare AppCompatActivity through host(), and the platform WelfareFragment through the platform
 * fragment manager. Each screen is checked only to load its lists or content from the server for a
 * signed-in user, and the game-submit form to report success. The sign-in packet check depends on
 * the day of the week the test runs.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.ui.fragment.DiscountFragment;
import com.android.tianjigu.ui.fragment.DownGameFragment;
import com.android.tianjigu.ui.fragment.GameCommunityFragment;
import com.android.tianjigu.ui.fragment.WelfareFragment;
import com.android.tianjigu.ui.fragment.WelfareMainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing in the app starts, opened the way they would be. */
public class UnstartedScreensTest extends StandInTest {

    /**
     * Builds a themed AppCompatActivity and adds the support fragment into its content view.
     * commitNow attaches the fragment synchronously, so its view exists before it is returned.
     */
    private static View host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set after setup, before the fragment is added and inflates its layout.
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void theFragmentsLoadTheirLists() throws Exception {
        signedIn("13900000008");
        View discount = host(new DiscountFragment());
        until(() -> rows(discount.findViewById(R.id.recyclerView)) == 4);
        View download = host(new DownGameFragment());
        until(() -> rows(download.findViewById(R.id.recyclerView)) == 4);
        View community = host(new GameCommunityFragment());
        until(() -> rows(community.findViewById(R.id.recyclerView)) > 0);
        View signin = host(new WelfareMainFragment());
        // A fresh user starts at a sign-in progress of 0 out of 70.
        until(() -> "进度：0/70".equals(((TextView) signin.findViewById(R.id.tv_progress)).getText().toString()));
        click(signin.findViewById(R.id.btn_sign));
        settle();
        // Uses the calendar of the machine running the test. The expected packet visibility
        // therefore changes with the day of the week: Monday, Friday, Saturday and Sunday expect
        // it shown.
        int day = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
        boolean packetDay = day == java.util.Calendar.MONDAY || day == java.util.Calendar.FRIDAY
                || day == java.util.Calendar.SATURDAY || day == java.util.Calendar.SUNDAY;
        assertEquals("the packet offers itself after signing in on a packet day", packetDay,
                signin.findViewById(R.id.iv_packet).isShown());

        // WelfareFragment is a platform android.app.Fragment, so it is added through
        // getFragmentManager instead of host(), which takes support fragments.
        Activity platformHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WelfareFragment welfare = new WelfareFragment();
        platformHost.getFragmentManager().beginTransaction().add(android.R.id.content, welfare).commitNow();
        until(() -> rows(welfare.getView().findViewById(R.id.recyclerView)) == 2);
    }

    @Test
    public void theActivitiesOpenByTheirOwnIntents() throws Exception {
        signedIn("13900000009");
        H5GameActivity h5 = Robolectric.buildActivity(H5GameActivity.class, H5GameActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        until(() -> rows(h5.findViewById(R.id.rv_all)) > 0);
        StrategyActivity strategies = Robolectric.buildActivity(StrategyActivity.class,
                StrategyActivity.getStartIntent(RuntimeEnvironment.getApplication(), "青云志", "1001")).setup().get();
        RecyclerView strategyList = strategies.findViewById(R.id.recyclerView);
        until(() -> rows(strategyList) == 1);
        row(strategyList, 0).itemView.performClick();
        // The strategy row's click starts the detail through the strategy list screen, so the
        // intent is taken from that activity's shadow.
        StrategyDetailActivity strategy = Robolectric.buildActivity(StrategyDetailActivity.class,
                org.robolectric.Shadows.shadowOf(strategies).getNextStartedActivity()).setup().get();
        until(() -> ((TextView) strategy.findViewById(R.id.textView)).getText().toString().contains("先完成主线任务"));
        OpeningGameActivity opening = Robolectric.buildActivity(OpeningGameActivity.class).setup().get();
        until(() -> rows(opening.findViewById(R.id.recyclerView)) == 4);
        // Searching the opening games narrows the four results to one.
        type(opening, R.id.et_search, "星际");
        click(opening.findViewById(R.id.tv_search));
        until(() -> rows(opening.findViewById(R.id.recyclerView)) == 1);
        InvitedFriendsActivity invited = Robolectric.buildActivity(InvitedFriendsActivity.class).setup().get();
        assertEquals("下载注册领好礼", ((TextView) invited.findViewById(R.id.tv_title)).getText().toString());

        // The game name and publisher fields are filled in before the form is submitted, which is
        // expected to report success.
        GameSubmitActivity submit = Robolectric.buildActivity(GameSubmitActivity.class).setup().get();
        ((EditText) submit.findViewById(R.id.et_gamename)).setText("仙剑奇缘");
        ((EditText) submit.findViewById(R.id.et_issuer)).setText("某发行");
        click(submit.findViewById(R.id.tv_submit));
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
