/*
 * Drives favourites through the UI: hearts tapped on rows, the player-bar heart following the
 * playing song, the JSON file in the external music folder, playing favourites as a list, and
 * clearing them, with a toast whenever there are none.
 */
package com.ixsadex.android.audios.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private HomeScreen home;

    private int rowHeart(int position) {
        return HomeScreen.icon(home.row(position).findViewById(R.id.favicon));
    }

    @Test
    public void heartsAreSavedFollowedPlayedAndCleared() throws Exception {
        home = new HomeScreen(60000);
        home.menu(R.id.action_play_favourites);
        assertEquals("No favourites", ShadowToast.getTextOfLatestToast());

        // Late Train starts playing, so the player-bar heart tracks Late Train's state.
        home.tap("Jazz").tap("Blue Hours").tap("Late Train");
        // Rows are sorted, so Late Train is row 1 and Cool Step row 0; both get hearts.
        home.row(1).findViewById(R.id.favicon).performClick();
        home.row(0).findViewById(R.id.favicon).performClick();
        // A short idle lets the change reach the rows and the player bar.
        HomeScreen.idleFor(20);
        assertEquals(R.drawable.ic_favorite_black, rowHeart(1));
        assertEquals(R.drawable.ic_favorite_border_black, rowHeart(2));
        assertEquals(R.drawable.ic_favorite_black, HomeScreen.icon(home.activity.findViewById(R.id.btnFavourite)));
        File saved = new File(home.activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "favourites.json");
        // Only the key is searched for, not the file's exact layout.
        assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("Jazz:Blue_Hours:Late_Train"));

        home.menu(R.id.action_play_favourites);
        assertEquals("Favourites", home.title());
        assertEquals(Arrays.asList("Cool Step", "Late Train"), home.rows());
        // Playing favourites starts with the first sorted row.
        assertEquals("Cool Step", home.text(R.id.songTitle));

        home.menu(R.id.action_clear_favourites);
        assertEquals(R.drawable.ic_favorite_border_black, rowHeart(0));
        assertEquals(R.drawable.ic_favorite_border_black, HomeScreen.icon(home.activity.findViewById(R.id.btnFavourite)));
        home.menu(R.id.action_play_favourites);
        assertEquals("No favourites", ShadowToast.getTextOfLatestToast());
    }
}
