/*
 * Binds SelectHeaderImgDialog's two LinearLayouts and sends clicks on iv_del, tv_takeAPicture and
 * tv_photoAlbum to its onViewClicked. ButterKnife.bind in the dialog's onCreateView runs the
 * constructor. unbind, called from onDestroyView, clears the target's view fields and the three
 * click listeners, and a second call throws.
 */
package com.android.tianjigu.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tianjigu.R;

public class SelectHeaderImgDialog_ViewBinding implements Unbinder {
  private SelectHeaderImgDialog target;

  /**
   * Holds the iv_del view so unbind can remove its listener; the next two fields do the same for
   * tv_takeAPicture and tv_photoAlbum.
   */
  private View view7f080108;

  private View view7f080390;

  private View view7f08033b;

  @UiThread
  public SelectHeaderImgDialog_ViewBinding(final SelectHeaderImgDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // dialog_select_img must contain both layouts.
    target.llProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_progressBar, "field 'llProgressBar'", LinearLayout.class);
    target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
    view7f080108 = view;
    // All three listeners are DebouncingOnClickListener, which ignores rapid repeat clicks before
    // passing the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_takeAPicture, "method 'onViewClicked'");
    view7f080390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photoAlbum, "method 'onViewClicked'");
    view7f08033b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHeaderImgDialog target = this.target;
    // target is nulled right after this check, so any later unbind fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProgressBar = null;
    target.llDialog = null;

    view7f080108.setOnClickListener(null);
    view7f080108 = null;
    view7f080390.setOnClickListener(null);
    view7f080390 = null;
    view7f08033b.setOnClickListener(null);
    view7f08033b = null;
  }
}
