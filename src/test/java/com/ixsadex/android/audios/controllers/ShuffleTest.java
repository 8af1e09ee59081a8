/*
 * Shuffle from the category list queues all 18 songs; from inside a category, only that category's
 * six. Either way the queue is shown and its first row is the current track.
 */
package com.ixsadex.android.audios.controllers;

import static org.junit.Assert.assertEquals;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShuffleTest {

    @Test
    public void shuffleQueuesEverySongOrTheSelectedCategorysAndShowsThem() {
        HomeScreen home = new HomeScreen(60000);
        home.menu(R.id.action_shuffle_global);
        assertEquals("Now Playing", home.title());
        List<String> all = home.rows();
        // Distinct names are counted, since the shuffled order varies.
        assertEquals(18, new HashSet<>(all).size());
        assertEquals(0, home.list.getCheckedItemPosition());
        assertEquals(all.get(0), MusicController.getInstance().getCurrentItem().name);

        home.activity.onBackPressed();
        home.tap("Rock");
        home.menu(R.id.action_shuffle_global);
        // Compared as sets, since the order is random.
        assertEquals(new HashSet<>(Arrays.asList("Open Road", "99 Lights", "Engine Hum", "Stone Echo", "Brick Lane",
                "Alley Cats")), new HashSet<>(home.rows()));
        assertEquals(home.rows().get(0), MusicController.getInstance().getCurrentItem().name);
        assertEquals(6, MusicController.getInstance().getQueueLength());
    }
}
