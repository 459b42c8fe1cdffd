/*
 * Keeps an ordered list of MotionEntity objects and paints them in that order, so later entities
 * cover earlier ones. Each ACTION_DOWN picks the topmost entity under the finger and reports a
 * change of selection through MotionViewCallback. Every later event of the gesture goes to a
 * ScaleGestureDetector and a GestureDetector. One-finger moves are applied by hand from
 * lastX/lastY. Pinch and drag both act only on the selected entity.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget.entity.MotionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its entities, the selected one framed. A touch on an entity selects it; dragging moves
 * it, pinching scales it and a double tap reports it. A touch on no entity clears the selection
 * and is left to the views underneath.
 */
public class MotionView extends View
{
    public interface MotionViewCallback
    {
        void onEntitySelected(@Nullable MotionEntity entity);

        void onEntityDoubleTap(@NonNull MotionEntity entity);
    }

    /**
     * List order is drawing order; findEntityAt walks it backwards so a hit goes to what is drawn
     * on top.
     */
    private final List<MotionEntity> entities = new ArrayList<>();
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    private MotionEntity selectedEntity;
    private MotionViewCallback motionViewCallback;
    /**
     * Position of the previous event, used to turn each ACTION_MOVE into a delta.
     */
    private float lastX, lastY;

    public MotionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        selectedPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, for example 6 px at density 3, so the frame looks the same thickness on
        // any screen.
        selectedPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        selectedPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                // Reports the selected entity; because the down that starts a tap selects whatever
                // is under it, this is the entity that was double-tapped.
                if (selectedEntity != null && motionViewCallback != null)
                {
                    motionViewCallback.onEntityDoubleTap(selectedEntity);
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                if (selectedEntity != null)
                {
                    // The factor is relative to the previous scale event, so scaleBy multiplies it
                    // in step by step.
                    selectedEntity.scaleBy(detector.getScaleFactor());
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setMotionViewCallback(MotionViewCallback motionViewCallback)
    {
        this.motionViewCallback = motionViewCallback;
    }

    public MotionEntity getSelectedEntity()
    {
        return selectedEntity;
    }

    /**
     * Adds the entity at the centre of the view and selects it.
     */
    public void addEntityAndPosition(MotionEntity entity)
    {
        // Uses the view's current size; before layout both are 0, so the entity would be centred
        // on (0, 0).
        entity.moveCenterTo(new PointF(getWidth() / 2f, getHeight() / 2f));
        entities.add(entity);
        selectEntity(entity);
    }

    private void selectEntity(@Nullable MotionEntity entity)
    {
        selectedEntity = entity;
        invalidate();
        if (motionViewCallback != null)
        {
            motionViewCallback.onEntitySelected(entity);
        }
    }

    /**
     * The topmost entity under the point, or null.
     */
    @Nullable
    private MotionEntity findEntityAt(float x, float y)
    {
        // Topmost first: with A then B overlapping at the point, B is returned.
        for (int i = entities.size() - 1; i >= 0; i--)
        {
            if (entities.get(i).contains(x, y))
            {
                return entities.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        for (MotionEntity entity : entities)
        {
            // Only the selected entity gets a frame paint; the others pass null and are drawn
            // without one.
            entity.draw(canvas, entity == selectedEntity ? selectedPaint : null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Selection is decided only on the first finger down of each gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            MotionEntity touched = findEntityAt(event.getX(), event.getY());
            // Avoids repeating the callback when the same entity, or nothing, is touched again.
            if (touched != selectedEntity)
            {
                selectEntity(touched);
            }
            if (touched == null)
            {
                // Returning false on ACTION_DOWN makes Android skip this view for the rest of the
                // gesture, which then goes to the views underneath.
                return false;
            }
        }
        // Both detectors see every event so they can follow the whole gesture.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A move is applied only for a single finger outside a pinch, so a pinch does not drag the
        // entity as well; for example lastX 100 and getX 130 move it by 30.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && selectedEntity != null && !scaleGestureDetector.isInProgress())
        {
            selectedEntity.moveBy(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // Updated on every event, the down included, so the first move is measured from the touch
        // point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
