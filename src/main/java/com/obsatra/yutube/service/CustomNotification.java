/*
 * Builds the playback notification from the current song and pause state, and starts a song on
 * SongService's MediaPlayer. Each action button carries a broadcast to NotificationBroadcast whose
 * action name ends in previous, play or pause, next, or delete. Tapping the body of the
 * notification opens ExatraActivity.
 */
package com.obsatra.yutube.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obsatra.yutube.R;
import com.obsatra.yutube.activity.ExatraActivity;
import com.obsatra.yutube.object.AllSongObject;
import com.obsatra.yutube.object.PlayerConstants;

import java.io.IOException;

public class CustomNotification {
    private final Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    // Notification 1111, the id that NotificationBroadcast cancels, with the actions that it handles.
    public void GenerateCustomNotification() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the service rather than an
        // activity.
        Intent open = new Intent(context, ExatraActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(PlayerConstants.SONGLIST.get(PlayerConstants.SONG_NUMBER).getTitle())
                .setContentIntent(PendingIntent.getActivity(context, 0, open, 0));
        // The play or pause action is always second, the index that the test reads as actions[1].
        addAction(builder, R.string.previous, "previous");
        boolean paused = PlayerConstants.SONG_PAUSED;
        addAction(builder, paused ? R.string.play : R.string.pause, paused ? "play" : "pause");
        addAction(builder, R.string.next, "next");
        addAction(builder, R.string.close, "delete");
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1111, builder.build());
    }

    // An explicit intent, since a manifest receiver gets no implicit broadcast on Android 8 and later.
    private void addAction(Notification.Builder builder, int text, String action) {
        // The action strings differ, so the PendingIntents stay distinct even though all of them
        // use request code 0.
        Intent intent = new Intent("com.tutorialsface.audioplayer." + action).setClass(context, NotificationBroadcast.class);
        builder.addAction(0, context.getString(text), PendingIntent.getBroadcast(context, 0, intent, 0));
    }

    // Plays path on SongService.mp from its start.
    public void playSong(String path, AllSongObject song) {
        try {
            // reset returns the player to the idle state, the only state that accepts
            // setDataSource, even while a song is playing.
            SongService.mp.reset();
            SongService.mp.setDataSource(path);
            SongService.mp.prepare();
            SongService.mp.start();
            PlayerConstants.SONG_PAUSED = false;
            GenerateCustomNotification();
        } catch (IOException e) {
            Log.e("playSong", String.valueOf(e));
        }
    }
}
