package com.ixnera.cp.sdls.mall.share;

import android.graphics.Bitmap;

/**
 * What is shared: its type (3 is a picture) and, for a picture, the bitmap.
 */
public class ShareBean {

    private final int type;
    private Bitmap picture;

    public ShareBean(int type) {
        this.type = type;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }
}
