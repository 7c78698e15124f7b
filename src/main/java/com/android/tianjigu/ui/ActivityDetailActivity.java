/*
 * Fills MsgDetailActivity's shared detail screen with one game event. getStartIntent stores title,
 * time and id as extras, and the load hook fetches the event by id and passes its HTML to
 * showHtml.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import com.android.tianjigu.bean.ActivityBean;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;

import java.util.Map;

/**
 * One activity of a game: its name, time and HTML content.
 */
public class ActivityDetailActivity extends MsgDetailActivity {

    public static Intent getStartIntent(Context context, String title, String time, String id) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void load() {
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "gameEventDetail");
        map.put("id", getIntent().getStringExtra("id"));
        RxNet.request(ApiManager.getClient().getActivityDetail(map), new RxNetCallBack<ActivityBean>() {
            @Override
            public void onSuccess(ActivityBean data) {
                showHtml(data.getActivity_content());
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
            }
        });
    }
}
