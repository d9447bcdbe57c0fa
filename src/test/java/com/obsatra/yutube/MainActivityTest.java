/*
 * Robolectric tests that run the app through MainActivity, with real files in a Music folder and
 * ShadowMediaPlayer playing them. Each test lists songs and builds SongService from the intent
 * that the tap started. It then checks the player's data source, the notification and the screen
 * text after notification actions, media button broadcasts or call state broadcasts.
 */
package com.obsatra.yutube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.obsatra.yutube.activity.MainActivity;
import com.obsatra.yutube.object.PlayerConstants;
import com.obsatra.yutube.service.NotificationBroadcast;
import com.obsatra.yutube.service.SongService;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app as a person would: songs in the Music folder, MainActivity lists them, and a tap
 * starts SongService; then the notification, the media buttons and calls act on the song.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    private MainActivity main;
    private ServiceController<SongService> service;

    // Robolectric keeps static fields from one test to the next.
    @Before
    public void resetPlayer() {
        PlayerConstants.SONGLIST.clear();
        PlayerConstants.SONG_NUMBER = 0;
        PlayerConstants.SONG_PAUSED = true;
        // A null mp marks SongService as not running, as it is after onDestroy.
        SongService.mp = null;
    }

    private void openMain(String... fileNames) throws Exception {
        music.mkdirs();
        for (String name : fileNames) {
            // Empty files are enough, since the shadow player takes its duration from the
            // MediaInfo registered for the same path: 1000 ms with no preparation delay.
            new File(music, name).createNewFile();
            ShadowMediaPlayer.addMediaInfo(song(name), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // With both permissions granted, onCreate lists the songs instead of asking for
        // permissions.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        main = Robolectric.setupActivity(MainActivity.class);
    }

    private void tapSong(int position) {
        songList().performItemClick(null, position, position);
        // Robolectric only records startService, so the service is built from that intent and
        // given create and one start command, which plays the song at SONG_NUMBER.
        service = Robolectric.buildService(SongService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private ListView songList() {
        return (ListView) main.findViewById(R.id.song_list);
    }

    private DataSource song(String fileName) {
        return DataSource.toDataSource(new File(music, fileName).getPath());
    }

    // The path that SongService.mp plays, or null while it plays nothing.
    private DataSource playing() {
        // A paused player is not playing, so a paused song also gives null.
        return SongService.mp.isPlaying() ? shadowOf(SongService.mp).getDataSource() : null;
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111);
    }

    private void tapAction(String title) throws Exception {
        for (Notification.Action action : notification().actions) {
            if (action.title.equals(title)) {
                // Sends the broadcast of each action whose title matches; idling the main looper
                // then delivers it.
                action.actionIntent.send();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shown(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    @Test
    public void listsTheSongsAndPlaysTheOneTapped() throws Exception {
        openMain("first.mp3", "second.mp3", "cover.jpg");
        // cover.jpg is left out and the rest are sorted, so second.mp3 is both row 1 and index 1.
        assertEquals(2, songList().getAdapter().getCount());
        assertEquals("second.mp3", songList().getAdapter().getItem(1));
        // SONG_PAUSED starts true, so Play shows before any song is started.
        assertEquals("Play", shown(main, R.id.play_pause));

        tapSong(1);
        assertEquals(song("second.mp3"), playing());
        assertEquals("second.mp3", notification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("second.mp3", shown(main, R.id.song_title));
        assertEquals("Pause", shown(main, R.id.play_pause));
    }

    @Test
    public void notificationActionsPauseResumeChangeAndCloseTheSong() throws Exception {
        openMain("a.mp3", "b.mp3", "c.mp3");
        // Index 2 is c.mp3, the last song, so Next wraps to a.mp3 and Previous wraps back.
        tapSong(2);
        tapAction("Pause");
        assertNull(playing());
        // actions[1] is the play or pause action, which is rebuilt after the pause.
        assertEquals("Play", notification().actions[1].title);
        assertEquals("Play", shown(main, R.id.play_pause));
        tapAction("Play");
        assertEquals(song("c.mp3"), playing());
        tapAction("Next");
        assertEquals(song("a.mp3"), playing());
        tapAction("Previous");
        assertEquals(song("c.mp3"), playing());
        assertEquals("c.mp3", shown(main, R.id.song_title));

        tapAction("Close");
        // Close is expected to request that SongService stop and to cancel notification 1111.
        assertEquals(SongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(notification());
        // The test destroys the service itself; onDestroy nulls mp and resets the button to Play,
        // so the next click starts the service again.
        service.destroy();
        assertEquals("Play", shown(main, R.id.play_pause));
        main.findViewById(R.id.play_pause).performClick();
        assertEquals(SongService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void nextWithNoSongsChangesNothing() throws Exception {
        openMain();
        broadcast(new Intent("com.tutorialsface.audioplayer.next").setClass(app, NotificationBroadcast.class));
        // With no songs last is -1, so next_Control leaves the index at 0.
        assertEquals(0, PlayerConstants.SONG_NUMBER);
    }

    private void pressButton(int action, int keyCode) {
        // An implicit media button broadcast carrying a key event, as a headset sends.
        broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
    }

    @Test
    public void mediaButtonsPauseResumeAndPlayTheNextSong() throws Exception {
        openMain("a.mp3", "b.mp3");
        tapSong(0);
        // Each ACTION_DOWN of the hook key toggles playback; the ACTION_UP below is expected to
        // change nothing.
        pressButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertNull(playing());
        assertEquals("Play", shown(main, R.id.play_pause));
        pressButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertEquals(song("a.mp3"), playing());
        assertEquals("Pause", shown(main, R.id.play_pause));
        pressButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
        assertEquals(song("a.mp3"), playing());
        // KEYCODE_MEDIA_NEXT moves from a.mp3 to b.mp3 and updates the title.
        pressButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(song("b.mp3"), playing());
        assertEquals("b.mp3", shown(main, R.id.song_title));
    }

    private void callState(String state) {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", state));
    }

    @Test
    public void incomingCallPausesAndResumesUnlessTheUserPaused() throws Exception {
        openMain("a.mp3");
        tapSong(0);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SongService.class);
        // Lists SongService as running, so Functions.isServiceRunning finds it during the call
        // broadcasts.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Ringing pauses the song and idle resumes it.
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(playing());
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(song("a.mp3"), playing());

        // The user pauses with the button; a call that follows must not resume the song when it
        // ends.
        main.findViewById(R.id.play_pause).performClick();
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(playing());
    }
}
