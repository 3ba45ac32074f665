package app.ui;

import android.view.View;

import com.velvonex.aartisangrah20.MainActivity;

public class NextFontListener implements View.OnClickListener {

    public final MainActivity activity;

    public NextFontListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so each click grows the text by 2 sp.
        activity.fontSize = activity.fontSize + 2;
        activity.storyText.setTextSize(2, activity.fontSize);
    }
}
