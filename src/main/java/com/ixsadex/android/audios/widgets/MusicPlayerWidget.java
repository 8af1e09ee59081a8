/*
 * Binds a player layout to an IMusicPlayerController: the buttons forward clicks to the
 * controller, the labels show the current track, and a Runnable re-posted every 100 ms on a
 * Handler refreshes the elapsed time, total time and seek bar. update reads the controller's
 * current item, refreshes the labels, hands the track to the favourite view, registers a
 * favourite-change receiver the first time, and restarts polling. Dragging the seek bar stops
 * polling, converts the 0–100 bar value into a millisecond position for seekTo, then resumes
 * polling. onDestroy stops the polling and unregisters the receiver.
 */
package com.ixsadex.android.audios.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixsadex.android.audios.AudiosApplication;
import com.ixsadex.android.audios.R;
import com.ixsadex.android.audios.data.FavouritesDataProvider;
import com.ixsadex.android.audios.interfaces.IMusicPlayerController;
import com.ixsadex.android.audios.models.Track;
import com.ixsadex.android.audios.utils.ToastUtil;

public class MusicPlayerWidget implements SeekBar.OnSeekBarChangeListener {

    private IMusicPlayerController controller;

    private ImageButton prevButton;
    private ImageButton playButton;
    private ImageButton nextButton;
    private SeekBar songProgressBar;
    private TextView songTitle;
    private TextView albumTitle;
    private TextView categoryTitle;
    private TextView currentDurationView;
    private TextView totalDurationView;

    private FaviconView favButton;

    private int mTotalDuration;

    private final Handler mHandler = new Handler();
    /**
     * Cached from the controller in update and 0 until a current track has been seen, so the play
     * and favourite clicks show a toast instead of acting, and the next-button check uses it as
     * the playlist bound.
     */
    private int queueLength;

