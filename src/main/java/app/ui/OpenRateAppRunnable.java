/*
 * Leaves the splash screen for RateApp; finishing the splash after starting RateApp keeps Back
 * from returning to it.
 */
package app.ui;

import android.content.Intent;

import com.velvonex.aartisangrah20.RateApp;
import com.velvonex.aartisangrah20.Splash;

public class OpenRateAppRunnable implements Runnable {

    public final Splash splash;

    public OpenRateAppRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent intent = new Intent(splash, RateApp.class);
        splash.startActivity(intent);
        splash.finish();
    }
}
