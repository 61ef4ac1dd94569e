/*
 * Starts the stubs ApiServer on port 8080, launches MainActivity, and prints its page titles and
 * the station names it shows. ApiHelper's default BASE_URL points at that port, and this class
 * doesn't extend AppTest, so the default is kept.
 */
package com.calverix.radiokhmerpro;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calverix.radiokhmerpro.ui.home.MainActivity;
import com.sun.net.httpserver.HttpServer;

import stubs.ApiServer;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the API server stand-in, launches MainActivity and prints
 * what the home screen shows. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        HttpServer server = ApiServer.start(8080);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.view_pager);
            // Insertion-ordered and free of duplicates, since repeated polls see the same rows.
            Set<String> names = new LinkedHashSet<>();
            Waits.until(() -> {
                for (TextView text : Waits.shownTexts(activity.getWindow().getDecorView())) {
                    // Only station-name views count, so headings and ads are skipped.
                    if (text.getId() == R.id.txt_station) {
                        names.add(text.getText().toString());
                    }
                }
                return !names.isEmpty();
            });
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                System.out.println("Page: " + pager.getAdapter().getPageTitle(i));
            }
            System.out.println("Stations: " + String.join(", ", names));
        } finally {
            // Stopped with no delay even when the wait throws, which frees the port.
            server.stop(0);
        }
    }
}
