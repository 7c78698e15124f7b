/*
 * Passes every scroll change on to one listener, after ScrollView has handled it.
 */
package com.android.tianjigu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll: the old and new top, and whether it moved back up.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollViewListener listener;

    public interface ScrollViewListener {
        void onScroll(int oldy, int dy, boolean isUp);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // The second argument is the new top offset, not a difference. isUp holds when the top
            // shrank, e.g. old 300 and new 250, and is false for equal tops, such as a
            // horizontal-only change.
            listener.onScroll(oldt, t, t < oldt);
        }
    }
}
