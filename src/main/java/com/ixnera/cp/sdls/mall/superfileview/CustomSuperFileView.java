package com.ixnera.cp.sdls.mall.superfileview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.io.File;

/**
 * Shows a local file (text, HTML or a picture) in Android's own WebView.
 */
public class CustomSuperFileView extends WebView {

    public CustomSuperFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setAllowFileAccess(true);
    }

    public void displayFile(File file) {
        loadUrl(Uri.fromFile(file).toString());
    }
}
