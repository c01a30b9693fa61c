/*
 * Connects a NewPageActivity's title text, CustomWebView and title bar layout fields to views
 * found under a source view. It also sends debounced clicks on the back view to windowFinish.
 * Lookups happen once in the constructor and fail on a missing id. unbind undoes them, removes the
 * listener and nulls the target, so it can run only once.
 */
package com.ixnera.cp.sdls.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnera.cp.sdls.mall.R;
import com.ixnera.cp.sdls.mall.widget.CustomWebView;

public class NewPageActivity_ViewBinding<T extends NewPageActivity> implements Unbinder {
	protected T target;

	/**
	 * The back view is held only so that unbind can remove its click listener, because the target
	 * has no field for it.
	 */
	private View rlNewPageBackView;

	@UiThread
	public NewPageActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tv_new_page_title = Utils.findRequiredViewAsType(source, R.id.tv_new_page_title, "field 'tv_new_page_title'", TextView.class);
		target.cwv_new_page = Utils.findRequiredViewAsType(source, R.id.cwv_new_page, "field 'cwv_new_page'", CustomWebView.class);
		target.rl_new_page_title = Utils.findRequiredViewAsType(source, R.id.rl_new_page_title, "field 'rl_new_page_title'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.rl_new_page_back, "method 'windowFinish'");
		rlNewPageBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.windowFinish();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means the bindings were already cleared, so a repeat unbind throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv_new_page_title = null;
		target.cwv_new_page = null;
		target.rl_new_page_title = null;

		rlNewPageBackView.setOnClickListener(null);
		rlNewPageBackView = null;

		this.target = null;
	}
}
