/*
 * Declares the calls a player UI drives: transport actions (start, pause, seek, next, previous),
 * position and duration queries, the current track with its queue index and length, and favourite
 * marking.
 */
package com.ixsadex.android.audios.interfaces;

import com.ixsadex.android.audios.models.Track;

public interface IMusicPlayerController {
    public void start();
    public void pause();
    public void seekTo(int position);
    public int getCurrentPosition();
    public int getDuration();
    public boolean isPlaying();
    public Track getCurrentItem();
    public void playNext();
    public void playPrevious();
    public int getPlaylistIndex();
    public int getQueueLength();
    public void setFavourite();
    public boolean isFavourite();
}
