/*
 * Starts or stops m3u8 preloading on the main thread when the fragment's visibility event arrives.
 * This happens only when the node key is "LIVE" and the prefetch config reports the fixed page
 * name as TS-blacklisted.
 */
package com.youku.feed2.preload.zalnorix.livepreload.business;

import app.live.preload.LivePrefetchConfig;
import app.video.feed.preload.live.cache.core.m3u8.M3u8Preloader;

import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

public class LiveChannelM3u8Delegate extends BasicDelegate {


    /**
     * 监听fragment可见
     */
    @Subscribe(
            eventType = "kubus://fragment/notification/on_fragment_user_visible_hint",
            threadMode = ThreadMode.MAIN
    )
    public void onFragmentUserVisibleHint(Event event) {
        // Any message other than a case-insensitive "true", null included, counts as hidden.
        boolean dispatchVisible = "true".equalsIgnoreCase(event.message);

        if (!"LIVE".equals(getNodeKey())) {
            return;
        }

        M3u8Preloader m3u8Preloader = M3u8Preloader.getInstance();
        // Holding the singleton's lock makes the visible flag and the start or stop call one step
        // for other code that locks the same object.
        synchronized (m3u8Preloader) {
            if (LivePrefetchConfig.getInstance().isTsBlacklisted("page_channelmain_LIVE_JINGXUAN")) {
                m3u8Preloader.visible = dispatchVisible;

                if (dispatchVisible) {
                    m3u8Preloader.startPreload(200);
                } else {
                    m3u8Preloader.stopPreload();
                }
            }
        }
    }

}
