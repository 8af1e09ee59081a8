/*
 * Toggles one track in the favourites store and rereads the saved file after each step. A first
 * toggle adds, a second removes, and clear empties both memory and file.
 */
package com.ixsadex.android.audios.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixsadex.android.audios.models.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavouritesDataProviderTest {

    @Test
    public void toggleSavesAFileThatANewReadFindsAndClearEmptiesIt() {
        FavouritesDataProvider favourites = FavouritesDataProvider.getInstance();
        String url = "https://media.audios.example/jazz/blue-hours/late-train.mp3";
        Track track = new Track("Jazz", "Blue Hours", "Late Train", url, false);

        // This first call adds, since the track is not yet a favourite.
        favourites.updateFavourites(track);
        assertTrue(favourites.isFavourite(track));
        assertEquals(url, track.url);
        Map<String, Track> saved = (Map<String, Track>) favourites.readFromFile();
        // The key joins category, album and name with colons, with spaces turned into underscores.
        assertEquals("Late Train", saved.get("Jazz:Blue_Hours:Late_Train").name);
        // The saved copy has an empty url, while the caller's track keeps its own.
        assertEquals("", saved.get("Jazz:Blue_Hours:Late_Train").url);

        favourites.updateFavourites(track);
        assertFalse(favourites.isFavourite(track));
        assertTrue(((Map<?, ?>) favourites.readFromFile()).isEmpty());

        favourites.updateFavourites(track);
        favourites.clearFavourites();
        assertTrue(favourites.getFavourites().isEmpty());
        assertTrue(((Map<?, ?>) favourites.readFromFile()).isEmpty());
    }
}
