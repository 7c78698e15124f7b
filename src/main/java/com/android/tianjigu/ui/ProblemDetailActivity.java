/*
 * Shows one FAQ question and its answer, both passed in the intent by getStartIntent; nothing is
 * loaded.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.common.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * One question of the FAQ and its answer.
 */
public class ProblemDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * "title" holds the question text, not the screen title, which is fixed in onCreate.
     */
    public static Intent getStartIntent(Context context, String title, String content) {
        return new Intent(context, ProblemDetailActivity.class).putExtra("title", title).putExtra("content", content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_detail);
        ButterKnife.bind(this);
        tvTitle.setText("常见问题");
        tvQuestion.setText(getIntent().getStringExtra("title"));
        // The answer is shown as plain text; a missing extra leaves the view empty.
        tvContent.setText(getIntent().getStringExtra("content"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
