/*
 * Drives the single main ListView through four levels: categories, a category's albums, an album's
 * songs, and a now-playing queue. Each set*View method records the current level, retitles through
 * the listener, and swaps in a fresh adapter and click listener. onBackPressed steps back one
 * level using the saved level and scroll states. Playback requests go out as broadcasts to
 * MusicService actions, and two receivers react to track changes and favourite updates to keep the
 * shown list in step. setListener must be called before onCreate.
 */
package com.ixsadex.android.audios.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.adapters.StringArrayAdapter;
import com.ixsadex.android.audios.adapters.TrackArrayAdapter;
import com.ixsadex.android.audios.data.CategoryDataProvider;
import com.ixsadex.android.audios.data.FavouritesDataProvider;
import com.ixsadex.android.audios.data.SongsDataProvider;
import com.ixsadex.android.audios.interfaces.IBackPressedHandler;
import com.ixsadex.android.audios.interfaces.ICategorySelectionListener;
import com.ixsadex.android.audios.interfaces.IListViewUpdateListener;
import com.ixsadex.android.audios.models.Track;
import com.ixsadex.android.audios.services.MusicService;
import com.ixsadex.android.audios.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeController extends BaseController implements ICategorySelectionListener, IBackPressedHandler {
    private enum ViewType {
        CATEGORY,
        ALBUM,
        SONG,
        NOWPLAYING
    }

    private Context mApplicationContext;
    private String mApplicationName;
    private CategoryDataProvider mCategoryDataProvider;
    private IListViewUpdateListener mListViewUpdateListener;
    private ListView mListView;
    private MusicController mMusicController;
    private SongsDataProvider mSongsDataProvider;
    private String mSelectedCategory;
    private String mSelectedAlbum;
    private String mNowPlayingTitle;
    private List<Track> mNowPlayingTracks;
    private ViewType mCurrentViewType;
    /**
     * Level shown just before now-playing; back uses it to decide where to return, and it is
     * cleared once used.
     */
    private ViewType mPreNowPlayingViewType;
    /**
     * Scroll state of the last level left through saveLastViewScrollPosition, whatever that level
     * was.
     */
    private Parcelable mStateOfListView;
    /**
     * Scroll state of the category list, kept separately because later saves overwrite
     * mStateOfListView.
     */
    private Parcelable mStateOfCategoryView;
    /**
     * Set when a queue is shown in now-playing and cleared when a single song is played from the
     * songs list. Together with the current level, it decides whether the now-playing menu item
     * appears.
     */
    private boolean mNowPlayingTrack;
    private BroadcastReceiver mTrackChangedReceiver;
    private BroadcastReceiver mFavouriteUpdatedReceiver;

    public HomeController(View listView) {
        mListView = (ListView)listView;
        mListView.setFastScrollEnabled(true);
        mApplicationContext = AudiosApplication.getAppContext();
        mMusicController = MusicController.getInstance();
        mSongsDataProvider = SongsDataProvider.getInstance();
        mCategoryDataProvider = CategoryDataProvider.getInstance();
        // Both receivers are registered on the application context until onDestroy.
        onTrackChanged();
        onFavouriteUpdated();
    }

    private void onTrackChanged() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MusicService.TRACK_CHANGED);
        AudiosApplication.getAppContext().registerReceiver(mTrackChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Track changes move the checked row only while now-playing is shown, since
                // trackIndex indexes the queue list. A missing extra selects row 0.
                if (ViewType.NOWPLAYING.equals(mCurrentViewType)) {
                    String action = intent.getAction();
                    switch (action) {
                        case MusicService.TRACK_CHANGED:
                            int position = intent.getIntExtra("trackIndex", 0);
                            mListView.setItemChecked(position, true);
                            mListView.smoothScrollToPosition(position);
                            break;
                        default:
                            break;
                    }
                }
            }
        }, intentFilter);
    }

    private void onFavouriteUpdated() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FavouritesDataProvider.FAV_UPDATED);
        AudiosApplication.getAppContext().registerReceiver(mFavouriteUpdatedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Acts only in the songs or now-playing view, where the list holds a
                // TrackArrayAdapter. The adapter is patched in place and then told to redraw.
                if (ViewType.SONG.equals(mCurrentViewType) ||
                        ViewType.NOWPLAYING.equals(mCurrentViewType)) {
                    String action = intent.getAction();
                    switch (action) {
                        case FavouritesDataProvider.FAV_UPDATED:
                            Track track = intent.getParcelableExtra("track");
                            boolean isFavourite = intent.getBooleanExtra("isFavourite", false);
                            ((TrackArrayAdapter)mListView.getAdapter()).updateItem(track, isFavourite);
                            ((BaseAdapter)mListView.getAdapter()).notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            }
        }, intentFilter);
    }

    public void setListener(IListViewUpdateListener _listener)
    {
        mListViewUpdateListener = _listener;
    }

    @Override
    public void onCreate() {
        mApplicationName = mApplicationContext.getString(R.string.app_name);
        setCategoryView(mApplicationName);
    }

    @Override
    public void onDestroy() {
        mApplicationContext.unregisterReceiver(mTrackChangedReceiver);
        mApplicationContext.unregisterReceiver(mFavouriteUpdatedReceiver);
    }

    /**
     * Returns to the top level without clearing mSelectedCategory; onBackPressed clears it itself.
     */
    private void setCategoryView(String categoryText) {
        mCurrentViewType = ViewType.CATEGORY;
        mListViewUpdateListener.onListViewUpdate(categoryText);
        mListView.setAdapter(new StringArrayAdapter(mCategoryDataProvider.getCategories(),R.drawable.audio_category));
        mListView.setOnItemClickListener(new CategoryItemClickListener());
    }

    /**
     * Tells MusicController the category before retitling, then lists that category's albums from
     * SongsDataProvider.
     */
    private void setAlbumView(String selectedCategory) {
        mCurrentViewType = ViewType.ALBUM;
        mMusicController.setCategory(selectedCategory);
        mListViewUpdateListener.onListViewUpdate(selectedCategory);
        mListView.setAdapter(new StringArrayAdapter(mSongsDataProvider.getCategortAlbums(selectedCategory), R.drawable.audio_album));
        mListView.setOnItemClickListener(new AlbumItemClickListener());
    }

    private void setSongsView(String selectedAlbum) {
        mCurrentViewType = ViewType.SONG;
        mMusicController.setAlbum(selectedAlbum);
        mListViewUpdateListener.onListViewUpdate(selectedAlbum);
        // The album's tracks come from setSelectedAlbumTracks, the same call queueAlbumSongs makes
        // before broadcasting PLAY_ALBUM.
        mListView.setAdapter(new TrackArrayAdapter(mSongsDataProvider.setSelectedAlbumTracks(mSelectedCategory, selectedAlbum), R.drawable.audio_file));
        mListView.setOnItemClickListener(new SongItemClickListener());
    }

    /**
     * Saves the scroll state of the level being left before the adapter is replaced. It also
     * remembers the title and tracks so displayNowPlaying can reopen the same queue later.
     */
    private void setNowPlayingView(String title, List<Track> tracks, int position) {
        saveLastViewScrollPosition();
        mNowPlayingTrack = true;
        mNowPlayingTitle = title;
        mNowPlayingTracks = tracks;
        mPreNowPlayingViewType = mCurrentViewType;
        mCurrentViewType = ViewType.NOWPLAYING;
        mListViewUpdateListener.onListViewUpdate(title);
        mListView.setAdapter(new TrackArrayAdapter(tracks, R.drawable.audio_file));
        mListView.setOnItemClickListener(new NowPlayingClickListener());
        selectListItemAt(position);
    }

    private void selectListItemAt(int position) {
        mListView.setItemChecked(position, true);
        // Jumps so the selected row lands about three rows below the top, then smooth-scrolls to
        // it; for position 10 the list first jumps to row 7.
        mListView.setSelection(position - 3);
        mListView.smoothScrollToPosition(position);
    }

    @Override
    public void onCategorySelection(String selectedCategory) {
        // Loads the category's data file into SongsDataProvider before the album view asks it for
        // albums. The scroll state is saved before mSelectedCategory and the adapter change.
        String selectedCategoryFile = mCategoryDataProvider.getCategoryFile(selectedCategory);
        mSongsDataProvider.setDataFile(mApplicationContext, selectedCategory, selectedCategoryFile);
        saveLastViewScrollPosition();
        mSelectedCategory = selectedCategory;
        setAlbumView(selectedCategory);
    }

    public boolean isNowPlayingTrack() {
        // True when a queue exists but is not currently on screen, so the menu can offer a way
        // back to it.
        return mNowPlayingTrack && !ViewType.NOWPLAYING.equals(mCurrentViewType);
    }

    public void displayNowPlaying() {
        // Reopens the last queue at MusicController's current playlist index, so the playing track
        // is checked and scrolled into view.
        setNowPlayingView(mNowPlayingTitle, mNowPlayingTracks, mMusicController.getPlaylistIndex());
    }

    public boolean isDisplaySongs() {
        return mCurrentViewType == ViewType.SONG;
    }

    public void queueAlbumSongs() {
        ToastUtil.show("Playing album...");
        // Reselects the open album's tracks before broadcasting PLAY_ALBUM, then shows them
        // starting at row 0.
        mSongsDataProvider.setSelectedAlbumTracks(mSelectedCategory, mSelectedAlbum);
        mApplicationContext.sendBroadcast(new Intent(MusicService.PLAY_ALBUM));
        setNowPlayingView("Now playing", mSongsDataProvider.getSelectedAlbumTracks(), 0);
    }

    public void queueFavouritesSongs() {
        Map<String,Track> songs = FavouritesDataProvider.getInstance().getFavourites();

        // An empty favourites map only shows a toast; the view and playback stay as they were.
        if (songs.size() == 0) {
            ToastUtil.show("No favourites");
        } else {
            ArrayList<Track> tracks = new ArrayList<>();

            for (Map.Entry<String, Track> song : songs.entrySet()) {
                Track t = song.getValue();
                // Each favourite may come from a different category, so that category's data file
                // is loaded before the lookup. The queue holds the track returned by
                // setSelectedTrack, not the stored favourite.
                String catFile = mCategoryDataProvider.getCategoryFile(t.category);
                mSongsDataProvider.setDataFile(mApplicationContext, t.category, catFile);
                tracks.add(mSongsDataProvider.setSelectedTrack(t.category, t.album, t.name));
            }
            mSongsDataProvider.setSelectedAlbumTracks(tracks);
            Intent playTracklistIntent = new Intent(MusicService.PLAY_ALBUM);
            // Unlike queueAlbumSongs, this broadcast carries the tracks themselves under the
            // playAlbum extra.
            playTracklistIntent.putParcelableArrayListExtra("playAlbum", tracks);
            mApplicationContext.sendBroadcast(playTracklistIntent);
            ToastUtil.show("Playing favourites...");
            setNowPlayingView("Favourites", tracks, 0);
        }
    }

    public void queueAllSongsRandomly() {
        ToastUtil.show("Playing randomly...");
        // With no category chosen the whole library is listed; otherwise only the chosen
        // category's tracks are listed. The SHUFFLE_ALL broadcast is sent after the view is set.
        setNowPlayingView("Now Playing", mSelectedCategory == null ?
                mSongsDataProvider.getAllTracks() : mSongsDataProvider.getAllTracks(mSelectedCategory) ,0);
        Intent playTracklistIntent = new Intent(MusicService.SHUFFLE_ALL);
        mApplicationContext.sendBroadcast(playTracklistIntent);
    }

    public void clearFavourites() {
        ToastUtil.show("Favourites cleared");
        FavouritesDataProvider.getInstance().clearFavourites();
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if(mCurrentViewType.equals(ViewType.NOWPLAYING)) {
            // SONG returns to the songs; ALBUM maps back to SONG and any other earlier level,
            // including CATEGORY, becomes ALBUM. A null mPreNowPlayingViewType throws here.
            if(mPreNowPlayingViewType.equals(ViewType.SONG)) {
                mPreNowPlayingViewType = null;
                setSongsView(mSelectedAlbum);
                mListView.onRestoreInstanceState(mStateOfListView);
                return true;
            }
            // For example, now-playing opened from the album list sets SONG here, and the SONG
            // case below then rebuilds that album list.
            mCurrentViewType = mPreNowPlayingViewType.equals(ViewType.ALBUM) ? ViewType.SONG : ViewType.ALBUM;
            mPreNowPlayingViewType = null;
        }
        // CATEGORY has no case, so back at the top level returns false and leaves the press to the
        // activity.
        switch(mCurrentViewType) {
            case SONG:
                mSelectedAlbum = null;
                setAlbumView(mSelectedCategory);
                // Restores the scroll position saved when the level was left; the category list
                // keeps its own saved state.
                mListView.onRestoreInstanceState(mStateOfListView);
                // MusicController's album is reset to the select-album string because no album is
                // chosen any more.
                mMusicController.setAlbum(mApplicationContext.getString(R.string.player_select_album));
                handled = true;
                break;
            case ALBUM:
                mSelectedCategory = null;
                setCategoryView(mApplicationName);
                mListView.onRestoreInstanceState(mStateOfCategoryView);
                mMusicController.setCategory(mApplicationContext.getString(R.string.player_select_category));
                handled = true;
                break;
        }
        return handled;
    }

    private void saveLastViewScrollPosition() {
        mStateOfListView = mListView.onSaveInstanceState();
        // Every save overwrites mStateOfListView, so the category list's state is also copied into
        // its own field. Without this copy, back from albums would restore a deeper level's scroll
        // position.
        if (ViewType.CATEGORY.equals(mCurrentViewType)) mStateOfCategoryView = mStateOfListView;
    }

    private class CategoryItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The category comes from the tapped row's displayed text, not from its position.
            String selectedCategory = ((TextView) view.findViewById(android.R.id.text1)).getText().toString();
            onCategorySelection(selectedCategory);
        }
    }

    private class AlbumItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The album is looked up by position in a fresh getCategortAlbums call, which must
            // return albums in the same order the adapter shows.
            mSelectedAlbum = mSongsDataProvider.getCategortAlbums(mSelectedCategory).get(position);
            saveLastViewScrollPosition();
            setSongsView(mSelectedAlbum);
        }
    }

    private class SongItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Plays one track: the song name is read from the row, selected in SongsDataProvider,
            // and then PLAY_TRACK is broadcast. Clearing mNowPlayingTrack hides the now-playing
            // menu item.
            String songName = ((TextView) view.findViewById(android.R.id.text1)).getText().toString();
            mMusicController.setSong(songName);
            mSongsDataProvider.setSelectedTrack(mSelectedCategory, mSelectedAlbum, songName);
            mApplicationContext.sendBroadcast(new Intent(MusicService.PLAY_TRACK));
            ToastUtil.show("Playing song...");
            mNowPlayingTrack = false;
        }
    }

    private class NowPlayingClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            Intent playTracklistIntent = new Intent(MusicService.PLAY_SELECTED_TRACK);
            // The tapped position goes out as trackIndex, the same extra that TRACK_CHANGED
            // broadcasts carry back to move the checked row.
            playTracklistIntent.putExtra("trackIndex", position);
            mApplicationContext.sendBroadcast(playTracklistIntent);
        }
    }
}
