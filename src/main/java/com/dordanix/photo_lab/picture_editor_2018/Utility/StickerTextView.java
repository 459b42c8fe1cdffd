/*
 * StickerView whose main view is a plain TextView.
 */
package com.dordanix.photo_lab.picture_editor_2018.Utility;

import android.content.Context;
import android.widget.TextView;

/**
 * A sticker showing text.
 */
public class StickerTextView extends StickerView
{
    public StickerTextView(Context context)
    {
        super(context, new TextView(context));
    }
}
