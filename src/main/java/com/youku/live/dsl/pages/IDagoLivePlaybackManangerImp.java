/*
 * Serves live playback for rooms through one lazily created instance. registerAll maps the
 * "LivePlayback" screen plugin name to OnePlaybackMirror, the room-switch ckey comes from
 * CKeyHelper and the context alone, and one-playback is switched on for every input.
 */
package com.youku.live.dsl.pages;

import android.app.Application;
import android.content.Context;

import app.core.security.ckey.CKeyHelper;
import app.media.live.widget.ScreenState;

import com.youku.live.dago.oneplayback.OnePlaybackMirror;

import java.util.Map;

public class IDagoLivePlaybackManangerImp implements IDagoLivePlaybackManangerInterface {

    private static IDagoLivePlaybackManangerImp sInstance;

    /**
     * Created on the first call under the class lock; every later call returns that same object.
     */
    public static IDagoLivePlaybackManangerInterface getInstance() {
        if (sInstance == null) {
            synchronized (IDagoLivePlaybackManangerImp.class) {
                if (sInstance == null) {
                    sInstance = new IDagoLivePlaybackManangerImp();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void registerAll(Application application) {
        ScreenState.registerPlugin("LivePlayback", OnePlaybackMirror.class);
    }

    @Override
    public String getCkeyInfoForRoomSwitchList(Context context, Map<String, String> map) {
        // The map argument is not read; the result depends only on the context.
        return CKeyHelper.getCKey(context);
    }

    @Override
    public boolean useOnePlaybackWithPlayInfo(final String playInfo, final String name) {
        // Returns true whatever playInfo and name hold.
        return true;
    }
}
