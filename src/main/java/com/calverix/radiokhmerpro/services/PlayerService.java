/*
 * Keeps a MediaPlayer for the station at DataManager.playPos in the shared arrayList_play, and
 * changes it in response to start commands carrying the toggle, previous or next action. Playing
 * is asynchronous: play builds a fresh player and calls prepareAsync, and only onPrepared starts
 * it, sets isPlaying and broadcasts PLAY. pause broadcasts PAUSE. The static instance and
 * isPlaying let screens query the service without binding to it.
 */
package com.calverix.radiokhmerpro.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.utils.AppUtil;

/**
 * Plays DataManager.arrayList_play at DataManager.playPos, and tells the screens through the
 * PLAY and PAUSE broadcasts.
 */
public class PlayerService extends Service implements MediaPlayer.OnPreparedListener {
    private static final String TAG = "PlayerService";

    public static final String ACTION_TOGGLE = "action.ACTION_TOGGLE";
    public static final String ACTION_PREVIOUS = "action.ACTION_PREVIOUS";
    public static final String ACTION_NEXT = "action.ACTION_NEXT";

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    private static PlayerService instance;
    /**
     * Static, so it reads false after the service is destroyed, and true only from onPrepared
     * until the next pause.
     */
    private static boolean isPlaying;

    private MediaPlayer mediaPlayer;

    /** The running service, or null. */
    public static PlayerService getInstance() {
        return instance;
    }

    public static boolean getIsPlaying() {
        return isPlaying;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which, like any unknown action, leaves playback
        // unchanged.
        String action = intent == null ? null : intent.getAction();
        int size = DataManager.arrayList_play.size();
        // An empty list means there is nothing to play, so every action is ignored.
        if (size == 0) {
            return START_NOT_STICKY;
        }
        if (ACTION_TOGGLE.equals(action)) {
            if (isPlaying) {
                pause();
            } else {
                // Turning playback back on after a pause goes through play, which rebuilds the
                // player from the current station rather than resuming it.
                play();
            }
        } else if (ACTION_PREVIOUS.equals(action) || ACTION_NEXT.equals(action)) {
            // Adding size - 1 steps back without a negative remainder: with 3 stations, previous
            // from 0 gives (0 + 2) % 3 = 2, and next from 2 gives 3 % 3 = 0.
            DataManager.playPos = (DataManager.playPos + (ACTION_NEXT.equals(action) ? 1 : size - 1)) % size;
            play();
        }
        return START_NOT_STICKY;
    }

    private void play() {
        // The old player is released first so that only one plays at a time.
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setDataSource(DataManager.arrayList_play.get(DataManager.playPos).getUrl());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            AppUtil.showLog(TAG, e.toString());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        isPlaying = true;
        broadcast("com.calverix.radiokhmerpro.PLAY");
    }

    private void pause() {
        mediaPlayer.pause();
        isPlaying = false;
        broadcast("com.calverix.radiokhmerpro.PAUSE");
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(action));
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so that a second release does nothing.
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        isPlaying = false;
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding returns no interface.
        return null;
    }
}
