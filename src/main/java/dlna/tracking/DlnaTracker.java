/*
 * Starts a tracking-scene projection to a device once the player's current url and metadata have
 * been gathered. Other code fills the public fields client, callback, mediaInfo and session; the
 * PlayerStatTracker and MediaInfoTracker callbacks write into mediaInfo and call requestProjection
 * when a step fails or a stat is not successful. requestProjection needs client, callback and
 * mediaInfo to be set. It copies them into locals and clears the tracker through reset. It then
 * checks the url and metadata, and it submits a request only when the projection manager reports
 * IDLE.
 */
package dlna.tracking;

import android.net.Uri;

import app.util2.Logger2;
import app.util2.Preconditions;
import app.util2.StringUtils;
import app.tvhelper.youku.core.dlna.api.AvatarEditCallback;
import app.tvhelper.youku.core.dlna.api.AvatarPresenter;
import app.tvhelper.youku.core.dlna.api.BaseActivity2;
import lib.helper.biz.dlna.core.api.DlnaProjApi;
import app.tvhelper.youku.core.dlna.api.MetaDataProvider;
import lib.helper.biz.dlna.core.api.ProjReqBuilder;
import app.tvhelper.youku.core.dlna.biz.callback.NlsEngine;
import app.tvhelper.youku.core.dlna.biz.metadata.MetaDataProviderImpl;
import app.tvhelper.youku.ui.dlna.devs.tracking.ProjTrackingMgr;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogExDef$LogLvl;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

public class DlnaTracker implements AvatarEditCallback {
   public static DlnaTracker instance;

   public Client client;
   public AvatarPresenter callback;
   /**
    * Created eagerly so that MediaInfoTracker can write url, metadata and duration into it; reset
    * sets it to null, so after a projection attempt the fields must be filled again before reuse.
    */
   public BaseActivity2 mediaInfo = new BaseActivity2();
   /**
    * The same session is handed to every PlayerStatTracker, MediaInfoTracker and DurationTracker
    * built from this tracker, and reset releases it.
    */
   public NlsEngine session;

   public DlnaTracker() {
      Logger2.info(Logger2.tagOf(this), "hit");
   }

   public static String logTag(final DlnaTracker tracker) {
      return Logger2.tagOf(tracker);
   }

   /**
    * All clearing is gated on client, so when client is already null, callback, mediaInfo and
    * session are left untouched and a repeated call does nothing.
    */
   public void reset() {
      if (this.client != null) {
         Logger2.info(Logger2.tagOf(this), "hit");
         this.client = null;
    	 this.callback = null;
         this.mediaInfo = null;

         if (this.session != null) {
            this.session.release();
            this.session = null;
         }
      }
   }
   
