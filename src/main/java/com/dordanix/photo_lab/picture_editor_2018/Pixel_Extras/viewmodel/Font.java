/*
 * Plain holder for a text layer's colour, FontProvider font name and relative size.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.viewmodel;

/**
 * How a text layer is drawn: its colour, its typeface by FontProvider name, and its size as a
 * fraction of the canvas width.
 */
public class Font
{
    private int color;
    private String typeface;
    /**
     * TextEntity multiplies this by the canvas width, so 0.05 on a 1080 px canvas gives 54 px
     * text.
     */
    private float size;

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public String getTypeface()
    {
        return typeface;
    }

    public void setTypeface(String typeface)
    {
        this.typeface = typeface;
    }

    public float getSize()
    {
        return size;
    }

    public void setSize(float size)
    {
        this.size = size;
    }
}
