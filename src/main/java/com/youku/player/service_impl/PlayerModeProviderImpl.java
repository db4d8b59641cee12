/*
 * Reports player mode flags: a global genz setting, screenshot mode from MultiScreenUtils, and
 * whether watch-someone clips exist, which is asked of the player's event bus.
 */
package com.youku.player.service_impl;

import app.log3.Logger2;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.watchsomeone.WatchSomeoneItem;
import app.player.helpers.AppConfig;
import youku.player.util.PlayerModeProvider;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;

import java.util.List;

public class PlayerModeProviderImpl implements PlayerModeProvider {
    @Override
    public boolean isGenzMode() {
        return AppConfig.getInstance().genzMode;
    }

    @Override
    public boolean isScreenShotMode(PlayerContext playerContext) {
        return MultiScreenUtils.isScreenshotMode(playerContext);
    }

    @Override
    public boolean isWatchSomeoneOn(PlayerContext playerContext) {
        Event event = new Event("kubus://player/request/get_watch_someone_info");
        WatchSomeoneItem watchSomeoneInfo = null;
        // A failed request or a non-200 code leaves the info null, so the mode reads as off; the
        // finally block releases the event in every case.
        try {
            Response response = playerContext.getEventBus().request(event);
            if (response.code == 200) {
                watchSomeoneInfo = (WatchSomeoneItem) response.body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            playerContext.getEventBus().release(event);
        }
        List<?> clips = watchSomeoneInfo != null ? watchSomeoneInfo.clips:null;

        if (Logger2.debugEnabled) {
            Logger2.logVerbose("VideoInterPlugin", "checkIfWatchSomeoneIsOn() - watchSomeoneInfo:" + watchSomeoneInfo +" mWatchSomeonePersonList:"+clips);
        }

        // A non-null clip list counts as on, even when the list is empty.
        return clips != null;
    }

}
