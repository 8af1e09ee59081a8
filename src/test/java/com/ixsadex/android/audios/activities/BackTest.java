package com.ixsadex.android.audios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void backClosesTheDrawerThenStepsSongsAlbumsCategoriesThenLeaves() {
        HomeScreen home = new HomeScreen(1000);
        DrawerLayout drawer = home.activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        home.settle();
        home.activity.onBackPressed();
        home.settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.activity.isFinishing());

        home.pickFromDrawer(1);
        assertEquals("Jazz", home.title());
        home.activity.onBackPressed();
        assertEquals("Audios", home.title());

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
    public void backFromNowPlayingReturnsToTheDocumentedLevel() {
        HomeScreen home = new HomeScreen(1000);
        home.menu(R.id.action_shuffle_global);
        home.activity.onBackPressed();
        assertEquals("Audios", home.title());

        home.tap("Rock");
        home.menu(R.id.action_shuffle_global);
        assertEquals("Now Playing", home.title());
        home.activity.onBackPressed();
        assertEquals("Rock", home.title());

        home.tap("Night Drive");
        home.menu(R.id.action_play_all);
        home.activity.onBackPressed();
        assertEquals("Audios", home.title());
    }
}
