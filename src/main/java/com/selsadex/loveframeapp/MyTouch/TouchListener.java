/*
 * Keeps one gesture's state across touch events. ACTION_DOWN takes a snapshot of the view's
 * current matrix and finger, and a second finger records its spacing and midpoint. Each move
 * rebuilds the matrix from that snapshot rather than from the last frame, so deltas never pile up.
 * Every event, even one that changes nothing, re-applies the matrix and sets the MATRIX scale
 * type.
 */
package com.selsadex.loveframeapp.MyTouch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves and zooms the photo of an ImageView through its image matrix: one finger drags it, two
 * fingers pinch-zoom it around the point between them.
 */
public class TouchListener implements View.OnTouchListener {

    /**
     * Gesture modes; ACTION_MOVE changes the matrix only in DRAG or ZOOM.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDistance = 1f;
    private int mode = NONE;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts from what is shown now, so the photo does not jump on the first touch.
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = distance(event);
                // Zoom starts only when the fingers are more than 10 pixels apart; otherwise the
                // mode stays DRAG.
                if (oldDistance > 10f) {
                    // The zoom scales the matrix as it stands now, including any drag so far.
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; a remaining finger moves nothing until a
                // new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // Example: fingers 50 apart spread to 100 give scale 2, applied around the
                    // midpoint saved when the second finger went down.
                    float scale = distance(event) / oldDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
        }
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);
        return true;
    }

    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
