/*
 * On a 360x720dp configuration, checks that taps land on controls reached only after scrolling, by
 * asking each control to bring itself on screen and then touching its centre through the decor
 * view. If a control cannot be brought inside the window, the bounds assertion in finger fails
 * before any touch. Each test then reads the activity its screen started, or whether the screen
 * finished. page finds a MainActivity tab through the support fragment manager by the fragment's
 * class.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.ui.fragment.H5GameFragment;
import com.android.tianjigu.ui.fragment.RecommendFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** On a 360x720dp phone, a finger reaches what each screen offers once the screen is scrolled to it. */
@Config(qualifiers = "w360dp-h720dp")
public class FingerReachTest extends StandInTest {

    /** Scrolls the screen to the view, then taps its middle through the activity's window. */
    private static void finger(Activity screen, View target) throws Exception {
        // The two always-true waits sit where layout must be current: before, so the target has a
        // size to request; after, so the new scroll offsets show in the positions read.
        until(() -> true);
        // Asks each scrolling ancestor to bring the whole view into sight, and immediate is true
        // so no scroll animation has to finish first.
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        ViewGroup window = (ViewGroup) screen.getWindow().getDecorView();
        until(() -> true);
        Rect at = new Rect(0, 0, target.getWidth(), target.getHeight());
        // Maps the target's own bounds into decor view coordinates, taking every ancestor's scroll
        // offset into account.
        window.offsetDescendantRectToMyCoords(target, at);
        // The centre must lie inside the window: bounds from y 700 to 760 in a window 720 tall
        // have centre 730 and fail.
        assertTrue("on screen: " + at, at.width() > 0 && at.height() > 0 && window.getHeight() > at.centerY() && at.centerY() > 0);
        touch(window, target, 0);
    }

    /**
     * If the screen started nothing this throws NullPointerException, failing the test at that
     * point.
     */
    private static String next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Null until the ViewPager has created the view of that page's fragment.
        return null;
    }

    @Test
    public void homePagesScrollToTheirLastEntries() throws Exception {
        signedIn("13900000041");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> page(main, RecommendFragment.class) != null);
        View recommend = page(main, RecommendFragment.class);
        // Both lists must be filled first, because their rows decide how far down the later
        // controls sit.
        until(() -> rows(recommend.findViewById(R.id.rv_sanguo)) > 0 && rows(recommend.findViewById(R.id.rv_recommend)) > 0);
        finger(main, recommend.findViewById(R.id.iv_more_sanguo));
        assertEquals("三国战场", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        finger(main, recommend.findViewById(R.id.iv_vip));
        assertEquals(VipActivity.class.getName(), next(main));
        // A non-zero height shows the list was laid out inside the scrolling page rather than
        // collapsed.
        assertTrue("the weekly picks show their rows", recommend.findViewById(R.id.rv_recommend).getHeight() > 0);

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        View hot = page(main, H5GameFragment.class);
        until(() -> rows(hot.findViewById(R.id.rv_hot)) > 0);
        finger(main, hot.findViewById(R.id.iv_new_all));
        assertEquals("最新游戏", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        assertTrue("the hot games show their rows", hot.findViewById(R.id.rv_hot).getHeight() > 0);
    }

    @Test
    public void aGamesDetailScrollsToItsEntriesAndItsTitleBarComes() throws Exception {
        signedIn("13900000042");
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "青云志", "1001")).setup().get();
        // The intent passes the same name, but the check waits until the name view holds it, after
        // the detail has been applied.
        until(() -> "青云志".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        finger(detail, detail.findViewById(R.id.tv_gift));
        assertEquals(GameGiftActivity.class.getName(), next(detail));
        ScrollView page = detail.findViewById(R.id.scrollView);
        // Scrolling to the bottom should bring in the title bar holding iv_back1, whose tap must
        // finish the screen.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        finger(detail, detail.findViewById(R.id.iv_back1));
        assertTrue(detail.isFinishing());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aPageOfRowsLeavesTheScreensControlsOnScreen() throws Exception {
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class).setup().get();
        RecyclerView list = gifts.findViewById(R.id.recyclerView);
        // The gift list first comes back with three rows.
        until(() -> rows(list) == 3);
        // Padding to ten rows by repeating the first makes the list longer than the screen, while
        // the back button must stay reachable; raw types let the rows go back into the adapter
        // whatever their element type.
        List page = new ArrayList(adapter(list).getData());
        while (page.size() < 10) page.add(page.get(0));
        ((BaseQuickAdapter) adapter(list)).setNewData(page);
        finger(gifts, gifts.findViewById(R.id.iv_back));
        assertTrue(gifts.isFinishing());
    }
}
