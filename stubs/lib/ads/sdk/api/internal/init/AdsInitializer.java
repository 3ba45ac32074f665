package lib.ads.sdk.api.internal.init;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start-up (ad services are not rebuilt here): it only notes the app id
 * it was started with.
 */
public class AdsInitializer {
    private static final AdsInitializer instance = new AdsInitializer();
    public String appId;

    public static AdsInitializer getInstance() {
        return instance;
    }

    public void initialize(Context context, String appId, Object listener, Object options) {
        this.appId = appId;
    }
}
