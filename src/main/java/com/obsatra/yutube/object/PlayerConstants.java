package com.obsatra.yutube.object;

import java.util.ArrayList;

public class PlayerConstants {
    public static ArrayList<AllSongObject> SONGLIST = new ArrayList<>();
    /**
     * Index into SONGLIST of the song that plays or plays next; shared by the screens, service and
     * notification.
     */
    public static int SONG_NUMBER = 0;
    // Nothing plays before a song is started, so the screens show Play.
    public static boolean SONG_PAUSED = true;
}
