/*
 * Follows the interstitial ad through its log lines: one load at start, a show when a track ends,
 * then a fresh load.
 */
package com.ixsadex.android.audios.controllers;

import static org.junit.Assert.assertEquals;

import com.ixsadex.android.audios.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    private static List<String> adEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void adLoadsAtStartShowsAfterATrackEndsAndLoadsAgain() {
        HomeScreen home = new HomeScreen(30000);
        assertEquals(List.of("loaded"), adEvents());

        home.tap("Jazz").tap("Blue Hours").tap("Late Train");
        // 29 s into a 30 s track, nothing has been shown yet.
        HomeScreen.idleFor(29000);
        assertEquals(List.of("loaded"), adEvents());
        // Two more seconds pass the track's end, which shows the ad and loads the next one.
        HomeScreen.idleFor(2000);
        assertEquals(List.of("loaded", "shown", "loaded"), adEvents());
    }
}
