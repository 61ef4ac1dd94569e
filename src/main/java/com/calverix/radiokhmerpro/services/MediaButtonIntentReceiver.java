/*
 * Turns a media-button key press into a toggle request for PlayerService, sent only while a
 * PlayerService instance exists.
 */
package com.calverix.radiokhmerpro.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Toast.makeText(context,"Received!",Toast.LENGTH_SHORT).show();


        String action = intent.getAction();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(action)) {
            return;
        }

        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }

        // Only the key-down event sends a toggle, so one press, which gives both down and up,
        // toggles once.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            if(PlayerService.getInstance()!=null){
                Intent serviceIntent = new Intent(context, PlayerService.class);
                serviceIntent.setAction(PlayerService.ACTION_TOGGLE);
                context.startService(serviceIntent);
            }
        // Stops an ordered broadcast from reaching lower-priority receivers; it runs for every key
        // event here, including key-up events and when no service exists.
        abortBroadcast();
    }
}
