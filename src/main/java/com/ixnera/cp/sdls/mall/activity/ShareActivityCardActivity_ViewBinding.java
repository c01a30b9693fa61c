/*
 * Connects a ShareActivityCardActivity to its inflated layout. The constructor looks up five views
 * into the activity's fields and attaches debounced click listeners to three more views, which
 * call windowFinish, saveActivityCard and shareActivityCard. Those three clickable views are kept
 * in this object so that unbind can detach their listeners later. unbind may run only once, and
 * afterwards the activity's bound fields are null.
 */
package com.ixnera.cp.sdls.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnera.cp.sdls.mall.R;
import com.ixnera.cp.sdls.mall.widget.RoundCornerImageView;

public class ShareActivityCardActivity_ViewBinding<T extends ShareActivityCardActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener, because the activity has no field for this
   * view.
   */
  private View rlShareActivityCardBackView;

  private View rlActivityCardSaveView;

  private View tvShareActivityCardFinishView;

  @UiThread
  public ShareActivityCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the layout lacks the id
    // or the view has another type, so a layout change fails here instead of showing up later as a
    // null.
    target.tv_share_activity_card_title = Utils.findRequiredViewAsType(source, R.id.tv_share_activity_card_title, "field 'tv_share_activity_card_title'", TextView.class);
    target.iv_share_activity_img = Utils.findRequiredViewAsType(source, R.id.iv_share_activity_img, "field 'iv_share_activity_img'", RoundCornerImageView.class);
    target.tv_share_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_share_activity_name, "field 'tv_share_activity_name'", TextView.class);
    target.iv_share_activity_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_share_activity_qrcode, "field 'iv_share_activity_qrcode'", ImageView.class);
    target.ly_share_activity_card = Utils.findRequiredViewAsType(source, R.id.ly_share_activity_card, "field 'ly_share_activity_card'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_share_activity_card_back, "method 'windowFinish'");
    rlShareActivityCardBackView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a fast
    // double tap calls windowFinish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.windowFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_activity_card_save, "method 'saveActivityCard'");
    rlActivityCardSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveActivityCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_activity_card_finish, "method 'shareActivityCard'");
    tvShareActivityCardFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareActivityCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_share_activity_card_title = null;
    target.iv_share_activity_img = null;
    target.tv_share_activity_name = null;
    target.iv_share_activity_qrcode = null;
    target.ly_share_activity_card = null;

    // The listeners are removed because the anonymous classes capture target, which would
    // otherwise stay reachable through the views.
    rlShareActivityCardBackView.setOnClickListener(null);
    rlShareActivityCardBackView = null;
    rlActivityCardSaveView.setOnClickListener(null);
    rlActivityCardSaveView = null;
    tvShareActivityCardFinishView.setOnClickListener(null);
    tvShareActivityCardFinishView = null;

    this.target = null;
  }
}
