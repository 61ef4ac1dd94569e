/*
 * Serves test replies from a MockWebServer and points ApiHelper at it before any client exists.
 * The dispatcher answers the catalogue path from home, token paths from token, and everything else
 * with 500. home and station build the catalogue JSON: type "1" Radio and type "2" TV, four type-1
 * stations and one type-2 station, plus an optional international station of type "1".
 */
package com.calverix.radiokhmerpro;

import com.calverix.radiokhmerpro.network.ApiHelper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Base of the tests: their API server, started once, since RetrofitClient keeps the first base URL.
 */
public abstract class AppTest {

    /** The catalogue reply; null fails the request. */
    protected static String home;
    /** The reply to a token link. */
    protected static String token;

    static {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // With home null the catalogue request falls through to 500, which DataManager
                // reports as a failure.
                if (request.getPath().endsWith("/app.php") && home != null) {
                    return new MockResponse().setBody(home);
                }
                // Matches token links such as "token/1" resolved against the base URL.
                if (request.getPath().startsWith("/token/")) {
                    return new MockResponse().setBody(token);
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        // Asking for the url starts the server, and the trailing slash lets relative API paths
        // resolve under it.
        ApiHelper.BASE_URL = server.url("/").toString();
    }

    protected static String home(String adStatus, boolean withInternational) {
        // Only Signed carries a token link and only External has external "1"; Tele is the sole
        // type-"2" station.
        return "{\"ad_status\":\"" + adStatus + "\",\"types\":[{\"id\":\"1\",\"name\":\"Radio\"},{\"id\":\"2\",\"name\":\"TV\"}],"
                + "\"stations\":[" + station("Plain", "http://s/plain.mp3", "", "0", "1") + ","
                + station("Signed", "http://s/signed.m3u8?t=", "token/1", "0", "1") + ","
                + station("External", "http://s/external.m3u8", "", "1", "1") + ","
                + station("Stream", "http://s/live.ts", "", "0", "1") + ","
                + station("Tele", "http://s/tele.mp3", "", "0", "2") + "],"
                + "\"international\":[" + (withInternational ? station("World", "http://s/world.mp3", "", "0", "1") : "") + "]}";
    }

    private static String station(String name, String url, String tokenLink, String external, String type) {
        // %1$s is used twice so that id and name match, and arguments 4 and 5 fill external and
        // type; station("Plain", ..., "0", "1") therefore gets type "1" and external "0".
        return String.format("{\"id\":\"%1$s\",\"name\":\"%1$s\",\"url\":\"%2$s\",\"token_link\":\"%3$s\","
                + "\"image\":\"\",\"type\":\"%5$s\",\"external\":\"%4$s\"}", name, url, tokenLink, external, type);
    }
}
