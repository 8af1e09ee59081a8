/*
 * Checks the Now Playing menu item. It is hidden at start and on the queue screen, shown elsewhere
 * once a queue exists, and opens the queue with the current track checked.
 */
package com.ixsadex.android.audios.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

    private HomeScreen home;

    private boolean nowPlayingShown() {
        return home.preparedMenu().findItem(R.id.action_now_playing).isVisible();
    }

    @Test
    public void nowPlayingShowsOnlyAfterQueueingAndOpensTheQueue() {
        home = new HomeScreen(60000);
        assertFalse(nowPlayingShown());

        home.tap("Classical").tap("Winter Suite");
        // Play all opens the queue screen itself, where the item stays hidden.
        home.menu(R.id.action_play_all);
        assertFalse(nowPlayingShown());
        home.tap("Ice Prelude");
        home.activity.onBackPressed();
        // Two backs lead from the queue to Winter Suite, then to Classical's albums.
        home.activity.onBackPressed();
        assertTrue(nowPlayingShown());

        home.tap("Spring Suite");
        home.activity.onBackPressed();
        home.menu(R.id.action_now_playing);
        assertEquals("Now playing", home.title());
        assertEquals(Arrays.asList("Frost Waltz", "Ice Prelude", "Snowfall"), home.rows());
        // Ice Prelude, tapped earlier, is still current at row 1.
        assertEquals(1, home.list.getCheckedItemPosition());
        assertFalse(nowPlayingShown());
    }
}
