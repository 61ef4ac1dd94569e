/*
 * Gives its subclass screens previous, play/pause and next, each sending a start command with the
 * matching PlayerService action; startService creates the service first if it isn't running.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.calverix.radiokhmerpro.services.PlayerService;

/**
 * Screens that drive PlayerService from their player buttons.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Each subclass sets this to the activity itself in onCreate.
     */
    protected Activity mActivity;

    protected void previous() {
        sendToPlayer(PlayerService.ACTION_PREVIOUS);
    }

    protected void playPause() {
        sendToPlayer(PlayerService.ACTION_TOGGLE);
    }

    protected void next() {
        sendToPlayer(PlayerService.ACTION_NEXT);
    }

    private void sendToPlayer(String action) {
        startService(new Intent(this, PlayerService.class).setAction(action));
    }
}
