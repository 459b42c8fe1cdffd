/*
 * Lists font names in a plain one-line row and shows each name in its own typeface from the given
 * FontProvider, so the list previews the fonts.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordanix.photo_lab.picture_editor_2018.Pixel_Extras.utils.FontProvider;

import java.util.List;

/**
 * One row per font name, each written in its own typeface.
 */
public class FontsAdapter extends ArrayAdapter<String> {
    private final FontProvider fontProvider;

    public FontsAdapter(Context context, List<String> fontNames, FontProvider fontProvider) {
        super(context, android.R.layout.simple_list_item_1, fontNames);
        this.fontProvider = fontProvider;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The superclass inflates or reuses a simple_list_item_1 row and fills in the name; that
        // layout's root is a TextView.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        // Set on every call, because a reused row still carries the typeface of the name it showed
        // before.
        textView.setTypeface(fontProvider.getTypeface(getItem(position)));
        return textView;
    }
}
