package com.velvonex.aartisangrah20;

import android.util.Log;

/**
 * Told when the list screen is done.
 */
public class ExitHelper {

    public static void onActivityFinished() {
        // Only logs, at debug level under the tag ExitHelper.
        Log.d("ExitHelper", "list activity finished");
    }
}
