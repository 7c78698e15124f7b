// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): the footer row that shows the
// load-more state; a subclass names its layout and the three state views in it.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();
}
