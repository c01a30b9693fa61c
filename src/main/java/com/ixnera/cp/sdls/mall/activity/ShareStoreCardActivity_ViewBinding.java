/*
 * Connects the activity's annotated view fields and click methods to the views under a source
 * view, and undoes this in unbind. The constructor looks up each required view by id and casts it
 * to the field's type. It also wires three clickable views to windowFinish, saveStoreCard and
 * shareStoreCard through debouncing listeners. Those three views are kept so unbind can detach
 * their listeners. unbind clears fields and listeners and may run only once.
 */
package com.ixnera.cp.sdls.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnera.cp.sdls.mall.R;
import com.ixnera.cp.sdls.mall.widget.RoundCornerImageView;

public class ShareStoreCardActivity_ViewBinding<T extends ShareStoreCardActivity> implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View rlShareStoreCardBackView;

  private View rlStoreCardSaveView;

  private View tvShareStoreCardFinishView;

  @UiThread
  public ShareStoreCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.tv_share_store_card_title = Utils.findRequiredViewAsType(source, R.id.tv_share_store_card_title, "field 'tv_share_store_card_title'", TextView.class);
    target.iv_share_store_bg = Utils.findRequiredViewAsType(source, R.id.iv_share_store_bg, "field 'iv_share_store_bg'", RoundCornerImageView.class);
    target.iv_share_store_image = Utils.findRequiredViewAsType(source, R.id.iv_share_store_image, "field 'iv_share_store_image'", RoundCornerImageView.class);
    target.tv_share_store_name = Utils.findRequiredViewAsType(source, R.id.tv_share_store_name, "field 'tv_share_store_name'", TextView.class);
    target.iv_share_store_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_share_store_qrcode, "field 'iv_share_store_qrcode'", ImageView.class);
    target.rl_store_card_info = Utils.findRequiredViewAsType(source, R.id.rl_store_card_info, "field 'rl_store_card_info'", RelativeLayout.class);
    target.ly_store_card_qrcode = Utils.findRequiredViewAsType(source, R.id.ly_store_card_qrcode, "field 'ly_store_card_qrcode'", LinearLayout.class);
    target.ly_share_store_card = Utils.findRequiredViewAsType(source, R.id.ly_share_store_card, "field 'ly_share_store_card'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_share_store_card_back, "method 'windowFinish'");
    rlShareStoreCardBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one double tap does not run the
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.windowFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_store_card_save, "method 'saveStoreCard'");
    rlStoreCardSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveStoreCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_store_card_finish, "method 'shareStoreCard'");
    tvShareStoreCardFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareStoreCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_share_store_card_title = null;
    target.iv_share_store_bg = null;
    target.iv_share_store_image = null;
    target.tv_share_store_name = null;
    target.iv_share_store_qrcode = null;
    target.rl_store_card_info = null;
    target.ly_store_card_qrcode = null;
    target.ly_share_store_card = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    rlShareStoreCardBackView.setOnClickListener(null);
    rlShareStoreCardBackView = null;
    rlStoreCardSaveView.setOnClickListener(null);
    rlStoreCardSaveView = null;
    tvShareStoreCardFinishView.setOnClickListener(null);
    tvShareStoreCardFinishView = null;

    // Clearing target last marks the bindings as released for the check above.
    this.target = null;
  }
}
