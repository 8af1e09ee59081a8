/*
 * Adapts a list of Track objects into rows that show a fixed icon, the track name and a favourite
 * toggle, and supports fast-scroll section lookup by first character. Tapping a row's favourite
 * view updates FavouritesDataProvider. updateItem changes the favourite flags in place, and
 * HomeController calls it when a favourites broadcast arrives.
 */
package com.ixsadex.android.audios.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.data.FavouritesDataProvider;
import com.ixsadex.android.audios.models.Track;
import com.ixsadex.android.audios.utils.StringMatcher;
import com.ixsadex.android.audios.widgets.FaviconView;

import java.util.List;

public class TrackArrayAdapter extends ArrayAdapter<Track> implements SectionIndexer {

	private int mIconResourceId;
    /**
     * Section 0 is '#' and covers names starting with a digit; sections 1 to 26 are the letters A
     * to Z.
     */
    private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	
	public TrackArrayAdapter(List<Track> elements, int iconResourceId) {
		super(AudiosApplication.getAppContext(), R.layout.tracks_list_item_template, android.R.id.text1, elements);
		mIconResourceId = iconResourceId;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and fills text1 from the item's toString. The
        // text is then overwritten with the track name.
        View v = super.getView(position, convertView, parent);
        Track track = this.getItem(position);
        ImageView image = (ImageView) v.findViewById(R.id.icon);
        image.setImageResource(mIconResourceId);

        TextView text = (TextView)v.findViewById(android.R.id.text1);
        text.setText(track.name);
        text.setTextColor(v.getResources().getColor(R.color.content_text));

        FaviconView fav = (FaviconView)v.findViewById(R.id.favicon);
        fav.setTrack(track);
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click looks up the item again by position instead of capturing the track, so
                // it acts on whatever item sits at that position when tapped.
                FavouritesDataProvider.getInstance().updateFavourites(TrackArrayAdapter.this.getItem(position));
            }
        });

        return v;
	}

    /**
     * Walks backwards from the requested section until a section has a matching track, then
     * returns that track's index. For example, asking for 'C' when no name starts with C, but the
     * name at index 4 starts with B, returns 4. Section 0 matches names that start with any digit
     * from 0 to 9, and the method returns 0 when nothing matches.
     */
    public int getPositionForSection(int section) {
        for (int i = section; i >= 0; i--) {
            for (int j = 0; j < this.getCount(); j++) {
                if (i == 0) {
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.match(String.valueOf(this.getItem(j).name.charAt(0)), String.valueOf(k)))
                            return j;
                    }
                } else {
                    if (StringMatcher.match(String.valueOf(this.getItem(j).name.charAt(0)), String.valueOf(mSections.charAt(i))))
                        return j;
                }
            }
        }
        return 0;
    }


    public int getSectionForPosition(int position) {
        return 0;
    }


    public Object[] getSections() {
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }

    /**
     * A null track clears the favourite flag on every row; otherwise only rows that compare equal
     * to the track get the new flag. Rows change in place, so the caller notifies the adapter
     * afterwards.
     */
    public void updateItem(Track track, boolean isFavourite) {
        for(int i = 0; i < this.getCount(); ++i) {
            Track t = this.getItem(i);
            if (track == null) {
                    t.favourite = false;
            } else if(track.compareTo(t) == 0) {
                t.favourite = isFavourite;
            }
        }
    }
}
