/*
 * An activity that plays a looping background track, loads a banner ad and wires its buttons and
 * images to listener classes that each receive this activity. Back presses check the "MyPref"
 * preferences for "key_name": a value of "DataSaved" finishes the activity, and a missing key
 * shows the rating dialog instead. The lifecycle callbacks pause the track in onPause and onStop,
 * restart it in onResume, and stop and release it in onDestroy.
 */
package com.velvonex.aartisangrah20;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import app.ui.DiwaliClickListener;
import app.ui.RangoliClickListener;
import app.ui.RateClickListener;
import app.ui.RateOkListener;
import app.ui.RemindLaterListener;
import app.ui.ShareClickListener;
import app.ui.StartClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RateApp extends Activity {
    /**
     * Created and started in onCreate and released only in onDestroy.
     */
    public MediaPlayer player;
    public ImageView rangoliView, diwaliView;
    public Button startButton;
    public Button shareButton;
    public Button rateButton;
    public SharedPreferences prefs;
    /**
     * Obtained once in onCreate; nothing in this class writes to it or commits it.
     */
    public SharedPreferences.Editor prefsEditor;
    public String keyName;

    public void showRateDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("कृपया रेटिंग दें");
        alertDialogBuilder.setMessage("If you liked the app, Please take a moment to rate it.\nThanks for your support.");
        // The dialog is cancelable, so back or an outside tap dismisses it without calling either
        // listener.
        alertDialogBuilder.setCancelable(true)
                .setPositiveButton("OK", new RateOkListener(this))
                .setNegativeButton("Remind Me Later",new RemindLaterListener(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * super is not called, so back closes the activity only when "key_name" holds "DataSaved"; if
     * the key holds another value, nothing happens except stopping the music, and if the key is
     * missing, the rating dialog opens.
     */
    @Override
    public void onBackPressed() {

        if (prefs.contains("key_name")) {
            keyName = prefs.getString("key_name", null);
            if (keyName.equals("DataSaved")) {
                //rate dialog is not prompted
                finish();
            }

        } else {
            showRateDialog();

        }


        if (player.isPlaying()) {
            player.stop();
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rateapp);

        prefs = getApplicationContext().getSharedPreferences(
                "MyPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        AdView mAdView = findViewById(R.id.adView1);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Log.d("ADDVERTISEMENT", "***********::::::::::::::::::::::::::::::::::::::::::::::"+adRequest);


        //playback
        player = MediaPlayer.create(this, R.raw.ram);

        if (player != null) {
            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
            player.setVolume(50, 50);
            // Looping keeps the track repeating until a lifecycle callback pauses or stops it.
            player.setLooping(true);
        }
        player.start();

        startButton = findViewById(R.id.startbutton);

        startButton.setOnClickListener(new StartClickListener(this));

        // Share Button
        shareButton = findViewById(R.id.sharebutton);

        shareButton.setOnClickListener(new ShareClickListener(this));

        // Rate Button
        rateButton = findViewById(R.id.ratebutton);


        rateButton.setOnClickListener(new RateClickListener(this));

        rangoliView = findViewById(R.id.rangoli);
        rangoliView.setOnClickListener(new RangoliClickListener(this));


        diwaliView = findViewById(R.id.diwali);
        diwaliView .setOnClickListener(new DiwaliClickListener(this));

    }

    public void onDestroy() {
        super.onDestroy();
        if (player.isPlaying()) {
            player.stop();
        }
        // Release follows stop and frees the native player; the field must not be used after this.
        player.release();
    }

    public void onPause() {
        super.onPause();
        if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Also runs right after onCreate, where the track is already playing, so the isPlaying check
     * avoids a second start.
     */
    public void onResume() {
        super.onResume();
        if (player != null) {
            if (!player.isPlaying()) {
                player.start();
            }
        }
    }

    public void onStop() {
        super.onStop();
        // Paused, not stopped: start in onResume is not a valid MediaPlayer transition after stop,
        // and returning from the background restarts the track.
        if (player.isPlaying()) {
            player.pause();
        }
    }

}
