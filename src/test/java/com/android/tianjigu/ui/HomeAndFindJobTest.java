package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.to.aboomy.pager2banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 2 and 3: the home page and the Find tab, from MainActivity's tabs. */
public class HomeAndFindJobTest extends StandInTest {

    private static int count(MainActivity main, int recyclerId) {
        android.app.Fragment find = main.getFragmentManager().getFragments().get(main.getFragmentManager().getFragments().size() - 1);
        RecyclerView list = find.getView().findViewById(recyclerId);
        return list == null || list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void homeShowsTheSearchHintAndTheBannersAndSearchesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView search = main.findViewById(R.id.tv_search);
        until(() -> "青云志".equals(search.getText().toString()));
        until(() -> {
            Banner banner = main.findViewById(R.id.banner);
            return banner != null && ((ViewPager2) banner.getChildAt(0)).getAdapter().getItemCount() == 2;
        });
        click(main.findViewById(R.id.ll_search));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("青云志", next.getStringExtra("hint"));

        SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        click(searchActivity.findViewById(R.id.tv_search));
        RecyclerView results = searchActivity.findViewById(R.id.recyclerView);
        until(() -> results.getAdapter().getItemCount() == 1);
    }

    @Test
    public void findListsTheCategoriesAndTheGamesOfTheChosenOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_find));
        until(() -> count(main, R.id.recyclerViewSort) == 6);
        until(() -> count(main, R.id.recyclerView) == 3);
        android.app.Fragment find = main.getFragmentManager().getFragments().get(main.getFragmentManager().getFragments().size() - 1);
        RecyclerView sorts = find.getView().findViewById(R.id.recyclerViewSort);
        sorts.measure(0, 0);
        sorts.layout(0, 0, 1000, 1000);
        sorts.findViewHolderForAdapterPosition(3).itemView.performClick();
        until(() -> count(main, R.id.recyclerView) == 1);
    }

    @Test
    public void aNewUserIsOfferedTheWelfareOnceAndThenTodaysPopUps() throws Exception {
        signedIn("13900000012");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.Fragment home = main.getFragmentManager().findFragmentById(R.id.main_container);
        until(() -> home.getChildFragmentManager().findFragmentByTag("显示广告") instanceof com.android.tianjigu.dialog.NewUserDialog);
        android.app.DialogFragment welfare = (android.app.DialogFragment) home.getChildFragmentManager().findFragmentByTag("显示广告");
        click(welfare.getDialog().findViewById(R.id.tv_see));
        until(() -> "已领取到账户余额，请前往查看".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.app.Fragment homeAgain = again.getFragmentManager().findFragmentById(R.id.main_container);
        until(() -> homeAgain.getChildFragmentManager().getFragments().size() >= 2);
        boolean game = false;
        for (android.app.Fragment f : homeAgain.getChildFragmentManager().getFragments()) {
            game |= f instanceof com.android.tianjigu.dialog.PopTodayDialog;
        }
        assertEquals(true, game);
    }
}
