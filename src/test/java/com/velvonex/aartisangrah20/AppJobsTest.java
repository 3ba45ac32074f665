/*
 * Drives the app's screens end to end under Robolectric: home, list, aarti player and the audio
 * service. Host prepares the app before each test, and tests move from screen to screen by taking
 * the next intent that was started and building its activity. getNextStartedActivity removes the
 * intent it returns, so every helper that reads one consumes it, and the checks must follow the
 * order of the clicks. Timed behaviour, such as delays, track progress and the end of a track, is
 * reached by idling for a given number of milliseconds.
 */
package com.velvonex.aartisangrah20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.BaseCallback;
import app.ui.story.AartiAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * The store page link that the rate and share actions carry.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.velvonex.aartisangrah20";

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from the same prepared app.
        Host.install();
    }

    /**
     * Takes the intent that the launch path started, checks that it targets RateApp, and runs that
     * activity through setup.
     */
    private ActivityController<RateApp> home() {
        Intent next = Host.startApp();
        assertEquals(RateApp.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RateApp.class, next).setup();
    }

    /**
     * Builds a fresh home and clicks its start button, then builds the list activity from the
     * intent that click started.
     */
    private RecyclerView_Activity list() {
        home().get().startButton.performClick();
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(RecyclerView_Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RecyclerView_Activity.class, next).setup().get();
    }

    /**
     * Scrolls first so that a holder exists for the position, and idles so that layout runs.
     * Returns null when the tap starts nothing.
     */
    private static Intent tap(RecyclerView_Activity list, int position) {
        list.recyclerView.scrollToPosition(position);
        Host.idle(0);
        list.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    /** Opens aarti n from the list and lets its one-second delay pass. */
    private ActivityController<MainActivity> aarti(int n) {
        Intent next = tap(list(), n);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // 1100 ms lets the one-second delay pass, with a margin.
        Host.idle(1100);
        return controller;
    }

    private static Intent nextStarted() {
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    /**
     * Consumes the next started intent, so it must be called right after the click it checks.
     */
    private static void assertOpened(String uri) {
        assertEquals(uri, nextStarted().getData().toString());
    }

    /**
     * The share action arrives as a chooser whose wrapped send intent carries the store link as
     * its text.
     */
    private static void assertShared() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startOpensHomeWhoseMusicLoopsPausesAndPlaysOnReturn() {
        ActivityController<RateApp> home = home();
        // Home plays the ram track, looping, as soon as it is set up.
        assertEquals(R.raw.ram, shadowOf(home.get().player).getSourceResId());
        assertTrue(home.get().player.isPlaying());
        assertTrue(home.get().player.isLooping());
        // Pausing home pauses the music, and a full return through restart, start and resume plays
        // it again.
        home.pause();
        assertFalse(home.get().player.isPlaying());
        home.stop().restart().start().resume();
        assertTrue(home.get().player.isPlaying());
    }

    @Test
    public void homeButtonsOpenListShareRateAndSearches() {
        RateApp home = home().get();
        // Each click starts one intent, read back in the same order as the clicks.
        home.startButton.performClick();
        assertEquals(RecyclerView_Activity.class.getName(), nextStarted().getComponent().getClassName());
        home.shareButton.performClick();
        assertShared();
        home.rateButton.performClick();
        assertOpened(STORE);
        home.rangoliView.performClick();
        assertOpened("market://search?q=rangoli");
        home.diwaliView.performClick();
        assertOpened("market://search?q=diwali");
    }

    @Test
    public void homeBackAsksOnceToRateThenCloses() {
        RateApp home = home().get();
        // The first back press shows the rate dialog. Its positive button opens the store and
        // finishes home.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(0);
        assertOpened(STORE);
        assertTrue(home.isFinishing());

        // A new RateApp, built after the rating was remembered, finishes on back without showing a
        // dialog, so the latest dialog is still the first one.
        RateApp again = Robolectric.buildActivity(RateApp.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeBackRemindLaterCloses() {
        RateApp home = home().get();
        home.onBackPressed();
        // Remind later also finishes home but stores nothing, so the next back press will ask
        // again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(0);
        assertTrue(home.isFinishing());
        assertFalse(home.prefs.contains("key_name"));
    }

    @Test
    public void listShowsTwelveAndOpensTappedAartiOncePerTwoSeconds() {
        RecyclerView_Activity list = list();
        AartiAdapter adapter = (AartiAdapter) list.recyclerView.getAdapter();
        // Binding each of the 12 rows must show the title and image at the same index of the
        // static arrays.
        assertEquals(12, adapter.getItemCount());
        for (int i = 0; i < 12; i++) {
            AartiAdapter.StoryViewHolder holder = adapter.createViewHolder(list.recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            assertEquals(RecyclerView_Activity.aartiTitles[i], holder.titleView.getText().toString());
            assertEquals((int) RecyclerView_Activity.aartiImages[i],
                    shadowOf(holder.flagView.getDrawable()).getCreatedFromResId());
        }
        Intent first = tap(list, 0);
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(0, first.getIntExtra("storynumber", -1));
        assertEquals(RecyclerView_Activity.aartiTitles[0], first.getStringExtra("chapter"));
        // The text passed to the aarti screen, once trimmed, equals the title.
        assertEquals(RecyclerView_Activity.aartiTitles[0], first.getStringExtra("longString").trim());
        // A second tap within two seconds of the first starts nothing.
        assertNull(tap(list, 1));
        // After 2000 ms, taps are accepted again.
        Host.idle(2000);
        Intent other = tap(list, 10);
        assertEquals(10, other.getIntExtra("storynumber", -1));
        assertEquals(RecyclerView_Activity.aartiTitles[10], other.getStringExtra("longString").trim());
    }

    @Test
    public void listMenuOpensPagesAndUpAndBackClose() {
        RecyclerView_Activity list = list();
        // Each menu item opens its page; Up finishes the list.
        shadowOf(list).clickMenuItem(R.id.rate);
        assertOpened(STORE);
        shadowOf(list).clickMenuItem(R.id.share);
        assertShared();
        shadowOf(list).clickMenuItem(R.id.more);
        assertOpened("market://search?q=pub:Example Studio");
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
        // The first list is finishing, so back is checked on a new one.
        RecyclerView_Activity again = list();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aartiShowsTextAndPlaysTrackWithControls() {
        ActivityController<MainActivity> controller = aarti(3);
        MainActivity activity = controller.get();
        assertEquals(RecyclerView_Activity.aartiTitles[3], activity.storyText.getText().toString().trim());
        assertEquals(activity.typeface, activity.storyText.getTypeface());
        assertEquals(RecyclerView_Activity.aartiTitles[3], activity.getSupportActionBar().getTitle());
        // The static audioPlayer must be the same service instance that Host bound.
        PlayAudio service = MainActivity.audioPlayer;
        assertEquals(Host.service, service);
        assertEquals(R.raw.durga_a, shadowOf(service.player).getSourceResId());
        assertTrue(service.player.isPlaying());

        // After 5 s of playing, the seek bar spans the whole track and its progress is within 200
        // ms of the player's position.
        Host.idle(5000);
        assertEquals(Host.DURATION, activity.seekbar.getMax());
        assertEquals(service.player.getCurrentPosition(), activity.seekbar.getProgress(), 200);
        // Lengths are shown as minutes and seconds, so 1:05 is a track of about 65 s.
        assertEquals("1:05", activity.durationView.getText().toString());
        // A user change of the seek bar to 30000 ms seeks there, and the position label reads
        // 0:30.
        activity.onProgressChanged(activity.seekbar, 30000, true);
        Host.idle(100);
        assertEquals("0:30 /", activity.positionView.getText().toString());

        View pausePlay = activity.findViewById(R.id.pausePlay);
        pausePlay.performClick();
        assertFalse(service.player.isPlaying());
        // Pausing switches the button's background to the play icon.
        assertEquals(android.R.drawable.ic_media_play, shadowOf(pausePlay.getBackground()).getCreatedFromResId());
        // The screen turns off and on again: the user's pause holds.
        controller.pause().stop().restart().start().resume();
        assertFalse(service.player.isPlaying());
        pausePlay.performClick();
        assertTrue(service.player.isPlaying());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(pausePlay.getBackground()).getCreatedFromResId());

        float size = activity.storyText.getTextSize();
        float step = 2 * activity.getResources().getDisplayMetrics().density;
        assertEquals(activity.getResources().getDimension(R.dimen.textsize), size, 0.01);
        // Plus raises the size by one step; minus pressed twice then leaves it one step below the
        // start. For example, a 40 px start goes to 44 px and then to 36 px.
        activity.fontPlusButton.performClick();
        assertEquals(size + step, activity.storyText.getTextSize(), 0.01);
        activity.fontMinusButton.performClick();
        activity.fontMinusButton.performClick();
        assertEquals(size - step, activity.storyText.getTextSize(), 0.01);
    }

    @Test
    public void aartiPausesForCallsEndAndScrollThenStopsOnUp() {
        ActivityController<MainActivity> controller = aarti(0);
        MainActivity activity = controller.get();
        PlayAudio service = MainActivity.audioPlayer;
        TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
        // Ringing pauses the track and idle resumes it; off-hook pauses it again, and the final
        // idle leaves it playing for what follows.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(service.player.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);

        int[] shown = {0};
        // The listener counts each time the ad is prepared and loads the next one at once, so
        // there is always a loaded ad for the next showing.
        MainActivity.interstitialAd.setAdListener(new BaseCallback() {
            public void onPrepared() {
                shown[0]++;
                activity.loadInterstitialAd();
            }
            public void onStopped() {
            }
            public void onProgress(int i) {
            }
        });
        View pausePlay = activity.findViewById(R.id.pausePlay);
        pauseAndPlayMidTrack(pausePlay);
        // 47000 ms plus DURATION minus 47000 ms reach the end of the track. There the track stops,
        // rewinds to 0, shows the ad once and shows the play icon.
        Host.idle(Host.DURATION - 47000);
        assertFalse(service.player.isPlaying());
        assertEquals(0, service.player.getCurrentPosition());
        assertEquals(1, shown[0]);
        assertTrue(MainActivity.interstitialAd.loader.isLoaded());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(pausePlay.getBackground()).getCreatedFromResId());

        // The interstitial covers the screen and closes; its restart and resume do not start the track.
        controller.pause().stop().restart().start().resume();
        assertFalse(service.player.isPlaying());
        pausePlay.performClick();
        assertTrue(service.player.isPlaying());
        Host.idle(100);
        // Play after the end starts again from the beginning, within 500 ms.
        assertEquals(0, service.player.getCurrentPosition(), 500);
        // Scrolling the text pauses playback and shows the ad a second time.
        activity.onScrollChange(activity.scrollView, 0, 10, 0, 0);
        assertFalse(service.player.isPlaying());
        assertEquals(2, shown[0]);

        shadowOf(activity).clickMenuItem(R.id.more);
        assertOpened("market://search?q=pub:Sample Publisher");
        // Up clears audioPlayer, unbinds the activity's connection, stops the service and finishes
        // the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertNull(MainActivity.audioPlayer);
        assertTrue(shadowOf(Host.app()).getUnboundServiceConnections().contains(activity.connection));
        assertNotNull(shadowOf(Host.app()).getNextStoppedService());
        assertTrue(activity.isFinishing());
        controller.destroy();
        // Destroying the activity stops its phone-state listening.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void trackEndOfflineRewindsAndShowsPlay() {
        MainActivity activity = aarti(5).get();
        // With no active network, the end of the track still rewinds, marks playback as paused and
        // shows the play icon.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View pausePlay = activity.findViewById(R.id.pausePlay);
        pauseAndPlayMidTrack(pausePlay);
        Host.idle(Host.DURATION - 47000);
        assertEquals(0, Host.service.player.getCurrentPosition());
        assertTrue(MainActivity.playbackPaused);
        assertEquals(android.R.drawable.ic_media_play, shadowOf(pausePlay.getBackground()).getCreatedFromResId());
        pausePlay.performClick();
        assertTrue(Host.service.player.isPlaying());
        Host.idle(100);
        assertEquals(0, Host.service.player.getCurrentPosition(), 500);
        activity.onBackPressed();
        assertNull(MainActivity.audioPlayer);
        assertTrue(activity.isFinishing());
    }

    /** Lets some 47 s of the track play, then pauses and plays on, as a user would. */
    private static void pauseAndPlayMidTrack(View pausePlay) {
        Host.idle(47000);
        pausePlay.performClick();
        pausePlay.performClick();
    }

    @Test
    public void serviceReleasesOldPlayerForNextTrackAndTakesStickyRestart() {
        MainActivity activity = aarti(2).get();
        MediaPlayer first = Host.service.player;
        // Starting track 7 releases the first player, which ends in state END, and plays
        // sarasvati_a on a new one.
        activity.startPlayback(7);
        Host.idle(0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.raw.sarasvati_a, shadowOf(Host.service.player).getSourceResId());
        assertTrue(Host.service.player.isPlaying());
        // The system restarts a killed sticky service with a null intent.
        assertEquals(Service.START_STICKY, Host.service.onStartCommand(null, 0, 3));
    }

    @Test
    public void playerErrorToastsAndReleases() {
        ActivityController<MainActivity> controller = aarti(4);
        // 100 and -1004 are MediaPlayer's server-died and I/O error codes. The service shows a
        // toast and drops its player.
        shadowOf(Host.service.player).invokeErrorListener(100, -1004);
        assertEquals("music player failed", ShadowToast.getTextOfLatestToast());
        assertNull(Host.service.player);
        Host.idle(500);
        // With no player, tapping pause or play and pausing then resuming must not crash or finish
        // the activity.
        controller.get().findViewById(R.id.pausePlay).performClick();
        controller.pause().resume();
        Host.idle(500);
        assertFalse(controller.get().isFinishing());
    }
}
