package com.calverix.radiokhmerpro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class Waits {

    /** Runs the main looper until done holds, or for at most ten seconds. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At 500 rounds of 20 ms this gives up after about ten seconds and returns quietly, so
        // callers must check the state themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs the tasks queued on the main looper, so posted callbacks can change what done
            // sees.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text views shown below view, in order. */
    public static List<TextView> shownTexts(View view) {
        List<TextView> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add((TextView) view);
        }
        // Depth-first, so texts come in layout order. isShown also requires every ancestor to be
        // visible.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The first text view shown below view that reads text, or null. */
    public static TextView find(View view, String text) {
        for (TextView textView : shownTexts(view)) {
            if (textView.getText().toString().equals(text)) {
                return textView;
            }
        }
        return null;
    }
}
