/*
 * Goes from the category list into Jazz and then its first album, checking titles, sorted rows, an
 * empty heart on a song that is not a favourite, and the fast-scroll index.
 */
package com.ixsadex.android.audios.activities;

import static org.junit.Assert.assertEquals;

import android.widget.SectionIndexer;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void categoryOpensSortedAlbumsAndAlbumOpensSortedSongs() {
        HomeScreen home = new HomeScreen(1000);

        home.tap("Jazz");
        assertEquals("Jazz", home.title());
        assertEquals(Arrays.asList("After Midnight", "Blue Hours"), home.rows());

        home.tap("After Midnight");
        assertEquals("After Midnight", home.title());
        assertEquals(Arrays.asList("3 AM Stroll", "Moon Walk", "Quiet Room"), home.rows());
        assertEquals(R.drawable.ic_favorite_border_black, HomeScreen.icon(home.row(0).findViewById(R.id.favicon)));

        SectionIndexer index = (SectionIndexer) home.list.getAdapter();
        // Section 0 is "#", ahead of the letters.
        assertEquals("#", index.getSections()[0]);
        // The length 14 is the index of section N; no song starts with N, so the index falls back
        // to M, which is Moon Walk at row 1.
        assertEquals(1, index.getPositionForSection("#ABCDEFGHIJKLM".length()));
    }
}
