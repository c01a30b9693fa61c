package com.ixnera.cp.sdls.mall.app;

import android.app.Application;

/**
 * The app's Application; it keeps the screen width that the share cards scale their pictures to.
 */
public class CustomApplication extends Application {

    //屏幕宽度（像素）
    public static int WIDTH;

    @Override
    public void onCreate() {
        super.onCreate();
        WIDTH = getResources().getDisplayMetrics().widthPixels;
    }
}