    /**
     * Re-posts itself at the end of run, so once posted it keeps running until removeCallbacks is
     * called on it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            long totalDuration = controller.getDuration();
            String totalDuration_t = milliSecondsToTimer(totalDuration);
            // A total under one second formats as "0:00", so the label keeps its previous text
            // rather than showing a zero length while the duration is not yet known.
            if (!"0:00".equals(totalDuration_t))
                totalDurationView.setText(totalDuration_t);

            long currentDuration = controller.getCurrentPosition();
            currentDurationView.setText(milliSecondsToTimer(currentDuration));

            int progress = getProgressPercentage(currentDuration, totalDuration);
            songProgressBar.setProgress(progress);

            mHandler.postDelayed(this, 100);
        }
    };

    public MusicPlayerWidget(View playerWidgetView, IMusicPlayerController controller) {
        favButton = (FaviconView) playerWidgetView.findViewById(R.id.btnFavourite);
        favButton.setOnClickListener(new FavouriteButtonClickListener());

        prevButton = (ImageButton) playerWidgetView.findViewById(R.id.btnPrevious);
        prevButton.setOnClickListener(new PrevButtonClickListener());

        playButton = (ImageButton) playerWidgetView.findViewById(R.id.btnPlay);
        playButton.setOnClickListener(new PlayButtonClickListener());

        nextButton = (ImageButton) playerWidgetView.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new NextButtonClickListener());

        currentDurationView = (TextView) playerWidgetView.findViewById(R.id.songCurrentDurationLabel);
        totalDurationView = (TextView) playerWidgetView.findViewById(R.id.songTotalDurationLabel);

        songProgressBar = (SeekBar) playerWidgetView.findViewById(R.id.songProgressBar);
        songProgressBar.setOnSeekBarChangeListener(this);
        // Stays disabled until update finds a current track, so the user cannot seek before
        // anything is loaded.
        songProgressBar.setEnabled(false);

        songTitle = (TextView) playerWidgetView.findViewById(R.id.songTitle);
        albumTitle = (TextView) playerWidgetView.findViewById(R.id.albumTitle);
        categoryTitle = (TextView) playerWidgetView.findViewById(R.id.categoryTitle);

        this.controller = controller;
        queueLength = 0;
        update();

    }

    public void update() {
        Track nowPlayingTrack = controller.getCurrentItem();
        if (nowPlayingTrack != null) {
            setCategory(nowPlayingTrack.category);
            setAlbum(nowPlayingTrack.album);
            setSong(nowPlayingTrack.name);
            queueLength = controller.getQueueLength();
            playButton.setImageResource(R.drawable.ic_pause_white);
            songProgressBar.setEnabled(true);
            // Removing the pending task before updateProgressBar re-posts it stops repeated update
            // calls from stacking several self-repeating tasks.
            mHandler.removeCallbacks(mUpdateTimeTask);

            // favorite(s)
            favButton.setTrack(nowPlayingTrack);
            // Registers the receiver only on the first call, because intentFilter is non-null
            // afterwards.
            onFavouriteUpdated();

            updateProgressBar();
        }

        // Runs even when no track is current, so the pause icon chosen above is replaced whenever
        // the controller is not playing.
        if (!controller.isPlaying())
            playButton.setImageResource(R.drawable.ic_play_arrow_white);


    }

    public void setCategory(String category) {
        categoryTitle.setText(trim(category));
    }

    public void setAlbum(String album) {
        albumTitle.setText(trim(album));
    }

    public void setSong(String song) {
        songTitle.setText(trim(song));
    }

    /**
     * Keeps at most the first 25 characters, and a shorter string comes back whole; the text must
     * not be null, since its length is read.
     */
    private String trim(String text) {
        return text.substring(0, Math.min(text.length(), 25));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops polling while the thumb is dragged so the task does not move it back under the
        // user's finger.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        int totalDuration = controller.getDuration();
        int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
        controller.seekTo(currentPosition);

        updateProgressBar();
    }


    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Cuts both values to whole seconds before taking the ratio, e.g. 65,500 of 200,000 ms gives
     * 65 / 200 × 100 = 32.5, returned as 32. A total under one second makes the divisor 0; with a
     * current time of 0 this gives NaN, which intValue turns into 0.
     */
    private int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = 0d;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        percentage = Double.valueOf((double) currentSeconds / totalSeconds * 100);
        return percentage.intValue();
    }

    // Converts a 0-100 progress value into a position in whole seconds, returned in milliseconds
    private int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // Whole seconds are dropped before scaling, e.g. progress 50 of 215,400 ms gives 215 s,
        // then 107.5, cut to 107 and returned as 107,000 ms.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }

    /**
     * Hours appear only when non-zero and only the seconds get a leading zero, e.g. 65,000 ms
     * gives "1:05" and 3,725,000 ms gives 1 h, 2 min, 5 s, formatted as "1:2:05".
     */
    private String milliSecondsToTimer(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    private class PrevButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View btn) {
            controller.playPrevious();
            if (controller.getPlaylistIndex() > 0)
                playButton.setImageResource(R.drawable.ic_play_arrow_white);

        }
    }

    private class PlayButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View btn) {
            if (controller.isPlaying()) {
                controller.pause();
                // Changing button image to play button
                playButton.setImageResource(R.drawable.ic_play_arrow_white);
            } else if (queueLength == 0) {
                ToastUtil.show("Select a song/album");
            } else {
                controller.start();
                // Changing button image to pause button
                playButton.setImageResource(R.drawable.ic_pause_white);
            }
        }
    }

    private class FavouriteButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View btn) {
            // The icon is not changed here; it changes only when the FAV_UPDATED receiver gets a
            // broadcast for the track being shown.
            if (queueLength != 0) {
                controller.setFavourite();
            } else {
                ToastUtil.show("Select a song");
            }
        }
    }

    private class NextButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View btn) {
            controller.playNext();
            if (controller.getPlaylistIndex() < queueLength - 1)
                playButton.setImageResource(R.drawable.ic_play_arrow_white);

        }
    }

    // ----------------- BroadcastReceiver starts -----------------
    IntentFilter intentFilter;
    /**
     * Kept so onDestroy can unregister it, and stays null if update never saw a current track.
     */
    private BroadcastReceiver mFavouriteReceiver;

    /**
     * Stops polling and unregisters the favourite receiver when the screen showing this widget is
     * destroyed.
     */
    public void onDestroy() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mFavouriteReceiver != null)
            AudiosApplication.getAppContext().unregisterReceiver(mFavouriteReceiver);
    }

    /**
     * The receiver is registered on the application context until onDestroy.
     */
    private void onFavouriteUpdated() {
        // The filter doubles as a flag that registration has already happened.
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction(FavouritesDataProvider.FAV_UPDATED);

            AudiosApplication.getAppContext().registerReceiver(mFavouriteReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    final String action = intent.getAction();
                    switch (action) {
                        case FavouritesDataProvider.FAV_UPDATED:
                            Track track = intent.getParcelableExtra("track");
                            // A broadcast that carries no track resets the icon to unselected,
                            // whatever track is being shown.
                            if (track == null) {
                                favButton.update(false);
                                break;
                            }
                            // Broadcasts about other tracks are ignored; a missing isFavourite
                            // extra reads as false through the Bundle default.
                            if (track.compareTo(favButton.getTrack()) == 0) {
                                boolean isFav = intent.getExtras().getBoolean("isFavourite");
                                favButton.update(isFav);
                            }
                            break;
                    }
                }
            }, intentFilter);
        }
    }
    // -----------------BroadcastReceiver ends -----------------
}
