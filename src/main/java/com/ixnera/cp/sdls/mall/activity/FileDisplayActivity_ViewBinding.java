/*
 * Connects a FileDisplayActivity's title text and CustomSuperFileView fields to views found under
 * a source view. It also sends debounced clicks on the back view to windowFinish. The constructor
 * does every lookup and fails if a required id is missing. unbind clears those fields, removes the
 * listener and nulls the target, so a second unbind throws.
 */
package com.ixnera.cp.sdls.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnera.cp.sdls.mall.R;
import com.ixnera.cp.sdls.mall.superfileview.CustomSuperFileView;

public class FileDisplayActivity_ViewBinding<T extends FileDisplayActivity> implements Unbinder {
	protected T target;

	/**
	 * The back view has no field on the target, so it is kept here so that unbind can remove its
	 * listener.
	 */
	private View rlFileDisplayBackView;

	@UiThread
	public FileDisplayActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.tv_file_display_title = Utils.findRequiredViewAsType(source, R.id.tv_file_display_title, "field 'tv_file_display_title'", TextView.class);
		target.mSuperFileView = Utils.findRequiredViewAsType(source, R.id.mSuperFileView, "field 'mSuperFileView'", CustomSuperFileView.class);
		view = Utils.findRequiredView(source, R.id.rl_file_display_back, "method 'windowFinish'");
		rlFileDisplayBackView = view;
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
		// A null target means unbind already ran, and a repeat call is rejected.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv_file_display_title = null;
		target.mSuperFileView = null;

		rlFileDisplayBackView.setOnClickListener(null);
		rlFileDisplayBackView = null;

		this.target = null;
	}
}
