package com.ixsadex.android.audios.interfaces;

/**
 * Custom interface to subscribe for any music playback events
 */
public interface IMusicPlaybackListener {
	
	/**
	 * The currently playing track has changed
	 */
	public void onTrackChange();
}
