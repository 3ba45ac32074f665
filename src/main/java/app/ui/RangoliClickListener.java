package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvonex.aartisangrah20.RateApp;

/**
 * Opens a store search for rangoli, as the menus' more item opens one.
 */
public class RangoliClickListener implements View.OnClickListener {
    public final RateApp app;

    public RangoliClickListener(RateApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        // With no app to handle a market: URI, startActivity throws ActivityNotFoundException.
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=rangoli")));
    }
}
