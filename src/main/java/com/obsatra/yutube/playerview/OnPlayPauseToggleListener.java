/*
 * Callback with no arguments, fired when play or pause is toggled.
 */
package com.obsatra.yutube.playerview;

public interface OnPlayPauseToggleListener {
    void onToggled();
}
