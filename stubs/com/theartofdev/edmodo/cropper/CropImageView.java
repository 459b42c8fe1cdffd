// A small working replacement for the cropper library's view, which no registry here serves.
// Written from its caller: it shows a bitmap scaled to fit with a crop window over it, and hands
// back the pixels under that window.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * This is a single View, whereas the library's CropImageView is a FrameLayout holding an image
 * view and a separate crop overlay.
 */
public class CropImageView extends View {
    private static final int MOVE = 4;
    private static final int NONE = -1;

    private Bitmap bitmap;
    /** The crop window, in the bitmap's own pixels. */
    private final RectF window = new RectF();
    /** Maps bitmap pixels to view pixels. */
    private final Matrix imageMatrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dragged = NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Shows the bitmap with the crop window over all of it. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            // The window covers the whole bitmap, unlike the library, whose default initial crop
            // window is inset by a padding ratio.
            window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** The bitmap's pixels under the crop window, at the bitmap's resolution. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(window.left), top = Math.round(window.top);
        int width = Math.max(1, Math.round(window.right) - left);
        int height = Math.max(1, Math.round(window.bottom) - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private void updateImageMatrix() {
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        updateImageMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF frame = new RectF();
        imageMatrix.mapRect(frame, window);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        updateImageMatrix();
        Matrix viewToBitmap = new Matrix();
        imageMatrix.invert(viewToBitmap);
        float[] point = {event.getX(), event.getY()};
        viewToBitmap.mapPoints(point);
        float x = point[0], y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = grab(x, y, viewToBitmap.mapRadius(24 * getResources().getDisplayMetrics().density));
                break;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return dragged != NONE;
    }

    /** Corner 0 to 3 (clockwise from top left) within reach of the point, else MOVE inside, else NONE. */
    private int grab(float x, float y, float reach) {
        float[][] corners = {{window.left, window.top}, {window.right, window.top},
                {window.right, window.bottom}, {window.left, window.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= reach) {
                return i;
            }
        }
        return window.contains(x, y) ? MOVE : NONE;
    }

    private void drag(float dx, float dy) {
        float right = bitmap.getWidth(), bottom = bitmap.getHeight();
        if (dragged == MOVE) {
            dx = Math.max(-window.left, Math.min(right - window.right, dx));
            dy = Math.max(-window.top, Math.min(bottom - window.bottom, dy));
            window.offset(dx, dy);
            return;
        }
        if (dragged == 0 || dragged == 3) {
            // A side may shrink to one bitmap pixel here; the library keeps the crop window above
            // a larger minimum size.
            window.left = Math.max(0, Math.min(window.right - 1, window.left + dx));
        }
        if (dragged == 1 || dragged == 2) {
            window.right = Math.min(right, Math.max(window.left + 1, window.right + dx));
        }
        if (dragged == 0 || dragged == 1) {
            window.top = Math.max(0, Math.min(window.bottom - 1, window.top + dy));
        }
        if (dragged == 2 || dragged == 3) {
            window.bottom = Math.min(bottom, Math.max(window.top + 1, window.bottom + dy));
        }
    }
}
