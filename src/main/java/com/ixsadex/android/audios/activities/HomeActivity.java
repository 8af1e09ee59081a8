/*
 * Hosts the main screen: a navigation drawer of categories, an optional banner ad, and a list
 * whose contents HomeController drives. onCreate builds the drawer controller first and then
 * HomeController. It wires the drawer's category picks into HomeController, and HomeController's
 * list changes back here through onListViewUpdate, which retitles the action bar and rebuilds the
 * options menu. Menu visibility depends on both the drawer's opening state and the controller's
 * current level. Back presses go to the drawer first, then to HomeController, and reach the
 * default handler only when neither consumes them.
 */
package com.ixsadex.android.audios.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.controllers.HomeController;
import com.ixsadex.android.audios.controllers.InterstitialAdController;
import com.ixsadex.android.audios.controllers.MusicController;
import com.ixsadex.android.audios.controllers.NavigationDrawerController;
import com.ixsadex.android.audios.interfaces.IListViewUpdateListener;
import com.ixsadex.android.audios.utils.ColorPicker;
import com.ixsadex.android.audios.utils.ToastUtil;

public class HomeActivity extends BaseActivity implements IListViewUpdateListener{

    private static final String TAG = "HomeActivity";
	
	public static final String APP_VERSION_KEY = "app_version";
    private HomeController homeController;
    private NavigationDrawerController navigationDrawerController;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle _actionBarDrawerToggle;
    private CharSequence lastAppTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Colours the action bar with whatever colour the ColorPicker singleton currently holds.
        this.getActionBar().setBackgroundDrawable(new ColorDrawable(ColorPicker.getInstance().picked()));
        setupNavigationDrawer();
        AdView mAdView = (AdView) findViewById(R.id.top_adView);
        // The resource flag decides whether a banner request is made at all; when it is false the
        // view is set to GONE so it takes no layout space.
        if(getResources().getBoolean(R.bool.top_ad_visibility)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        // The listener must be set before HomeController's onCreate runs, because that method
        // immediately calls onListViewUpdate to show the category list.
        homeController = new HomeController(findViewById(R.id.main_list_view));
        homeController.setListener(this);
        // Category picks in the drawer go straight to HomeController.onCategorySelection, which
        // loads that category's albums.
        navigationDrawerController.setCategorySelectionListener(homeController);
        // BaseActivity forwards lifecycle calls in the order controllers are added; the drawer
        // controller was added first in setupNavigationDrawer.
        addController(homeController);
        addController(InterstitialAdController.getInstance());
        // MusicController is a shared singleton, so its widget is attached to this activity's
        // drawer layout before the same instance is registered here.
        MusicController.getInstance().addMusicControllerWidget(drawerLayout);
        addController(MusicController.getInstance());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // isDrawerOpening is set by the toggle's onDrawerSlide below, so it reflects whether the
        // drawer is more than half open.
        boolean isDrawerOpen = navigationDrawerController.isDrawerOpening();
        // Feedback, settings and search are always hidden. Now-playing shows only when a queue
        // exists and is not already on screen, and play-all hides while the drawer is open.
        setOptionVisible(menu, R.id.action_feedback, false);
        setOptionVisible(menu, R.id.action_settings, false);
        setOptionVisible(menu, R.id.action_search, false);
        setOptionVisible(menu, R.id.action_now_playing, homeController.isNowPlayingTrack());
        setOptionVisible(menu, R.id.action_play_all, !isDrawerOpen);
        // In the songs view the menu is replaced entirely by the songs menu, which discards the
        // visibility choices made above.
        if(homeController.isDisplaySongs()) {
            menu.clear();
            getMenuInflater().inflate(R.menu.menu_songs_activity, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * findItem returns null for ids that are not in the currently inflated menu, so those ids are
     * skipped.
     */
    private void setOptionVisible(Menu menu, int Id, boolean isVisible) {
        MenuItem optionItem = menu.findItem(Id);
        if(optionItem != null) {
            optionItem.setVisible(isVisible);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets first chance at the item, so the home icon opens and closes the
        // drawer; only items it does not consume reach the switch. The method returns true either
        // way, including for items passed to the superclass.
        if(!_actionBarDrawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case R.id.action_feedback:
                    startActivity(FeedbackActivity.class);
                    break;
                case R.id.action_about:
                    startActivity(AboutActivity.class);
                    break;
                case R.id.action_settings:
                    ToastUtil.show("Settings called");
                    break;
                case R.id.action_search:
                	ToastUtil.show("Search called");
                    break;
                case R.id.action_play_all:
                    homeController.queueAlbumSongs();
                    break;
                case R.id.action_play_favourites:
                    homeController.queueFavouritesSongs();
                    break;
                case R.id.action_shuffle_global:
                    homeController.queueAllSongsRandomly();
                    break;
                case R.id.action_now_playing:
                    homeController.displayNowPlaying();
                    break;
                case R.id.action_clear_favourites:
                    homeController.clearFavourites();
                    break;
                default:
                    super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    /**
     * Remembers the title so the slide handler can restore it when the drawer closes past halfway.
     * It also invalidates the menu so onPrepareOptionsMenu re-evaluates visibility for the new
     * level.
     */
    public void onListViewUpdate(String itemName) {
        lastAppTitle = itemName;
    	getActionBar().setTitle(itemName);
        invalidateOptionsMenu();
    }

    private void startActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    /**
     * Must run before HomeController is created, because onCreate uses the drawer controller built
     * here to wire category selection. It also records the activity's starting title as the title
     * to restore.
     */
    private void setupNavigationDrawer() {
        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        navigationDrawerController = new NavigationDrawerController(drawerLayout);
        addController(navigationDrawerController);
        lastAppTitle = getTitle();
        _actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer_with_space_right, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The title and the opening flag switch at the halfway point, and an offset of
                // exactly 0.5 changes neither. The menu is invalidated on every slide event.
                if(slideOffset < 0.5) {
                    getActionBar().setTitle(lastAppTitle);
                    navigationDrawerController.setDrawerOpening(false);
                } else if(slideOffset > 0.5) {
                    getActionBar().setTitle("Select Category");
                    navigationDrawerController.setDrawerOpening(true);
                }
                super.onDrawerSlide(drawerView, slideOffset);
                invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerListener(_actionBarDrawerToggle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer's restored open or closed state after the
        // activity's own restore has finished.
        _actionBarDrawerToggle.syncState();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        _actionBarDrawerToggle.onConfigurationChanged(newConfig);
    }
    @Override
    public void onBackPressed() {
        // An open drawer consumes back first. Otherwise HomeController moves up one level, from
        // songs to albums to categories, and the activity closes only when the category list is
        // already showing.
        if(!navigationDrawerController.onBackPressed()) {
            if(!homeController.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }
}
