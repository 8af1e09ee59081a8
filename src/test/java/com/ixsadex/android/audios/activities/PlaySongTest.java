/*
 * Plays a song by tapping category, album and song, then checks the player bar halfway through a
 * 185-second track and the one notification, which names the song.
 */
package com.ixsadex.android.audios.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.SeekBar;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaySongTest {

    @Test
    public void tappingASongPlaysItInThePlayerBarWithANotification() {
        HomeScreen home = new HomeScreen(185000);
        home.tap("Classical").tap("Spring Suite").tap("Morning Dew");
        // 92.5 s is half of 185 s; the label shows whole seconds, 1:32, and the total shows as
        // 3:05.
        HomeScreen.idleFor(92500);

        assertEquals("Morning Dew", home.text(R.id.songTitle));
        assertEquals("Spring Suite", home.text(R.id.albumTitle));
        assertEquals("Classical", home.text(R.id.categoryTitle));
        assertEquals(R.drawable.ic_pause_white, HomeScreen.icon(home.activity.findViewById(R.id.btnPlay)));
        assertEquals("1:32", home.text(R.id.songCurrentDurationLabel));
        assertEquals("3:05", home.text(R.id.songTotalDurationLabel));
        // The progress of 49 is just under half, since playback starts 10 ms after the request.
        assertEquals(49, ((SeekBar) home.activity.findViewById(R.id.songProgressBar)).getProgress());

        NotificationManager manager = (NotificationManager) home.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification, whose text is the song name.
        assertEquals(1, shown.size());
        assertEquals("Morning Dew", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
