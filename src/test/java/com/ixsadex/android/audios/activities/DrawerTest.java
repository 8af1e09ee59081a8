/*
 * Opens the category drawer and picks from it. While the drawer is open the title reads Select
 * Category and it lists the three categories. A pick closes the drawer and opens that category's
 * albums.
 */
package com.ixsadex.android.audios.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.ixsadex.android.audios.HomeScreen;
import com.ixsadex.android.audios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerListsCategoriesAndPickingOneClosesItAndOpensItsAlbums() {
        HomeScreen home = new HomeScreen(1000);
        DrawerLayout drawer = home.activity.findViewById(R.id.drawer_layout);
        ListView categories = home.activity.findViewById(R.id.left_drawer);

        drawer.openDrawer(Gravity.START);
        // The drawer moves only while drawn, so the screen settles after opening and again after
        // the pick.
        home.settle();
        assertTrue(drawer.isDrawerOpen(categories));
        assertEquals("Select Category", home.title());
        assertEquals(3, categories.getAdapter().getCount());

        // Row 2 is Rock, the last of the three sorted categories.
        home.pickFromDrawer(2);
        home.settle();
        assertFalse(drawer.isDrawerOpen(categories));
        assertEquals("Rock", home.title());
        assertEquals(Arrays.asList("City Walls", "Night Drive"), home.rows());
    }
}
