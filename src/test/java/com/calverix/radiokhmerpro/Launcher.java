package com.calverix.radiokhmerpro;

import android.view.View;
import android.view.ViewGroup;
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
            Set<String> names = new LinkedHashSet<>();
            Waits.until(() -> collect(activity.getWindow().getDecorView(), names));
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                System.out.println("Page: " + pager.getAdapter().getPageTitle(i));
            }
            System.out.println("Stations: " + String.join(", ", names));
        } finally {
            server.stop(0);
        }
    }

    /** Adds the names of the station rows shown below view; true when there are any. */
    private static boolean collect(View view, Set<String> names) {
        if (view.getId() == R.id.txt_station && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), names);
        }
        return !names.isEmpty();
    }
}
