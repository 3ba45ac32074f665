/*
 * Click handler for the smaller-text button, sharing MainActivity.fontSize with NextFontListener.
 * From 3 a click gives max(1, 2) = 2 sp, and from 2 it stays at 2.
 */
package app.ui;

import android.util.TypedValue;
import android.view.View;

import com.velvonex.aartisangrah20.MainActivity;

public class PreviousFontListener implements View.OnClickListener {

    public final MainActivity activity;

    public PreviousFontListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click shrinks the text by 2 sp, down to 2 sp.
        activity.fontSize = Math.max(activity.fontSize - 2, 2);
        activity.storyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.fontSize);
    }
}
