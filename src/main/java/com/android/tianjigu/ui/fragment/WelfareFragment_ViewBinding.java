/*
 * Connects WelfareFragment to its inflated layout. The constructor looks up the four views the
 * fragment keeps as fields and gives each of nine tappable views a click listener that forwards to
 * the fragment's onViewClicked. Lookups go through butterknife Utils, which throws when a required
 * view is missing, so the layout must contain every id used here. unbind undoes this work and may
 * run only once.
 */
package com.android.tianjigu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tianjigu.R;

public class WelfareFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private WelfareFragment target;

  /**
   * The tapped views are kept so that unbind can remove their listeners later.
   */
  private View ivSigninView;
  private View llGiftView;
  private View llSigninView;
  private View llRechargeGuliView;
  private View llRechargeView;
  private View llTaskView;
  private View llNewEwBenefitsView;
  private View llOpenVipView;
  private View llMallView;

  public WelfareFragment_ViewBinding(final WelfareFragment target, View source) {
    this.target = target;

    // The description strings only label the exception thrown when a view is missing or has the
    // wrong type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_status_bar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tv_status_bar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_signin, "method 'onViewClicked'");
    ivSigninView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift, "method 'onViewClicked'");
    llGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signin, "method 'onViewClicked'");
    llSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rechargeguli, "method 'onViewClicked'");
    llRechargeGuliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge, "method 'onViewClicked'");
    llRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task, "method 'onViewClicked'");
    llTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_newewbenefits, "method 'onViewClicked'");
    llNewEwBenefitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_openvip, "method 'onViewClicked'");
    llOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mall, "method 'onViewClicked'");
    llMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelfareFragment target = this.target;
    // A second call throws instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views after they are torn down.
    target.ivBack = null;
    target.tvTitle = null;
    target.tv_status_bar = null;
    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the fragment through the forwarding listeners.
    ivSigninView.setOnClickListener(null);
    ivSigninView = null;
    llGiftView.setOnClickListener(null);
    llGiftView = null;
    llSigninView.setOnClickListener(null);
    llSigninView = null;
    llRechargeGuliView.setOnClickListener(null);
    llRechargeGuliView = null;
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
    llTaskView.setOnClickListener(null);
    llTaskView = null;
    llNewEwBenefitsView.setOnClickListener(null);
    llNewEwBenefitsView = null;
    llOpenVipView.setOnClickListener(null);
    llOpenVipView = null;
    llMallView.setOnClickListener(null);
    llMallView = null;
  }
}
