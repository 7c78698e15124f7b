/*
 * Checks LoadMoreHelper.handleSuccessData against a GameListAdapter seeded with five empty beans.
 * Page 1 replaces the seeded data, page 2 appends to it, and an empty page changes nothing.
 */
package com.android.tianjigu.utils;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.android.tianjigu.adapter.GameListAdapter;
import com.android.tianjigu.bean.GameListBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreHelperTest {

    private static List<GameListBean> games(int n) {
        List<GameListBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(new GameListBean());
        return list;
    }

    @Test
    public void firstPageReplacesLaterPagesAddAndAnEmptyPageEnds() {
        GameListAdapter adapter = new GameListAdapter(RuntimeEnvironment.getApplication());
        adapter.setNewData(games(5));
        // The return value is the page to ask for next: page 1 gives 2 and page 2 gives 3. Page 3,
        // which comes back empty, gives 3 again.
        assertEquals(2, LoadMoreHelper.handleSuccessData(1, adapter, games(2)));
        assertEquals(2, adapter.getData().size());
        assertEquals(3, LoadMoreHelper.handleSuccessData(2, adapter, games(3)));
        assertEquals(5, adapter.getData().size());
        assertEquals("an empty page stays on the same page", 3, LoadMoreHelper.handleSuccessData(3, adapter, games(0)));
        assertEquals(5, adapter.getData().size());
    }
}
