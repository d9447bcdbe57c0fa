/*
 * A player screen that shows the shared player layout; its static changeButton and updateUI
 * refresh only the open instance of this class.
 */
package com.obsatra.yutube.activity;

import android.os.Bundle;

import com.obsatra.yutube.R;

public class CollapsingToolbarActivity extends PlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlayer(R.layout.player);
    }

    public static void changeButton() {
        changeButton(CollapsingToolbarActivity.class);
    }

    public static void updateUI() {
        updateUI(CollapsingToolbarActivity.class);
    }
}
