/*
 * Handles image load failures for the follow component. In debug builds it logs the error message
 * and URL, and in every case it reports an error with a fixed component tag and code.
 */
package app.sport.follow;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageFailEvent;

import com.youku.sport.components.sportfollow.presenter.FollowHolder;

import upload.core.AdUtils2;

public class FollowImageErrorListener implements EventHandler {
    /**
     * Creates a new instance.
     */
    public FollowImageErrorListener(FollowHolder followHolder) {
    }

    @Override
    public boolean onHappen(Event2 event) {
        // The cast assumes this handler only receives failure events; any other Event2 subtype
        // would throw ClassCastException here.
        final ImageFailEvent failEvent = (ImageFailEvent) event;
        if (DebugConfig.isDebug()) {
            Logger2.logError(MiscUtils.newStringBuilder("follow img error ").append(failEvent.errorMessage).append("url = ").append(failEvent.url).toString());
        }
        AdUtils2.reportError("sports-component-follow", "1002", "");
        return false;
    }
}
