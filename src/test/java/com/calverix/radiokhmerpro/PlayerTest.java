/*
 * Checks PlayerService's toggle, previous and next handling, its PLAY and PAUSE broadcasts,
 * MediaListActivity's bottom bar and media-button routing. Three stations are placed directly in
 * DataManager's static play list. Each test gets a freshly created service, and every start
 * command is followed by idling the main looper so that the asynchronous prepare and broadcasts
 * finish before the asserts.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.home.MediaListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> broadcasts = new ArrayList<>();
    private ServiceController<PlayerService> service;

    @Before
    public void setUp() {
        // Static fields outlive each test, so they are reset here.
        DataManager.arrayList_play = new ArrayList<>();
        DataManager.playPos = 0;
        for (String name : new String[] {"One", "Two", "Three"}) {
            // ShadowMediaPlayer accepts only data sources registered with media info; a 1000 ms
            // duration and no preparation delay let prepareAsync complete on the next idle.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://s/" + name), new ShadowMediaPlayer.MediaInfo(1000, 0));
            DataManager.arrayList_play.add(new Stations(name, name, "http://s/" + name, "", name + " live", "", "", "0"));
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Strips the package prefix so the list reads "PLAY" or "PAUSE".
                broadcasts.add(intent.getAction().replace("com.calverix.radiokhmerpro.", ""));
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("com.calverix.radiokhmerpro.PLAY"));
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("com.calverix.radiokhmerpro.PAUSE"));
        // Created but not started; only command sends actions.
        service = Robolectric.buildService(PlayerService.class).create();
    }

    @After
    public void tearDown() {
        // onDestroy clears PlayerService's static instance and isPlaying, so the next test starts
        // stopped.
        service.destroy();
    }

    private void command(String action) {
        service.withIntent(new Intent(action)).startCommand(0, 1);
        // Runs the prepared callback and delivers the local broadcasts, both of which are posted
        // to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void togglesAndStepsRoundTheList() {
        command(PlayerService.ACTION_TOGGLE);
        assertTrue(PlayerService.getIsPlaying());
        command(PlayerService.ACTION_TOGGLE);
        assertFalse(PlayerService.getIsPlaying());
        // With size 3, previous from 0 gives 2, and next from 2 wraps to 0.
        command(PlayerService.ACTION_PREVIOUS);
        assertEquals(2, DataManager.playPos);
        command(PlayerService.ACTION_NEXT);
        assertEquals(0, DataManager.playPos);
        // The second toggle pauses; previous and next each rebuild the player and broadcast PLAY
        // again.
        assertEquals(List.of("PLAY", "PAUSE", "PLAY", "PLAY"), broadcasts);
    }

    @Test
    public void mediaListShowsItsTitleAndThePlayingStation() {
        // The extra is station Two while playPos is 0, so the title and the playing name come from
        // different sources.
        Intent intent = new Intent(context, MediaListActivity.class).putExtra("stations", DataManager.arrayList_play.get(1))
                .putExtra("types", new Types("", "Radio"));
        MediaListActivity activity = Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
        assertEquals("Two", ((TextView) activity.findViewById(R.id.txt_media_list_title)).getText().toString());
        // The bottom bar stays hidden until something plays.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom).getVisibility());

        command(PlayerService.ACTION_TOGGLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());
        // Shows the playing station at playPos, not the extra.
        assertEquals("One", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());

        activity.findViewById(R.id.img_next).performClick();
        // The shadow only records the service start; it doesn't run it.
        assertEquals(PlayerService.ACTION_NEXT, shadowOf(activity).getNextStartedService().getAction());
    }

    @Test
    public void mediaButtonTogglesTheRunningService() {
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // The app must route a play/pause key press to a PlayerService start with the toggle
        // action, recorded on the application context.
        context.sendOrderedBroadcast(press, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerService.ACTION_TOGGLE, shadowOf(context).getNextStartedService().getAction());
    }
}
