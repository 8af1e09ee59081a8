/*
 * Checks how back walks the home screen. It closes an open drawer first, then steps from songs to
 * albums to categories, and only then finishes. Back from a queue returns to the level the queue
 * was opened from. A destroyed screen stops updating its player bar, and a new one shows the same
 * song without adding receivers.
 */
package com.ixsadex.android.audios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.data.FavouritesDataProvider;
import com.ixsadex.android.audios.services.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void backClosesTheDrawerThenStepsSongsAlbumsCategoriesThenLeaves() {
        HomeScreen home = new HomeScreen(1000);
        DrawerLayout drawer = home.activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        // The drawer moves only while drawn, so the screen settles after both the open and the
        // back press.
        home.settle();
        home.activity.onBackPressed();
        home.settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.activity.isFinishing());

        // Categories are sorted, so row 1 is Jazz, between Classical and Rock.
        home.pickFromDrawer(1);
        assertEquals("Jazz", home.title());
        home.activity.onBackPressed();
        assertEquals("Audios", home.title());

        // Category list, Jazz albums, Blue Hours songs: it takes three backs to finish.
        home.tap("Jazz").tap("Blue Hours");
        home.activity.onBackPressed();
        assertEquals("Jazz", home.title());
        home.activity.onBackPressed();
        assertEquals("Audios", home.title());
        assertFalse(home.activity.isFinishing());
        home.activity.onBackPressed();
        assertTrue(home.activity.isFinishing());
    }

    @Test
    public void backFromNowPlayingReturnsToTheLevelItWasOpenedFrom() {
        HomeScreen home = new HomeScreen(1000);
        home.menu(R.id.action_shuffle_global);
        home.activity.onBackPressed();
        assertEquals("Audios", home.title());

        home.tap("Rock");
        home.menu(R.id.action_shuffle_global);
        assertEquals("Now Playing", home.title());
        home.activity.onBackPressed();
        assertEquals("Rock", home.title());

        // Play all from an album's songs; back restores both the album title and its sorted rows.
        home.tap("Night Drive");
        home.menu(R.id.action_play_all);
        home.activity.onBackPressed();
        assertEquals("Night Drive", home.title());
        assertEquals(Arrays.asList("99 Lights", "Engine Hum", "Open Road"), home.rows());
    }

    /**
     * Number of receivers the application has registered for an action, compared before and after
     * reopening.
     */
    private static int receivers(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).size();
    }

    @Test
    public void leavingStopsTheOldPlayerBarAndReopeningAddsNoReceivers() {
        HomeScreen first = new HomeScreen(60000);
        first.tap("Rock").tap("Night Drive").tap("Open Road");
        HomeScreen.idleFor(2000);
        int favouriteReceivers = receivers(FavouritesDataProvider.FAV_UPDATED);
        int trackReceivers = receivers(MusicService.TRACK_CHANGED);
        // The label read after destroy must be unchanged three seconds later, so the old player
        // bar has stopped ticking.
        first.controller.pause().stop().destroy();
        String shown = first.text(R.id.songCurrentDurationLabel);
        HomeScreen.idleFor(3000);
        assertEquals(shown, first.text(R.id.songCurrentDurationLabel));

        HomeScreen second = new HomeScreen(60000);
        // The playing song carries over, and equal counts mean the new screen's receivers replace
        // the old ones rather than adding to them.
        assertEquals("Open Road", second.text(R.id.songTitle));
        assertEquals(favouriteReceivers, receivers(FavouritesDataProvider.FAV_UPDATED));
        assertEquals(trackReceivers, receivers(MusicService.TRACK_CHANGED));
    }
}
