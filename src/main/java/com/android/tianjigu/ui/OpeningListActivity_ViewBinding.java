/*
 * Connects an OpeningListActivity to its layout. The constructor looks up seventeen views by
 * resource id and stores them in the activity's fields. It also gives eleven views a click
 * listener, and every listener forwards to the same onViewClicked(View), which receives the
 * clicked view and so can tell the sources apart. References to those eleven views are kept here
 * so that unbind can detach their listeners. unbind then clears the activity's view fields, and it
 * may be called only once per binding.
 */
package com.android.tianjigu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tianjigu.R;

public class OpeningListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private OpeningListActivity target;

  /**
   * Each View field below holds a clickable view so that unbind can remove its listener. Six of
   * them (back, back-detail, service-detail, buy, delete and recharge) have no matching activity
   * field, so this is their only reference.
   */
  private View tvServiceView;

  private View tvSortView;

  private View rlDetailView;

  private View ivAlipayView;

  private View ivWechatView;

  private View ivBackView;

  private View ivBackDetailView;

  private View tvServiceDetailView;

  private View tvBuyView;

  private View ivDelView;

  private View btnRechargeView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole window. The
   * activity's content view must already be set, or the required lookups fail.
   */
  public OpeningListActivity_ViewBinding(OpeningListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source makes Utils throw an error carrying the quoted field description.
   * Fields assigned before the missing id stay set on the activity.
   */
  public OpeningListActivity_ViewBinding(final OpeningListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // view is reused for each clickable lookup. Each view is found once, cast into the activity
    // field where there is one, remembered here for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The shared handler gets the clicked
    // view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    tvSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no listener. findRequiredViewAsType does the lookup and the cast in one
    // step.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_detail, "field 'rlDetail' and method 'onViewClicked'");
    target.rlDetail = Utils.castView(view, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    rlDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGameLogo = Utils.findRequiredViewAsType(source, R.id.iv_game_logo, "field 'ivGameLogo'", ImageView.class);
    target.tvGamename = Utils.findRequiredViewAsType(source, R.id.tv_gamename, "field 'tvGamename'", TextView.class);
    target.tvServicename = Utils.findRequiredViewAsType(source, R.id.tv_servicename, "field 'tvServicename'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.imgRecyclerView, "field 'imgRecyclerView'", RecyclerView.class);
    target.rlPaymethod = Utils.findRequiredViewAsType(source, R.id.rl_paymethod, "field 'rlPaymethod'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'ivAlipay' and method 'onViewClicked'");
    target.ivAlipay = Utils.castView(view, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    ivAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the views get only a listener and no activity field, so the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_detail, "method 'onViewClicked'");
    ivBackDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_detail, "method 'onViewClicked'");
    tvServiceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the activity's view fields and detaches every listener. A second call throws
   * IllegalStateException because the first call already cleared target.
   */
  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the field nulling below still reaches
    // the activity.
    OpeningListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvService = null;
    target.tvSort = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.rlDetail = null;
    target.ivGameLogo = null;
    target.tvGamename = null;
    target.tvServicename = null;
    target.tvPrice = null;
    target.tvDescribe = null;
    target.tvDate = null;
    target.imgRecyclerView = null;
    target.rlPaymethod = null;
    target.ivAlipay = null;
    target.ivWechat = null;

    // Removing each listener drops its captured reference to target. These fields are non-null
    // here because the constructor either assigned all eleven or threw.
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;
    rlDetailView.setOnClickListener(null);
    rlDetailView = null;
    ivAlipayView.setOnClickListener(null);
    ivAlipayView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivBackDetailView.setOnClickListener(null);
    ivBackDetailView = null;
    tvServiceDetailView.setOnClickListener(null);
    tvServiceDetailView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
