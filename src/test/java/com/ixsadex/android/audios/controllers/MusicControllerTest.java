/*
 * Makes MusicService unbindable so the activity never connects to it. Browsing must still write
 * the chosen category and album into the player bar.
 */
package com.ixsadex.android.audios.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.services.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicControllerTest {

    @Test
    public void browsingBeforeTheServiceConnectsShowsTheChoiceInThePlayerBar() {
        // Robolectric refuses every bind to this component.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class));
        HomeScreen home = new HomeScreen(1000);
        home.tap("Jazz").tap("Blue Hours");
        assertEquals("Jazz", home.text(R.id.categoryTitle));
        assertEquals("Blue Hours", home.text(R.id.albumTitle));
    }
}
