/*
 * Fetches the catalogue, the TV channel list, the token list and token-link replies through
 * Retrofit, and caches each parsed result in a process-wide singleton. Every public fetch goes
 * through request, which parses a successful body with a Reader and then posts the outcome to the
 * listener on the main looper. Callers should read the cached lists through the getters only after
 * onResponded fires. getHome also replaces the static arrayList_play that PlayerService plays
 * from, making it the same object as the cached stations list. A reply that fails before a list is
 * assigned leaves that list's earlier value in place.
 */
package com.calverix.radiokhmerpro.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverix.radiokhmerpro.interfaces.OnResponseListener;
import com.calverix.radiokhmerpro.models.Channel;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Stream;
import com.calverix.radiokhmerpro.models.Token;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.network.ApiHelper;
import com.calverix.radiokhmerpro.network.NewsService;
import com.calverix.radiokhmerpro.utils.AppSharedPreferences;
import com.calverix.radiokhmerpro.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads what the screens show from the API and keeps the last reply of each kind.
 */
public class DataManager {
    private static final String TAG = "DataManager";

    /**
     * Created on the first getInstance and never replaced, so its caches live as long as the
     * process.
     */
    private static DataManager instance;

    /** The stations PlayerService plays, and the index of the current one. */
    public static List<Stations> arrayList_play = new ArrayList<>();
    /**
     * Index into arrayList_play; PlayerService wraps it on next and previous but reads it as it is
     * on play.
     */
    public static int playPos = 0;

    /**
     * Replaced by the application context on every getInstance, so the singleton keeps no activity
     * alive.
     */
    private Context context;
    /**
     * Built when the singleton is constructed, so ApiHelper.BASE_URL must already hold its final
     * value by the first getInstance.
     */
    private final NewsService newsService = ApiHelper.getNewsService();
    /**
     * Delivers listener calls on the main thread, whatever thread Retrofit uses for its callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These caches start empty, so getters return empty lists before the first successful load;
     * each is replaced whole, never edited in place.
     */
    private List<Types> typesList = new ArrayList<>();
    private List<Stations> stationsList = new ArrayList<>();
    private List<Stations> inStationsList = new ArrayList<>();
    private List<Channel> channelList = new ArrayList<>();
    private List<Token> tokenList = new ArrayList<>();
    /**
     * Null while a getUrl request is outstanding, and after one has failed.
     */
    private String streamUrl;

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Parses a reply; throwing marks the request as failed. */
    private interface Reader {
        void read(String reply) throws Exception;
    }

