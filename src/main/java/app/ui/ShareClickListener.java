/*
 * Handles a click by starting a plain-text send intent that carries a subject and the store link
 * as text, wrapped in a chooser, from the RateApp activity it holds.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.velvonex.aartisangrah20.RateApp;

/**
 * Shares the store link, as the menus' share item does.
 */
public class ShareClickListener implements View.OnClickListener {
    public final RateApp app;

    public ShareClickListener(RateApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "आरतियों का संग्रह : AUDIO");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.velvonex.aartisangrah20");
        // createChooser makes the user pick the target on each click instead of a saved default.
        app.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
