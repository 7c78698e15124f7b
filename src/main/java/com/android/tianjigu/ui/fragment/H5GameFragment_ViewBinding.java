/*
 * Connects H5GameFragment's annotated fields and its onViewClicked method to views in an inflated
 * layout, and later undoes that. The constructor looks up each required view by id as the field's
 * type, and attaches click listeners on the three header icons that forward to onViewClicked. It
 * keeps those icons so unbind can detach their listeners. unbind clears everything once; a second
 * call throws IllegalStateException.
 */
package com.android.tianjigu.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tianjigu.R;
import com.to.aboomy.pager2banner.Banner;

public class H5GameFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings have been cleared.
   */
  private H5GameFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View ivHotAllView;
  private View ivNewAllView;
  private View ivRecommendAllView;

  public H5GameFragment_ViewBinding(final H5GameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view has the wrong type.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'hotRecyclerView'", RecyclerView.class);
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'recommendRecyclerView'", RecyclerView.class);
    target.newRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'newRecyclerView'", RecyclerView.class);
    target.allRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'allRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_hot_all, "method 'onViewClicked'");
    ivHotAllView = view;
    // ButterKnife's debouncing listener ignores a second click arriving right after the first, so
    // a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_all, "method 'onViewClicked'");
    ivNewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recommend_all, "method 'onViewClicked'");
    ivRecommendAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    H5GameFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which marks the binding as released.
    this.target = null;

    // After this, the fragment's view fields are null, so later code that touches them throws
    // NullPointerException.
    target.rlTitle = null;
    target.swipeRefreshLayout = null;
    target.mBanner = null;
    target.hotRecyclerView = null;
    target.recommendRecyclerView = null;
    target.newRecyclerView = null;
    target.allRecyclerView = null;

    // Removing the listeners means the icons no longer hold a reference to the fragment.
    ivHotAllView.setOnClickListener(null);
    ivHotAllView = null;
    ivNewAllView.setOnClickListener(null);
    ivNewAllView = null;
    ivRecommendAllView.setOnClickListener(null);
    ivRecommendAllView = null;
  }
}
