/*
 * Click handler for the larger-text button. It shares MainActivity.fontSize with
 * PreviousFontListener and applies the new value to storyText in sp, so 18 becomes 20 sp.
 */
package app.ui;

import android.util.TypedValue;
import android.view.View;

import com.velvonex.aartisangrah20.MainActivity;

public class NextFontListener implements View.OnClickListener {

    public final MainActivity activity;

    public NextFontListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click grows the text by 2 sp.
        activity.fontSize = activity.fontSize + 2;
        activity.storyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, activity.fontSize);
    }
}
