/*
 * Drives the player bar on a HomeScreen through its play, pause, next, previous, seek and
 * favourite controls. It checks the MusicController singleton, the title and time labels, the
 * button icons and the favourites provider. It first checks the toasts shown when nothing is
 * selected, then starts the Jazz album Blue Hours through the play-all menu item.
 */
package com.ixsadex.android.audios.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.controllers.MusicController;
import com.ixsadex.android.audios.data.FavouritesDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerBarTest {

    private HomeScreen home;

    /**
     * Clicks the view, then idles 20 ms through HomeScreen.idleFor, so the caller asserts only
     * after that time has passed.
     */
    private void click(int buttonId) {
        home.activity.findViewById(buttonId).performClick();
        HomeScreen.idleFor(20);
    }

    private int icon(int viewId) {
        return HomeScreen.icon(home.activity.findViewById(viewId));
    }

    @Test
    public void playPauseNextPreviousSeekAndFavourite() {
        home = new HomeScreen(185000);
        MusicController player = MusicController.getInstance();
        // With no song selected yet, play and favourite only show a toast.
        click(R.id.btnPlay);
        assertEquals("Select a song/album", ShadowToast.getTextOfLatestToast());
        click(R.id.btnFavourite);
        assertEquals("Select a song", ShadowToast.getTextOfLatestToast());

        home.tap("Jazz").tap("Blue Hours");
        home.menu(R.id.action_play_all);
        HomeScreen.idleFor(20);
        assertEquals("Cool Step", home.text(R.id.songTitle));

        // Play toggles: the first tap pauses and shows the play icon, and the second resumes and
        // shows the pause icon.
        click(R.id.btnPlay);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_white, icon(R.id.btnPlay));
        click(R.id.btnPlay);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_white, icon(R.id.btnPlay));

        click(R.id.btnPrevious);
        assertEquals("Smoke Ring", home.text(R.id.songTitle));
        click(R.id.btnNext);
        assertEquals("Cool Step", home.text(R.id.songTitle));

        SeekBar seekBar = home.activity.findViewById(R.id.songProgressBar);
        seekBar.setProgress(50);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // itself to end the drag as a user would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        HomeScreen.idleFor(200);
        // 92200 ms is 92 s, which the label shows as 1:32.
        assertEquals(92200, player.getCurrentPosition());
        assertEquals("1:32", home.text(R.id.songCurrentDurationLabel));

        // Favourite toggles the current item in FavouritesDataProvider and swaps between the
        // filled icon and the border icon.
        click(R.id.btnFavourite);
        assertTrue(FavouritesDataProvider.getInstance().isFavourite(player.getCurrentItem()));
        assertEquals(R.drawable.ic_favorite_black, icon(R.id.btnFavourite));
        click(R.id.btnFavourite);
        assertEquals(R.drawable.ic_favorite_border_black, icon(R.id.btnFavourite));
    }
}
