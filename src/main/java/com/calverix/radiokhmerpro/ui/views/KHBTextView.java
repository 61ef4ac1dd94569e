/*
 * A text view usable from XML layouts that adds nothing to AppCompatTextView here.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class KHBTextView extends AppCompatTextView {

    public KHBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
