/*
 * Clips its picture to a rounded rectangle the size of the whole view, with a corner radius of
 * 10dp fixed when the view is built.
 */
package com.ixnera.cp.sdls.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：draws its picture clipped to a rectangle with rounded corners.
 */
public class RoundCornerImageView extends ImageView {

    private final float radius;
    private final Path path = new Path();

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 10dp to pixels: at density 2.0 the radius is 20 pixels.
        radius = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused on each draw, so it is reset and rebuilt from the current size. The
        // clip must be set before super.onDraw so that the picture is drawn inside it.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
