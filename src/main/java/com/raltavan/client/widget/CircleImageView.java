/*
 * Clips ImageView drawing to a circle centered in the view with a radius of half the shorter side,
 * rebuilding the path on every draw so size changes take effect.
 */
package com.raltavan.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片只画在以控件中心为圆心、短边一半为半径的圆内。
 * 其余用法与ImageView相同（setImageResource、Picasso的into等）。
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // save and restore limit the clip to what super.onDraw paints.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
