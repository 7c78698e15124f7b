/*
 * Drives MainActivity under Robolectric through its home tab, Find tab and Mine tab, and checks
 * list counts, first entries, dialogs and started intents against fixed expected values. Two kinds
 * of fragment are read: tabList and count take the newest framework fragment (the current tab),
 * while page searches the support fragments that make up the home tab's pager. Each test builds a
 * fresh activity after setting the user state it needs, so calling signedIn or post before
 * buildActivity decides what the screen loads. The tests wait for asynchronous loads with until
 * before asserting, and captured lists are re-read inside each condition.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.ui.fragment.H5GameFragment;
import com.android.tianjigu.ui.fragment.NewServiceFragment;
import com.android.tianjigu.ui.fragment.RecommendFragment;
import com.to.aboomy.pager2banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home page, the Find tab and the Mine tab, from MainActivity's tabs. */
public class HomeAndFindJobTest extends StandInTest {

    /**
     * Takes the last fragment in the framework fragment manager, which is the tab most recently
     * added, and looks up the list by id there; it throws if no fragment has been added yet or its
     * view is not inflated.
     */
    private static RecyclerView tabList(MainActivity main, int recyclerId) {
        android.app.Fragment tab = main.getFragmentManager().getFragments().get(main.getFragmentManager().getFragments().size() - 1);
        return tab.getView().findViewById(recyclerId);
    }

    private static int count(MainActivity main, int recyclerId) {
        RecyclerView list = tabList(main, recyclerId);
        // Returns -1 while the list or its adapter is missing, so a condition comparing against a
        // positive count such as 7 stays false instead of failing on a null adapter.
        return list == null || list.getAdapter() == null ? -1 : rows(list);
    }

