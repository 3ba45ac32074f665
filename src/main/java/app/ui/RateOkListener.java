package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velvonex.aartisangrah20.RateApp;

/**
 * The rate dialog's OK: remembers that the user rated, so back no longer asks, then opens the
 * rate page and closes the RateApp screen.
 */
public class RateOkListener implements DialogInterface.OnClickListener {

    public final RateApp app;

    public RateOkListener(RateApp app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Back skips the dialog once key_name exists. AppJobsTest only checks for the key, not
        // this value.
        app.prefsEditor.putString("key_name", "DataSaved");
        // commit writes synchronously, so the flag is stored before finish closes the screen.
        app.prefsEditor.commit();
        app.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.velvonex.aartisangrah20")));
        app.finish();
    }
}
