package app.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvonex.aartisangrah20.MainActivity;
import com.velvonex.aartisangrah20.PlayAudio;

/**
 * Rewinds the player when the track has finished and shows the play icon. When a network
 * connection is available it also pauses playback and calls
 * {@link MainActivity#pauseAudioAndShowAd()}.
 */
public class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener {
    public final PlayAudio audio;

    public PlaybackCompleteListener(PlayAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A null argument skips the network check. Every branch rewinds audio.player, the
        // service's own player, not the argument; the saved pause position is cleared so that
        // resumePlayback seeks to the start.
        audio.pausePosition = 0;
        if (mediaPlayer != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) audio.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null result means no active network and takes the offline branch.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                // Both paused flags are set before the ad is shown, so the next play click resumes
                // from the start.
                audio.paused = true;
                MainActivity.pausePlayButton.setBackgroundResource(android.R.drawable.ic_media_play);
                MainActivity.playbackPaused = true;
                audio.pausePlayback();

                audio.player.seekTo(0);
                MainActivity.pauseAudioAndShowAd();
            } else {
                audio.player.seekTo(0);
                MainActivity.playbackPaused = true;
                MainActivity.pausePlayButton.setBackgroundResource(android.R.drawable.ic_media_play);
            }
        } else {
            audio.player.seekTo(0);
            MainActivity.playbackPaused = true;
            MainActivity.pausePlayButton.setBackgroundResource(android.R.drawable.ic_media_play);
        }
    }
}
