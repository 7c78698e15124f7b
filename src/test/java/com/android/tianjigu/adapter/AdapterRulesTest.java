/*
 * Checks, under Robolectric, the texts, visibility and layouts that list adapters produce from
 * items Gson parses out of small JSON strings. Most tests go through bind, which reads one
 * TextView of a freshly bound row. Others use recycled, which binds two items into one holder the
 * way scrolling reuses a row, so a check sees anything the first bind left unreset. The last test
 * drives a real RecyclerView through scrolling instead.
 */
package com.android.tianjigu.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.BillListBean;
import com.android.tianjigu.bean.GameListBean;
import com.android.tianjigu.bean.TransactionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the lists rest on, through the adapters bound to real items. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

    /**
     * Puts the item alone into the adapter, creates a holder for its view type inside a throwaway
     * FrameLayout parent, and binds position 0. It returns the text of viewId, which must be a
     * TextView.
     */
    @SuppressWarnings("unchecked")
    private static <T> String bind(BaseQuickAdapter<T, BaseViewHolder> adapter, T item, int viewId) {
        // A mutable copy, since the adapter takes this list as its data.
        adapter.setNewData(new java.util.ArrayList<>(Collections.singletonList(item)));
        // Using the item's own view type makes multi-type adapters such as IndexListAdapter
        // inflate the matching layout.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return ((TextView) holder.getView(viewId)).getText().toString();
    }

    /** Binds one item, then another into the same row view, as scrolling recycles it. */
    private static <T> BaseViewHolder recycled(BaseQuickAdapter<T, BaseViewHolder> adapter, T first, T second) {
        // The holder is created for the first item's view type, so both items must share one
        // layout.
        adapter.setNewData(new java.util.ArrayList<>(java.util.Arrays.asList(first, second)));
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // Binding position 1 into the holder already filled from position 0 is the recycled case;
        // the checks read what remains after it.
        adapter.onBindViewHolder(holder, 1);
        return holder;
    }

    private static GameListBean game(String json) {
        return new Gson().fromJson(json, GameListBean.class);
    }

    private static TransactionBean trade(String status) {
        return new Gson().fromJson("{\"status\":\"" + status + "\",\"price\":\"99\"}", TransactionBean.class);
    }

    @Test
    public void sellerSeesEveryTradeStatusAndBuyerOnlyDelivery() {
        // With the second argument "1", statuses 3 and 7 each show their own text. With "2",
        // status 3 shows nothing and status 6 shows a text.
        assertEquals("上架中", bind(new SalesAccountAdapter(RuntimeEnvironment.getApplication(), "1"), trade("3"), R.id.tv_status));
        assertEquals("交易完成", bind(new SalesAccountAdapter(RuntimeEnvironment.getApplication(), "1"), trade("7"), R.id.tv_status));
        assertEquals("", bind(new SalesAccountAdapter(RuntimeEnvironment.getApplication(), "2"), trade("3"), R.id.tv_status));
        assertEquals("待收货", bind(new SalesAccountAdapter(RuntimeEnvironment.getApplication(), "2"), trade("6"), R.id.tv_status));
    }

    @Test
    public void billTypesPickTheTitleAndTheSign() {
        Gson gson = new Gson();
        // Type 55 picks one title and a minus sign, and 50 a plus. Amounts come out with two
        // decimals, 12.5 as -12.50 and 3 as +3.00.
        BillListBean withdraw = gson.fromJson("{\"type\":\"55\",\"amount\":\"12.5\",\"afteramount\":\"7\"}", BillListBean.class);
        BalanceBillAdapter adapter = new BalanceBillAdapter(RuntimeEnvironment.getApplication(), "1");
        assertEquals("余额提现", bind(adapter, withdraw, R.id.tv_title));
        assertEquals("-12.50", bind(adapter, withdraw, R.id.tv_price));
        BillListBean topUp = gson.fromJson("{\"type\":\"50\",\"amount\":\"3\"}", BillListBean.class);
        assertEquals("+3.00", bind(adapter, topUp, R.id.tv_price));
        // topUp has no afteramount, and its balance line still reads 0.00 after the prefix.
        assertEquals("余额：0.00", bind(adapter, topUp, R.id.tv_totleprice));
    }

    @Test
    public void recycledAccountsAreInReviewRejectedOrDone() {
        AccountRecycleAdapter adapter = new AccountRecycleAdapter(RuntimeEnvironment.getApplication());
        // Statuses 1, 2 and 9 map to three distinct texts.
        assertEquals("审核中", bind(adapter, trade("1"), R.id.tv_status));
        assertEquals("未通过", bind(adapter, trade("2"), R.id.tv_status));
        assertEquals("已完成", bind(adapter, trade("9"), R.id.tv_status));
        CoinBillAdapter coins = new CoinBillAdapter(RuntimeEnvironment.getApplication());
        // Coin bills keep one decimal, so 3 becomes +3.0, while balance bills keep two.
        assertEquals("+3.0", bind(coins, new Gson().fromJson("{\"amount\":\"3\"}", com.android.tianjigu.bean.CoinBillBean.class), R.id.tv_price));
    }

    @Test
    public void couponRowsShowWhetherTheyAreClaimedUsedOrUsable() {
        Gson gson = new Gson();
        GameCouponAdapter claimable = new GameCouponAdapter(RuntimeEnvironment.getApplication());
        // With one argument, the button text equals the stepname the item carries.
        assertEquals("领取", bind(claimable, gson.fromJson("{\"stepid\":\"0\",\"stepname\":\"领取\"}", com.android.tianjigu.bean.GameCouponBean.class), R.id.tv_receive));
        // Built with "1", the adapter reads status instead: 1 and 0 give two different texts.
        GameCouponAdapter task = new GameCouponAdapter(RuntimeEnvironment.getApplication(), "1");
        assertEquals("已领取", bind(task, gson.fromJson("{\"status\":\"1\"}", com.android.tianjigu.bean.GameCouponBean.class), R.id.tv_receive));
        assertEquals("未领取", bind(task, gson.fromJson("{\"status\":\"0\"}", com.android.tianjigu.bean.GameCouponBean.class), R.id.tv_receive));

        MyCouponAdapter.MyGameCouponAdapter mine = new MyCouponAdapter.MyGameCouponAdapter(RuntimeEnvironment.getApplication(), "");
        // For the user's own coupons, isuse 2, 1 and 0 each give their own text; 0 is paired here
        // with type 2.
        assertEquals("已使用", bind(mine, gson.fromJson("{\"isuse\":\"2\"}", com.android.tianjigu.bean.GameCouponBean.class), R.id.tv_receive));
        assertEquals("待付款", bind(mine, gson.fromJson("{\"isuse\":\"1\"}", com.android.tianjigu.bean.GameCouponBean.class), R.id.tv_receive));
        assertEquals("去使用", bind(mine, gson.fromJson("{\"isuse\":\"0\",\"type\":\"2\"}", com.android.tianjigu.bean.GameCouponBean.class), R.id.tv_receive));
    }

    @Test
    public void indexRowsPickTheirLayoutByTypeAndTheirTimeText() {
        Gson gson = new Gson();
        IndexListAdapter adapter = new IndexListAdapter(RuntimeEnvironment.getApplication());
        // A header (itemType 0) wraps servicetime 10:00 into its time text and joins
        // comma-separated sort names with slashes, so a,b becomes a/b.
        GameListBean header = gson.fromJson("{\"itemType\":0,\"sortname\":\"a,b\",\"servicetime\":\"10:00\"}", GameListBean.class);
        assertEquals("今天10:00开服", bind(adapter, header, R.id.tv_time));
        assertEquals("a/b", bind(adapter, header, R.id.tv_sort));
        GameListBean row = gson.fromJson("{\"itemType\":1,\"sortname\":\"a\"}", GameListBean.class);
        // A plain row (itemType 1) shows a fixed text in tv_time instead of a server time.
        assertEquals("福利活动，近在天玑谷", bind(adapter, row, R.id.tv_time));
        adapter.setNewData(new java.util.ArrayList<>(java.util.Arrays.asList(header, row)));
        BaseViewHolder headerHolder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        BaseViewHolder rowHolder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1));
        // getView gives null when the id is absent, so only the header's layout holds iv_biglogo.
        assertEquals(true, headerHolder.getView(R.id.iv_biglogo) != null);
        assertEquals(true, rowHolder.getView(R.id.iv_biglogo) == null);
    }

    @Test
    public void aRecycledRowShowsNoLabelTagOrFigureOfTheItemBefore() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // newServer carries game_sort 3, three sort names and an 85 first discount. plain has
        // game_sort 1, one sort name and an empty discount, so each check looks for a leftover
        // from newServer.
        GameListBean newServer = game("{\"itemType\":1,\"game_sort\":\"3\",\"sortname\":\"a,b,c\",\"firstdiscount\":\"85\"}");
        GameListBean plain = game("{\"itemType\":1,\"game_sort\":\"1\",\"sortname\":\"a\",\"firstdiscount\":\"\"}");
        // The adapter's simple name is the failure message, so a failing assertion in the loop
        // names the adapter that left a label text or background behind.
        for (BaseQuickAdapter<GameListBean, BaseViewHolder> adapter : java.util.Arrays.<BaseQuickAdapter<GameListBean, BaseViewHolder>>asList(
                new FindGameAdapter(c), new GameListAdapter(c), new IndexListAdapter(c))) {
            TextView label = recycled(adapter, newServer, plain).getView(R.id.tv_label);
            assertEquals(adapter.getClass().getSimpleName(), "", label.getText().toString());
            assertEquals(adapter.getClass().getSimpleName(), null, label.getBackground());
        }
        for (BaseQuickAdapter<GameListBean, BaseViewHolder> adapter : java.util.Arrays.<BaseQuickAdapter<GameListBean, BaseViewHolder>>asList(
                new SelectedHotAdapter(c), new OnlineHotAdapter(c))) {
            // With one sort name, the second sort slot must be GONE rather than still showing b.
            assertEquals(adapter.getClass().getSimpleName(), android.view.View.GONE, recycled(adapter, newServer, plain).getView(R.id.tv_sort2).getVisibility());
        }
        Gson gson = new Gson();
        assertEquals(android.view.View.GONE, recycled(new TaskAdapter(c),
                gson.fromJson("{\"categoryname\":\"a,b\",\"gametask\":[]}", com.android.tianjigu.bean.MyTaskBean.class),
                gson.fromJson("{\"categoryname\":\"a\",\"gametask\":[]}", com.android.tianjigu.bean.MyTaskBean.class)).getView(R.id.tv_sort2).getVisibility());
        com.android.tianjigu.bean.NewServiceBean.ServiceInfoBean three = gson.fromJson("{\"itemType\":1,\"name\":\"a,b,c\"}", com.android.tianjigu.bean.NewServiceBean.ServiceInfoBean.class);
        com.android.tianjigu.bean.NewServiceBean.ServiceInfoBean one = gson.fromJson("{\"itemType\":1,\"name\":\"a\"}", com.android.tianjigu.bean.NewServiceBean.ServiceInfoBean.class);
        // MyNewServiceAdapter is an inner class, so it is created through an outer
        // NewServiceAdapter. With one name bound after three, tv_sort3 must be GONE.
        assertEquals(android.view.View.GONE, recycled(new NewServiceAdapter(c, "1").new MyNewServiceAdapter(c), three, one).getView(R.id.tv_sort3).getVisibility());
        assertEquals("", ((TextView) recycled(new DiscountGameAdapter(c), newServer, plain).getView(R.id.tv_discount)).getText().toString());
        // GameCommunityAdapter binds plain strings: the second is shown after a fixed label and
        // colon, with nothing of the first left over.
        assertEquals("谁是首富:second", ((TextView) recycled(new GameCommunityAdapter(c, "1"), "first", "second").getView(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void aRecycledRowTakesItsOwnItemsButtonAndOpenState() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        BaseViewHolder coupon = recycled(new MyCouponAdapter.MyGameCouponAdapter(c, "1"),
                gson.fromJson("{\"isuse\":\"0\",\"type\":\"1\"}", com.android.tianjigu.bean.GameCouponBean.class),
                gson.fromJson("{\"isuse\":\"2\"}", com.android.tianjigu.bean.GameCouponBean.class));
        // A used coupon bound after an unused one of type 1 must still show its tv_receive.
        assertEquals("the used coupon says so", android.view.View.VISIBLE, coupon.getView(R.id.tv_receive).getVisibility());

        com.android.tianjigu.bean.TrumpetListBean open = gson.fromJson("{\"username\":\"a\",\"status\":\"0\",\"open\":true}", com.android.tianjigu.bean.TrumpetListBean.class);
        // closed has no open field. ll_game must follow each item's own open state, whichever item
        // is bound first.
        com.android.tianjigu.bean.TrumpetListBean closed = gson.fromJson("{\"username\":\"b\",\"status\":\"1\"}", com.android.tianjigu.bean.TrumpetListBean.class);
        assertEquals("the frozen account stays folded", android.view.View.GONE, recycled(new TrumpetAdapter(c), open, closed).getView(R.id.ll_game).getVisibility());
        assertEquals(android.view.View.VISIBLE, recycled(new TrumpetAdapter(c), closed, open).getView(R.id.ll_game).getVisibility());
    }

    @Test
    public void onlyTheFirstThreeInvitersWearARankBadge() throws Exception {
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        InviteAdapter adapter = new InviteAdapter(RuntimeEnvironment.getApplication());
        java.util.List<String> names = new java.util.ArrayList<>();
        // Sixty rows run far past one screen, so scrolling recycles the top rows' views into later
        // positions.
        for (int i = 0; i < 60; i++) names.add("u" + i);
        adapter.setNewData(names);
        list.setAdapter(adapter);
        // Exact 1080 by 1920 specs give the layout manager a viewport to fill.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int step = 0; step < 60; step += 3) {
            // Twenty steps of 600 pixels scroll 12,000 pixels down, checking the rows on screen
            // after each step.
            list.scrollBy(0, 600);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
                // Positions 0 to 2 may carry a badge. Any later row must have no drawable on
                // iv_number, even in a view that held one before.
                if (row.getAdapterPosition() > 2) {
                    assertEquals("row " + row.getAdapterPosition(), null, ((android.widget.ImageView) row.itemView.findViewById(R.id.iv_number)).getDrawable());
                }
            }
        }
    }
}
