/*
 * Exercises the mall list and its search, the push-notification click path into two kinds of
 * detail screen, the weekend specials page, a strategy article, the FAQ and the about screen. Each
 * test builds activities directly with Robolectric. When a screen starts another, the test
 * captures the started intent and builds the next activity from it, so extras pass along the same
 * way they do in the app. Asynchronous loads are awaited with until before assertions, and server
 * state is read back with post where the screen alone cannot show it.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.utils.PushHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The mall, push messages, and the information screens. */
public class InfoJobsTest extends StandInTest {

    @Test
    public void theMallListsAndSearchesItsGoods() throws Exception {
        // This class never signs in, so only the weekend test below runs as a user.
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        RecyclerView all = mall.findViewById(R.id.allRecyclerView);
        RecyclerView recommended = mall.findViewById(R.id.recommendRecyclerView);
        until(() -> rows(all) == 2 && rows(recommended) == 2);
        ((EditText) mall.findViewById(R.id.et_search)).setText("10元");
        // A search narrows the full list to one good but must leave the recommended list
        // unchanged.
        click(mall.findViewById(R.id.tv_search));
        until(() -> rows(all) == 1);
        assertEquals("the search leaves the recommended goods", 2, rows(recommended));
        // one press of the keyboard's search key searches
        ((EditText) mall.findViewById(R.id.et_search)).setText("代金券");
        ((EditText) mall.findViewById(R.id.et_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        until(() -> rows(all) == 2);
    }

    @Test
    public void tappingAPushMessageOpensItsDetail() throws Exception {
        // The helper is initialised before the click handler is fetched, because the assertions
        // depend on the app's handling of the message.
        PushHelper.init(RuntimeEnvironment.getApplication());
        // Extras carrying only news_content open MsgDetailActivity; the text is trimmed because
        // HTML rendering of a paragraph adds trailing line breaks.
        UMessage message = new UMessage(new JSONObject("{\"extra\":{\"news_content\":\"<p>新服今日开启</p>\"}}"));
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .openActivity(RuntimeEnvironment.getApplication(), message);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        MsgDetailActivity shown = Robolectric.buildActivity(MsgDetailActivity.class, detail).setup().get();
        assertEquals("新服今日开启", ((TextView) shown.findViewById(R.id.textView)).getText().toString().trim());

        // one whose extras carry a link opens the routed detail, which marks it read
        registerRoutes();
        // The news_link value is a route path that must resolve to MessageDetailActivity, with the
        // title taken from news_title.
        UMessage linked = new UMessage(new JSONObject("{\"extra\":{\"news_link\":\"/ui/MessageDetailActivity\",\"news_id\":\"n3\",\"news_title\":\"活动上线\"}}"));
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .openActivity(RuntimeEnvironment.getApplication(), linked);
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), routed.getComponent().getClassName());
        MessageDetailActivity linkedDetail = Robolectric.buildActivity(MessageDetailActivity.class, routed).setup().get();
        assertEquals("活动上线", ((TextView) linkedDetail.findViewById(R.id.tv_title)).getText().toString());
        // The body is fetched after the screen opens, so the test waits for it.
        until(() -> ((TextView) linkedDetail.findViewById(R.id.textView)).getText().toString().contains("周末福利活动已上线"));
        // Reads the unread count from the API to show that opening the linked message marked it
        // read.
        assertEquals("only the first sample stays unread", "1", post("app/api.do", "m", "honeNewsStatus").get("data").getAsString());
    }

    @Test
    public void weekendSpecialsOpenTheirGamesAndActivitiesAndClaimCoupons() throws Exception {
        // Claiming coupons needs a user, so this test signs in first.
        signedIn("13900000015");
        WeekendActivity weekend = Robolectric.buildActivity(WeekendActivity.class).setup().get();
        RecyclerView games = weekend.findViewById(R.id.gameRecyclerView);
        RecyclerView coupons = weekend.findViewById(R.id.couponRecyclerView);
        RecyclerView activities = weekend.findViewById(R.id.activityRecyclerView);
        // All three lists load independently, so one condition waits for every count together.
        until(() -> rows(games) == 4 && rows(coupons) == 3 && rows(activities) == 2);
        row(games, 1).itemView.performClick();
        // The second game row opens the game with gamecode "1002".
        assertEquals("1002", shadowOf(weekend).getNextStartedActivity().getStringExtra("gamecode"));
        row(coupons, 0).itemView.findViewById(R.id.tv_receive).performClick();
        // A claimed coupon is seen through its step id becoming "1" in the adapter's bean.
        until(() -> "1".equals(((com.android.tianjigu.bean.GameCouponBean) adapter(coupons).getData().get(0)).getStepid()));
        row(activities, 0).itemView.performClick();
        Intent detail = shadowOf(weekend).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityDetailActivity activity = Robolectric.buildActivity(ActivityDetailActivity.class, detail).setup().get();
        TextView content = activity.findViewById(R.id.textView);
        until(() -> content.getText().toString().contains("活动期间每日登录领取灵石"));
    }

    @Test
    public void strategyDetailsFaqAndAbout() throws Exception {
        // getStartIntent takes the title, a date, the article id and a fourth argument, and the
        // body loads asynchronously.
        StrategyDetailActivity strategy = Robolectric.buildActivity(StrategyDetailActivity.class,
                StrategyDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "新手入门指南", "2026-12-01", "s1", "1")).setup().get();
        until(() -> ((TextView) strategy.findViewById(R.id.textView)).getText().toString().contains("先完成主线任务"));

        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        click(service.findViewById(R.id.tv_problem));
        // The FAQ screen is built from the intent ServiceActivity started, and its answer screen
        // from the one the FAQ started.
        ProblemActivity faq = Robolectric.buildActivity(ProblemActivity.class, shadowOf(service).getNextStartedActivity()).setup().get();
        RecyclerView questions = faq.findViewById(R.id.recyclerView);
        until(() -> rows(questions) == 2);
        row(questions, 0).itemView.performClick();
        ProblemDetailActivity answer = Robolectric.buildActivity(ProblemDetailActivity.class, shadowOf(faq).getNextStartedActivity()).setup().get();
        assertEquals("在游戏详情页点击礼包，选择领取即可。", ((TextView) answer.findViewById(R.id.tv_content)).getText().toString());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Only the ending of the shown version text is checked, so any prefix label is allowed.
        assertTrue(((TextView) about.findViewById(R.id.tv_versioncode)).getText().toString().endsWith("2.4.6"));
    }
}
