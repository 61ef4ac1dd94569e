/*
 * Shows either a centred spinner or a centred text message, and hides itself when neither is
 * wanted; MainActivity uses it around the catalogue load.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers its area with a progress indicator while loading, or with a message.
 */
public class InfoView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView txtInfo;

    /**
     * The two-argument constructor lets layouts inflate it from XML.
     */
    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        txtInfo = new TextView(context);
        addView(progressBar);
        addView(txtInfo);
    }

    /**
     * Passing false hides the whole view, though the spinner is still marked visible for the next
     * show.
     */
    public void showLoading(boolean isShow) {
        progressBar.setVisibility(VISIBLE);
        txtInfo.setVisibility(GONE);
        setVisibility(isShow ? VISIBLE : GONE);
    }

    public void showInfo(String info) {
        txtInfo.setText(info);
        txtInfo.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Leaves each child's visibility as it was.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
