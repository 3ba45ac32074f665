/*
 * Handles a click by starting a view intent for the app's store page from the RateApp activity it
 * holds, whatever view was clicked.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvonex.aartisangrah20.RateApp;

/**
 * Opens the rate page, as the menus' rate item does.
 */
public class RateClickListener implements View.OnClickListener {
    public final RateApp app;

    public RateClickListener(RateApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        app.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.velvonex.aartisangrah20")));
    }
}
