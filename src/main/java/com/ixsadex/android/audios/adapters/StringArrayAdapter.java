/*
 * ArrayAdapter inflates the row template and writes each string into text1; getView then puts on
 * each row the one icon given at construction.
 */
package com.ixsadex.android.audios.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.R;

import java.util.List;

/**
 * Name list whose rows show an icon and the name in android.R.id.text1, where the click listeners
 * read it.
 */
public class StringArrayAdapter extends ArrayAdapter<String> {

    /**
     * Drawable resource shown on every row, whatever its position.
     */
    private int mIconResourceId;

    public StringArrayAdapter(List<String> elements, int iconResourceId) {
        // Uses the application context, so the adapter holds no activity.
        super(AudiosApplication.getAppContext(), R.layout.string_list_item_template, android.R.id.text1, elements);
        mIconResourceId = iconResourceId;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Runs for recycled rows too; the template must hold an R.id.icon ImageView as well as
        // text1.
        ImageView image = (ImageView) v.findViewById(R.id.icon);
        image.setImageResource(mIconResourceId);
        return v;
    }
}
