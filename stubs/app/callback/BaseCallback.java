package app.callback;

/**
 * Stand-in for the ad SDK's listener type (ad services are not rebuilt here): the events that the
 * stand-in InterstitialAd reports.
 */
public abstract class BaseCallback {
    public abstract void onPrepared();

    public abstract void onStopped();

    public abstract void onProgress(int i);
}
