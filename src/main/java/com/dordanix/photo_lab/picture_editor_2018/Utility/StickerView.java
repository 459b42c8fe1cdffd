/*
 * Wraps a given main view as a draggable sticker whose size starts at 150 dp square. Children are
 * added as main view, border, delete control, then resize handle, so later ones draw on top. lastX
 * and lastY hold the last raw screen position and are shared by the body's drag and the handle's
 * resize. Raw coordinates are used because the view moves and resizes under the finger. The two
 * visibility setters hide the controls and the border separately.
 */
package com.dordanix.photo_lab.picture_editor_2018.Utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordanix.photo_lab.picture_editor_2018.R;

/**
 * A sticker: its main view inside a border, a delete control at the top left corner and a resize
 * handle at the bottom right one. Dragging the sticker moves it, dragging the handle keeps it
 * square and resizes it, and a tap shows the controls again after they were hidden.
 */
public abstract class StickerView extends FrameLayout
{
    private final View border;
    private final ImageView iv_delete, iv_scale;
    /**
     * Two control sizes, 48 dp, so resizing cannot shrink the sticker past its own controls.
     */
    private final int minSize;
    private float lastX, lastY;

    protected StickerView(Context context, View mainView)
    {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 a control is 48 px, minSize 96 px and the starting size 300 px.
        int control = Math.round(24 * density);
        minSize = 2 * control;
        setLayoutParams(new FrameLayout.LayoutParams(Math.round(150 * density), Math.round(150 * density)));

        FrameLayout.LayoutParams inner = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inset by half a control on each side, so the corner controls sit centred over the
        // border's corners.
        inner.setMargins(control / 2, control / 2, control / 2, control / 2);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(Math.max(1, Math.round(density)), Color.WHITE);
        border = new View(context);
        border.setBackground(frame);
        addView(mainView, inner);
        // A copy of inner, so the border gets the same margins and frames exactly the main view.
        addView(border, new FrameLayout.LayoutParams(inner));

        // Added last so they draw above and are hit-tested before the main view and the border.
        iv_delete = addControl(R.drawable.sticker_delete, control, Gravity.TOP | Gravity.START);
        iv_scale = addControl(R.drawable.sticker_resize, control, Gravity.BOTTOM | Gravity.END);
        iv_delete.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        // Handles the handle's own touches, so they never reach the body's drag in onTouchEvent.
        iv_scale.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
                {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // The mean of the x and y movement, so the sticker stays square; dx 20 and dy
                    // 10 give 15, taking 300 px to 315 px.
                    float grow = (event.getRawX() - lastX + event.getRawY() - lastY) / 2;
                    // Width and height are set to the same clamped value, never below minSize.
                    params.width = params.height = Math.max(minSize, Math.round(params.width + grow));
                    setLayoutParams(params);
                }
                // Recorded on down as well, so the first move is measured from where the finger
                // landed.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
    }

    private ImageView addControl(int drawable, int size, int gravity)
    {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(drawable);
        addView(imageView, new FrameLayout.LayoutParams(size, size, gravity));
        return imageView;
    }

    /**
     * Hides only the delete and resize controls; INVISIBLE keeps their space in the layout.
     */
    public void setControlItemsHidden(boolean hidden)
    {
        iv_delete.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        iv_scale.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows or hides only the border.
     */
    public void setControlsVisibility(boolean visible)
    {
        border.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any touch on the body brings back both the controls and the border.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            setControlItemsHidden(false);
            setControlsVisibility(true);
        }
        else if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
        {
            // Moves by the raw screen delta; for example lastX 100 and a raw x of 130 move the
            // sticker 30 px right.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consumes every event so the drag keeps coming to this view.
        return true;
    }
}
