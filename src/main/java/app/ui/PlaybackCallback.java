package app.ui;

import app.callback.BaseCallback;

import com.velvonex.aartisangrah20.MainActivity;

public class PlaybackCallback extends BaseCallback {

    public final MainActivity activity;

    public PlaybackCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads an ad through MainActivity once playback is prepared. Stop and progress events are
     * ignored.
     */
    @Override
    public void onPrepared() {
        activity.loadInterstitialAd();
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onProgress(int i) {
    }
}
