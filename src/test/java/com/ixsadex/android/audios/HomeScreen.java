package com.ixsadex.android.audios;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsadex.android.audios.activities.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: HomeActivity as Robolectric starts it, driven the way a user drives it. */
public class HomeScreen {
    public final ActivityController<HomeActivity> controller;
    public final HomeActivity activity;
    public final ListView list;

    /** Every track lasts trackMs and is prepared 10 ms after it is asked for. */
    public HomeScreen(int trackMs) {
        // Set before the activity is built, so players created during setup already use these
        // timings.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(trackMs, 10));
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.main_list_view);
        // Runs the work that setup posted to the paused main looper.
        idleFor(0);
    }

    public static void idleFor(long millis) {
        // Moves the simulated clock forward, so playback and timers advance by exactly millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws between idles, since a drawer moves only while it is drawn. */
    public void settle() {
        View decor = activity.getWindow().getDecorView();
        // The canvas size is arbitrary; drawing onto it only lets the views animate.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // 100 frames of 16 ms advance the clock by 1600 ms, and playback advances with it.
        for (int i = 0; i < 100; i++) {
            idleFor(16);
            decor.draw(canvas);
        }
    }

    /** The drawable resource that an image view shows. */
    public static int icon(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    public View row(int position) {
        // Each call inflates a fresh row, so a click on it changes the data, not the row the list
        // holds.
        return list.getAdapter().getView(position, null, list);
    }

    public List<String> rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return names;
    }

    /** Taps the row that shows name. */
    public HomeScreen tap(String name) {
        // A name that is not shown gives position -1, and the row lookup then fails.
        int position = rows().indexOf(name);
        // The row id passed is the position.
        list.performItemClick(row(position), position, position);
        idleFor(0);
        return this;
    }

    /** The action-bar menu as the activity prepares it now. */
    public RoboMenu preparedMenu() {
        RoboMenu menu = new RoboMenu(activity);
        // Same order the framework uses: create the menu, then prepare it.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Taps the drawer's row at position. */
    public void pickFromDrawer(int position) {
        ListView categories = activity.findViewById(R.id.left_drawer);
        // Nothing is idled afterwards; callers settle when they need the result.
        categories.performItemClick(categories.getAdapter().getView(position, null, categories), position, position);
    }

    public void menu(int itemId) {
        // The item carries only its id.
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        idleFor(0);
    }

    public String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    public String title() {
        return activity.getActionBar().getTitle().toString();
    }
}
