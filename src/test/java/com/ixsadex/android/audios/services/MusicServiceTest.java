/*
 * Checks MusicService's playlist stepping, its move to the next track when one finishes, and its
 * teardown. Each test builds the service through Robolectric and reads its state directly. The
 * first two tests install a media info provider so every track has a fixed length before the
 * service is created and a playlist is passed to play.
 */
package com.ixsadex.android.audios.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.models.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private static Track track(String name) {
        return new Track("Rock", "Night Drive", name, "https://media.audios.example/" + name, false);
    }

    @Test
    public void nextAndPreviousWrapAtBothEndsAndOutOfRangeIndexesAreIgnored() {
        // Every source reports a 1000 ms duration with no preparation delay, so playback timing
        // depends only on the scheduler.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // The listener does nothing; the assertions read the current item from the service itself.
        service.setListener(() -> { });
        service.play(Arrays.asList(track("a"), track("b"), track("c")));

        // Trace: starting at a, previous wraps to c, next wraps back to a, and a second next lands
        // on index 1, which is b.
        service.playPrevious();
        assertEquals("c", service.getCurrectItem().name);
        service.playNext();
        assertEquals("a", service.getCurrectItem().name);
        service.playNext();
        assertEquals(1, service.getPlaylistIndex());

        // Indexes 3 and -1 fall outside the three-track list and leave b current; from index 2,
        // next wraps round to a.
        service.play(3);
        service.play(-1);
        assertEquals("b", service.getCurrectItem().name);
        service.play(2);
        service.playNext();
        assertEquals("a", service.getCurrectItem().name);
    }

    @Test
    public void aTrackThatEndsBeforeAnyScreenMadeTheAdGoesOnToTheNext() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        service.setListener(() -> { });
        service.play(Arrays.asList(track("a"), track("b")));
        // 1500 ms runs past the 1000 ms track length, so when a completes, playback moves to b; no
        // activity is created in this test.
        HomeScreen.idleFor(1500);
        assertEquals("b", service.getCurrectItem().name);
    }

    @Test
    public void destroyingTheServiceReleasesItsPlayerAndReceiver() {
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create();
        // The player is captured before destroy so its shadow state can still be checked
        // afterwards.
        MediaPlayer player = controller.get().mediaPlayer;
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // After destroy, the application must have no receiver registered for PLAY_TRACK.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(MusicService.PLAY_TRACK)));
    }
}
