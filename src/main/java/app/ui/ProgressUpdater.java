/*
 * Refreshes MainActivity's position and duration labels and its seek bar from the bound audio
 * service. It then reposts itself on durationHandler, so once started it runs every 100 ms.
 */
package app.ui;

import com.velvonex.aartisangrah20.MainActivity;
import com.velvonex.aartisangrah20.PlayAudio;

import java.util.concurrent.TimeUnit;

public class ProgressUpdater implements Runnable {

    public final MainActivity activity;

    public ProgressUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayAudio audioService = MainActivity.audioPlayer;
        if (audioService != null) {
            activity.startTime = audioService.getPosition();
            activity.finalTime = audioService.getDuration();

            // Shows minutes and the leftover seconds, in two digits: 65000 ms shows as "1:05 /".
            activity.positionView.setText(String.format("%d:%02d /",
                    TimeUnit.MILLISECONDS.toMinutes((long) activity.startTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) activity.startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) activity.startTime))));

            // A 245000 ms track shows as 4:05.
            activity.durationView.setText(String.format("%d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes((long) activity.finalTime),
                    TimeUnit.MILLISECONDS.toSeconds((long) activity.finalTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) activity.finalTime))));

            // The seek bar range is the duration in milliseconds, so progress is the position in
            // the same unit.
            activity.seekbar.setMax((int) activity.finalTime);
            activity.seekbar.setProgress((int) activity.startTime);
        }
        // Reposting happens even while no service is bound, so the display picks up a service
        // bound later without restarting the loop.
        activity.durationHandler.postDelayed(this, 100);
    }
}
