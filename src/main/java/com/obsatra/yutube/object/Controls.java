/*
 * Changes playback on SongService's shared MediaPlayer and moves the song index, keeping
 * SONG_PAUSED, the lock screen state and the notification in step.
 */
package com.obsatra.yutube.object;

import android.content.Context;
import android.media.RemoteControlClient;

import com.obsatra.yutube.service.CustomNotification;
import com.obsatra.yutube.service.SongService;

public class Controls {
    public static void playControl(Context context) {
        setPaused(context, false);
    }

    public static void pauseControl(Context context) {
        setPaused(context, true);
    }

    private static void setPaused(Context context, boolean paused) {
        // Set before the notification is rebuilt, so its middle action shows the new state;
        // SongService.mp must be non-null here.
        PlayerConstants.SONG_PAUSED = paused;
        if (SongService.currentVersionSupportLockScreenControls) {
            SongService.remoteControlClient.setPlaybackState(paused
                    ? RemoteControlClient.PLAYSTATE_PAUSED : RemoteControlClient.PLAYSTATE_PLAYING);
        }
        if (paused) {
            SongService.mp.pause();
        } else {
            SongService.mp.start();
        }
        new CustomNotification(context).GenerateCustomNotification();
    }

    // These only select the next or previous song, round the list; their callers play it.
    public static void next_Control(Context context) {
        int last = PlayerConstants.SONGLIST.size() - 1;
        // Wraps round: with 3 songs last is 2, so 2 becomes 0; with no songs last is -1 and the
        // index becomes 0.
        PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER < last ? PlayerConstants.SONG_NUMBER + 1 : 0;
    }

    public static void previous_Control(Context context) {
        int last = PlayerConstants.SONGLIST.size() - 1;
        // With 3 songs, index 0 becomes last, which is 2.
        PlayerConstants.SONG_NUMBER = PlayerConstants.SONG_NUMBER > 0 ? PlayerConstants.SONG_NUMBER - 1 : last;
    }
}
