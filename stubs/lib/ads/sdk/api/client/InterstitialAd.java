package lib.ads.sdk.api.client;

import android.content.Context;

import app.callback.BaseCallback;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ad SDK's full-screen ad (ad services are not rebuilt here): loading makes it
 * loaded at once; showing uses it up, and since the stand-in ad closes at once, the listener's
 * onPrepared() is called then.
 */
public class InterstitialAd {
    public final Loader loader = new Loader();
    public String adUnitId;
    public BaseCallback listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(BaseCallback listener) {
        this.listener = listener;
    }

    public class Loader {
        public boolean loaded;

        public void loadAd(AdRequest.Params request) {
            loaded = true;
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void show() {
            loaded = false;
            if (listener != null) {
                listener.onPrepared();
            }
        }
    }
}
