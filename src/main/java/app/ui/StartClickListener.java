/*
 * Click handler that opens the list screen from RateApp. RateApp is not finished, so it stays on
 * the back stack.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.velvonex.aartisangrah20.RateApp;
import com.velvonex.aartisangrah20.RecyclerView_Activity;

public class StartClickListener implements View.OnClickListener {
    public final RateApp app;
    public StartClickListener(RateApp app) {
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        app.startActivity(new Intent(app, RecyclerView_Activity.class));
    }
}
