/*
 * Reuses MsgDetailActivity's screen and replaces only load(). That method sends the id and type
 * from the start intent to the strategy-detail request and passes the reply's content to showHtml.
 * title and time also travel in the intent, but load() does not read them.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import com.android.tianjigu.bean.StrategyBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;

import java.util.Map;

/**
 * One strategy post of a game: its name, time and HTML content.
 */
public class StrategyDetailActivity extends MsgDetailActivity {

    public static Intent getStartIntent(Context context, String title, String time, String id, String type) {
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void load() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "gameStrategyDetail");
        map.put("id", getIntent().getStringExtra("id"));
        map.put("type", getIntent().getStringExtra("type"));
        // showHtml runs only on success; a failure shows a toast and leaves the page body
        // untouched.
        RxNet.request(ApiManager.getClient().getStrategyDetail(map), new RxNetCallBack<StrategyBean>() {
            @Override
            public void onSuccess(StrategyBean data) {
                showHtml(data.getStrategy_content());
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }
}
