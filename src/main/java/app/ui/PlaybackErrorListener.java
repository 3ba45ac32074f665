package app.ui;

import android.media.MediaPlayer;

import com.velvonex.aartisangrah20.MainActivity;
import com.velvonex.aartisangrah20.PlayAudio;

/**
 * A {@link MediaPlayer.OnErrorListener} that passes the error on with the service's player and
 * reports it as handled.
 */
public class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    public final PlayAudio audio;

    public PlaybackErrorListener(PlayAudio audio) {
        this.audio = audio;
    }

    /**
     * Returning true marks the error handled, so MediaPlayer does not go on to call its completion
     * listener. The player is released, so MainActivity.audioPlayer is reset as stopPlayback does.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        audio.onError(audio.player, what, extra);
        MainActivity.audioPlayer = null;
        return true;
    }

}
