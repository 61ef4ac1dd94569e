package com.calverix.radiokhmerpro.ui.home;

/**
 * The player for external and transport-stream stations.
 */
public class ATVPlayerActivity extends TVPlayerActivity {
}
