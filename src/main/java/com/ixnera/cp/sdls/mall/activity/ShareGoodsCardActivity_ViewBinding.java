/*
 * Connects a ShareGoodsCardActivity to its inflated layout. The constructor looks up ten views
 * into the activity's fields and attaches debounced click listeners to three more views, which
 * call windowFinish, saveCard and showShare. Those three views are kept here so that unbind can
 * detach their listeners. The activity keeps the Unbinder from ButterKnife.bind and calls unbind
 * in onDestroy, which clears the fields and listeners; a second call throws.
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

public class ShareGoodsCardActivity_ViewBinding<T extends ShareGoodsCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind, because the activity has no fields for the clickable back, save and
   * share views.
   */
  private View rlShareGoodsCardBackView;

  private View rlSelectShareCardSaveView;

  private View tvShareGoodsCardFinishView;

  @UiThread
  public ShareGoodsCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception thrown when the id is missing from the
    // layout or the view has another class, so renaming an id or changing a view type fails at
    // bind time.
    target.tv_share_goods_card_title = Utils.findRequiredViewAsType(source, R.id.tv_share_goods_card_title, "field 'tv_share_goods_card_title'", TextView.class);
    target.iv_goods_card_image = Utils.findRequiredViewAsType(source, R.id.iv_goods_card_image, "field 'iv_goods_card_image'", RoundCornerImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price_sign = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_sign, "field 'tv_goods_price_sign'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.iv_share_goods_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_share_goods_qrcode, "field 'iv_share_goods_qrcode'", ImageView.class);
    target.rl_goods_card_info = Utils.findRequiredViewAsType(source, R.id.rl_goods_card_info, "field 'rl_goods_card_info'", RelativeLayout.class);
    target.ly_goods_card_qrcode = Utils.findRequiredViewAsType(source, R.id.ly_goods_card_qrcode, "field 'ly_goods_card_qrcode'", LinearLayout.class);
    target.ly_goods_card = Utils.findRequiredViewAsType(source, R.id.ly_goods_card, "field 'ly_goods_card'", LinearLayout.class);
    // ly_share_goods_card is the layout that the activity renders into a bitmap for saving and
    // sharing.
    target.ly_share_goods_card = Utils.findRequiredViewAsType(source, R.id.ly_share_goods_card, "field 'ly_share_goods_card'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_share_goods_card_back, "method 'windowFinish'");
    rlShareGoodsCardBackView = view;
    // Repeat taps that arrive before the debouncing listener re-enables are dropped, so one burst
    // of taps triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.windowFinish();
      }
    });
    // saveCard captures and stores the card, while showShare below captures it again for
    // ShareUtils.
    view = Utils.findRequiredView(source, R.id.rl_select_share_card_save, "method 'saveCard'");
    rlSelectShareCardSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_goods_card_finish, "method 'showShare'");
    tvShareGoodsCardFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Setting target to null at the end of unbind is what makes this check reject a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_share_goods_card_title = null;
    target.iv_goods_card_image = null;
    target.tv_goods_name = null;
    target.tv_goods_price_sign = null;
    target.tv_goods_price = null;
    target.iv_share_goods_qrcode = null;
    target.rl_goods_card_info = null;
    target.ly_goods_card_qrcode = null;
    target.ly_goods_card = null;
    target.ly_share_goods_card = null;

    // The listeners are nulled because the anonymous classes hold target, which would otherwise
    // stay reachable through the views.
    rlShareGoodsCardBackView.setOnClickListener(null);
    rlShareGoodsCardBackView = null;
    rlSelectShareCardSaveView.setOnClickListener(null);
    rlSelectShareCardSaveView = null;
    tvShareGoodsCardFinishView.setOnClickListener(null);
    tvShareGoodsCardFinishView = null;

    this.target = null;
  }
}
