/*
 * Binds a list of Stations into RecyclerView rows that show a Glide-loaded image and a name, and
 * opens a player activity when a row is tapped. A tapped station goes straight to
 * ATVPlayerActivity or TVPlayerActivity unless it carries a token link. In that case a
 * Base64-encoded token_data request goes through the DataManager singleton, and buildUrl appends
 * the returned token to the stream URL. Each network helper builds the same JSON envelope from a
 * fresh Json object and shows progress through the owning StationsFragment. A second chain
 * resolves a channel's first stream and its token link before playing: getChannel, then getToken,
 * then the three-argument getUrl.
 */
package com.calverix.radiokhmerpro.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.interfaces.OnResponseListener;
import com.calverix.radiokhmerpro.models.Channel;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Stream;
import com.calverix.radiokhmerpro.models.Token;
import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;
import com.calverix.radiokhmerpro.ui.home.StationsFragment;
import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;
import com.calverix.radiokhmerpro.ui.viewholders.StationViewHolder;
import com.calverix.radiokhmerpro.utils.Json;

import java.util.List;

import org.json.JSONObject;

public class StationListAdapter extends RecyclerView.Adapter<StationViewHolder> {

    /**
     * Within this adapter the fragment is used only to toggle its loading indicator around
     * requests.
     */
    private StationsFragment stationsFragment;
    /**
     * Used for inflating rows, Glide loads, DataManager lookups and starting player activities
     * with the enter/hold transition.
     */
    private Activity mActivity;
    private List<Stations> stationsList;

