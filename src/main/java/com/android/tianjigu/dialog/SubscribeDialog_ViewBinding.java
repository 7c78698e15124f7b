/*
 * Binds SubscribeDialog's views and clicks for ButterKnife. The constructor looks up each view in
 * source, writes the five view fields into the dialog and routes clicks on five views to
 * onViewClicked. It keeps its own reference to each clickable view so that unbind, called from the
 * dialog's onDestroyView, can remove the listeners and clear the dialog's fields.
 */
package com.android.tianjigu.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tianjigu.R;

public class SubscribeDialog_ViewBinding implements Unbinder {
  private SubscribeDialog target;

  private View tvBindwechatView;
  private View ivWechatView;
  private View ivRiliView;
  private View ivDownloadView;
  private View tvConfirmView;

  /**
   * findRequiredView throws if an id is missing from the layout, and the quoted text names the
   * field or method that needed it. DebouncingOnClickListener ignores clicks that arrive in rapid
   * succession before passing one on to onViewClicked.
   */
  public SubscribeDialog_ViewBinding(final SubscribeDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bindwechat, "field 'tvBindwechat' and method 'onViewClicked'");
    target.tvBindwechat = Utils.castView(view, R.id.tv_bindwechat, "field 'tvBindwechat'", TextView.class);
    tvBindwechatView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_rili, "field 'ivRili' and method 'onViewClicked'");
    target.ivRili = Utils.castView(view, R.id.iv_rili, "field 'ivRili'", ImageView.class);
    ivRiliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_confirm gets a click listener but no field, because the dialog declares no field for it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws, because target is cleared on the first. Removing the listeners stops the
   * views from calling back into a dialog whose fields are already null.
   */
  @Override
  public void unbind() {
    SubscribeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBindwechat = null;
    target.ivWechat = null;
    target.ivRili = null;
    target.ivDownload = null;

    tvBindwechatView.setOnClickListener(null);
    tvBindwechatView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    ivRiliView.setOnClickListener(null);
    ivRiliView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
