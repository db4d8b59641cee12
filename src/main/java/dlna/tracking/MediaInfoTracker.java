/*
 * Receives the player's current url, metadata and duration for a DlnaTracker and stores them in
 * the tracker's mediaInfo. It then asks for the media duration through a DurationTracker bound to
 * the same session. On error it goes straight to projection.
 */
package dlna.tracking;

import app.common.helpers.MiscUtils;
import app.util2.Logger2;
import app.util2.StringUtils;
import app.tvhelper.youku.core.dlna.biz.callback.FeedModule;
import app.tvhelper.youku.core.dlna.biz.callback.NlsEngine;
import app.youku.monitor.HomeModule;

import com.youku.multiscreen.MultiScreen;

public class MediaInfoTracker extends FeedModule {
   public final DlnaTracker tracker;

   public MediaInfoTracker(final DlnaTracker tracker, final NlsEngine session) {
      super(session);
      this.tracker = tracker;
   }

   @Override
   public void onMediaInfo(final String currentUri, final String currentInfo, final long durationMillis) {
      MiscUtils.logWithPrefix("player url: ", currentUri, DlnaTracker.logTag(this.tracker));
      Logger2.info(DlnaTracker.logTag(this.tracker), "player metadata: " + currentInfo);

      if (StringUtils.isNotEmpty(currentUri)) {
	  // An empty url leaves mediaInfo as it was, and the duration request below is still issued.
	  this.tracker.mediaInfo.url = currentUri;
	  this.tracker.mediaInfo.metadata = currentInfo;
	  // The cast keeps only the low 32 bits, so values above Integer.MAX_VALUE milliseconds wrap.
	  this.tracker.mediaInfo.duration = (int)durationMillis;
      } else { 
           Logger2.warn(DlnaTracker.logTag(this.tracker), "invalid uri");
      }

      Logger2.info(Logger2.tagOf(this.tracker), "hit");
      final DurationTracker v = new DurationTracker(this.tracker, this.tracker.session);
      // start is called before the async request is issued, the same order used when
      // PlayerStatTracker starts this tracker.
      v.start();
      MultiScreen.getMediaDurationAsync(v);
   }

   @Override
   public void onError(final int code) {
      // Projection is attempted with whatever mediaInfo already holds, then the failure is
      // reported under code 11000.
      DlnaTracker.requestProjection(this.tracker);
      HomeModule.instance().reportError(-1, 11000, code, "dlanTracking trackPlayerMediaInfo failed", null);
   }
}
