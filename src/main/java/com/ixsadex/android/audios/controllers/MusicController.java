/*
 * A single shared instance binds to MusicService, forwards the player's control calls to it, and
 * passes the service's track-change callbacks to a MusicPlayerWidget attached to the current
 * screen. onStart binds the service with auto-create, and the connection callback stores the
 * service and registers this controller as its listener. Only isPlaying and getCurrentItem check
 * whether the service is connected; the other control methods use it directly, so they need a
 * completed connection. A screen attaches its widget with addMusicControllerWidget and drops it in
 * onDestroy. setCategory, setAlbum and setSong write labels to that widget only while the service
 * reports no current track.
 */
package com.ixsadex.android.audios.controllers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.data.FavouritesDataProvider;
import com.ixsadex.android.audios.interfaces.IMusicPlaybackListener;
import com.ixsadex.android.audios.interfaces.IMusicPlayerController;
import com.ixsadex.android.audios.models.Track;
import com.ixsadex.android.audios.services.MusicService;
import com.ixsadex.android.audios.widgets.MusicPlayerWidget;

public class MusicController extends BaseController implements IMusicPlayerController, IMusicPlaybackListener {
	
	/**
	 * Created eagerly at class load, so the application context must already be available then.
	 */
	private static final MusicController INSTANCE = new MusicController();
	
	private MusicPlayerWidget mMusicWidget;

	protected Intent mMusicServiceIntent;
	protected MusicService mMusicService;
	
	/**
	 * Binding uses the application context rather than a screen's context.
	 */
	private Context mApplicationContent = AudiosApplication.getAppContext();
	
	private MusicController(){
	}
	
	public static MusicController getInstance(){
		return INSTANCE;
	}
	
	public void addMusicControllerWidget(View contentView){
		mMusicWidget = new MusicPlayerWidget(contentView, this);
	}
	
	private ServiceConnection musicServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			mMusicService = ((MusicService.MusicBinder) binder).getService();
			// Registering here is what makes the service's track changes reach onTrackChange and
			// the widget.
			mMusicService.setListener(MusicController.this);
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// After this, only isPlaying and getCurrentItem guard against the missing service.
			mMusicService = null;
		}
	};

	@Override
	public void onStart() {
		// Binding is skipped when the service's running flag is already set.
		if(!MusicService.isRunning){
			mMusicServiceIntent = new Intent(mApplicationContent, MusicService.class);
			mApplicationContent.bindService(mMusicServiceIntent, musicServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	public void start() {
		mMusicService.startMediaPlayer();
	}

	@Override
	public void pause() {
		mMusicService.pauseMediaPlayer();
	}

	@Override
	public int getDuration() {
		return mMusicService.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return mMusicService.getCurrentPostion();
	}

	@Override
	public void seekTo(int pos) {
		mMusicService.seekTo(pos);
		
	}

	@Override
	public void playNext() {
		mMusicService.playNext();
	}

	@Override
	public void playPrevious() {
		mMusicService.playPrevious();
	}

	@Override
	public boolean isPlaying() {
		if(mMusicService == null) return false;
		return mMusicService.isPlaying(); 		
	}

	@Override
	public Track getCurrentItem() {
		if(mMusicService == null) return null;
		return mMusicService.getCurrectItem(); 
	}

	@Override
	public int getQueueLength() {
		return mMusicService.getQueueLength();
	}

	@Override
	public int getPlaylistIndex() {
		return mMusicService.getPlaylistIndex();
	}
	
	@Override
	public void onTrackChange() {
		// Does nothing while no screen holds a widget.
		if(mMusicWidget != null) mMusicWidget.update();
	}

	@Override
	public void onDestroy() {
		// The widget belongs to the screen being destroyed, so it stops and is dropped with it.
		if(mMusicWidget != null) mMusicWidget.onDestroy();
		mMusicWidget = null;
	}
	
	public void setCategory(String category){
		// The label is written only when nothing is current, so it never overwrites a playing
		// track's details; a widget must be attached first.
		if(getCurrentItem() == null){
			mMusicWidget.setCategory(trim(category));
		}
	}
	
	public void setAlbum(String album){
		if(getCurrentItem() == null){
			mMusicWidget.setAlbum(trim(album));
		}
	}
	
	public void setSong(String song){
		if(getCurrentItem() == null){
			mMusicWidget.setSong(trim(song));
		}
	}
	
	// Limits displayed text to 25 characters
	private String trim(String string){		
		// For example, a 30-character name keeps its first 25 characters, and a 10-character name
		// is returned whole; a null argument throws.
		return string.substring(0, Math.min(string.length(), 25));	
	}

	@Override
	public void setFavourite() {
		// Toggles the favourite state of the service's current track; the provider saves the
		// change and broadcasts it.
		FavouritesDataProvider.getInstance().updateFavourites(mMusicService.getCurrectItem());
	}
	
	@Override
	public boolean isFavourite() {
		return FavouritesDataProvider.getInstance().isFavourite(mMusicService.getCurrectItem());
	}
	
}
