// Stand-in for pager2banner (not served here): what a Banner tells its page indicator.
package com.to.aboomy.pager2banner;

import android.view.View;

public interface Indicator {
    void initIndicatorCount(int pagerCount);

    View getView();

    void onPageSelected(int position);
}
