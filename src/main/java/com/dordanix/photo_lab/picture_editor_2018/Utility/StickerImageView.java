/*
 * StickerView whose main view is an ImageView, with setImageDrawable passing straight through to
 * it.
 */
package com.dordanix.photo_lab.picture_editor_2018.Utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A sticker showing a picture.
 */
public class StickerImageView extends StickerView
{
    private final ImageView iv_main;

    public StickerImageView(Context context)
    {
        this(context, new ImageView(context));
    }

    /**
     * Lets one ImageView both go to the superclass and be kept in the field, which a single
     * constructor cannot do before super.
     */
    private StickerImageView(Context context, ImageView iv_main)
    {
        super(context, iv_main);
        this.iv_main = iv_main;
    }

    public void setImageDrawable(Drawable drawable)
    {
        iv_main.setImageDrawable(drawable);
    }
}
