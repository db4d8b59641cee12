package com.youku.live.dsl.pages;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * The live playback (replay) pages.
 */
public interface IDagoLivePlaybackManangerInterface {
    void registerAll(Application application);

    String getCkeyInfoForRoomSwitchList(Context context, Map<String, String> map);

    boolean useOnePlaybackWithPlayInfo(String playInfo, String name);
}
