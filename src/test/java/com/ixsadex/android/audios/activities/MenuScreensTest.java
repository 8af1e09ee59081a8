/*
 * Covers the menu items that lead elsewhere. About starts AboutActivity, whose text joins the app
 * name and version. Feedback, Settings and Search are hidden in the prepared menu, yet each still
 * responds when selected by id: the first opens the feedback screen and the other two show toasts.
 */
package com.ixsadex.android.audios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Test
    public void aboutOpensTheAboutScreen() {
        HomeScreen home = new HomeScreen(1000);
        home.menu(R.id.action_about);
        // Building AboutActivity from the started intent runs its onCreate with that same intent.
        Intent started = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        // App name, a space, then the version name.
        assertEquals("Audios 1.0", ((TextView) about.findViewById(R.id.about_text)).getText().toString());
    }

    @Test
    public void hiddenItemsOpenFeedbackAndShowSettingsAndSearchToasts() {
        HomeScreen home = new HomeScreen(1000);
        RoboMenu menu = home.preparedMenu();
        // Visibility as left by both onCreateOptionsMenu and onPrepareOptionsMenu.
        for (int hidden : new int[] {R.id.action_feedback, R.id.action_settings, R.id.action_search}) {
            assertFalse(menu.findItem(hidden).isVisible());
        }

        // Selecting by id through onOptionsItemSelected ignores visibility, so hidden items can
        // still be driven.
        home.menu(R.id.action_settings);
        assertEquals("Settings called", ShadowToast.getTextOfLatestToast());
        home.menu(R.id.action_search);
        assertEquals("Search called", ShadowToast.getTextOfLatestToast());

        home.menu(R.id.action_feedback);
        Intent started = shadowOf(home.activity).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("Lovely app");
        // The text is set before the click, since the listener reads it only when clicked.
        feedback.findViewById(R.id.feedback_send).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        // A send-to intent aimed at the resource address, with the typed text as its body.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@audios.example", mail.getDataString());
        assertEquals("Lovely app", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
