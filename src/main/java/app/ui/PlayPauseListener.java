/*
 * Toggles playback from the play/pause button, keeping the static MainActivity.playbackPaused
 * flag, the bound service and the button icon in step.
 */
package app.ui;

import android.view.View;

import com.velvonex.aartisangrah20.MainActivity;

public class PlayPauseListener implements View.OnClickListener {

    public PlayPauseListener(MainActivity activity) {
    }

    @Override
    public void onClick(View view) {

        // playbackPaused true means paused, so a click resumes and clears it. Nothing happens
        // while no service is bound.
        if (MainActivity.playbackPaused) {
            if (MainActivity.audioPlayer == null) return;
            MainActivity.playbackPaused = false;
            MainActivity.audioPlayer.resumePlayback();
            // The icon shows the action the next click will take: pause while playing, play while
            // paused.
            MainActivity.pausePlayButton.setBackgroundResource(android.R.drawable.ic_media_pause);
        } else {
            if (MainActivity.audioPlayer == null) return;
            MainActivity.playbackPaused = true;
            MainActivity.audioPlayer.pausePlayback();
            MainActivity.pausePlayButton.setBackgroundResource(android.R.drawable.ic_media_play);
        }
    }
}
