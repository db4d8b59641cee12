/*
 * First step of the tracking chain. A received player stat string is mapped with safeValueOf. A
 * successful stat leads to a media-info request through a MediaInfoTracker sharing the tracker's
 * session. Any other stat goes straight to DlnaTracker.requestProjection.
 */
package dlna.tracking;

import app.util2.Logger2;
import app.tvhelper.youku.core.dlna.biz.callback.NlsEngine;
import app.tvhelper.youku.core.dlna.biz.callback.ReleaseCallback;
import app.youku.monitor.HomeModule;

import com.youku.multiscreen.MultiScreen;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class PlayerStatTracker extends ReleaseCallback {
   public final DlnaTracker tracker;

   public PlayerStatTracker(final DlnaTracker tracker, final NlsEngine s) {
      super(s);
      this.tracker = tracker;
   }

   @Override
   public void onStatReceived(final String strStat) {
      this.handlePlayerStat(strStat);
   }

   @Override
   public void onError(final int code) {
      // null is passed so the error takes the same route as a received stat, leaving safeValueOf
      // to map it.
      this.handlePlayerStat(null);
      HomeModule.instance().reportError(-1, 11000, code, "dlanTracking trackPlayerStat failed", null);
   }

   public final void handlePlayerStat(final String strStat) {
      Logger2.info(DlnaTracker.logTag(this.tracker), "player stat: " + strStat);

      final DlnaPublic.DlnaPlayerStat stat = DlnaPublic.DlnaPlayerStat.safeValueOf(strStat);
      // Only a successful stat is worth following with a media-info query.
      if (stat.mIsStatSucc) {
         Logger2.info(Logger2.tagOf(this.tracker), "hit");
         final MediaInfoTracker v = new MediaInfoTracker(this.tracker, this.tracker.session);
         v.start();
         MultiScreen.getMediaInfoAsync(v);
         return;
      }

      DlnaTracker.requestProjection(this.tracker);
   }
}
