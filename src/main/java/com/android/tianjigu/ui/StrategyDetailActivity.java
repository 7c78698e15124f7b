package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.android.tianjigu.R;
import com.android.tianjigu.bean.StrategyBean;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.net.ApiManager;
import com.android.tianjigu.net.RxNet;
import com.android.tianjigu.net.RxNetCallBack;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.view.URLImageGetter;

import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * One strategy post of a game: its name, time and HTML content.
 */
public class StrategyDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.textView)
    TextView textView;

    public static Intent getStartIntent(Context context, String title, String time, String id, String type) {
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_detail);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvTime.setText(getIntent().getStringExtra("time"));
        Map<String, String> map = new ArrayMap<>();
        map.put("m", "gameStrategyDetail");
        map.put("id", getIntent().getStringExtra("id"));
        map.put("type", getIntent().getStringExtra("type"));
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

    /** Shows HTML content, its rgb() colours rewritten and its images loaded into the text. */
    private void showHtml(String html) {
        Spanned spanned = HtmlCompat.fromHtml(StringUtil.handleRgb(html), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM, new URLImageGetter(getContext(), textView), null);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanned);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
