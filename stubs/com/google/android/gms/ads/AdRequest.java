package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's request (ad services are not rebuilt here): it only carries what the
 * app sets on it.
 */
public class AdRequest {
    public final Params request;

    public AdRequest(Params request) {
        this.request = request;
    }

    public static class Params {
        public final List<String> testDevices = new ArrayList<>();
    }

    public static class Builder {
        public final Params request = new Params();

        public AdRequest build() {
            return new AdRequest(request);
        }
    }
}
