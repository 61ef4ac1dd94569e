/*
 * Starts PlayerService, shows InfoView's spinner and asks DataManager for the catalogue. When the
 * listener fires on the main thread, it hides the spinner and either fills the ViewPager with one
 * page per type or shows "No Data".
 */
package com.calverix.radiokhmerpro.ui.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.adapters.MainPagerAdapter;
import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.interfaces.OnResponseListener;
import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.views.InfoView;

/**
 * The launcher: loads the catalogue, then shows a page of stations per type.
 */
public class MainActivity extends BaseActivity {

    private ViewPager viewPager;
    private InfoView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mActivity = this;
        viewPager = findViewById(R.id.view_pager);
        infoView = findViewById(R.id.info_view);
        // Started with no action, so the service only comes up and plays nothing yet.
        startService(new Intent(this, PlayerService.class));
        infoView.showLoading(true);
        DataManager.getInstance(this).getHome(onResponseListener);
    }

    /**
     * Initialised at construction, so it already exists when onCreate passes it to getHome.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void onResponded(boolean isSuccess) {
            infoView.hide();
            if (isSuccess) {
                // Reads the types list only now, after the reply has been parsed.
                viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),
                        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                        DataManager.getInstance(mActivity).getTypesList()));
            } else {
                infoView.showInfo("No Data");
            }
        }
    };
}
