/*
 * Zooms and pans the list's drawn children by translating and then scaling the canvas in
 * dispatchDraw. Pinches and the zoom buttons both go through setScale, and sideways drags move
 * only offsetX. scale and the two offsets are the state shared by the touch handling and the
 * drawing. Touches outside a pinch still reach RecyclerView, so vertical scrolling is unchanged.
 */
package com.ralvenex.unitecollaboratecommon.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose content can be zoomed, by pinching (once setEnableScale(true)) or by
 * zoomIn/zoomOut, between 1x and 3x. A zoomed view is panned sideways by dragging; vertical travel
 * stays the list's own scrolling.
 */
public class PdfZoomLayout extends RecyclerView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    private static final float STEP = 0.5f;

    private final ScaleGestureDetector scaleDetector;
    private boolean enableScale;
    private float scale = MIN_SCALE;
    // Where the scaled content's top-left corner is drawn; never positive.
    private float offsetX;
    private float offsetY;
    private float lastTouchX;

    public PdfZoomLayout(Context context) {
        this(context, null);
    }

    public PdfZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setEnableScale(boolean enableScale) {
        this.enableScale = enableScale;
    }

    public void zoomIn() {
        setScale(scale + STEP, getWidth() / 2f, getHeight() / 2f);
    }

    public void zoomOut() {
        setScale(scale - STEP, getWidth() / 2f, getHeight() / 2f);
    }

    /** Scales about (focusX, focusY), keeping the content point under it in place. */
    private void setScale(float newScale, float focusX, float focusY) {
        // Clamped to 1x–3x before the ratio below, so scale is never zero there.
        newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        // Keeps the focus point fixed: going from 1x to 2x at focusX 100 with offsetX 0 gives
        // offsetX = 100 - 100 * 2 = -100, so content x 100 is drawn at -100 + 100 * 2 = 100 again.
        offsetX = focusX - (focusX - offsetX) * newScale / scale;
        offsetY = focusY - (focusY - offsetY) * newScale / scale;
        scale = newScale;
        clampOffsets();
        invalidate();
    }

    private void clampOffsets() {
        // The lower bound width * (1 - scale) keeps the content's right edge at or past the
        // view's: width 400 at 2x allows offsets down to -400, while at 1x both bounds are 0, so
        // zooming back out resets the pan.
        offsetX = Math.min(0f, Math.max(getWidth() * (1 - scale), offsetX));
        offsetY = Math.min(0f, Math.max(getHeight() * (1 - scale), offsetY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (enableScale) {
            scaleDetector.onTouchEvent(e);
            // Consumes the event during a pinch so the list does not also scroll.
            if (scaleDetector.isInProgress()) {
                return true;
            }
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchX = e.getX();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && scale > MIN_SCALE) {
            offsetX += e.getX() - lastTouchX;
            lastTouchX = e.getX();
            clampOffsets();
            invalidate();
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Translate before scale, so a child point x is drawn at offsetX + scale * x, the mapping
        // setScale assumes.
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
