package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.android.tianjigu.R;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.utils.StringUtil;
import com.android.tianjigu.view.URLImageGetter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * A message whose content the caller already has (a list row or a push), under the extra "message",
 * shown as HTML. ActivityDetailActivity and StrategyDetailActivity show theirs the same way, after
 * loading it.
 */
public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Only "message" is set here. The "title" and "time" extras read in onCreate stay null, so the
     * time shows empty.
     */
    public static Intent getStartIntent(Context context, String content) {
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra("message", content);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen shares its layout with the strategy detail screen.
        setContentView(R.layout.activity_strategy_detail);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvTime.setText(getIntent().getStringExtra("time"));
        load();
    }

    protected void load() {
        // Runs last in onCreate, after the views are bound. The fixed title set here replaces any
        // "title" extra.
        tvTitle.setText("消息详情");
        showHtml(getIntent().getStringExtra("message"));
    }

    /** Shows HTML content, its rgb() colours rewritten and its images loaded into the text. */
    protected void showHtml(String html) {
        // rgb() colours are rewritten before parsing. List items are split by single line breaks,
        // and images load into textView through the getter.
        Spanned spanned = HtmlCompat.fromHtml(StringUtil.handleRgb(html), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM, new URLImageGetter(getContext(), textView), null);
        // Without this, links in the content would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanned);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
