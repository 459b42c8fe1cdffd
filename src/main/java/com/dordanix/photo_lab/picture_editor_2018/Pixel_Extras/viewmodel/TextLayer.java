/*
 * Plain holder pairing the text with the Font that TextEntity draws it in.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.viewmodel;

/**
 * The text of a text entity and the font it is drawn in.
 */
public class TextLayer
{
    /**
     * Starts empty rather than null; font stays null until set, and TextEntity reads it without a
     * null check.
     */
    private String text = "";
    private Font font;

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public Font getFont()
    {
        return font;
    }

    public void setFont(Font font)
    {
        this.font = font;
    }
}
