package com.calverix.radiokhmerpro.interfaces;

/**
 * Reports whether a request and the reading of its reply succeeded.
 */
public interface OnResponseListener {
    void onResponded(boolean isSuccess);
}
