/*
 * Opens the reading screen for a tapped list entry, passing its index, its title and its loaded
 * text as intent extras.
 */
package app.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.velvonex.aartisangrah20.MainActivity;
import com.velvonex.aartisangrah20.RecyclerView_Activity;

import java.util.ArrayList;

public class ItemClickListener implements app.ui.story.AartiAdapter.OnItemClickListener {
    public final RecyclerView_Activity activity;

    public ItemClickListener(RecyclerView_Activity activity) {

        this.activity = activity;
    }

    public void onItemClick(int i, View view, ArrayList<AartiItem> items) {
        // Taps within 2000 ms of the last accepted one are dropped: with lastSelected at 10000, a
        // tap at 11500 is ignored and one at 12000 goes through.
        if (SystemClock.elapsedRealtime() - activity.lastSelected < 2000) {
            return;
        }

        activity.lastSelected = SystemClock.elapsedRealtime();
        String longText=activity.loadText(i);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("storynumber", i);
        intent.putExtra("chapter", RecyclerView_Activity.aartiTitles[i]);
        intent.putExtra("longString",longText);
        activity.startActivity(intent);
    }
}
