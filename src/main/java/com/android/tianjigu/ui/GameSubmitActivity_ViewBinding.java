/*
 * Connects GameSubmitActivity's fields and click handler to the views of its layout. The
 * constructor looks up the three fields and the back and submit views by id, failing if any is
 * missing, and sends both clicks to onViewClicked. unbind reverses this, clearing the fields and
 * listeners, and it can run only once.
 */
package com.android.tianjigu.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tianjigu.R;

public class GameSubmitActivity_ViewBinding implements Unbinder {
  private GameSubmitActivity target;

  private View ivBackView;

  private View tvSubmitView;

  public GameSubmitActivity_ViewBinding(GameSubmitActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public GameSubmitActivity_ViewBinding(final GameSubmitActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etGamename = Utils.findRequiredViewAsType(source, R.id.et_gamename, "field 'etGamename'", EditText.class);
    target.etIssuer = Utils.findRequiredViewAsType(source, R.id.et_issuer, "field 'etIssuer'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GameSubmitActivity target = this.target;
    // target is set to null just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etGamename = null;
    target.etIssuer = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
