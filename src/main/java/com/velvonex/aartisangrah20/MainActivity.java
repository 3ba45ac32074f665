/*
 * Shows one numbered text entry alongside its audio track, which is played by a bound background
 * service, together with a banner ad and an interstitial ad. onCreate reads the story number,
 * title and text from the starting intent, binds the service, wires the seek bar, scroll view,
 * font buttons and play/pause button to listeners, and posts the text display one second later.
 * startPlayback and stopPlayback pair service start and stop with binding and with the seek-bar
 * updater, and every exit path (home, back, onDestroy) stops the current story first. Scrolling to
 * the bottom of the text pauses the audio and shows a loaded interstitial.
 */
package com.velvonex.aartisangrah20;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import lib.ads.sdk.api.client.InterstitialAd;
import lib.ads.sdk.api.internal.init.AdsInitializer;
import app.ui.AudioServiceConnection;
import app.ui.CallStateListener;
import app.ui.InterstitialAdListener;
import app.ui.NextFontListener;
import app.ui.PlayPauseListener;
import app.ui.PreviousFontListener;
import app.ui.ProgressUpdater;
import app.ui.ShowTextRunnable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity implements
        NumberPicker.OnValueChangeListener, SeekBar.OnSeekBarChangeListener, View.OnScrollChangeListener {
    public static Button pausePlayButton;
    /**
     * Created in onCreate; pauseAudioAndShowAd shows it only once its loader reports isLoaded.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Static, so it can outlive an activity; onCreate resets it, and onRestart and onResume skip
     * resuming while it is true.
     */
    public static boolean playbackPaused;
    /**
     * ProgressBar.
     */
    public ProgressBar progressBar;
    /**
     * storyText.
     */
    public TextView storyText;
    public Button fontPlusButton;
    public Button fontMinusButton;
    /**
     * Text view holding the playback position.
     */
    public TextView positionView;
    /**
     * Text view holding the track's duration.
     */
    public TextView durationView;
    /**
     * Scroll view.
     */
    public ScrollView scrollView;

    /**
     * Created on the main thread, so the ShowTextRunnable posted from onCreate runs on the UI
     * thread.
     */
    public final Handler handler = new Handler();
    /**
     * Font size.
     */
    public int fontSize = 20;
    /**
     * Typeface.
     */
    public Typeface typeface;
    /**
     * Resume.
     */
    public boolean resumePlayer = false;
    // Seek bar
    public SeekBar seekbar;
    /**
     * This class only ever clears it (in stopPlayback); every use here checks it for null first,
     * because it stays null until the service connection supplies a player.
     */
    public static PlayAudio audioPlayer = null;
    /**
     * Taken from the intent extra "storynumber" (default 0); only 0 to 11 map to a track in
     * playCurrentStory and stopCurrentStory.
     */
    public int storynumber;
    /**
     * Set as soon as bindService is called, not when the connection arrives; unbindAudioService
     * checks it so the service is not unbound twice.
     */
    public boolean serviceBound = false;
    public CallStateListener callStateListener;
    /**
     * Runs updateSeekBarTime; stopPlayback removes every callback and message on it, which ends
     * the updates.
     */
    public Handler durationHandler = new Handler();
    public double startTime = 0;
    public double finalTime = 0;

    public Runnable updateSeekBarTime = new ProgressUpdater(this);

    /**
     * The same instance goes to bindService and unbindService, which matches bindings by
     * connection object.
     */
    public ServiceConnection connection = new AudioServiceConnection(this);

    /**
     * Does nothing unless a player exists and the interstitial has finished loading; in that case
     * it pauses the audio before showing the ad.
     */
    public static void pauseAudioAndShowAd() {
        if ((audioPlayer != null) && (MainActivity.interstitialAd
                            != null && MainActivity.interstitialAd.loader.isLoaded())) {
            audioPlayer.pausePlayback();
            MainActivity.interstitialAd.loader.show();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        /* initialize all ad in once */
        AdsInitializer.getInstance().initialize(
                this, "ca-app-pub-0000000000000000~0000000000", null, null);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.getSharedPreferences("MyPrefs", MODE_PRIVATE);

        // Binds when the activity is created, before any playback starts; startPlayback calls
        // bindAudioService again.
        bindAudioService();

        progressBar = findViewById(R.id.progressBar2);
        seekbar = findViewById(R.id.seekBar);
        // The activity handles seek events itself; see onProgressChanged.
        seekbar.setOnSeekBarChangeListener(this);

        scrollView = findViewById(R.id.scrollView1);
        // Scroll events drive pauseAudioAndShowAd when the text reaches its bottom.
        scrollView.setOnScrollChangeListener(this);

        positionView = findViewById(R.id.textView2);
        durationView = findViewById(R.id.textView3);
        AdView adcomp = findViewById(R.id.adView1);
        AdRequest adreq = new AdRequest.Builder().build();
        adcomp.loadAd(adreq);

        // Prepare an Interstitial Ad Listener
        MainActivity.interstitialAd = new InterstitialAd(this);
        // Set default Ad unit ID
        MainActivity.interstitialAd.setAdUnitId(this.getString(R.string.interstitial_full_screen));

        // Starts loading the first interstitial; it is shown only later, from pauseAudioAndShowAd.
        loadInterstitialAd();
        MainActivity.interstitialAd.setAdListener(new InterstitialAdListener(this));

        // -----------------------------------------------------------------------------
        // Setup the buttons to control audio Playback
        // -----------------------------------------------------------------------------
        fontMinusButton = findViewById(R.id.fntminus);
        fontMinusButton.setOnClickListener(new PreviousFontListener(this));
        fontPlusButton = findViewById(R.id.fntplus);
        fontPlusButton.setOnClickListener(new NextFontListener(this));
        MainActivity.pausePlayButton = findViewById(R.id.pausePlay);
        // The flag is static and may still hold the previous activity's value, so each new
        // activity starts unpaused.
        MainActivity.playbackPaused = false;
        MainActivity.pausePlayButton.setOnClickListener(new PlayPauseListener(this));

        // Get message from other parent activity
        final Intent i = getIntent();

        // Receiving the data from previous activity
        storynumber = i.getIntExtra("storynumber", 0);
        // Either value is null if the caller left out the extra; chaptertitle becomes the action
        // bar title.
        final String chaptertitle = i.getStringExtra("chapter");
        final String subtitle = i.getStringExtra("longString");

        // Setup the text view for the content body
        storyText = findViewById(R.id.textView1);
        // Typeface.createFromAsset throws a RuntimeException if the font file is not among the
        // assets.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/mangal.ttf");
        // Uses COMPLEX_UNIT_PX because getDimension already returns pixels, so the size is not
        // scaled a second time.
        storyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
        storyText.setTypeface(typeface);

        progressBar.setVisibility(View.VISIBLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The runnable receives this activity and the text passed in, and runs on the main thread
        // one second after onCreate.
        handler.postDelayed(new ShowTextRunnable(this, subtitle), 1000);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        storyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));

        final TelephonyManager mgr = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state changes are delivered to CallStateListener until onDestroy.
        callStateListener = new CallStateListener(this);
        mgr.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        getSupportActionBar().setTitle(chaptertitle);
    }

    /**
     * Builds a fresh request with one test-device entry and loads it through the interstitial's
     * loader; interstitialAd must already exist, so this must run after onCreate creates it.
     */
    public final void loadInterstitialAd() {

        final AdRequest.Builder builder = new AdRequest.Builder();
        builder.request.testDevices.add("Yout Device Hash");
        final AdRequest newRequest = builder.build();
        MainActivity.interstitialAd.loader.loadAd(newRequest.request);
        Log.i("Device", "requestNewInterstitial: B3EEABB8EE11C2BE770B684D95219ECB");
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The call-state listener is unregistered before playback is stopped; stopCurrentStory
        // runs only when a player exists, because stopPlayback tears things down only when there
        // is one.
        super.onDestroy();
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(callStateListener, PhoneStateListener.LISTEN_NONE);

        if (audioPlayer != null) {
            stopCurrentStory();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final Intent intent;

        // Share, more and rate pause the audio before handing off to another activity; home stops
        // the story and finishes, as onBackPressed does; other ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.share:
                if (audioPlayer != null) {
                    audioPlayer.pausePlayback();
                }

                // Sends plain text with a fixed subject and the app's store page as the body,
                // through a chooser.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "आरतियों का संग्रह : AUDIO");

                intent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.velvonex.aartisangrah20");
                startActivity(Intent.createChooser(intent, "Share via"));
                return true;

            case R.id.more:
                if (audioPlayer != null) {
                    audioPlayer.pausePlayback();
                }

                intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://search?q=pub:Sample Publisher"));
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // market scheme.
                startActivity(intent);
                return true;

            case R.id.rate:
                if (audioPlayer != null) {
                    audioPlayer.pausePlayback();
                }

                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.velvonex.aartisangrah20"));
                startActivity(intent);
                return true;
            case android.R.id.home:
                if (audioPlayer != null) {
                    stopCurrentStory();
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar,
                                  int progress, final boolean fromUser) {
        // Only changes made by the user seek the player; progress set from code, where fromUser is
        // false, never causes a seek.
        Log.d("DEBUG", "Progress is: " + progress);
        try {
            if (audioPlayer != null) {
                if (fromUser) {
                    audioPlayer.seekTo(progress);
                }
            } else if (audioPlayer == null) {
                // With no player, any change shows a toast and snaps the bar back to 0.
                Toast.makeText(getApplicationContext(),
                        "Media is not running", Toast.LENGTH_SHORT).show();
                seekBar.setProgress(0);
            }
        } catch (Exception err) {
            Log.e("seek bar", "" + err);
            // After any exception the bar stays disabled for the rest of this activity's life.
            seekBar.setEnabled(false);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar arg0) {
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // resumePlayer is true only between startPlayback and stopPlayback, so a stopped story is
        // not resumed on restart; nor is one the user paused or that ended (playbackPaused).
        if (audioPlayer != null
            && isServiceRunning(PlayAudio.class)
            && this.resumePlayer && !playbackPaused) {
            audioPlayer.resumePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike onRestart, this resumes whenever the player and service exist, whatever
        // resumePlayer holds, but not a track the user paused or that ended; after an ended
        // track's ad it only clears the service's paused flag.
        if ((audioPlayer != null) && isServiceRunning(PlayAudio.class)
                && (!playbackPaused || audioPlayer.paused)) {
            audioPlayer.resumePlayback();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Stops playback, then calls finish directly instead of super.onBackPressed, so leaving
        // the screen always ends the story.
        if (audioPlayer != null) {
            this.stopCurrentStory();
        }
        finish();
    }

    @Override
    public void onValueChange(final NumberPicker picker,
                              final int oldVal,
                              final int newVal) {
        Log.i("value is", "" + newVal);
    }

    /* Service Related Methods and variables */

    /**
     * Starts playback of the audio that belongs to the current story number (0 to 11).
     */
    public void playCurrentStory() {

        // storynumber is passed on unchanged for 0 to 11; any other value starts nothing.
        switch (storynumber) {
            case 0:
                this.startPlayback(0);
                break;

            case 1:
                this.startPlayback(1);
                break;

            case 2:
                this.startPlayback(2);
                break;
            case 3:
                this.startPlayback(3);
                break;
            case 4:
                this.startPlayback(4);
                break;
            case 5:
                this.startPlayback(5);
                break;
            case 6:
                this.startPlayback(6);
                break;
            case 7:
                this.startPlayback(7);
                break;
            case 8:
                this.startPlayback(8);
                break;
            case 9:
                this.startPlayback(9);
                break;
            case 10:
                this.startPlayback(10);
                break;
            case 11:
                this.startPlayback(11);
                break;
            default:
        }
    }

    public void stopCurrentStory() {

        // Uses the same mapping as playCurrentStory, so a number outside 0 to 11 stops nothing,
        // and the service and seek-bar updates keep running.
        switch (storynumber) {
            case 0:
                this.stopPlayback(0);
                break;

            case 1:
                this.stopPlayback(1);
                break;

            case 2:
                this.stopPlayback(2);
                break;
            case 3:
                this.stopPlayback(3);
                break;
            case 4:
                this.stopPlayback(4);
                break;
            case 5:
                this.stopPlayback(5);
                break;
            case 6:
                this.stopPlayback(6);
                break;
            case 7:
                this.stopPlayback(7);
                break;
            case 8:
                this.stopPlayback(8);
                break;
            case 9:
                this.stopPlayback(9);
                break;
            case 10:
                this.stopPlayback(10);
                break;
            case 11:
                this.stopPlayback(11);
                break;
            default:
        }
    }

    /**
     * Returns true if any service reported by ActivityManager has a class name equal to
     * serviceClass.getName(), and false for an empty list.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {

        final ActivityManager manager = (ActivityManager) getSystemService(
                ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if ((serviceClass.getName()).equals(service.service
                                                        .getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Marks the player as resumable, makes sure the service is bound, starts the service with the
     * track index in the extra "mediaint", and schedules the first seek-bar update 100 ms later. A
     * service that is both started and bound lives on until it is both unbound and stopped.
     */
    public void startPlayback(int media) {

        resumePlayer = true;
        final Intent mServiceIntent = new Intent(MainActivity.this, PlayAudio.class);
        mServiceIntent.putExtra("mediaint", media);

        bindAudioService();
        startService(mServiceIntent);
        durationHandler.postDelayed(updateSeekBarTime, 100);
    }

    public void stopPlayback(int media) {
        // Cleared even when nothing is running, so onRestart no longer resumes. Teardown runs only
        // if the service is running and a player exists: release the player, clear the static
        // reference, cancel every durationHandler task, unbind, then stop.
        resumePlayer = false;
        if (isServiceRunning(PlayAudio.class)) {

            if ((audioPlayer != null)) {
                audioPlayer.releasePlayer();
                audioPlayer = null;
                durationHandler.removeCallbacksAndMessages(null);
                final Intent mServiceIntent = new Intent(MainActivity.this,
                        PlayAudio.class);
                mServiceIntent.putExtra("mediaint", media);

                unbindAudioService();

                stopService(mServiceIntent);
            }
        }
    }

    public void bindAudioService() {

        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(MainActivity.this, PlayAudio.class), connection,
                Context.BIND_AUTO_CREATE);
        this.serviceBound = true;
    }

    public void unbindAudioService() {

        // Guarded because unbindService throws IllegalArgumentException for a connection that is
        // not bound.
        if (this.serviceBound) {
            unbindService(connection);
            this.serviceBound = false;
        }
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // canScrollVertically(1) is false when the view cannot move further down; every scroll
        // event at the bottom calls pauseAudioAndShowAd, which does nothing unless an ad is
        // loaded.
        if (!scrollView.canScrollVertically(1)) {
            Log.d("SCROLL", "onScrollChange:  BOTTTOM");
            pauseAudioAndShowAd();

        }

        // Reaching the top is only logged.
        if (!scrollView.canScrollVertically(-1)) {
            Log.d("SCROLL", "onScrollChange: TOP");
        }
    }
}
