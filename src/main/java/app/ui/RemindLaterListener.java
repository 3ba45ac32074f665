/*
 * Dialog button handler that closes the RateApp screen, whatever button index is passed.
 */
package app.ui;

import android.content.DialogInterface;

import com.velvonex.aartisangrah20.RateApp;

public class RemindLaterListener implements DialogInterface.OnClickListener {

    public final RateApp app;

    public RemindLaterListener(RateApp app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        app.finish();
    }
}
