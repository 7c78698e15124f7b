/*
 * Connects InviteActivity to its layout: the constructor looks up each required view by id,
 * assigns the activity's view fields and routes clicks on five views to onViewClicked, and unbind
 * undoes all of it. Views needed for clicks are kept in private fields so unbind can detach their
 * listeners. A lookup throws when its id is missing from the layout, so the layout and this class
 * must change together.
 */
package com.android.tianjigu.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tianjigu.R;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private InviteActivity target;

  private View inviteReceiveView;
  private View rechargeReceiveView;
  private View receiveView;
  private View backView;
  private View inviteView;

  /**
   * Searches the activity's whole window decor view, so every view in the content layout is
   * reachable.
   */
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the activity field where one exists,
    // stored for unbind, then given a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInvitenum = Utils.findRequiredViewAsType(source, R.id.tv_invitenum, "field 'tvInvitenum'", TextView.class);
    target.tvRechargenum = Utils.findRequiredViewAsType(source, R.id.tv_rechargenum, "field 'tvRechargenum'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    target.tvFullTitle = Utils.findRequiredViewAsType(source, R.id.tv_full_title, "field 'tvFullTitle'", TextView.class);
    target.tvFreeTitle = Utils.findRequiredViewAsType(source, R.id.tv_free_title, "field 'tvFreeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_receive, "field 'tvInviteReceive' and method 'onViewClicked'");
    target.tvInviteReceive = Utils.castView(view, R.id.tv_invite_receive, "field 'tvInviteReceive'", TextView.class);
    inviteReceiveView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread
    // re-enables it after a click, then hands the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_receive, "field 'tvRechargeReceive' and method 'onViewClicked'");
    target.tvRechargeReceive = Utils.castView(view, R.id.tv_recharge_receive, "field 'tvRechargeReceive'", TextView.class);
    rechargeReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'onViewClicked'");
    target.tvReceive = Utils.castView(view, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    receiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    // The back and invite views have no field on the activity, so they are only found, stored and
    // wired.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.tvTitle = null;
    target.tvInvitenum = null;
    target.tvRechargenum = null;
    target.tvNum = null;
    target.tvInviteTitle = null;
    target.tvFullTitle = null;
    target.tvFreeTitle = null;
    target.tvInviteReceive = null;
    target.tvRechargeReceive = null;
    target.tvReceive = null;
    target.tvCoupon = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    inviteReceiveView.setOnClickListener(null);
    inviteReceiveView = null;
    rechargeReceiveView.setOnClickListener(null);
    rechargeReceiveView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
    backView.setOnClickListener(null);
    backView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
