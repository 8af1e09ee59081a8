/*
 * Checks the first screen as launched: categories sorted under the Audios title, an action bar
 * coloured with one of R.array.shades, and a visible banner ad.
 */
package com.ixsadex.android.audios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsSortedCategoriesColouredBarAndBanner() throws Exception {
        HomeScreen home = new HomeScreen(1000);
        assertEquals(Arrays.asList("Classical", "Jazz", "Rock"), home.rows());
        assertEquals("Audios", home.title());

        // The platform's action bar container is looked up by name in the android package, since
        // the app's R class has no id for it.
        View bar = home.activity.getWindow().getDecorView().findViewById(
                home.activity.getResources().getIdentifier("action_bar_container", "id", "android"));
        // The background has no public getter, so reflection reads the private mBackground field,
        // which ties this check to the framework's field name.
        Field background = bar.getClass().getDeclaredField("mBackground");
        background.setAccessible(true);
        int colour = ((ColorDrawable) background.get(bar)).getColor();
        int[] shades = home.activity.getResources().getIntArray(R.array.shades);
        // Any of the shades passes, since the check does not fix which one is chosen.
        assertTrue(Arrays.stream(shades).anyMatch(shade -> shade == colour));

        AdView banner = home.activity.findViewById(R.id.top_adView);
        // Prints what was found, for the test log.
        System.out.println("Categories: " + home.rows() + "; action bar colour: #" + Integer.toHexString(colour)
                + "; banner: " + banner.getText());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad", banner.getText().toString());
    }
}
