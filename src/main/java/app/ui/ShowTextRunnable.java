/*
 * Shows a story's text, then starts its playback through MainActivity.playCurrentStory, then hides
 * the loading progress bar.
 */
package app.ui;

import android.view.View;

import com.velvonex.aartisangrah20.MainActivity;

public class ShowTextRunnable implements Runnable {

    public final MainActivity activity;
    public final String text;

    public ShowTextRunnable(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;

    }

    @Override
    public void run() {
        activity.storyText.setText(this.text);


        this.activity.playCurrentStory();
        activity.progressBar.setVisibility(View.GONE);
    }
}
