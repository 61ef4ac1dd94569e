/*
 * Shows the stations of one type by hosting a StationsFragment in the content container, with a
 * bottom player bar that mirrors the playback state of PlayerService. onCreate reads the intent
 * extras and sets mActivity before building the views, because initGUI and the ad check depend on
 * them. The bar is rebuilt by checkPlaying on every resume and whenever a local PLAY broadcast
 * arrives, while a PAUSE broadcast only swaps the play icon. The receivers live only between
 * onResume and onPause, and the banner ad loads only when the stored ad_status is "1".
 */
package com.calverix.radiokhmerpro.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.radiokhmerpro.ui.views.KHTextView;
import com.calverix.radiokhmerpro.utils.AppSharedPreferences;
import com.calverix.radiokhmerpro.utils.AppUtil;

public class MediaListActivity extends BaseActivity {
    private String TAG = getClass().getSimpleName();

    private ImageView btnBack;
    private KHMoulTextView txtMediaListTitle;

    private LinearLayout buttons, layoutBottom, layoutPlayer;
    private KHBTextView txtName;

    private KHTextView txtPlayerTitle;

    private ImageButton btnPrevious, btnPlay, btnNext;

    private ImageView imgStation;

    private AdView mAdView;

    /**
     * Filled from the intent extras in onCreate; types is handed to the fragment and stations
     * supplies the header title.
     */
    private Types types;
    private Stations stations;
    private boolean isLiveStations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_list);
        // Set before anything else reads it: the ad-status lookup here, Glide in checkPlaying and
        // finish in onBackPressed all go through mActivity.
        mActivity = this;
        // Must be present, because initGUI calls stations.getName() and a missing extra would
        // throw a NullPointerException there.
        stations = (Stations) getIntent().getSerializableExtra("stations");
        types = (Types) getIntent().getSerializableExtra("types");
        isLiveStations = getIntent().getBooleanExtra("is_live", false);
        initGUI();
        initEvent();
        // Any value other than "1" leaves the activity's banner unloaded.
        if (AppSharedPreferences.getConstant(mActivity).getString("ad_status").equals("1")) {
            initAd();
        }
    }

    private void initGUI(){
        btnBack = findViewById(R.id.btn_back);
        txtMediaListTitle = findViewById(R.id.txt_media_list_title);
        txtMediaListTitle.setText(stations.getName());

        // The fragment is built for the types extra; it reads that type's lists from DataManager.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, StationsFragment.newInstance(types)).commit();
        AppUtil.showLog(TAG, stations.getName());

        layoutBottom = findViewById(R.id.layout_bottom);
        layoutPlayer = findViewById(R.id.layout_player);
        imgStation = findViewById(R.id.img_station);
        txtName = findViewById(R.id.txt_name);
        txtPlayerTitle = findViewById(R.id.txt_player_title);
        buttons = findViewById(R.id.buttons);
        btnPrevious = findViewById(R.id.img_prev);
        btnPlay = findViewById(R.id.img_play);
        btnNext = findViewById(R.id.img_next);

        // selected so the marquee title scrolls
        txtMediaListTitle.setSelected(true);
    }

    /**
     * All four buttons share one listener, which tells them apart by view identity.
     */
    private void initEvent(){
        btnBack.setOnClickListener(onClickListener);
        btnPrevious.setOnClickListener(onClickListener);
        btnPlay.setOnClickListener(onClickListener);
        btnNext.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Separate ifs, but a click comes from one view, so at most one branch runs.
            if (v == btnBack) onBackPressed();
            if (v == btnPrevious) previous();
            if (v == btnPlay) playPause();
            if (v == btnNext) next();
        }
    };

    /**
     * Finishes directly instead of calling super, then swaps in the hold/exit animation pair so
     * the screen animates out.
     */
    @Override
    public void onBackPressed() {
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.hold, R.anim.exit);
    }

    /**
     * A play event rebuilds the whole bar, including station image, name and title, because the
     * playing station may have changed.
     */
    private BroadcastReceiver onPlayed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtil.showLog(TAG, "Played");
            checkPlaying();
        }
    };

    /**
     * A pause only switches the button to the play icon; the bar stays visible with the last
     * station's details until the next checkPlaying.
     */
    private BroadcastReceiver onPaused = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtil.showLog(TAG, "Played");
            btnPlay.setImageResource(android.R.drawable.ic_media_play);
        }
    };

    @Override
    protected void onResume() {
        // Registered on every resume and unregistered on every pause.
        registerEvent();
        // Refreshes the bar for changes that happened while this screen was in the background and
        // its receivers were unregistered.
        checkPlaying();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with registerEvent in onResume, so broadcasts sent while the screen is paused are
        // missed and are covered by the checkPlaying call on resume.
        unRegisterEvent();
        super.onPause();
    }

    private void registerEvent() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(onPlayed, new IntentFilter("com.calverix.radiokhmerpro.PLAY"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(onPaused, new IntentFilter("com.calverix.radiokhmerpro.PAUSE"));
    }

    /**
     * Each unregister has its own try, so a failure on the first receiver still lets the second be
     * removed.
     */
    private void unRegisterEvent() {
        try {LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(onPlayed);
        } catch(Exception e) {AppUtil.showLog(TAG, e.toString());}
        try {LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(onPaused);
        } catch(Exception e) {AppUtil.showLog(TAG, e.toString());}
    }

    /**
     * Reads shared static state: the playing flag from PlayerService and the current item from
     * DataManager.arrayList_play at playPos, which must be a valid index while playing. For
     * example, with five queued stations and playPos 2, the bar shows item 2's image, name and
     * title. When nothing is playing, both bar layouts are removed from the layout.
     */
    private void checkPlaying() {
        if (PlayerService.getIsPlaying()) {
            layoutBottom.setVisibility(View.VISIBLE);
            layoutPlayer.setVisibility(View.VISIBLE);
            btnPlay.setImageResource(android.R.drawable.ic_media_pause);
            Glide.with(mActivity).load(DataManager.arrayList_play.get(DataManager.playPos).getImage()).into(imgStation);
            txtName.setText(DataManager.arrayList_play.get(DataManager.playPos).getName());
            txtPlayerTitle.setText(DataManager.arrayList_play.get(DataManager.playPos).getTitle());
        } else {
            layoutBottom.setVisibility(View.GONE);
            layoutPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the banner in the activity's own layout, separate from the three banners inside the
     * fragment.
     */
    private void initAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
