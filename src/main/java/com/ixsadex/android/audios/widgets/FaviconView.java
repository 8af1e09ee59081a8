/*
 * An ImageView that shows one of two drawables for a favourite flag and writes that flag back into
 * the attached Track. Both drawable ids are read once from XML attributes, falling back to
 * built-in favourite icons, and the constructor starts in the unselected state. A track attached
 * with setTrack drives the first image, and each later update call keeps the view and that Track
 * object's favourite field in step.
 */
package com.ixsadex.android.audios.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.models.Track;

public class FaviconView extends ImageView {
    private int selectedIcon;
    private int unselectedIcon;

    private Track track;

    public FaviconView(Context context) {
        this(context, null);
    }

    public FaviconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaviconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadStateFromAttrs(attrs);

        update(false);
    }

    /**
     * Recycling in finally hands the TypedArray back even if reading a resource id throws.
     */
    private void loadStateFromAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray tArray = null;
            try {
                tArray = getContext().obtainStyledAttributes(attrs, R.styleable.FaviconView);
                // Without attrs, both ids stay 0 and update shows no image.
                selectedIcon = tArray.getResourceId(R.styleable.FaviconView_selectedIcon, R.drawable.ic_favorite_black);
                unselectedIcon = tArray.getResourceId(R.styleable.FaviconView_unselectedIcon, R.drawable.ic_favorite_border_black);
            } finally {
                if (tArray != null)
                    tArray.recycle();
            }
        }
    }

    public void setTrack(Track track) {
        this.track = track;
        // The track must not be null, because its favourite field is read straight away to pick
        // the image.
        update(track.favourite);
    }

    public Track getTrack() {
        return this.track;
    }

    /**
     * Writes into the shared Track instance, so any other holder of the same object sees the new
     * favourite value.
     */
    public void update(boolean isSelected) {
        if (this.track != null)
            track.favourite = isSelected;

        setImageResource(isSelected ? selectedIcon : unselectedIcon);
    }

}
