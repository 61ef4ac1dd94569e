package com.calverix.radiokhmerpro.network;

import com.calverix.radiokhmerpro.BuildConfig;

/**
 * Settings of the API: BASE_URL is read once, by the first request (RetrofitClient keeps it).
 */
public class ApiHelper {

    public static final boolean SHOW_LOG = BuildConfig.DEBUG;

    /**
     * Tests overwrite this before any request is made. Later changes do not reach the client
     * already built.
     */
    public static String BASE_URL = "http://localhost:8080/";

    /**
     * Sent with every getHome request.
     */
    public static String ACCESS_KEY = "radiokhmerpro";

    /**
     * Relative paths, resolved against BASE_URL.
     */
    public static final String TV_LIST_URL = "apis/tv/kh/digital/channels.php";

    public static final String TOKEN_URL = "apis/tv/kh/digital/tokens.php";

    /**
     * Builds a new service each call. DataManager calls it once, when its instance is created.
     */
    public static NewsService getNewsService() {
        return RetrofitClient.getClient(BASE_URL).create(NewsService.class);
    }
}
