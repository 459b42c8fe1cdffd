// A small working replacement for the colour picker library's wheel, which no registry here
// serves. Written from its caller: a round wheel, hue round the circle and saturation in
// `density` rings from the white centre out; a tap picks the colour under it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    /**
     * Only CIRCLE exists here; the library's enum also has FLOWER.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float ringWidth() {
        return radius() / density;
    }

    private static int colorOf(float hue, float saturation) {
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        for (int ring = density - 1; ring >= 0; ring--) {
            float saturation = ring / (float) (density - 1);
            int[] hues = new int[7];
            for (int i = 0; i < hues.length; i++) {
                hues[i] = colorOf(i * 60, saturation);
            }
            ringPaint.setShader(new SweepGradient(cx, cy, hues, null));
            canvas.drawCircle(cx, cy, (ring + 1) * ringWidth(), ringPaint);
        }
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        double angle = Math.toRadians(hsv[0]);
        float distance = (Math.round(hsv[1] * (density - 1)) + 0.5f) * ringWidth();
        markPaint.setColor(hsv[2] < 0.5f ? Color.WHITE : Color.BLACK);
        canvas.drawCircle(cx + distance * (float) Math.cos(angle), cy + distance * (float) Math.sin(angle),
                ringWidth() / 2, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        if (distance > radius()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int ring = Math.min(density - 1, (int) (distance / ringWidth()));
            float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            setSelectedColor(colorOf(hue, ring / (float) (density - 1)));
        }
        return true;
    }
}
