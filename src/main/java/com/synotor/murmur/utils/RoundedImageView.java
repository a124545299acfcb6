package com.synotor.murmur.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image clipped to a circle.
 */
public class RoundedImageView extends ImageView {

    private final Path clip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True scales the whole image into the circle; false fills the circle and crops the rest.
     */
    public void setFitWhole(boolean fitWhole) {
        setScaleType(fitWhole ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt each draw so a size change since the last frame is followed; reusing one Path
        // avoids allocating per frame.
        clip.reset();
        // Radius is half the shorter side. For example, a 200x120 view gets radius 60 centred at
        // (100, 60), so the circle always fits.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
