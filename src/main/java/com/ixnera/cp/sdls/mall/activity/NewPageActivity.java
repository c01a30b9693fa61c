/*
 * Shows a web page on its own screen. onCreate inflates the layout and binds the views, then
 * initData sets the header from the "title" extra and loads the "url" extra into the custom web
 * view, which runs JavaScript and keeps followed links inside itself. A click on the back row
 * finishes the screen, and onDestroy unbinds the views.
 */
package com.ixnera.cp.sdls.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixnera.cp.sdls.mall.R;
import com.ixnera.cp.sdls.mall.widget.CustomWebView;

/**
 * 网页：shows the page at the "url" extra under the "title" extra.
 */
public class NewPageActivity extends Activity {

    @BindView(R.id.tv_new_page_title)
    TextView tv_new_page_title;
    @BindView(R.id.cwv_new_page)
    CustomWebView cwv_new_page;
    @BindView(R.id.rl_new_page_title)
    RelativeLayout rl_new_page_title;

    Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_page);
        // initData reads the bound views, so it can only run after this bind.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            tv_new_page_title.setText(getIntent().getStringExtra("title"));
            String url = getIntent().getStringExtra("url");
            // With no "url" extra the view stays blank; a missing "title" extra only leaves the
            // header text empty.
            if (url != null) {
                cwv_new_page.loadUrl(url);
            }
        }
    }

    //关闭页面
    @OnClick(R.id.rl_new_page_back)
    public void windowFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
