/*
 * Exercises the song data singleton directly. A category's albums appear only after its data file
 * is set, and a selected track carries its url. Album lists carry favourite flags and are reused
 * on repeat requests, and each track list built becomes the selected list.
 */
package com.ixsadex.android.audios.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixsadex.android.audios.models.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SongsDataProviderTest {

    private static List<String> names(List<Track> tracks) {
        List<String> names = new ArrayList<>();
        for (Track track : tracks) {
            names.add(track.name);
        }
        return names;
    }

    @Test
    public void albumTrackFavouriteAndShuffleLists() {
        SongsDataProvider songs = SongsDataProvider.getInstance();
        // Nothing is loaded for Jazz before setDataFile, so the lookup gives null.
        assertNull(songs.getCategortAlbums("Jazz"));
        songs.setDataFile(RuntimeEnvironment.getApplication(), "Jazz", "jazz.json");
        assertEquals(Arrays.asList("After Midnight", "Blue Hours"), songs.getCategortAlbums("Jazz"));

        // The returned track is the very object held as selected.
        Track moonWalk = songs.setSelectedTrack("Jazz", "After Midnight", "Moon Walk");
        assertSame(moonWalk, songs.getSelectedTrack());
        assertEquals("https://media.audios.example/jazz/after-midnight/moon-walk.mp3", moonWalk.url);
        // Marking Moon Walk here shows up as its flag in the album list built next.
        FavouritesDataProvider.getInstance().updateFavourites(moonWalk);
        List<Track> album = songs.setSelectedAlbumTracks("Jazz", "After Midnight");
        assertEquals(Arrays.asList("3 AM Stroll", "Moon Walk", "Quiet Room"), names(album));
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(album.get(0).favourite,
                album.get(1).favourite, album.get(2).favourite));
        assertSame(album, songs.getSelectedAlbumTracks());
        // A second request for the same album returns the same list object.
        assertSame(album, songs.setSelectedAlbumTracks("Jazz", "After Midnight"));

        List<Track> favourites = new ArrayList<>(Arrays.asList(album.get(2), album.get(0)));
        // The given list comes back sorted, with Quiet Room moved after 3 AM Stroll.
        songs.setSelectedAlbumTracks(favourites);
        assertEquals(Arrays.asList("3 AM Stroll", "Quiet Room"), names(songs.getSelectedAlbumTracks()));

        // All of a category's tracks, across its albums, become the selected list too.
        List<Track> rock = songs.getAllTracks("Rock");
        assertSame(rock, songs.getSelectedAlbumTracks());
        assertEquals(new HashSet<>(Arrays.asList("Open Road", "99 Lights", "Engine Hum", "Stone Echo",
                "Brick Lane", "Alley Cats")), new HashSet<>(names(rock)));
        List<Track> all = songs.getAllTracks();
        assertSame(all, songs.getSelectedAlbumTracks());
        Set<String> categories = new HashSet<>();
        for (Track track : all) {
            categories.add(track.category);
        }
        // 18 distinct names across the three categories.
        assertEquals(18, new HashSet<>(names(all)).size());
        assertTrue(categories.containsAll(Arrays.asList("Classical", "Jazz", "Rock")));
    }
}
