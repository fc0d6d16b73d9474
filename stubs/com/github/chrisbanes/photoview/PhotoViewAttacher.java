// Stand-in for PhotoView's PhotoViewAttacher: pinch and double-tap zoom, dragging while zoomed, single taps to a listener.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private Matrix.ScaleToFit fit = Matrix.ScaleToFit.CENTER;
    private float scale = 1f;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // This stub toggles between 1 and MID_SCALE, while PhotoView steps a double tap
                // through its mid scale, its maximum scale and back to its minimum.
                zoomTo(scale > 1f ? 1f : MID_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // This stub stops a drag when the finger lifts, while PhotoView also flings a
                // zoomed image.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                show();
                return true;
            }
        });
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> show());
        show();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        switch (scaleType) {
            case FIT_START: fit = Matrix.ScaleToFit.START; break;
            case FIT_END: fit = Matrix.ScaleToFit.END; break;
            case FIT_XY: fit = Matrix.ScaleToFit.FILL; break;
            case FIT_CENTER: fit = Matrix.ScaleToFit.CENTER; break;
            // Only the FIT types work in this stub, while PhotoView also handles CENTER,
            // CENTER_CROP and CENTER_INSIDE.
            default: throw new IllegalArgumentException(scaleType + " is not supported");
        }
        this.scaleType = scaleType;
        zoomMatrix.reset();
        scale = 1f;
        show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomTo(float newScale, float focusX, float focusY) {
        newScale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        zoomMatrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        show();
    }

    // The image fits the view as the scale type says, then the zoom applies; a zoomed image keeps the view covered.
    private void show() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || width == 0 || height == 0) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        baseMatrix.setRectToRect(image, new RectF(0, 0, width, height), fit);
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        RectF shown = new RectF(image);
        matrix.mapRect(shown);
        float dx = shown.width() <= width ? (width - shown.width()) / 2 - shown.left
                : shown.left > 0 ? -shown.left : shown.right < width ? width - shown.right : 0;
        float dy = shown.height() <= height ? (height - shown.height()) / 2 - shown.top
                : shown.top > 0 ? -shown.top : shown.bottom < height ? height - shown.bottom : 0;
        if (scale > 1f) {
            zoomMatrix.postTranslate(dx, dy);
            matrix.postTranslate(dx, dy);
        } else {
            zoomMatrix.reset();
            matrix.set(baseMatrix);
        }
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }
}
