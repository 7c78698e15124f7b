package com.android.tianjigu.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.BillListBean;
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

    @SuppressWarnings("unchecked")
    private static <T> String bind(BaseQuickAdapter<T, BaseViewHolder> adapter, T item, int viewId) {
        adapter.setNewData(new java.util.ArrayList<>(Collections.singletonList(item)));
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return ((TextView) holder.getView(viewId)).getText().toString();
    }

    private static TransactionBean trade(String status) {
        return new Gson().fromJson("{\"status\":\"" + status + "\",\"price\":\"99\"}", TransactionBean.class);
    }

    @Test
    public void sellerSeesEveryTradeStatusAndBuyerOnlyDelivery() {
        assertEquals("上架中", bind(new SalesAccountAdapter(RuntimeEnvironment.getApplication(), "1"), trade("3"), R.id.tv_status));
        assertEquals("交易完成", bind(new SalesAccountAdapter(RuntimeEnvironment.getApplication(), "1"), trade("7"), R.id.tv_status));
        assertEquals("", bind(new SalesAccountAdapter(RuntimeEnvironment.getApplication(), "2"), trade("3"), R.id.tv_status));
        assertEquals("待收货", bind(new SalesAccountAdapter(RuntimeEnvironment.getApplication(), "2"), trade("6"), R.id.tv_status));
    }

    @Test
    public void billTypesPickTheTitleAndTheSign() {
        Gson gson = new Gson();
        BillListBean withdraw = gson.fromJson("{\"type\":\"55\",\"amount\":\"12.5\",\"afteramount\":\"7\"}", BillListBean.class);
        BalanceBillAdapter adapter = new BalanceBillAdapter(RuntimeEnvironment.getApplication(), "1");
        assertEquals("余额提现", bind(adapter, withdraw, R.id.tv_title));
        assertEquals("-12.50", bind(adapter, withdraw, R.id.tv_price));
        BillListBean topUp = gson.fromJson("{\"type\":\"50\",\"amount\":\"3\"}", BillListBean.class);
        assertEquals("+3.00", bind(adapter, topUp, R.id.tv_price));
        assertEquals("余额：0.00", bind(adapter, topUp, R.id.tv_totleprice));
    }
}
