/*
 * Holds the player part that the screens share. Each subclass calls showPlayer from onCreate,
 * which wires the Play/Pause button and registers the instance in OPEN under its class, at most
 * one per class. Static refresh calls from the service and the controls reach the screens through
 * OPEN, reading SONG_PAUSED for the button and SONG_NUMBER for the title.
 */
package com.obsatra.yutube.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.obsatra.yutube.R;
import com.obsatra.yutube.object.Controls;
import com.obsatra.yutube.object.PlayerConstants;
import com.obsatra.yutube.service.SongService;

import java.util.HashMap;

/**
 * The screens' shared part: the current song's title and one Play/Pause button. changeButton and
 * updateUI reach the open screen of a class, and do nothing while it is not open.
 */
public abstract class PlayerActivity extends Activity {
    private static final HashMap<Class<?>, PlayerActivity> OPEN = new HashMap<>();
    private TextView songTitle;
    private Button playPause;

    protected void showPlayer(int layout) {
        setContentView(layout);
        songTitle = findViewById(R.id.song_title);
        playPause = findViewById(R.id.play_pause);
        playPause.setOnClickListener(v -> {
            if (SongService.mp == null) { // never started, or closed
                startService(new Intent(this, SongService.class));
            } else if (PlayerConstants.SONG_PAUSED) {
                Controls.playControl(this);
            } else {
                Controls.pauseControl(this);
            }
            // startService is asynchronous, so after a start this refresh still shows the old
            // state; onStartCommand refreshes again.
            refreshAll();
        });
        OPEN.put(getClass(), this);
        refreshAll();
    }

    @Override
    protected void onDestroy() {
        // A newer instance of the same class may have replaced this one in OPEN; removing the
        // entry only while it is still this instance keeps that newer one reachable.
        if (OPEN.get(getClass()) == this) {
            OPEN.remove(getClass());
        }
        super.onDestroy();
    }

    static void changeButton(Class<?> screen) {
        PlayerActivity open = OPEN.get(screen);
        if (open != null) {
            open.playPause.setText(PlayerConstants.SONG_PAUSED ? R.string.play : R.string.pause);
        }
    }

    static void updateUI(Class<?> screen) {
        PlayerActivity open = OPEN.get(screen);
        int number = PlayerConstants.SONG_NUMBER;
        // The range check skips the title while the list is empty or the number lies outside it.
        if (open != null && number >= 0 && number < PlayerConstants.SONGLIST.size()) {
            open.songTitle.setText(PlayerConstants.SONGLIST.get(number).getTitle());
        }
    }

    public static void refreshAll() {
        for (Class<?> screen : OPEN.keySet()) {
            changeButton(screen);
            updateUI(screen);
        }
    }
}
