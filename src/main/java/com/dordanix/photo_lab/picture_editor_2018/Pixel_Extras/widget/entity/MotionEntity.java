/*
 * Base class for movable and scalable drawings. A subclass supplies an unscaled size and draws its
 * content at the origin. This class keeps the top left position and the scale factor, and it
 * derives bounds, centre and hit testing from them. MotionView moves and scales entities only
 * through moveBy, moveCenterTo and scaleBy, and it paints each one through draw.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;

/**
 * Something drawn on a MotionView that can be moved and scaled: its content, of getWidth() x
 * getHeight(), is drawn with its top left corner at (x, y) and scaled by scale, in canvas pixels.
 */
public abstract class MotionEntity
{
    private float x, y;
    private float scale = 1f;

    protected abstract float getWidth();

    protected abstract float getHeight();

    protected abstract void drawContent(Canvas canvas);

    public RectF getBounds()
    {
        // For example x 10, y 20, size 100 by 50 and scale 2 give the rectangle (10, 20, 210,
        // 120).
        return new RectF(x, y, x + getWidth() * scale, y + getHeight() * scale);
    }

    public PointF absoluteCenter()
    {
        RectF bounds = getBounds();
        return new PointF(bounds.centerX(), bounds.centerY());
    }

    public void moveCenterTo(PointF center)
    {
        PointF current = absoluteCenter();
        // Moves by the gap between the current and wanted centres, so the size is unchanged.
        moveBy(center.x - current.x, center.y - current.y);
    }

    public void moveBy(float dx, float dy)
    {
        x += dx;
        y += dy;
    }

    /**
     * Scales about the centre, so the entity grows or shrinks in place.
     */
    public void scaleBy(float factor)
    {
        PointF center = absoluteCenter();
        // Scaling alone would grow the entity from its top left corner; putting the old centre
        // back makes it grow around the centre.
        scale *= factor;
        moveCenterTo(center);
    }

    public boolean contains(float px, float py)
    {
        return getBounds().contains(px, py);
    }

    /**
     * Draws the content, and a frame round it when framePaint is given.
     */
    public void draw(Canvas canvas, @Nullable Paint framePaint)
    {
        // Save and restore keep the translate and scale from leaking into the frame or the next
        // entity.
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(scale, scale);
        drawContent(canvas);
        canvas.restore();
        if (framePaint != null)
        {
            // The frame is drawn in canvas coordinates after restore, so its stroke width is not
            // scaled with the content.
            canvas.drawRect(getBounds(), framePaint);
        }
    }
}
