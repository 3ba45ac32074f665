package com.velvonex.aartisangrah20;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.ui.OpenRateAppRunnable;

/**
 * The launcher screen: shows the splash image, then opens RateApp after a short delay.
 */
public class Splash extends Activity {

    /**
     * Created during construction on the main thread, so this Handler posts to the main looper.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // The delay is in milliseconds, so RateApp opens two seconds after onCreate.
        handler.postDelayed(new OpenRateAppRunnable(this), 2000);
    }
}
