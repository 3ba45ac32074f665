/*
 * Plays one of twelve bundled audio tracks as a started and bound Android service, chosen by an
 * integer index in the start intent. Clients bind through PlayerBinder to reach this same instance
 * and then call the pause, resume, seek, position and duration methods, which all act on the
 * shared player field. Each start releases any earlier player, creates a new one, sets the volume
 * and listeners, starts it and broadcasts its duration and position under the action "MY_ACTION".
 * onError and onDestroy stop and release the player and set the field to null.
 */
package com.velvonex.aartisangrah20;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import app.ui.PlaybackCompleteListener;
import app.ui.PlaybackErrorListener;

public class PlayAudio extends Service implements MediaPlayer.OnErrorListener {


    /**
     * Null until onStartCommand creates it, and null again after releasePlayer, onError or
     * onDestroy; seekTo, getPosition, getDuration and the pause and resume methods use it
     * directly, so they need a started track.
     */
    public MediaPlayer player;
    public static final String LOG_TAG = null;


    public final IBinder binder = new PlayerBinder();
    public int mediaIndex;

    /**
     * Millisecond offset recorded by pausePlayback, which resumePlayback seeks to before
     * restarting.
     */
    public int pausePosition=0;

    /**
     * While true, pausePlayback does nothing, and resumePlayback only clears it without starting
     * the player.
     */
    public Boolean paused=false;

    public MediaPlayer getPlayer()
    {
        return player;
    }

    public void seekTo(int position)
    {
        player.seekTo(position);

    }

    public double getPosition()
    {
        return player.getCurrentPosition();
    }

    public double getDuration()
    {
        return player.getDuration();
    }

    /**
     * Reads the position after pausing, so a track paused at 42000 ms resumes from 42000 ms.
     */
    public void pausePlayback()
    {
        if (player.isPlaying()&& !paused) {
        player.pause();
        pausePosition = player.getCurrentPosition();

    }
}

    /**
     * Seeks to the stored offset before start, so playback continues where pausePlayback left it;
     * when the flag is set, this call only clears it.
     */
    public void resumePlayback()
    {
        if(!player.isPlaying() && !paused)
        {
            player.seekTo(pausePosition);
            player.start();
        }
        if(paused)

        {
            paused = false;

        }
    }

    /**
     * Nulling the field after release makes a second call do nothing.
     */
    public void releasePlayer()
    {
        if(player!=null) {
            player.stop();
            player.release();
            player = null;
        }
    }


    public PlayAudio()
    {
        Log.d("PlayAudio*********","  : ");

    }


    /**
     * Returned by onBind; a bound client calls getService to reach this running instance.
     */
    public class PlayerBinder extends Binder
    {
        public PlayAudio getService()
        {
            return PlayAudio.this;
        }
    }




    public IBinder onBind(Intent arg) {

        return   binder;
    }

    public void onCreate() {
        super.onCreate();

        Log.d(LOG_TAG, "Service Started!");


    }

    public void onDestroy() {
        super.onDestroy();

        // The finally block nulls the field even if stop or release throws.
        if (player != null) {
            try {
                player.stop();
                player.release();
            } finally {
                player = null;
            }
        }
    }





    public int onStartCommand(Intent intent, int flags, int startId)
    {

        // A sticky restart after the system killed the service brings a null intent: no track.
        if (intent == null) {
            return Service.START_STICKY;
        }
       // The start intent must carry an int extra "mediaint" from 0 to 11.
       Bundle extras= intent.getExtras();
        mediaIndex = (int)extras.get("mediaint");
        Log.d("PlayAudio****PlayAudio","  : "+mediaIndex);


//List of the audios

        // A player still held from an earlier start is stopped and released first.
        releasePlayer();
        // The index order matches the titles in RecyclerView_Activity; for example, index 2 picks
        // vishnu_a for "ॐ जय जगदीश हरे".
        switch (this.mediaIndex) {
            case 0 : {player = MediaPlayer.create(this, R.raw.ganesh_a ); break;}
            case 1 : {player = MediaPlayer.create(this, R.raw.shendurlalganesh ); break;}
            case 2 : {player = MediaPlayer.create(this, R.raw.vishnu_a ); break;}
            case 3 : {player = MediaPlayer.create(this, R.raw.durga_a ); break;}
            case 4 : {player = MediaPlayer.create(this, R.raw.shiv_a ); break;}
            case 5 : {player = MediaPlayer.create(this, R.raw.krishna_a ); break;}
            case 6 : {player = MediaPlayer.create(this, R.raw.laxmi_a ); break;}
            case 7 : {player = MediaPlayer.create(this, R.raw.sarasvati_a ); break;}
            case 8 : {player = MediaPlayer.create(this, R.raw.ganga_a ); break;}
            case 9 : {player = MediaPlayer.create(this,R.raw.rama_a ); break;}
            case 10 : {player = MediaPlayer.create(this, R.raw.hanuman_a ); break;}
            case 11 : {player = MediaPlayer.create(this, R.raw.sai_a ); break;}

        }

        player.setOnCompletionListener(new PlaybackCompleteListener(this ));
        player.setOnErrorListener(this);

        if(player!=null) {
            final AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            // Sets the music stream to absolute volume index 8, and flags 0 show no volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
            player.setVolume(100,100);
        }

        // MediaPlayer keeps only one error listener, so this replaces the one set above, and
        // PlaybackErrorListener, not onError, receives this player's errors.
        player.setOnErrorListener(new PlaybackErrorListener(this));
        player.start();

        int duration= player.getDuration();
        int currPosition=player.getCurrentPosition();








    // Duration goes under "NUMBER" in ms, and "currPosition" is the read position plus 300 ms, so
    // a fresh start reading 0 sends 300.
    Intent intentHere=new Intent("MY_ACTION");

    Bundle bundle = new Bundle();

            //Key-value pair
            bundle.putInt("NUMBER", duration);

        //Current position key-value pair
        bundle.putInt("currPosition", currPosition+300);

           intentHere.putExtras(bundle);

           sendBroadcast(intentHere);

           // Asks the system to recreate the service after it is killed; the null-intent branch
           // above handles that restart.
           return Service.START_STICKY;
    };



   /**
    * Returning false tells MediaPlayer the error was not handled, so it also calls the completion
    * listener.
    */
   public boolean onError(MediaPlayer mp, int what, int extra) {
	

    	Toast.makeText(this, "music player failed", Toast.LENGTH_SHORT).show();

        if (player != null) {
            try {
                player.stop();
                player.release();
            } finally {
                player = null;
            }
        }
        return false;
   }
}
