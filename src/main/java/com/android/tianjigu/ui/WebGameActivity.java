package com.android.tianjigu.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Plays an H5 game: its page, signed in through the url's account fields, in a WebView.
 */
public class WebGameActivity extends WebViewActivity {

    /**
     * Uses the same "title" and "url" extras as WebViewActivity, whose onCreate loads the page
     * unchanged.
     */
    public static Intent getStartIntent(Context context, String title, String url) {
        return new Intent(context, WebGameActivity.class).putExtra("title", title).putExtra("url", url);
    }
}
