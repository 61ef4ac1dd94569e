/*
 * Drives MainActivity under Robolectric against AppTest's server. Each launch first sets the
 * catalogue reply, then waits for the first page to render. The tests then check which stations,
 * headings, ad views and player screens appear.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;
import com.calverix.radiokhmerpro.ui.home.MainActivity;
import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTest {

    private MainActivity activity;

    /** Starts the app on the given catalogue reply and returns the first page once it shows. */
    private View launch(String reply) throws Exception {
        // Set before building the activity, because onCreate requests the catalogue.
        home = reply;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for either outcome, so a failing catalogue ends the wait as well.
        Waits.until(() -> Waits.find(page(), "Plain") != null || Waits.find(page(), "No Data") != null);
        return page();
    }

    private View page() {
        // Before any page fragment exists, the whole window is searched, which is where "No Data"
        // appears.
        return activity.getSupportFragmentManager().getFragments().isEmpty() ? activity.getWindow().getDecorView()
                : page(0);
    }

    private View page(int position) {
        return activity.getSupportFragmentManager().getFragments().get(position).getView();
    }

    @Test
    public void showsAPagePerTypeWithBothStationListsOfThatType() throws Exception {
        View page = launch(home("0", true));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Two types in the reply give two pages, titled by type name.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("TV", pager.getAdapter().getPageTitle(1));
        // Page 0 must hold every type-"1" station from both lists, plus the International heading.
        for (String name : new String[] {"Plain", "Signed", "External", "Stream", "World", "International"}) {
            assertNotNull(name, Waits.find(page, name));
        }
        assertNull(Waits.find(page, "Tele"));
        pager.setCurrentItem(1);
        // Page 1's view may not show Tele right after switching, hence the wait.
        Waits.until(() -> Waits.find(page(1), "Tele") != null);
        assertNotNull(Waits.find(page(1), "Tele"));
        assertNull(Waits.find(page(1), "Plain"));
        // World is an international type-"1" station, so it stays off the TV page.
        assertNull(Waits.find(page(1), "World"));
    }

    @Test
    public void hidesTheInternationalHeadingWhenThatListIsEmpty() throws Exception {
        // withInternational false sends an empty international array.
        assertNull(Waits.find(launch(home("0", false)), "International"));
    }

    @Test
    public void showsNoDataWhenTheCatalogueFails() throws Exception {
        // A null home makes the server answer 500.
        assertNotNull(Waits.find(launch(null), "No Data"));
    }

    @Test
    public void requestsTheThreeAdsOnlyWhenAdsAreOn() throws Exception {
        View page = launch(home("1", true));
        // With ad_status "1", each of the three ad views shows the text "Ad".
        for (int id : new int[] {R.id.adViewTop, R.id.adViewMiddle, R.id.adView}) {
            assertEquals("Ad", ((TextView) page.findViewById(id)).getText().toString());
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_ad_bottom).getVisibility());

        // A second launch builds a new activity and stores ad_status "0" over the earlier "1".
        page = launch(home("0", true));
        assertEquals(View.GONE, page.findViewById(R.id.layout_ad_top).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_ad_bottom).getVisibility());
    }

    /** Taps the station's row and returns the player screen it starts, once it does. */
    private Intent open(String name) throws Exception {
        ((View) Waits.find(launch(home("0", true)), name).getParent()).performClick();
        // peek waits without consuming the intent; getNext then removes it.
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String url(Intent intent) {
        return ((Stations) intent.getSerializableExtra("stations")).getUrl();
    }

    @Test
    public void opensEachKindOfStationInItsPlayer() throws Exception {
        Intent plain = open("Plain");
        assertEquals(TVPlayerActivity.class.getName(), plain.getComponent().getClassName());
        // Building the player with that intent checks that the url reaches its VideoView.
        VideoView video = Robolectric.buildActivity(TVPlayerActivity.class, plain).setup().get().findViewById(R.id.video_view);
        assertEquals("http://s/plain.mp3", shadowOf(video).getVideoURIString());

        // The external station, with external "1", and the .ts station both go to
        // ATVPlayerActivity.
        assertEquals(ATVPlayerActivity.class.getName(), open("External").getComponent().getClassName());
        assertEquals(ATVPlayerActivity.class.getName(), open("Stream").getComponent().getClassName());
    }

    @Test
    public void opensATokenStationWithTheTokenTheServerMinted() throws Exception {
        // buildUrl drops the filler at position 10 from the end
        token = "tok~0123456789";
        // Signed has token_link "token/1", which AppTest's dispatcher answers with token.
        Intent signed = open("Signed");
        assertEquals(TVPlayerActivity.class.getName(), signed.getComponent().getClassName());
        assertEquals("http://s/signed.m3u8?t=tok0123456789", url(signed));
    }
}
