/*
 * Callback that delivers a clicked item together with an extra value.
 */
package com.calverix.radiokhmerpro.interfaces;

public interface OnItemClickListener {
    void OnItemClicked(Object object,Object extra);
}
