package com.youku.node.content;

/**
 * Told how far a node page's collapsing header has moved and when it settles expanded or
 * collapsed.
 */
public interface HeaderStateListener {

    /** Where the header has settled. */
    enum State {
        EXPANDED,
        COLLAPSED
    }

    /** The header's offset, in the unit onTotalProgress gave. */
    void onProgress(int progress);

    /** The header's full range. */
    void onTotalProgress(int total);

    void onStateChanged(State state);
}
