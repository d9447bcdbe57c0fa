/*
 * Handles media-button key presses and the notification's play, pause, next, previous and delete
 * actions by driving SongService's static player and lock-screen client. Key presses toggle
 * through Controls according to the shared PlayerConstants.SONG_PAUSED flag. Notification actions
 * set that flag themselves, redraw the notification through CustomNotification, and then refresh
 * the buttons and song details in the three activities. For next and previous, Controls moves the
 * selection first, and then the song at PlayerConstants.SONG_NUMBER is played.
 */
package com.obsatra.yutube.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RemoteControlClient;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.obsatra.yutube.R;
import com.obsatra.yutube.activity.CollapsingToolbarActivity;
import com.obsatra.yutube.activity.ExatraActivity;
import com.obsatra.yutube.activity.MainActivity;
import com.obsatra.yutube.object.AllSongObject;
import com.obsatra.yutube.object.Controls;
import com.obsatra.yutube.object.PlayerConstants;

public class NotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Built on every broadcast, although only the notification-action branches below use it to
        // redraw or to play.
        CustomNotification customNotification = new CustomNotification(context);
        Log.e("trgdfgggfggdfg", "pause");
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {

            // The pressed key arrives as the KeyEvent extra of the media-button broadcast.
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            int action = event.getAction();
            // A press sends both a down and an up event, so acting only on down toggles once per
            // press.
            if (action == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        // SONG_PAUSED is the shared play state: when it is false the song is
                        // playing and this press pauses it, otherwise the press resumes it.
                        if (!PlayerConstants.SONG_PAUSED){
                            Controls.pauseControl(context);
                            // Any exception from the activity refreshes is logged and swallowed,
                            // so the pause or play already done still stands.
                            try {
                                ExatraActivity.changeButton();
                                MainActivity.changeButton();
                                CollapsingToolbarActivity.changeButton();
                            } catch (Exception e){   Log.e("sgdgdfgdfbg", String.valueOf(e));}

                            Log.e("try", "pause");

                        }else {
                            Controls.playControl(context);

                            try {
                                ExatraActivity.changeButton();
                                MainActivity.changeButton();
                                CollapsingToolbarActivity.changeButton();
                            } catch (Exception e){   Log.e("sgdgdfgdfbg", String.valueOf(e));}
                            Log.e("try", "play");

                        }
                        break;

                    // A headset's single button toggles exactly like the play-pause key.
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        if (!PlayerConstants.SONG_PAUSED){

                            Controls.pauseControl(context);
                            try {
                                ExatraActivity.changeButton();
                                MainActivity.changeButton();
                                CollapsingToolbarActivity.changeButton();
                            } catch (Exception e){   Log.e("sgdgdfgdfbg", String.valueOf(e));}
                            Log.e("try", "pause");
                        }else {
                            Controls.playControl(context);
                            try {
                                ExatraActivity.changeButton();
                                MainActivity.changeButton();
                                CollapsingToolbarActivity.changeButton();
                            } catch (Exception e){   Log.e("sgdgdfgdfbg", String.valueOf(e));}
                            Log.e("try", "play");
                        }
                        break;

                    // Media-button next and previous take the notification's Next and Previous
                    // below, which select, play the new song and update the activities.
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                        onReceive(context, new Intent("com.tutorialsface.audioplayer.next"));
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                        onReceive(context, new Intent("com.tutorialsface.audioplayer.previous"));
                        break;

                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        // Stop is only logged; playback is left as it is.
                        Log.e("Stop", "stop");
                        break;

                    default:
                        break;
                }
            }
        }else {
            // All the notification actions run inside this one try, so a NullPointerException or
            // other RuntimeException from any of them ends the broadcast silently and skips
            // whatever steps remained.
            try {
                if (intent.getAction().equals("com.tutorialsface.audioplayer.play")) {
                    Log.e("try1", "play");
                    // The label is always the play string, so the first test matches and this
                    // action always resumes playback.
                    String buttonText =   context.getResources().getString(R.string.play);
                    if (buttonText.equalsIgnoreCase(context.getResources().getString(R.string.play))) {
                        // Clearing the flag keeps the media-button toggle above in step, so its
                        // next press pauses.
                        PlayerConstants.SONG_PAUSED = false;
                        Log.e("try1", "false");
                        // remoteControlClient is touched only when SongService reports lock-screen
                        // support, and its state is set before the player starts.
                        if (SongService.currentVersionSupportLockScreenControls) {
                            SongService.remoteControlClient.setPlaybackState(
                                    RemoteControlClient.PLAYSTATE_PLAYING);
                        }
                        SongService.mp.start();
                    } else if (buttonText.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                        PlayerConstants.SONG_PAUSED = true;
                        Log.e("try1", "true");
                        if (SongService.currentVersionSupportLockScreenControls) {
                            SongService.remoteControlClient.setPlaybackState(
                                    RemoteControlClient.PLAYSTATE_PAUSED);
                        }
                        SongService.mp.pause();
                    }
                    // The notification is rebuilt only after the flag and the player have changed.
                    customNotification.GenerateCustomNotification();
                    try {
                        ExatraActivity.changeButton();
                        MainActivity.changeButton();
                        CollapsingToolbarActivity.changeButton();
                    } catch (Exception e){   Log.e("sgdgdfgdfbg", String.valueOf(e));}

                    Log.d("TAG", "TAG Pressed: " + buttonText);

                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.pause")) {
                    Log.e("try1", "pause");

                    // The label is the pause string, so unless the play and pause strings match,
                    // the first test fails and the second branch pauses.
                    String buttonText =   context.getResources().getString(R.string.pause);
                    if (buttonText.equalsIgnoreCase(context.getResources()
                            .getString(R.string.play))) {
                        PlayerConstants.SONG_PAUSED = false;
                        if (SongService.currentVersionSupportLockScreenControls) {
                            SongService.remoteControlClient.setPlaybackState(
                                    RemoteControlClient.PLAYSTATE_PLAYING);
                            Log.e("playing","play");
                        }
                        SongService.mp.start();
                    } else if (buttonText
                            .equalsIgnoreCase(context.getResources().getString(
                                    R.string.pause))) {
                        PlayerConstants.SONG_PAUSED = true;
                        // Only in this branch is the lock-screen update wrapped, so a null client
                        // still lets mp.pause() run.
                        try {
                            if (SongService.currentVersionSupportLockScreenControls) {
                                SongService.remoteControlClient.setPlaybackState(
                                        RemoteControlClient.PLAYSTATE_PAUSED);
                                Log.e("playing","pause");
                            }
                        }catch (NullPointerException e){

                        }

                        SongService.mp.pause();
                    }
                    customNotification.GenerateCustomNotification();
                    try {
                        ExatraActivity.changeButton();
                        MainActivity.changeButton();
                        CollapsingToolbarActivity.changeButton();
                    } catch (Exception e){   Log.e("sgdgdfgdfbg", String.valueOf(e));}
                    Log.d("TAG", "TAG Pressed: " + buttonText);

                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.next")) {
                    // next_Control runs first so that the song read back from SONGLIST at
                    // SONG_NUMBER is the one it selected; an index outside the list throws and the
                    // outer catch ends handling.
                    Controls.next_Control(context);
                    AllSongObject song = PlayerConstants.SONGLIST.get(PlayerConstants.SONG_NUMBER);
                    String path = song.getPath();
                    customNotification.GenerateCustomNotification();
                    // The notification is redrawn before playSong starts the new path.
                    customNotification.playSong(path, song);
                    // Failures in these activity refreshes are swallowed without being logged.
                    try {
                        ExatraActivity.changeButton();
                        CollapsingToolbarActivity.changeButton();
                        MainActivity.changeButton();
                        MainActivity.updateUI();
                        ExatraActivity.updateUI();
                        CollapsingToolbarActivity.updateUI();
                    } catch( Exception  e) {                            }


                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.delete")) {
                    Log.e("Stop1", "stop");

                    // for closing.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        Log.e("stopservice", String.valueOf(SongService.isclose));
                        Intent i = new Intent(context, SongService.class);
                        context.stopService(i);
                        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // cancel removes only a notification posted under this same id, 1111.
                        nMgr.cancel(1111);
                        SongService.isclose = true;
                        // These refreshes have no inner try of their own, so a failure here
                        // reaches the outer catch and skips the refreshes after it.
                        ExatraActivity.changeButton();
                        CollapsingToolbarActivity.changeButton();
                        MainActivity.changeButton();
                        MainActivity.updateUI();
                        ExatraActivity.updateUI();
                        CollapsingToolbarActivity.updateUI();

                    } else {
                        Log.e("stopservice21", "stopservice");
                        Intent i = new Intent(context, SongService.class);

                        context.stopService(i);
                        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        nMgr.cancel(1111);
                        ExatraActivity.changeButton();
                        MainActivity.changeButton();
                        CollapsingToolbarActivity.changeButton();
                        ExatraActivity.updateUI();
                        MainActivity.updateUI();
                        CollapsingToolbarActivity.updateUI();
                    }


                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.previous")) {

                    // Works like next: previous_Control selects the song, which is then read back
                    // by SONG_NUMBER, shown in the notification and played.
                    Controls.previous_Control(context);
                    AllSongObject song = PlayerConstants.SONGLIST.get(PlayerConstants.SONG_NUMBER);
                    String path = song.getPath();
                    customNotification.GenerateCustomNotification();
                    customNotification.playSong(path, song);
                    try {
                        ExatraActivity.changeButton();
                        CollapsingToolbarActivity.changeButton();
                        MainActivity.changeButton();
                        MainActivity.updateUI();
                        ExatraActivity.updateUI();
                        CollapsingToolbarActivity.updateUI();
                    } catch( Exception  e) {                            }
                }
            } catch (NullPointerException e){
            }catch (RuntimeException e){
            }
        }
    }
    /**
     * Returns the fully qualified name of the runtime class, so a subclass reports its own name.
     */
    public String ComponentName() {
        return this.getClass().getName();
    }
}
