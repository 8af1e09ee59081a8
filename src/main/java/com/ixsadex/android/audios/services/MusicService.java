/*
 * Runs one MediaPlayer as an Android service that plays a queue of tracks and stays in the
 * foreground with a notification while a track plays. Clients either bind and get the service
 * through MusicBinder, or send broadcasts whose actions replace the queue or jump within it. Each
 * play() resets the player, broadcasts the new index and prepares asynchronously. onPrepared then
 * starts playback and goes foreground, and onCompletion advances until the queue ends. A listener
 * must be set before playback, because play, onPrepared and onCompletion call it directly.
 */
package com.ixsadex.android.audios.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.activities.HomeActivity;
import com.ixsadex.android.audios.controllers.InterstitialAdController;
import com.ixsadex.android.audios.data.SongsDataProvider;
import com.ixsadex.android.audios.interfaces.IMusicPlaybackListener;
import com.ixsadex.android.audios.interfaces.IMusicPlayerControls;
import com.ixsadex.android.audios.models.Track;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		IMusicPlayerControls {

	private AudioPlayerBroadcastReceiver broadcastReceiver;
	/**
	 * Each action is this prefix plus a suffix that itself begins with a dot, so every action
	 * string contains two consecutive dots. Senders should use these constants rather than
	 * retyping the string.
	 */
	public static final String INTENT_BASE_NAME = "com.ixsadex.android.audios.musicservice.";
	public static final String PLAY_TRACK = INTENT_BASE_NAME + ".PLAY_TRACK";
	public static final String SHUFFLE_ALL = INTENT_BASE_NAME + ".SHUFFLE_ALL";
	public static final String PLAY_ALBUM = INTENT_BASE_NAME + ".PLAY_ALBUM";
	public static final String PLAY_SELECTED_TRACK = INTENT_BASE_NAME + ".PLAY_SELECTED_TRACK";
	/**
	 * Sent by play() with the new queue index in the "trackIndex" extra. It is not in this
	 * service's own filter, so it only informs other receivers.
	 */
	public static final String TRACK_CHANGED = INTENT_BASE_NAME + ".TRACK_CHANGED";

	private static final int SONG_NOTIFICATION_ID = 1;

	/**
	 * Built in play() for the current track and posted by onPrepared and startMediaPlayer.
	 * startMediaPlayer skips going foreground while this is still null.
	 */
	private static Notification songNotification;

	public MediaPlayer mediaPlayer;

	/**
	 * Index into tracks of the current item. It is static, so every instance shares it and it
	 * outlives a service recreation within the process.
	 */
	private static int mCurrentTrackIndex = 0;
	/**
	 * Set only in onPrepared, so getDuration reports the previous track's length until the new
	 * track is prepared.
	 */
	private static int mCurrectTrackDuration = 0;
	private String nowPlayingTrackName;
	/**
	 * Becomes true on a start command and false in onDestroy. Binding alone leaves it unchanged.
	 */
	public static boolean isRunning = false;

	private IMusicPlaybackListener mMusicPlaybackListener;
	
	private final IBinder audioPlayerBinder = new MusicBinder();
	private List<Track> tracks;

	public MusicService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return audioPlayerBinder;
	}

	@Override
	public void onCreate() {
		tracks = new ArrayList<Track>();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);

        // register intent filters to listen for incoming intents
        broadcastReceiver = new AudioPlayerBroadcastReceiver();
        // The receiver handles only the four control actions. onDestroy unregisters it, so
        // registration and unregistration must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PLAY_TRACK);
        intentFilter.addAction(PLAY_ALBUM);
        intentFilter.addAction(SHUFFLE_ALL);
        intentFilter.addAction(PLAY_SELECTED_TRACK);
        registerReceiver(broadcastReceiver, intentFilter);
	}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
	public void onLowMemory() {
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		mediaPlayer.release();
		stopForeground(true);
		isRunning = false;
	}

	public void setListener(IMusicPlaybackListener listener) {
		mMusicPlaybackListener = listener;
	}

	/**
	 * Replaces the whole queue with this single track and plays it from index 0.
	 */
	public void play(Track newTrack) {
		tracks.clear();
		tracks.add(newTrack);
		mCurrentTrackIndex = 0;
		play();
	}

	/**
	 * Jumps within the current queue. An out-of-range index, such as 5 in a 3-track queue, is
	 * ignored and the current track keeps playing.
	 */
	public void play(int index) {
		if (index < 0 || index >= tracks.size())
			return;
		mCurrentTrackIndex = index;
		play();
	}

	/**
	 * Copies the given elements into the queue, so later changes to the caller's list do not alter
	 * playback order.
	 */
	public void play(List<Track> newTracks) {
		tracks.clear();
        tracks.addAll(newTracks);
		mCurrentTrackIndex = 0;
		play();
	}
	
	public void play() {

		// If the tracklist is empty, do nothing
	    if(tracks.size() == 0)
	    	return;
	    
		final Track track = this.tracks.get(mCurrentTrackIndex);

        // The broadcast goes out before preparation starts, so receivers hear of the new index
        // even if setting the data source then fails.
        Intent trackChangedIntent = new Intent(TRACK_CHANGED);
        trackChangedIntent.putExtra("trackIndex", mCurrentTrackIndex);
        AudiosApplication.getAppContext().sendBroadcast(trackChangedIntent);
		
		try {
			// reset() must come first because the player may still hold or be playing a previous
			// source. prepareAsync returns at once, and actual playback begins in onPrepared.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(track.url);
			mediaPlayer.prepareAsync();

			nowPlayingTrackName = track.name;
			mMusicPlaybackListener.onTrackChange();
			// Built now but only shown once onPrepared calls startForeground.
			songNotification = createNotification(nowPlayingTrackName);

		} catch (IOException e) {
			String message = "error trying to play track: " + track.name + ".\nError: " + e.getMessage();
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
	}

	private Notification createNotification(String songName) {
		Intent intent = new Intent(this, HomeActivity.class);
		// The request code comes from the current time cast to int, so successive notifications
		// get distinct PendingIntents that open HomeActivity.
		PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);

		Notification notification = new Notification.Builder(this)
			.setContentTitle(getString(R.string.app_name))
			.setContentText(songName)
			.setSmallIcon(R.drawable.audio_track)
			.setContentIntent(pIntent)
			.build();

		// Plain assignment replaces any flags the builder set, leaving only the ongoing flag so
		// the notification stays until the service leaves the foreground.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		return notification;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mCurrectTrackDuration = mediaPlayer.getDuration();
		mediaPlayer.start();
		mMusicPlaybackListener.onTrackChange();

		startForeground(SONG_NOTIFICATION_ID, songNotification);
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		stopForeground(true);
		mMusicPlaybackListener.onTrackChange();

		InterstitialAdController.getInstance().displayAd();

		if(mCurrentTrackIndex < tracks.size()-1) {
			++mCurrentTrackIndex;
			play();
		}
	}

	@Override
	public void playMusic(int songIndex) {}

	@Override
	public int getCurrentPostion() {
        return mediaPlayer.getCurrentPosition();
	}

	@Override
	public void pauseMediaPlayer() {

		mediaPlayer.pause();
		stopForeground(true);
	}

	@Override
	public void startMediaPlayer() {
		mediaPlayer.start();

		if(songNotification != null) {
			startForeground(SONG_NOTIFICATION_ID, songNotification);
		}
	}

	@Override
	public void seekTo(int position) {
        mediaPlayer.seekTo(position);
	}

	@Override
	public void playNext() {
		++mCurrentTrackIndex;
		
		if (mCurrentTrackIndex >= tracks.size())
			mCurrentTrackIndex = 0;
		
		play();
	}

	@Override
	public void playPrevious() {
		--mCurrentTrackIndex;
		
		if (mCurrentTrackIndex < 0)
			mCurrentTrackIndex = tracks.size() - 1;
		
		play();
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public int getDuration() {
		return mCurrectTrackDuration;
	}
	
	public Track getCurrectItem() {
		// Returns null for an empty queue instead of indexing into it.
		return (tracks == null || tracks.size() == 0) ? null : tracks.get(mCurrentTrackIndex);
	}

	public int getQueueLength() {
		return tracks.size();
	}

	public int getPlaylistIndex() {
		return mCurrentTrackIndex;
	}
	
	/**
	 * Returned from onBind so bound clients in the same process get this service instance and can
	 * call it directly.
	 */
	public class MusicBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}

    private class AudioPlayerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case PLAY_TRACK:
                    play(SongsDataProvider.getInstance().getSelectedTrack());
                    break;
                // PLAY_ALBUM and SHUFFLE_ALL share this branch. Both play the selected album
                // tracks in the order SongsDataProvider returns them, and this class does not
                // reorder them.
                case PLAY_ALBUM:
                case SHUFFLE_ALL:
                    play(SongsDataProvider.getInstance().getSelectedAlbumTracks());
                    break;
                case PLAY_SELECTED_TRACK:
                    // A missing trackIndex extra falls back to 0, the first queued track.
                    play(intent.getIntExtra("trackIndex", 0));
                    break;
                default:
                    /* NOOP */
            }
        }
    }
}
