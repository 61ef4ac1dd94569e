/*
 * An XML-inflatable text view whose code adds no behaviour to AppCompatTextView.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class KHMoulTextView extends AppCompatTextView {

    public KHMoulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
