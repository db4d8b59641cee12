/*
 * Receives the result of one loop-ad request started by a LoadTask. It reports the request, with
 * latency measured from the task's start time. When the result has bids, it stores the ad and its
 * first bid on the task's dao, resets the dao's state, and passes the ad to the dao's callback to
 * render. A result with no bids, or a failure, clears the dao unless the task asked to keep its
 * state.
 */
package app.garvovio.presenter;

import android.os.SystemClock;

import app.ad.request.ResultCallback;
import app.core.ads.AdConfig;
import app.core.ads.common.util.AdInfoUtils;
import ad.weex.util.AdHelper;
import app.lib.stats.report.ad.util.AdStatsReporter;

import com.alimm.xadsdk.base.model.AdInfo;

import java.util.HashMap;

public class AdLoadCallback implements ResultCallback {

  public final LoadTask task;
  public final long startTime;

  public AdLoadCallback(LoadTask task, long startTime) {
    this.task = task;
    this.startTime = startTime;
  }

  @Override
  public void onResult(Object oAdInfo, Object oReqInfo, String errorCode) {
    // The ad chosen here, preview or loaded, sets the request report's reqid and ad count.
    AdInfo advInfo = (AdInfo) oAdInfo;
    // A preview ad, when enabled, takes the place of the loaded one.
    if (AdHelper.isPreviewEnabled(25)) {
      advInfo = AdHelper.readPreviewAd(25);
      if (AdConfig.debug) {
        String message = "Preview: advInfo = " + advInfo;
      }
      if (advInfo == null) {
        advInfo = (AdInfo) oAdInfo;
      }
    }

    HashMap<String, String> params = new HashMap<>();
    int adCount = 0;
    if (advInfo != null) {
      params.put("reqid", advInfo.getRequestId());
      params.put("cid", task.dao.cid);
      params.put("width", String.valueOf(task.width));
      params.put("height", String.valueOf(task.height));
      adCount = advInfo.getAdCount();
    }
    // The status sent here is always 200 on this path, whatever errorCode says. The count stays 0
    // when no ad came back.
    AdStatsReporter.reportRequest(25, 200, SystemClock.elapsedRealtime() - startTime, adCount, params);

    if (AdInfoUtils.hasBidInfoList(advInfo)) {
      GarvoVioDao dao = task.dao;
      AdInfo info;
      // The preview ad is read again for storing. If none is there, it falls back to the ad chosen
      // above.
      if (AdHelper.isPreviewEnabled(25)) {
        info = AdHelper.readPreviewAd(25);
        if (AdConfig.debug) {
          String message = "Preview: advInfo = " + info;
        }
        if (info == null) {
          info = advInfo;
        }
      } else {
        info = advInfo;
      }
      if (AdInfoUtils.hasBidInfoList(info)) {
        // Setting state to NONE clears the IMP and RENDER bits, so the new ad can fire its own
        // impression in GarvoVioDao.markState. An exception here is dropped and does not stop the
        // render call below.
        try {
          dao.adInfo = info;
          dao.bidInfo = info.getBidInfoList().get(0);
          dao.bidInfo.setType(info.getType());
          dao.bidInfo.putExtend("node_time", String.valueOf(SystemClock.elapsedRealtime()));
          dao.state = GarvoVioDao.STATE_NONE;
        } catch (Exception e) {
        }
        try {
          dao.callback.onAdLoaded(task.view, dao.cid, task.garvoVioStyle, task.width, task.height, info, task.listener);
        } catch (Exception e) {
        }
      }
    } else {
      // requestGarvoVio always passes keepState false, so on that path an empty result drops the
      // cached ad and the next request starts fresh.
      if (!task.keepState) {
        task.dao.state = GarvoVioDao.STATE_NONE;
        task.dao.adInfo = null;
      }
    }
  }

  @Override
  public void onFailed(int errorCode, String errorMsg) {
    // A failed request is reported with its own error code and a count of 0.
    AdStatsReporter.reportRequest(25, errorCode, SystemClock.elapsedRealtime() - startTime, 0, null);
    if (!task.keepState) {
      task.dao.state = GarvoVioDao.STATE_NONE;
      task.dao.adInfo = null;
    }
  }
}
