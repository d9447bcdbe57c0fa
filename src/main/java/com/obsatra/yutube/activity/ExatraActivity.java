/*
 * The screen that the notification opens: it shows the shared player layout, and its static
 * methods refresh only its own open instance.
 */
package com.obsatra.yutube.activity;

import android.os.Bundle;

import com.obsatra.yutube.R;

public class ExatraActivity extends PlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlayer(R.layout.player);
    }

    public static void changeButton() {
        changeButton(ExatraActivity.class);
    }

    public static void updateUI() {
        updateUI(ExatraActivity.class);
    }
}
