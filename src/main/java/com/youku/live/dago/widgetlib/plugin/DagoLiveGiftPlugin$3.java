package com.youku.live.dago.widgetlib.plugin;

import app.dago.gift.preload.GiftPlugin;
import app.logging.core.Logger2;
import app.media.dago.common.anim.loader.AnimLoader;

/**
 * The gift plugin's callback on a background animation download: the file is now cached where
 * the room plays it from, so only the outcome is logged.
 */
public class DagoLiveGiftPlugin$3 implements AnimLoader.LoadCallback {

    private static final String TAG = "DagoLiveGiftPlugin";

    public final GiftPlugin plugin;

    public DagoLiveGiftPlugin$3(GiftPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onLoaded(String url, String localPath) {
        Logger2.info(TAG, "background animation cached: " + url + " -> " + localPath);
    }

    @Override
    public void onFailed(String url, String reason) {
        Logger2.warn(TAG, "background animation failed: " + url + " (" + reason + ")");
    }
}
