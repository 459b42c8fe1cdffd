/*
 * Draws a TextLayer as a MotionEntity. updateEntity copies the font's colour, typeface and size
 * into a TextPaint and builds a centred StaticLayout. That layout sets the entity's width, and its
 * height is never less than the text size. Whoever changes the layer's text or font must call
 * updateEntity before the next draw. The constructor calls it once itself.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.widget.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.utils.FontProvider;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.viewmodel.Font;
import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.viewmodel.TextLayer;

/**
 * Draws a TextLayer's text in its font. The text size is the font's size times the canvas width;
 * the canvas height plays no part.
 */
public class TextEntity extends MotionEntity
{
    private final TextLayer textLayer;
    private final int canvasWidth;
    private final FontProvider fontProvider;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private StaticLayout textLayout;

    public TextEntity(TextLayer textLayer, int canvasWidth, int canvasHeight, FontProvider fontProvider)
    {
        this.textLayer = textLayer;
        this.canvasWidth = canvasWidth;
        this.fontProvider = fontProvider;
        updateEntity();
    }

    public TextLayer getLayer()
    {
        return textLayer;
    }

    /**
     * Lays the text out again after its text or font changed, keeping the entity's centre. Empty
     * text still gets a box one text size square, so it can be seen and tapped.
     */
    public void updateEntity()
    {
        // The centre is taken from the old layout before it is replaced; on the constructor's
        // first call there is none, so the entity stays at (0, 0) until moved.
        PointF center = textLayout == null ? null : absoluteCenter();
        Font font = textLayer.getFont();
        textPaint.setColor(font.getColor());
        textPaint.setTypeface(fontProvider.getTypeface(font.getTypeface()));
        // For example size 0.05 and width 1080 give 54 px; a size of 0 is raised to 1 px.
        textPaint.setTextSize(Math.max(1f, font.getSize() * canvasWidth));
        String text = textLayer.getText();
        // Exactly as wide as the widest line, rounded up, but never narrower than the text size,
        // so "" on 54 px text is 54 px wide.
        int width = (int) Math.ceil(Math.max(textPaint.getTextSize(), StaticLayout.getDesiredWidth(text, textPaint)));
        // Centred lines, normal line spacing, no extra spacing and no font padding.
        textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        if (center != null)
        {
            // Restoring the centre makes edits grow or shrink the text around where it already
            // sits.
            moveCenterTo(center);
        }
    }

    @Override
    protected float getWidth()
    {
        return textLayout.getWidth();
    }

    @Override
    protected float getHeight()
    {
        // An empty layout may be shorter than the text size, so the height is raised to it.
        return Math.max(textPaint.getTextSize(), textLayout.getHeight());
    }

    @Override
    protected void drawContent(Canvas canvas)
    {
        textLayout.draw(canvas);
    }
}
