/*
 * A started service that owns playback. onCreate makes the MediaPlayer shared through the static
 * mp and registers the call receiver and, from API 14, the lock screen media controls. Each start
 * command plays the song at SONG_NUMBER from its beginning and refreshes the screens. onDestroy
 * undoes the registrations, releases the player and sets mp to null, which PlayerActivity reads as
 * not running.
 */
package com.obsatra.yutube.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.obsatra.yutube.activity.PlayerActivity;
import com.obsatra.yutube.object.AllSongObject;
import com.obsatra.yutube.object.PlayerConstants;

public class SongService extends Service {
    /**
     * Null before onCreate and after onDestroy; Controls needs it to be non-null.
     */
    public static MediaPlayer mp;
    public static boolean currentVersionSupportLockScreenControls;
    public static RemoteControlClient remoteControlClient;
    public static boolean isclose;

    // One receiver object hears both the RINGING and the IDLE broadcast of a call.
    private final IncommingCallReceiver callReceiver = new IncommingCallReceiver();
    private AudioManager audioManager;
    private ComponentName mediaButtonReceiver;

    @Override
    public void onCreate() {
        mp = new MediaPlayer();
        registerReceiver(callReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        currentVersionSupportLockScreenControls = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        if (currentVersionSupportLockScreenControls) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Names the media button receiver by the class name that
            // NotificationBroadcast.ComponentName returns.
            mediaButtonReceiver = new ComponentName(getPackageName(), new NotificationBroadcast().ComponentName());
            audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            Intent mediaButton = new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(mediaButtonReceiver);
            // Lock screen buttons send ACTION_MEDIA_BUTTON addressed to that receiver.
            remoteControlClient = new RemoteControlClient(PendingIntent.getBroadcast(this, 0, mediaButton, 0));
            audioManager.registerRemoteControlClient(remoteControlClient);
            remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                    | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                    | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
        }
    }

    // Plays the song that SONG_NUMBER selects.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarts the selected song from its start, whether it was playing, paused or stopped.
        AllSongObject song = PlayerConstants.SONGLIST.get(PlayerConstants.SONG_NUMBER);
        new CustomNotification(this).playSong(song.getPath(), song);
        PlayerActivity.refreshAll();
        // Not sticky: a service that is killed is not recreated with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(callReceiver);
        if (currentVersionSupportLockScreenControls) {
            audioManager.unregisterRemoteControlClient(remoteControlClient);
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        }
        mp.release();
        mp = null;
        // Reset so that the screens show Play; the null mp makes the next Play tap start the
        // service again.
        PlayerConstants.SONG_PAUSED = true;
        PlayerActivity.refreshAll();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
