/*
 * Pauses the bound audio service while the phone rings or a call is active, and resumes it when
 * the line goes idle. The service is read from the static MainActivity.audioPlayer. Each branch
 * acts only when a service is bound and has a player.
 */
package app.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.velvonex.aartisangrah20.MainActivity;
import com.velvonex.aartisangrah20.PlayAudio;

public class CallStateListener extends PhoneStateListener {

    public CallStateListener(MainActivity activity) {

    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing and off-hook states take the same action.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            PlayAudio audioService = MainActivity.audioPlayer;
            if (audioService != null && audioService.getPlayer() != null) {
                MainActivity.audioPlayer.pausePlayback();
            }
        }
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            PlayAudio audioService = MainActivity.audioPlayer;
            if (audioService != null && audioService.getPlayer() != null) {
                MainActivity.audioPlayer.pausePlayback();
            }
        }
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            PlayAudio audioService = MainActivity.audioPlayer;
            if (audioService != null && audioService.getPlayer() != null) {
                MainActivity.audioPlayer.resumePlayback();
            }
        }
    }
}
