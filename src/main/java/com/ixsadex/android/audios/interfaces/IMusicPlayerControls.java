/*
 * Declares the transport calls MusicService implements: play, pause, resume, seek and skip, plus
 * queries for playing state, position and duration.
 */
package com.ixsadex.android.audios.interfaces;

public interface IMusicPlayerControls {
	
	public void playMusic(int position);
	public int getCurrentPostion();
	public void pauseMediaPlayer();
	public void startMediaPlayer();
	public void seekTo(int position);
	public void playNext();
	public void playPrevious();
	public boolean isPlaying();
	public int getDuration();
}
