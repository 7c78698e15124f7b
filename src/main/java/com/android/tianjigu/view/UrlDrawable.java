package com.android.tianjigu.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The placeholder URLImageGetter hands to Html at once: empty until the loaded image is set into
 * it, then drawing that image.
 */
public class UrlDrawable extends Drawable {
    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Asks the host to redraw, so the loaded image replaces the blank.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    /**
     * Alpha and colour filters are not passed on to the inner image.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent, because the drawable draws nothing until an image is set.
        return PixelFormat.TRANSLUCENT;
    }
}
