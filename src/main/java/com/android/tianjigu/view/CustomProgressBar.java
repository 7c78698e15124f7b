package com.android.tianjigu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The sign-in progress bar: a horizontal bar from 0 to 100 whose state the screens set before
 * the progress.
 */
public class CustomProgressBar extends ProgressBar {
    private int state;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style as the default attribute makes the bar horizontal without a
        // style in the layout.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setState(int state) {
        this.state = state;
        // Redraws so that a new state shows at once.
        invalidate();
    }
}
