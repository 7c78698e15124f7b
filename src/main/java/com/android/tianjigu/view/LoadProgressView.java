package com.android.tianjigu.view;

import com.android.tianjigu.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The footer of a paged list: a spinner while the next page loads, a retry text when it failed,
 * and an end text when there are no more.
 */
public class LoadProgressView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        // The three ids below must name views inside this layout. The base class switches between
        // them as the load state changes.
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
