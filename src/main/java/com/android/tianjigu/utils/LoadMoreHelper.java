package com.android.tianjigu.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Paging for the lists: page 1 replaces the rows and later pages add to them; an empty page ends
 * loading more. Returns the page to ask for next.
 */
public class LoadMoreHelper {

    @SuppressWarnings("unchecked")
    public static int handleSuccessData(int page, BaseQuickAdapter adapter, List data) {
        if (page == 1) {
            // Page 1 replaces the rows, even when data is null or empty.
            adapter.setNewData(data);
        } else if (data != null) {
            adapter.addData(data);
        }
        // Turned on here because the fragments disable it until their first page arrives.
        adapter.setEnableLoadMore(true);
        if (data == null || data.isEmpty()) {
            adapter.loadMoreEnd();
            // The same page comes back, so a later load asks for it again.
            return page;
        }
        adapter.loadMoreComplete();
        // For example, page 2 with rows returns 3 as the next page to request.
        return page + 1;
    }

    /** A failed first page leaves the list as it was; a failed later page can be retried from the footer. */
    public static void handleFailedData(int page, BaseQuickAdapter adapter) {
        if (page > 1) {
            adapter.loadMoreFail();
        }
    }
}
