/*
 * Looks up a station row's container, image and name views once, so binding a recycled row needs
 * no further lookups; a view absent from the item layout leaves its field null.
 */
package com.calverix.radiokhmerpro.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverix.radiokhmerpro.R;

public class StationViewHolder extends RecyclerView.ViewHolder {

    public View layout;
    public ImageView imgStation;
    public TextView txtStation;

    public StationViewHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.layout);
        imgStation = itemView.findViewById(R.id.img_station);
        txtStation = itemView.findViewById(R.id.txt_station);
    }
}
