/*
 * Shows the name and plays the url of the Stations passed as the "stations" extra in a VideoView,
 * and closes with a custom exit animation.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.models.Stations;

/**
 * Plays the url of the "stations" extra.
 */
public class TVPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_player);
        mActivity = this;
        // The extra must be present; without it the next line throws.
        Stations stations = (Stations) getIntent().getSerializableExtra("stations");
        ((TextView) findViewById(R.id.txt_name)).setText(stations.getName());
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(stations.getUrl()));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must follow finish so that it replaces the closing transition.
        overridePendingTransition(R.anim.hold, R.anim.exit);
    }
}
