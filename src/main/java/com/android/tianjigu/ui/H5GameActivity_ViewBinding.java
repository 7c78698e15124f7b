/*
 * Connects H5GameActivity's view fields and its click handler to the views of a laid-out
 * hierarchy, and later disconnects them. The constructor looks up each required view by id and
 * stores it in the matching field. It then gives the four header icons click listeners that
 * forward to onViewClicked. unbind nulls those fields and removes the listeners, and it may run
 * only once.
 */
package com.android.tianjigu.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tianjigu.R;
import com.to.aboomy.pager2banner.Banner;

public class H5GameActivity_ViewBinding implements Unbinder {
  private H5GameActivity target;

  private View view7f0800fe;

  private View view7f080114;

  private View view7f080123;

  private View view7f080132;

  public H5GameActivity_ViewBinding(H5GameActivity target) {
    // With only the activity given, views are searched under its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public H5GameActivity_ViewBinding(final H5GameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The
    // description string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'hotRecyclerView'", RecyclerView.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'recommendRecyclerView'", RecyclerView.class);
    target.newRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'newRecyclerView'", RecyclerView.class);
    target.allRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'allRecyclerView'", RecyclerView.class);
    view7f0800fe = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view7f0800fe.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f080114 = Utils.findRequiredView(source, R.id.iv_hot_all, "method 'onViewClicked'");
    view7f080114.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f080123 = Utils.findRequiredView(source, R.id.iv_new_all, "method 'onViewClicked'");
    view7f080123.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view7f080132 = Utils.findRequiredView(source, R.id.iv_recommend_all, "method 'onViewClicked'");
    view7f080132.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    H5GameActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.mBanner = null;
    target.hotRecyclerView = null;
    target.recommendRecyclerView = null;
    target.newRecyclerView = null;
    target.allRecyclerView = null;

    // Removing each listener stops the header views from holding a reference back to the activity
    // through the forwarding callbacks.
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f080114.setOnClickListener(null);
    view7f080114 = null;
    view7f080123.setOnClickListener(null);
    view7f080123 = null;
    view7f080132.setOnClickListener(null);
    view7f080132 = null;
  }
}
