/*
 * An ImageView that lets the user draw red freehand strokes over its image, kept on a separate
 * transparent bitmap sized to the view. The overlay is rebuilt on each size change, drawn on by
 * touch moves and painted over the image in onDraw, while each down event counts one more stroke.
 * Callers read the overlay and count back, and clear resets both.
 */
package com.renriro.input.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class AnnotatedImageView extends ImageView {
    private final Paint paint = new Paint();
    private Bitmap annotationsBitmap;
    private Canvas annotationsCanvas;
    private int pathCount;
    private float lastX;
    private float lastY;

    public AnnotatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(8);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Rebuilt at every size change, which drops earlier strokes; max with 1 keeps createBitmap
        // from throwing when a side is 0.
        annotationsBitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        annotationsCanvas = new Canvas(annotationsBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pathCount++;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Joins the previous event's point to this one; needs the canvas from onSizeChanged.
            annotationsCanvas.drawLine(lastX, lastY, event.getX(), event.getY(), paint);
            invalidate();
        }
        // Saved for every action, so the next move continues from here.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true keeps the gesture's later events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (annotationsBitmap != null) {
            canvas.drawBitmap(annotationsBitmap, 0, 0, null);
        }
    }

    public Bitmap getAnnotationsBitmap() {
        return annotationsBitmap;
    }

    public int getPathCount() {
        return pathCount;
    }

    public void clear() {
        // Needs the overlay from onSizeChanged; only strokes go, the image beneath is untouched.
        annotationsBitmap.eraseColor(Color.TRANSPARENT);
        pathCount = 0;
        invalidate();
    }
}
