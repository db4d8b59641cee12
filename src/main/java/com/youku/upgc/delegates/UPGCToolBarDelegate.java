package com.youku.upgc.delegates;

import app.tabs.api.TabCallback;

/**
 * The UPGC page's toolbar delegate. Only the type the toolbar checks is here: the listener the
 * delegate hands NodeToolbar.setOnBackIconStatListener for its back-button statistics.
 */
public class UPGCToolBarDelegate {

    /** Told of the toolbar's back button (statistics); NodeToolbar expects its back listener to be one. */
    public interface ToolBarBackStatListener extends TabCallback {
    }
}
