package com.velvonex.aartisangrah20;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Does the Android system's part that Robolectric leaves out: decodes tracks (every track is
 * DURATION ms long), creates PlayAudio for bindService and startService, lists it as running, and
 * destroys it on stopService.
 */
public final class Host {
    public static final int DURATION = 65000;
    public static PlayAudio service;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Call before the app starts.
     */
    public static void install() {
        // Statics can outlive a test in Robolectric's sandbox, so clear what an earlier test left.
        MainActivity.audioPlayer = null;
        MainActivity.playbackPaused = false;
        // Every source reports DURATION ms with no preparation delay, so prepare completes at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // One instance serves both binding and the start requests that idle() hands to it.
        service = Robolectric.buildService(PlayAudio.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), PlayAudio.class), service.onBind(null));
    }

    /**
     * Lets time pass on the main thread, serving the start and stop requests as they are made.
     */
    public static void idle(long millis) {
        // Steps of 10 ms, rounded up: idle(25) passes 30 ms, while idle(2000) passes exactly 2000.
        for (long passed = 0; passed <= millis; passed += 10) {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                // Robolectric lists bindService's intent here too; only startService's has extras.
                if (intent.getExtras() != null) {
                    service.onStartCommand(intent, 0, 1);
                    // Lists the service as running so ActivityManager queries see it.
                    running(Collections.singletonList(runningInfo()));
                }
            }
            if (shadowOf(app()).getNextStoppedService() != null) {
                service.onDestroy();
                running(new ArrayList<>());
            }
            // The last pass idles 0 ms, which runs tasks already due without moving the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passed < millis ? 10 : 0));
        }
    }

    /**
     * Runs the launcher activity and lets its delay pass; returns the activity it asked for.
     */
    public static Intent startApp() {
        Robolectric.buildActivity(Splash.class).setup();
        idle(2000);
        // Null if no activity was started within those 2000 ms.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static ActivityManager.RunningServiceInfo runningInfo() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), PlayAudio.class);
        return info;
    }

    private static void running(List<ActivityManager.RunningServiceInfo> services) {
        shadowOf(app().getSystemService(ActivityManager.class)).setServices(services);
    }
}
