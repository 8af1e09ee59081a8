/*
 * Play all queues an album's songs in sorted order and starts the first. The list's check follows
 * the playing row as tracks end or are tapped, and the queue does not wrap after its last track.
 */
package com.ixsadex.android.audios.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayAllTest {

    @Test
    public void playAllQueuesTheAlbumAndTheCheckFollowsTheTrack() {
        HomeScreen home = new HomeScreen(60000);
        MusicController player = MusicController.getInstance();
        home.tap("Rock").tap("Night Drive");
        home.menu(R.id.action_play_all);

        assertEquals("Now playing", home.title());
        assertEquals(Arrays.asList("99 Lights", "Engine Hum", "Open Road"), home.rows());
        assertEquals(0, home.list.getCheckedItemPosition());
        assertEquals("99 Lights", player.getCurrentItem().name);

        // 60.1 s covers the 60 s first track plus its 10 ms preparation, so the second track is
        // now current.
        HomeScreen.idleFor(60100);
        assertEquals("Engine Hum", player.getCurrentItem().name);
        assertEquals(1, home.list.getCheckedItemPosition());

        home.tap("Open Road");
        assertEquals(2, home.list.getCheckedItemPosition());
        assertEquals("Open Road", home.text(R.id.songTitle));

        // After the last track ends, it stays current and playback stops.
        HomeScreen.idleFor(60100);
        assertEquals("Open Road", player.getCurrentItem().name);
        assertFalse(player.isPlaying());
    }
}
