/*
 * Lists font names in the standard simple_list_item_1 row, with each row's typeface taken from the
 * FontProvider for that name.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ZalbeBex.PIPCameraBlownGlassFrames.util.FontProvider;

import java.util.List;

/**
 * Rows of the font chooser: each font name written in its own font.
 */
public class FontsAdapter extends ArrayAdapter<String> {
    private final FontProvider fontProvider;

    public FontsAdapter(Context context, List<String> fontNames, FontProvider fontProvider) {
        super(context, android.R.layout.simple_list_item_1, fontNames);
        this.fontProvider = fontProvider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and sets its text. The typeface is set on
        // every call because a reused row still carries the previous font.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setTypeface(fontProvider.getTypeface(getItem(position)));
        return textView;
    }
}
