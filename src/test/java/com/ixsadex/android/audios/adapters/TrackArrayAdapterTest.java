/*
 * Checks the track adapter's fast-scroll index for names that start with a digit, letters in
 * either case, and letters no name starts with.
 */
package com.ixsadex.android.audios.adapters;

import static org.junit.Assert.assertEquals;

import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.models.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackArrayAdapterTest {

    /**
     * A character's index in this string is the section number passed to getPositionForSection.
     */
    private static final String SECTIONS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * The tracks share category and album and keep the order given.
     */
    private static TrackArrayAdapter adapter(String... names) {
        List<Track> tracks = new ArrayList<>();
        for (String name : names) {
            tracks.add(new Track("Jazz", "Blue Hours", name, "", false));
        }
        return new TrackArrayAdapter(tracks, R.drawable.audio_file);
    }

    @Test
    public void sectionIndexFindsDigitsLettersAnyCaseAndFallsBackToAnEarlierSection() {
        TrackArrayAdapter sorted = adapter("9 Lives", "Banana", "apple", "delta");
        assertEquals(0, sorted.getPositionForSection(SECTIONS.indexOf('#')));
        // Lower-case "apple" still matches A, at row 2.
        assertEquals(2, sorted.getPositionForSection(SECTIONS.indexOf('A')));
        // No name starts with C, so C falls back to B, which is Banana at row 1.
        assertEquals(1, sorted.getPositionForSection(SECTIONS.indexOf('C')));
        // Z falls back to D, which is delta at row 3.
        assertEquals(3, sorted.getPositionForSection(SECTIONS.indexOf('Z')));

        TrackArrayAdapter letters = adapter("Alpha", "Bravo");
        assertEquals(1, letters.getPositionForSection(SECTIONS.indexOf('B')));
        // With no digit-led names, "#" still gives row 0.
        assertEquals(0, letters.getPositionForSection(SECTIONS.indexOf('#')));
    }
}
