/*
 * A callback that keeps the tracker next to the session given to its MaterialResult base;
 * MediaInfoTracker passes one to getMediaDurationAsync.
 */
package dlna.tracking;

import app.tvhelper.youku.core.dlna.biz.callback.MaterialResult;
import app.tvhelper.youku.core.dlna.biz.callback.NlsEngine;

public class DurationTracker extends MaterialResult {
   public final DlnaTracker tracker;

   public DurationTracker(final DlnaTracker tracker, final NlsEngine session) {
      super(session);
      this.tracker = tracker;
   }
}
