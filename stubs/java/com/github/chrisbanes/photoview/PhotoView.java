/*
 * Pinches feed applyScale, which keeps the zoom between 1 and maximumScale, using MATRIX scaling
 * while zoomed and FIT_CENTER at 1.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView (com.github.chrisbanes.photoview, not served by a registry): an image
 * view that shows its image fitted to the view and zooms it with a pinch, up to the maximum
 * scale.
 */
public class PhotoView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {
    private float maximumScale = 3.0f;
    private float scale = 1.0f;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, this);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * PhotoView throws when this value is not above its medium scale; this stub takes any value
     * and has no double-tap zoom or panning.
     */
    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
        if (scale > maximumScale) {
            applyScale(maximumScale, getWidth() / 2f, getHeight() / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return scaleDetector.isInProgress() || super.onTouchEvent(event) || getDrawable() != null;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        applyScale(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return getDrawable() != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private void applyScale(float newScale, float focusX, float focusY) {
        newScale = Math.max(1.0f, Math.min(maximumScale, newScale));
        if (newScale == 1.0f) {
            scale = 1.0f;
            setScaleType(ImageView.ScaleType.FIT_CENTER);
            return;
        }
        // The fitted image matrix is taken once, then the zoom is applied around the focus point.
        Matrix matrix = new Matrix(getImageMatrix());
        if (getScaleType() != ImageView.ScaleType.MATRIX) {
            setScaleType(ImageView.ScaleType.MATRIX);
        }
        float factor = newScale / scale;
        matrix.postScale(factor, factor, focusX, focusY);
        scale = newScale;
        setImageMatrix(matrix);
    }
}
