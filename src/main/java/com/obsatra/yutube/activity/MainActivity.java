/*
 * Lists the .mp3 files of the shared Music folder in name order and starts SongService on the
 * tapped one. Before listing, it asks for storage and phone permissions where the platform needs
 * them at run time. SONGLIST is filled in the same order as the list rows, so a row's position is
 * also the song's index in SONGLIST.
 */
package com.obsatra.yutube.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obsatra.yutube.R;
import com.obsatra.yutube.object.AllSongObject;
import com.obsatra.yutube.object.PlayerConstants;
import com.obsatra.yutube.service.SongService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start: the .mp3 files of the shared Music folder, and under them the player.
 */
public class MainActivity extends PlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showPlayer sets the content view, so the view lookups below have to come after it.
        showPlayer(R.layout.activity_main);
        findViewById(R.id.song_title).setOnClickListener(
                v -> startActivity(new Intent(this, CollapsingToolbarActivity.class)));
        // Runtime permissions exist from API 23; below it, or with both already granted, the songs
        // are listed at once.
        if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED
                || checkSelfPermission(READ_PHONE_STATE) != PERMISSION_GRANTED)) {
            requestPermissions(new String[] {READ_EXTERNAL_STORAGE, READ_PHONE_STATE}, 1);
        } else {
            listSongs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result decides, which is read storage because it comes first in the
        // requested array; a refusal leaves the list unfilled.
        if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
            listSongs();
        }
    }

    private void listSongs() {
        // Cleared first so that a second listing does not append duplicates.
        PlayerConstants.SONGLIST.clear();
        ArrayList<String> titles = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, and then an empty list is
        // shown.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().toLowerCase().endsWith(".mp3")) {
                    PlayerConstants.SONGLIST.add(new AllSongObject(file.getName(), file.getPath()));
                    titles.add(file.getName());
                }
            }
        }
        ListView songList = findViewById(R.id.song_list);
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        songList.setOnItemClickListener((parent, view, position, id) -> {
            PlayerConstants.SONG_NUMBER = position;
            startService(new Intent(this, SongService.class));
        });
    }

    public static void changeButton() {
        changeButton(MainActivity.class);
    }

    public static void updateUI() {
        updateUI(MainActivity.class);
    }
}
