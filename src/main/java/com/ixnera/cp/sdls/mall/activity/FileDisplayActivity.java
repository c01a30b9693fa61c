/*
 * Shows a local file on its own screen. onCreate inflates the layout, binds the views, then
 * initData puts the "title" extra in the header and hands the "path" extra, as a File, to the file
 * view. A click on the back row finishes the screen, and onDestroy releases the bindings that
 * onCreate made.
 */
package com.ixnera.cp.sdls.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnera.cp.sdls.mall.R;
import com.ixnera.cp.sdls.mall.superfileview.CustomSuperFileView;

import java.io.File;

/**
 * 文件预览：shows the local file at the "path" extra under the "title" extra.
 */
public class FileDisplayActivity extends Activity {

    @BindView(R.id.tv_file_display_title)
    TextView tv_file_display_title;
    @BindView(R.id.mSuperFileView)
    CustomSuperFileView mSuperFileView;

    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        // Binding has to follow setContentView, because the bound views exist only once the layout
        // is inflated; initData, which reads them, must come after this.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            tv_file_display_title.setText(getIntent().getStringExtra("title"));
            String path = getIntent().getStringExtra("path");
            // Without a "path" extra the title still shows but the file view loads nothing.
            if (path != null) {
                mSuperFileView.displayFile(new File(path));
            }
        }
    }

    //关闭页面
    @OnClick(R.id.rl_file_display_back)
    public void windowFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references taken by ButterKnife.bind in onCreate.
        unbinder.unbind();
    }
}