    /**
     * Sends the call, hands a successful reply to reader, then tells the listener on the main
     * looper whether both went well.
     */
    private void request(Call<ResponseBody> call, final Reader reader, final OnResponseListener listener) {
        // enqueue runs the call off the calling thread, so none of the fetch methods block.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean isSuccess = false;
                try {
                    // A non-2xx status skips the reader and reports failure without logging.
                    if (response.isSuccessful()) {
                        // The body is read whole as a string; if the reader throws after assigning
                        // some fields, those assignments stay and failure is reported.
                        reader.read(response.body().string());
                        isSuccess = true;
                    }
                } catch (Exception e) {
                    AppUtil.showLog(TAG, e.toString());
                }
                // Reached on both paths, so the listener is called once for each call.
                respond(listener, isSuccess);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppUtil.showLog(TAG, t.toString());
                respond(listener, false);
            }
        });
    }

    private void respond(final OnResponseListener listener, final boolean isSuccess) {
        handler.post(() -> listener.onResponded(isSuccess));
    }

    /** Loads the types, both station lists and the ad status of the home screen. */
    public void getHome(OnResponseListener listener) {
        // Types need both id and name, because getString throws when either is absent, while
        // stations and the ad status tolerate missing keys.
        request(newsService.getHome(ApiHelper.ACCESS_KEY, "1"), reply -> {
            JSONObject home = new JSONObject(reply);
            JSONArray types = home.getJSONArray("types");
            List<Types> list = new ArrayList<>();
            for (int i = 0; i < types.length(); i++) {
                list.add(new Types(types.getJSONObject(i).getString("id"), types.getJSONObject(i).getString("name")));
            }
            // typesList is stored before the station arrays are read, so a reply lacking
            // "stations" or "international" still replaces the types.
            typesList = list;
            stationsList = toStations(home.getJSONArray("stations"));
            inStationsList = toStations(home.getJSONArray("international"));
            // Same list object as stationsList, not a copy, so PlayerService steps through every
            // station of the "stations" array, whatever its type.
            arrayList_play = stationsList;
            // optString stores "" when the key is absent.
            AppSharedPreferences.getConstant(context).setString("ad_status", home.optString("ad_status"));
        }, listener);
    }

    /**
     * Absent keys become "" through optString, so every field of a parsed station is non-null; an
     * element that is not an object still throws.
     */
    private static List<Stations> toStations(JSONArray array) throws Exception {
        List<Stations> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject s = array.getJSONObject(i);
            list.add(new Stations(s.optString("id"), s.optString("name"), s.optString("url"),
                    s.optString("token_link"), s.optString("title"), s.optString("image"),
                    s.optString("type"), s.optString("external")));
        }
        return list;
    }

    /** Posts data to a token link and keeps the reply for getStreamUrl. */
    public void getUrl(String link, String data, OnResponseListener listener) {
        // Cleared before sending so getStreamUrl never returns an earlier link's reply; it stays
        // null if this request fails.
        streamUrl = null;
        // The raw body is stored unparsed.
        request(newsService.getUrl(link, RequestBody.create(MediaType.parse("text/plain"), data)),
                reply -> streamUrl = reply, listener);
    }

    public void getTVList(String data, OnResponseListener listener) {
        // Each channel needs an id, and each stream needs both stream_url and token; any absent
        // key fails the whole request and keeps the previous channelList.
        request(newsService.getTVList(ApiHelper.TV_LIST_URL, data), reply -> {
            JSONArray channels = new JSONArray(reply);
            List<Channel> list = new ArrayList<>();
            for (int i = 0; i < channels.length(); i++) {
                JSONArray streams = channels.getJSONObject(i).getJSONArray("streams");
                List<Stream> streamList = new ArrayList<>();
                for (int j = 0; j < streams.length(); j++) {
                    streamList.add(new Stream(streams.getJSONObject(j).getString("stream_url"),
                            streams.getJSONObject(j).getString("token")));
                }
                list.add(new Channel(channels.getJSONObject(i).getString("id"), streamList));
            }
            channelList = list;
        }, listener);
    }

    public void getToken(String data, OnResponseListener listener) {
        // t_id and token_link are required; token_no falls back to "".
        request(newsService.getToken(ApiHelper.TOKEN_URL, data), reply -> {
            JSONArray tokens = new JSONArray(reply);
            List<Token> list = new ArrayList<>();
            for (int i = 0; i < tokens.length(); i++) {
                JSONObject t = tokens.getJSONObject(i);
                list.add(new Token(t.getString("t_id"), t.getString("token_link"), t.optString("token_no")));
            }
            tokenList = list;
        }, listener);
    }

    /**
     * Returns the cached list itself, not a copy.
     */
    public List<Types> getTypesList() {
        return typesList;
    }

    /** The stations of the given type. */
    public List<Stations> getStationsList(Types types) {
        return ofType(stationsList, types);
    }

    /** The international stations of the given type. */
    public List<Stations> getInStationsList(Types types) {
        return ofType(inStationsList, types);
    }

    /**
     * Builds a new list on each call and keeps the source order. With AppTest's catalogue, id "1"
     * keeps Plain, Signed, External and Stream, and id "2" keeps only Tele.
     */
    private static List<Stations> ofType(List<Stations> stations, Types types) {
        List<Stations> list = new ArrayList<>();
        for (Stations station : stations) {
            // getType() is never null for stations built by toStations, since optString gives ""
            // for an absent type.
            if (station.getType().equals(types.getId())) {
                list.add(station);
            }
        }
        return list;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public List<Token> getTokenList() {
        return tokenList;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
