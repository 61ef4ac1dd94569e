/*
 * Builds the carousels for a single Types value passed through newInstance arguments. onCreate
 * reads that type, and onCreateView inflates the layout, finds the views, binds both lists from
 * DataManager, hides the info view and then shows or hides the ad slots by the ad_status
 * preference. Each list gets its own StationListAdapter, which also receives this fragment, and a
 * 3D, alpha-faded carousel that opens on position 1. bindDataToList can run again to rebuild both
 * carousels from the current DataManager lists.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jackandphantom.carouselrecyclerview.CarouselLayoutManager;
import com.jackandphantom.carouselrecyclerview.CarouselRecyclerview;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.adapters.StationListAdapter;
import com.calverix.radiokhmerpro.data.DataManager;
import com.calverix.radiokhmerpro.interfaces.OnResponseListener;
import com.calverix.radiokhmerpro.models.Stations;
import com.calverix.radiokhmerpro.models.Types;
import com.calverix.radiokhmerpro.ui.views.InfoView;
import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.utils.AppSharedPreferences;

import java.util.List;

/**
 * Shows two carousels of the stations of one type: the main station list and a second list whose
 * heading is hidden when that list is empty.
 */
public class StationsFragment extends Fragment{

    private Activity mActivity;
    private Types types;

    private View root;

    private CarouselRecyclerview recyclerView;
    private CarouselRecyclerview recyclerViewInter;
    private InfoView infoView;
    private KHBTextView lblInter;

    private List<Stations> stationsList;
    private List<Stations> stationsListInter;

    private AdView mAdView, mAdViewMiddle, mAdViewTop;

    private LinearLayout layoutAdBottom, layoutAdMiddle, layoutAdTop;

    private StationListAdapter adapter;
    private StationListAdapter adapterInter;

    private CarouselLayoutManager manager;
    private CarouselLayoutManager managerInter;

    /**
     * The type goes into the arguments bundle so the fragment can read it back after being
     * recreated; Types must therefore be Serializable.
     */
    public static StationsFragment newInstance(Types types) {
        Bundle args = new Bundle();
        args.putSerializable("types", types);
        StationsFragment fragment = new StationsFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = getActivity();
        // getArguments is assumed non-null, so the fragment has to be created through newInstance.
        types = (Types) getArguments().getSerializable("types");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_stations, container, false);
        initGUI();
        bindDataToList();
        // Hidden after binding so the info view does not cover the freshly filled lists.
        infoView.hide();
        // layoutAdMiddle is not touched in either branch, so its visibility comes from the layout
        // file.
        if (AppSharedPreferences.getConstant(mActivity).getString("ad_status").equals("1")) {
            initAd();
        }else {
            layoutAdBottom.setVisibility(View.GONE);
            layoutAdTop.setVisibility(View.GONE);
        }
        return root;
    }

    private void initGUI() {
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerViewInter = root.findViewById(R.id.recycler_view_inter);
        infoView = root.findViewById(R.id.info_view);
        lblInter = root.findViewById(R.id.lbl_inter);
        layoutAdBottom = root.findViewById(R.id.layout_ad_bottom);
        layoutAdMiddle = root.findViewById(R.id.layout_ad_middle);
        layoutAdTop = root.findViewById(R.id.layout_ad_top);
    }

    /**
     * Creates new adapters on every call rather than updating the old ones, so a rebind discards
     * any scroll position and replaces both lists.
     */
    private void bindDataToList() {

        stationsList = DataManager.getInstance(mActivity).getStationsList(types);

        adapter = new StationListAdapter(mActivity, this, stationsList);
        recyclerView.setAdapter(adapter);

        recyclerView.set3DItem(true);
        recyclerView.setAlpha(true);

        manager = recyclerView.getCarouselLayoutManager();
        // Opens the carousel on index 1 instead of index 0.
        manager.scrollToPosition(1);

        // Must return a non-null list, since its size is checked below.
        stationsListInter = DataManager.getInstance(mActivity).getInStationsList(types);

        adapterInter = new StationListAdapter(mActivity, this, stationsListInter);
        recyclerViewInter.setAdapter(adapterInter);

        recyclerViewInter.set3DItem(true);
        recyclerViewInter.setAlpha(true);

        managerInter = recyclerViewInter.getCarouselLayoutManager();
        managerInter.scrollToPosition(1);

        // Only the heading depends on the count; the second carousel stays in the layout even when
        // it has no items.
        if (stationsListInter.size() > 0){
            lblInter.setVisibility(View.VISIBLE);
        } else {
            lblInter.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loader first in both outcomes, then either rebinds from DataManager or shows "No
     * Data" in the info view.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void onResponded(boolean isSuccess) {
            infoView.hide();
            if(isSuccess){
                bindDataToList();
            }else{
                infoView.showInfo("No Data");
            }
        }
    };

    /**
     * Gives outside callers, such as the adapters that hold this fragment, a way to toggle the
     * info view's loading indicator.
     */
    public void showLoading(boolean isShow){
        infoView.showLoading(isShow);
    }

    /**
     * Sends three independent requests, one per banner; only the bottom container is made visible
     * here, and the middle and top keep the visibility set in the layout.
     */
    private void initAd() {
        //1st ad
        layoutAdBottom.setVisibility(View.VISIBLE);

        mAdView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //2nd ad
        mAdViewMiddle = root.findViewById(R.id.adViewMiddle);
        AdRequest adRequestMiddle = new AdRequest.Builder().build();
        mAdViewMiddle.loadAd(adRequestMiddle);

        //3rd ad
        mAdViewTop = root.findViewById(R.id.adViewTop);
        AdRequest adRequestTop = new AdRequest.Builder().build();
        mAdViewTop.loadAd(adRequestTop);
    }
}
