/*
 * Shows a titled list of image strings in a PhotoViewPager, opened at the picture the user tapped.
 * The title, list and start index all come from the intent built by getStartIntent and are read
 * once in onCreate.
 */
package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.adapter.LookImgAdapter;
import com.android.tianjigu.common.BaseActivity;
import com.android.tianjigu.view.PhotoViewPager;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Pictures full screen, to swipe through and zoom, starting at the one tapped.
 */
public class LookImgActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewPager)
    PhotoViewPager viewPager;

    /**
     * position is an index into images for the first page shown.
     */
    public static Intent getStartIntent(Context context, String title, ArrayList<String> images, int position) {
        return new Intent(context, LookImgActivity.class).putExtra("title", title)
                .putStringArrayListExtra("images", images).putExtra("position", position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_img);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        viewPager.setAdapter(new LookImgAdapter(getIntent().getStringArrayListExtra("images")));
        // Set after the adapter so the page count is known; ViewPager clamps the index into range,
        // and a missing "position" opens the first picture.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
