package app.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.velvonex.aartisangrah20.MainActivity;
import com.velvonex.aartisangrah20.PlayAudio;

/**
 * Keeps the bound PlayAudio in the static MainActivity.audioPlayer and clears it on disconnect.
 * The other listeners null-check it.
 */
public class AudioServiceConnection implements ServiceConnection {

    public AudioServiceConnection(MainActivity activity) {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast assumes a PlayAudio binder. Any other binder throws ClassCastException.
        PlayAudio.PlayerBinder playerBinder = (PlayAudio.PlayerBinder) iBinder;
        MainActivity.audioPlayer = playerBinder.getService();
        Log.d("ServiceCon*******","  : ");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        MainActivity.audioPlayer = null;
    }
}
