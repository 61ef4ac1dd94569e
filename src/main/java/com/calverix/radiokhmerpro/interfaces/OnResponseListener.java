package com.calverix.radiokhmerpro.interfaces;

/**
 * Reports the player state back, true while playback is running.
 */
public interface OnResponseListener {
    void onResponded(boolean isPlaying);
}