   /**
    * Every failure path only logs and returns without submitting anything. The request carries the
    * copied device, the url and the fields parsed from the metadata string. Its duration is chosen
    * from metadata, the url, or the player in that order.
    */
   public static void requestProjection(final DlnaTracker self) {
      Logger2.info(logTag(self), "hit");

      // Stays 0 for live streams, and also when none of the three duration sources yields a value.
      int duration = 0;
      Preconditions.check(self.client != null);
      final Client dev = self.client;
      Preconditions.check(self.callback != null);
      final AvatarPresenter cb = self.callback;
      Preconditions.check(self.mediaInfo != null);
      final BaseActivity2 media = self.mediaInfo;
   
      // The fields are copied into locals first because reset nulls them and releases the session,
      // and reading self.mediaInfo after this line would give null. The cast below throws
      // ClassCastException if callback is not a TrackingListener.
      self.reset();

      // the callback is the tracking listener; its result handling is done here
      final ProjTrackingMgr.TrackingListener listener = (ProjTrackingMgr.TrackingListener) cb;
   
      if (!StringUtils.isNotEmpty(media.url)) {
         if (LogExDef$LogLvl.WARN.isEnabled()) {
            Logger2.warn(ProjTrackingMgr.logTag(listener.this$0), "hit, dev: " + dev.toString());
         }
         return;
      }

      Preconditions.check(StringUtils.isNotEmpty(media.url));
      // Android's Uri.getQueryParameter throws UnsupportedOperationException for an opaque uri
      // such as "mailto:x", and the catch at the end turns that into an error log.
      try {
         final Uri uri = Uri.parse(media.url);
         // A url without a tp_seq query parameter is logged as not a youku uri and skipped.
         if (!StringUtils.isNotEmpty(uri.getQueryParameter("tp_seq"))) {
            Logger2.warn(ProjTrackingMgr.logTag(listener.this$0), "not youku uri");
         } else if (!StringUtils.isNotEmpty(media.metadata)) {
            Logger2.warn(ProjTrackingMgr.logTag(listener.this$0), "no metadata");
         } else {
            final MetaDataProvider provider = DlnaApiBu.api().metadata();
            final String metadata = media.metadata;
            final DlnaPublic.DlnaMetadataInfo metaInfo = ((MetaDataProviderImpl) provider).parse(metadata);
            // Each missing piece below (parse result, projection mode, definition) stops the
            // attempt with its own warning.
            if (metaInfo == null) {
               Logger2.warn(ProjTrackingMgr.logTag(listener.this$0), "parse metadata failed");
            } else if (metaInfo.mProjMode == null) {
               Logger2.warn(ProjTrackingMgr.logTag(listener.this$0), "null proj mode");
            } else if (!StringUtils.isNotEmpty(metaInfo.mDefinition)) {
               Logger2.warn(ProjTrackingMgr.logTag(listener.this$0), "null proj definition");
            } else {
               if (LogExDef$LogLvl.INFO.isEnabled()) {
                  Logger2.info(ProjTrackingMgr.logTag(listener.this$0), "parse metadata: " + metaInfo.toString());
               }
               // When the manager is in any state other than IDLE, the request is dropped
               // silently.
               if (((DlnaProjMgr) DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.IDLE) {
                  Logger2.info(ProjTrackingMgr.logTag(listener.this$0), "commit tracking proj req");
                  // live streams carry no duration; otherwise prefer metadata, then url, then dlna
                  if (!metaInfo.mProjMode.mIsLive) {
                     // Example: metadata duration 0, url "...&duration=90" gives 90 * 1000 =
                     // 90000; with no duration parameter parseInt falls back to 0, and the
                     // player-reported value is used instead.
                     duration = metaInfo.mDuration;
                     if (duration > 0) {
                        Logger2.info(ProjTrackingMgr.logTag(listener.this$0), "use metadata duration: " + duration);
                     } else {
                        duration = StringUtils.parseInt(uri.getQueryParameter("duration"), 0) * 1000;
                        if (duration > 0) {
                           Logger2.info(ProjTrackingMgr.logTag(listener.this$0), "use url duration: " + duration);
                        } else {
                           // Taken as is, even when it is 0 or negative; it comes from the
                           // durationMillis that MediaInfoTracker cast to int.
                           duration = media.duration;
                           Logger2.info(ProjTrackingMgr.logTag(listener.this$0), "use dlna duration: " + duration);
                        }
                     }
                  }
                  final DlnaProjApi projApi = DlnaApiBu.api().proj();
                  final ProjReqBuilder builder = new ProjReqBuilder();
                  builder.client = dev;
                  builder.url = media.url;
                  builder.mode = metaInfo.mProjMode;
                  // The TRACKING scene marks the request as coming from this follow-the-player
                  // path.
                  builder.scene = DlnaPublic.DlnaProjScene.TRACKING;
                  builder.title = metaInfo.mTitle;
                  builder.vid = metaInfo.mVid;
                  builder.showTitle = metaInfo.mShowTitle;
                  builder.showId = metaInfo.mShowId;
                  builder.duration = duration;
                  builder.definition = metaInfo.mDefinition;
                  builder.lang = metaInfo.mLang;
                  final DlnaPublic.DlnaProjReq req = new DlnaPublic.DlnaProjReq(builder);
                  ((DlnaProjMgr) projApi).startProj(req);
               }
            }
         }
      } catch (UnsupportedOperationException e) {
         Logger2.error(ProjTrackingMgr.logTag(listener.this$0), "UnsupportedOperationException: " + e.toString());
      }
   }

}
