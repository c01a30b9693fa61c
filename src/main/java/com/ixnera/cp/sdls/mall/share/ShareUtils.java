package com.ixnera.cp.sdls.mall.share;

import android.app.Activity;
import android.content.Intent;

import com.ixnera.cp.sdls.mall.util.ImageUtils;
import com.ixnera.cp.sdls.mall.util.TimeUtils;

import java.io.File;

/**
 * Shares a ShareBean's picture through Android's share sheet.
 */
public class ShareUtils {

    private final Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 分享图片; every caller passes false for flag, and nothing here reads it.
     */
    public void share(ShareBean shareBean, boolean flag) {
        // A hidden card gives no picture, so there is nothing to share.
        if (shareBean.getPicture() == null) {
            return;
        }
        String name = TimeUtils.getCurrentTimeInLong() + ".jpg";
        File file = ImageUtils.bitMap2File(shareBean.getPicture(), "sdls/Share", name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, ImageUtils.getImageContentUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
