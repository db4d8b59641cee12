package com.app.arch.host;

import android.view.ViewGroup;

/** A channel page fragment that hosts views floating over the top of its list. */
public interface ChannelPageHost {

    /** The layer over the top of the list that floating views go into. */
    ViewGroup getTopFloatLayout();
}