    public StationListAdapter(Activity mActivity, StationsFragment stationsFragment, List<Stations> stationsList) {
        this.mActivity = mActivity;
        this.stationsFragment = stationsFragment;
        this.stationsList = stationsList;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params and leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_stations,
                parent, false);
        return new StationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, final int position) {
        final Stations stations = stationsList.get(position);
        // The launcher icon stands in both while the image loads and when the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);

        Glide.with(mActivity).setDefaultRequestOptions(options).load(stations.getImage().trim()).into(holder.imgStation);
        holder.txtStation.setText(stations.getName());


        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = stations.getUrl();


                // The checks run in priority order. A non-empty token link always takes the token
                // path, even when external is "1". The external flag in turn outranks the URL
                // suffix.
                if (!stations.getToken_link().equalsIgnoreCase("")){
                    getUrl(stations);
                }else if (stations.getExternal().equalsIgnoreCase("1")) {
                        Intent intent = new Intent(mActivity, ATVPlayerActivity.class);
                        intent.putExtra("stations", stations);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.enter,R.anim.hold);
                }else{
                    // The suffix test is case-sensitive. A URL ending in "/live.ts" opens
                    // ATVPlayerActivity, while one ending in "/live.m3u8" or "/LIVE.TS" opens
                    // TVPlayerActivity.
                    if (url.endsWith(".ts")){
                        Intent intent = new Intent(mActivity, ATVPlayerActivity.class);
                        intent.putExtra("stations", stations);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.enter,R.anim.hold);
                    }else {
                        Intent intent = new Intent(mActivity, TVPlayerActivity.class);
                        intent.putExtra("stations", stations);
                        mActivity.startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.enter,R.anim.hold);
                    }
                }




            }
        });

    }

    /**
     * Fetches a token from the station's own token link and plays the station's URL with that
     * token appended. The loading indicator is shown before the request and hidden in the callback
     * or in the catch block.
     */
    private void getUrl(final Stations station){
        try {
            stationsFragment.showLoading(true);
            Json json = new Json();
            Log.d("TAG",json.toString());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", json.getDataString());
            jsonObject.put("hash", json.getHash());
            jsonObject.put("method_name", "token_data");
            String jsonString = jsonObject.toString();

            // The payload is the JSON envelope trimmed and Base64-encoded with Json.toBase64. The
            // listener fires once DataManager has a response.
            DataManager.getInstance(mActivity).getUrl(station.getToken_link(), Json.toBase64(jsonString.trim()), new OnResponseListener() {
                @Override
                public void onResponded(boolean isSuccess) {
                    stationsFragment.showLoading(false);

                    DataManager dataManager = DataManager.getInstance(mActivity);
                    // The token is read back from the singleton's stored stream URL rather than
                    // from the callback, and isSuccess is not consulted.
                    String tokenData = dataManager.getStreamUrl();

                    String url = buildUrl(station.getUrl(), tokenData);

                    // A new Stations object carries the tokenized URL, so the list item keeps its
                    // original URL. The fourth and fifth constructor arguments are passed as empty
                    // strings.
                    Stations stationToPlay = new Stations(station.getId(),station.getName(),url,"","",
                            station.getImage(),station.getType(),station.getExternal());

                    Intent intent = new Intent(mActivity, TVPlayerActivity.class);
                    intent.putExtra("stations", stationToPlay);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.enter,R.anim.hold);
                }
            });
        }catch (Exception e){
            stationsFragment.showLoading(false);
            Log.d("TAG",e.toString());
        }
    }


    /**
     * Like the one-argument getUrl, but the token link comes from getToken and the base URL from
     * the stream. The result is written into the passed station itself.
     */
    private void getUrl(String link,final Stream stream, final Stations station){
        try {
            stationsFragment.showLoading(true);
            Json json = new Json();
            Log.d("TAG",json.toString());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", json.getDataString());
            jsonObject.put("hash", json.getHash());
            jsonObject.put("method_name", "token_data");
            String jsonString = jsonObject.toString();


            DataManager.getInstance(mActivity).getUrl(link, Json.toBase64(jsonString.trim()), new OnResponseListener() {
                @Override
                public void onResponded(boolean isSuccess) {

                    stationsFragment.showLoading(false);

                    DataManager dataManager = DataManager.getInstance(mActivity);
                    String tokenData = dataManager.getStreamUrl();

                    String url = buildUrl(stream.getStreamUrl(), tokenData);


                    // setUrl mutates the caller's Stations instance, so the tokenized URL replaces
                    // whatever URL it held before.
                    station.setUrl(url);
                    Intent intent = new Intent(mActivity, TVPlayerActivity.class);
                    intent.putExtra("stations", station);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.enter,R.anim.hold);
                }
            });
        }catch (Exception e){
            stationsFragment.showLoading(false);
            Log.d("TAG",e.toString());
        }
    }

    /**
     * Requests the channel list for a fixed category and looks for the channel whose id matches
     * this station. The indicator is turned on here and turned off only by the later getUrl or by
     * a catch block.
     */
    private void getChannel(Stations station){
        try {
            Json json = new Json();
            Log.d("TAG",json.toString());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", json.getDataString());
            jsonObject.put("hash", json.getHash());
            jsonObject.put("method_name", "get_channels");
            jsonObject.put("cat_id", "37");
            String jsonString = jsonObject.toString();

            stationsFragment.showLoading(true);
            DataManager.getInstance(mActivity).getTVList(Json.toBase64(jsonString), new OnResponseListener() {
                @Override
                public void onResponded(boolean isSuccess) {
                    DataManager dataManager = DataManager.getInstance(mActivity);
                    List<Channel> channelList = dataManager.getChannelList();

                    for (int i = 0; i < channelList.size(); i++) {

                        // The station's url field is compared case-insensitively against channel
                        // ids, so here it holds a channel id rather than a playable address. Only
                        // the first stream of each matching channel is used.
                        if(channelList.get(i).getId().equalsIgnoreCase(station.getUrl())){
                            List<Stream> streamList = channelList.get(i).getStreamList();
                            getToken(streamList.get(0),station);
                        }

                    }
                }
            });
        }catch (Exception e){
            stationsFragment.showLoading(false);
            Log.d("TAG",e.toString());
        }
    }

    /**
     * Loads the token list and hands every entry whose id matches the stream's token id to getUrl.
     * Each match therefore starts its own request and player launch.
     */
    private void getToken(final Stream stream, final Stations station){
        try {
            Json json = new Json();
            Log.d("TAG",json.toString());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", json.getDataString());
            jsonObject.put("hash", json.getHash());
            jsonObject.put("method_name", "token_data");
            String jsonString = jsonObject.toString();

            DataManager.getInstance(mActivity).getToken(Json.toBase64(jsonString), new OnResponseListener() {
                @Override
                public void onResponded(boolean isSuccess) {
                    String tId = stream.getToken();

                    DataManager dataManager = DataManager.getInstance(mActivity);
                    List<Token> tokenList = dataManager.getTokenList();

                    for (int i = 0; i < tokenList.size(); i++) {

                        if(tId.equalsIgnoreCase(tokenList.get(i).gettId())){
                            getUrl(tokenList.get(i).getTokenLink(),stream,station);
                        }

                    }
                }
            });
        }catch (Exception e){
            stationsFragment.showLoading(false);
            Log.d("TAG",e.toString());
        }
    }

    /**
     * Opens the Play Store page through the market: scheme. If no app handles that scheme, it
     * falls back to the web store URL for the same package id.
     */
    private void checkPlayer() {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="+"video.player.videoplayer"));
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+"video.player.videoplayer")));
        }
    }

    private void play(String url){
        Bundle extras = new Bundle();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.setPackage("video.player.videoplayer");
        intent.putExtras(extras);

        mActivity.startActivity(intent);
    }

    /**
     * The Install button leads to checkPlayer, and Cancel just dismisses the dialog.
     */
    private void showAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Important");
        builder.setMessage("Video Player is not installed. Click the button below to download it or choose some other player");
        builder.setPositiveButton("Install", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                checkPlayer();
            }
        })
                .setNegativeButton("Cancel", null)
                .show();
    }





    @Override
    public int getItemCount() {
        // The count reads the list passed to the constructor, so changes to that list need a
        // notify call to show up.
        return stationsList.size();
    }

    // Appends the token to the url after dropping the characters at positions 10, 22, 34, 46 and 58 counted from its end
    public String buildUrl(String url, String key){
        // A null key yields an empty string rather than the bare URL.
        if(key != null) {
            String string = String.valueOf(key);
            StringBuilder stringBuilder = new StringBuilder(string);
            // The loop walks p from the last index down while i counts up from 0. Each hit deletes
            // index length-1-i. Deleting from the end first leaves the lower indices still to be
            // removed unshifted. For a 30-character key, i=10 removes index 19 and i=22 removes
            // index 7, leaving 28 characters. A key of 10 characters or fewer is left unchanged.
            for (int i = 0, p = string.length(); --p >= 0; i++) {
                if (i == 10 || i == 22 || i == 34 || i == 46 || i == 58) {
                    stringBuilder.deleteCharAt(p);
                }
            }

            // The trimmed key is concatenated directly onto the URL with no separator or encoding.
            url += stringBuilder.toString();
            Log.d("TAG",url);

            return url;
        }else {

            return "";
        }
    }





}