    /** A page of the home tab's pager. */
    private static RecyclerView page(MainActivity main, Class<? extends Fragment> type, int recyclerId) {
        // Returns the list from the first support fragment of the given type, or null if no such
        // page exists yet, which callers wait out before using the result.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(recyclerId);
        }
        return null;
    }

    private static String first(RecyclerView list) {
        // Casts the first data item to GameListBean, so callers must first wait for at least one
        // row; an empty list would throw.
        return ((GameListBean) adapter(list).getData().get(0)).getGamename();
    }

    @Test
    public void homeShowsTheSearchHintAndTheBannersAndSearchesIt() throws Exception {
        // No signedIn call, so this run covers a signed-out user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView search = main.findViewById(R.id.tv_search);
        // The search hint arrives asynchronously, so the test waits for the expected text instead
        // of reading it once.
        until(() -> "青云志".equals(search.getText().toString()));
        until(() -> {
            Banner banner = main.findViewById(R.id.banner);
            // The banner's first child is taken to be its ViewPager2, and two items are expected
            // from the banner data.
            return banner != null && ((ViewPager2) banner.getChildAt(0)).getAdapter().getItemCount() == 2;
        });
        click(main.findViewById(R.id.ll_search));
        // The search screen receives the hint in the "hint" extra.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("青云志", next.getStringExtra("hint"));

        // SearchActivity is built from the captured intent so it sees the same extra; nothing is
        // typed before the tap, so the single expected result comes from the hint that was passed
        // in.
        SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        click(searchActivity.findViewById(R.id.tv_search));
        RecyclerView results = searchActivity.findViewById(R.id.recyclerView);
        until(() -> results.getAdapter().getItemCount() == 1);
        row(results, 0).itemView.performClick();
        // Tapping a result while signed out must start LoginActivity rather than the game's
        // screen.
        assertEquals("a signed-out user is asked to log in first",
                LoginActivity.class.getName(), shadowOf(searchActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePagesListTheirSectionsAndEachNewServerOpensItsOwnGame() throws Exception {
        // Signing in before the activity is built makes the home pages load as this user.
        signedIn("13900000013");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The RecommendFragment page is created and inflated asynchronously, so page returns null
        // at first.
        until(() -> page(main, RecommendFragment.class, R.id.rv_legend) != null);
        RecyclerView legend = page(main, RecommendFragment.class, R.id.rv_legend);
        RecyclerView weekly = page(main, RecommendFragment.class, R.id.rv_recommend);
        until(() -> rows(legend) == 1 && rows(weekly) == 3);
        assertEquals("烈焰传奇", first(legend));
        settle();
        // Clears intents queued earlier so that the next read returns the one this click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The recommend entry lies outside the weekly list, so it is found through the root view.
        weekly.getRootView().findViewById(R.id.rl_recommend).performClick();
        // The started screen's "title" extra must equal the name of the first weekly game.
        assertEquals("the recommend entry opens the week's first pick", first(weekly), shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        RecyclerView h5Hot = page(main, H5GameFragment.class, R.id.rv_hot);
        until(() -> rows(h5Hot) == 2);
        assertEquals("三国霸业", first(h5Hot));
        // SubscribeFragment shares this package, so it needs no import.
        until(() -> rows(page(main, SubscribeFragment.class, R.id.recyclerView)) == 1);

        RecyclerView days = page(main, NewServiceFragment.class, R.id.recyclerView);
        until(() -> rows(days) == 3);
        // Position 3 is one past the three day rows; requesting it brings the load-more footer
        // into play, and after settling the count must still be 3.
        row(days, 3);
        settle();
        assertEquals("the footer's next page adds no day twice", 3, rows(days));
        // Each day row holds its own nested list of games.
        RecyclerView firstDay = row(days, 0).itemView.findViewById(R.id.recyclerView);
        assertEquals("the game's categories tag it", "仙侠/角色", ((TextView) row(firstDay, 0).itemView.findViewById(R.id.tv_sort)).getText().toString());
        row(firstDay, 0).itemView.performClick();
        // Tapping the first game of the first day starts a screen with gamecode "1001".
        assertEquals("1001", shadowOf(main).getNextStartedActivity().getStringExtra("gamecode"));
    }

    @Test
    public void findListsTheCategoriesTheRanksAndTheGamesOfTheChosenOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the Find tab; its lists are read through tabList because the tab is a
        // framework fragment.
        click(main.findViewById(R.id.tv_find));
        until(() -> count(main, R.id.recyclerViewSort) == 7);
        until(() -> count(main, R.id.recyclerView) == 4);
        // Both lists are captured only after the waits, once the tab's view exists.
        RecyclerView sorts = tabList(main, R.id.recyclerViewSort);
        RecyclerView games = tabList(main, R.id.recyclerView);
        // Category 3 narrows the games to one; categories 1 and 2 both give four, so the first
        // game's name is checked as well to prove each tap reloaded the list.
        row(sorts, 3).itemView.performClick();
        until(() -> count(main, R.id.recyclerView) == 1 && "烈焰传奇".equals(first(games)));
        row(sorts, 1).itemView.performClick();
        until(() -> count(main, R.id.recyclerView) == 4 && "星际卡牌".equals(first(games)));
        row(sorts, 2).itemView.performClick();
        until(() -> count(main, R.id.recyclerView) == 4 && "烈焰传奇".equals(first(games)));
    }

    @Test
    public void theMineTabShowsTheSignedInHeaderWithWhatTheUserHolds() throws Exception {
        // First launch runs signed out: the login prompt shows and the signed-in header stays
        // hidden.
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(out.findViewById(R.id.tv_mine));
        until(() -> out.findViewById(R.id.ll_noLogin) != null);
        assertEquals(View.VISIBLE, out.findViewById(R.id.ll_noLogin).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.rl_login).getVisibility());

        // Signs in, follows one game and claims one coupon through the API before launching again,
        // which yields the counts of 1 checked below.
        signedIn("13900000014");
        post("app/api.do", "m", "userFollow", "username", "u13900000014", "gameCode", "1002", "flag", "1");
        post("app/api.do", "m", "receivePlatformCoupon", "username", "u13900000014", "couponid", "c3");
        MainActivity in = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(in.findViewById(R.id.tv_mine));
        // The Mine tab inflates lazily, so the wait first checks that the view exists before
        // reading its text.
        until(() -> in.findViewById(R.id.tv_collect_num) != null
                && "1".equals(((TextView) in.findViewById(R.id.tv_collect_num)).getText().toString()));
        assertEquals(View.VISIBLE, in.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, in.findViewById(R.id.ll_noLogin).getVisibility());
        assertEquals("玩家0014", ((TextView) in.findViewById(R.id.rl_login).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("4", ((TextView) in.findViewById(R.id.tv_game_num)).getText().toString());
        assertEquals("1", ((TextView) in.findViewById(R.id.tv_coupon_sum)).getText().toString());
        assertEquals("no VIP badge for a user who is no VIP", View.GONE, in.findViewById(R.id.iv_vip_icon).getVisibility());
    }

    @Test
    public void aNewUserIsOfferedTheWelfareOnceAndThenTodaysPopUps() throws Exception {
        signedIn("13900000012");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is the framework fragment in main_container, and its pop-ups are added to
        // its child fragment manager.
        android.app.Fragment home = main.getFragmentManager().findFragmentById(R.id.main_container);
        // The new-user welfare dialog is added under this tag once the home tab has loaded.
        until(() -> home.getChildFragmentManager().findFragmentByTag("显示广告") instanceof com.android.tianjigu.dialog.NewUserDialog);
        android.app.DialogFragment welfare = (android.app.DialogFragment) home.getChildFragmentManager().findFragmentByTag("显示广告");
        click(welfare.getDialog().findViewById(R.id.tv_see));
        // Claiming the welfare is confirmed only through the latest toast's text.
        until(() -> "已领取到账户余额，请前往查看".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // A second launch for the same user must no longer offer the welfare; the test waits for
        // at least two child fragments, then requires one of them to be a PopTodayDialog.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.Fragment homeAgain = again.getFragmentManager().findFragmentById(R.id.main_container);
        until(() -> homeAgain.getChildFragmentManager().getFragments().size() >= 2);
        // ORs over every child fragment, so the dialog's position among them does not matter.
        boolean game = false;
        for (android.app.Fragment f : homeAgain.getChildFragmentManager().getFragments()) {
            game |= f instanceof com.android.tianjigu.dialog.PopTodayDialog;
        }
        assertEquals(true, game);
    }
}
