package com.youku.v2.home.delegate;

import app.home.atmosphere.CoolAtmosphere;

/**
 * The home atmosphere's game host: lets the game reach the delegate that runs it (its preload
 * controller answers the game's data requests).
 */
public class HomeAtmosphereDelegate$GameHostImpl implements CoolAtmosphere.GameHost {
    public final HomeAtmosphereDelegate this$0;

    public HomeAtmosphereDelegate$GameHostImpl(HomeAtmosphereDelegate delegate) {
        this.this$0 = delegate;
    }
}
