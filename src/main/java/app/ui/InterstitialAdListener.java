package app.ui;

import app.callback.BaseCallback;

import com.velvonex.aartisangrah20.MainActivity;

/**
 * Keeps one interstitial coming: each onPrepared starts the load of the next.
 */
public class InterstitialAdListener extends BaseCallback {

    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the next interstitial through MainActivity once the shown one reports onPrepared.
     * Stop and progress events are ignored.
     */
    @Override
    public void onPrepared() {
        activity.loadInterstitialAd();
    }

    /**
     * Left empty because only onPrepared leads to a new load.
     */
    @Override
    public void onStopped() {
    }

    @Override
    public void onProgress(int i) {
    }
}
