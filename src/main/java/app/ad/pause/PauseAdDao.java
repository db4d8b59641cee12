/*
 * Builds and sends a pause ad request for the current playback position and hands the first bid of
 * a non-empty response to its listener's showAd. An empty response or a failure goes to
 * onRequestFailed instead. requestAd relies on listener, which the controller sets in onData.
 */
package app.ad.pause;

import android.os.SystemClock;
import android.util.Log;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.request.builder.PauseAdRequestInfo;
import com.youku.player.goplay.Point;

import java.util.HashMap;
import java.util.List;

import ad.paster.PlayerAdContext;
import fenmenix.detail.BaseAdHolder;
import app.ad.listener.AdPlayer;
import ad.weex.util.AdHelper;
import app.ad.request.ResultCallback;
import app.core.sdk.request.AdRequestManager;

/**
 * <pre>
 * 暂停广告请求
 * </pre>
 */
public class PauseAdDao extends BaseAdHolder implements PauseAdRequester {
  public PauseAdListener listener;
  /**
   * URL of the first bid's creative, read by the controller when it builds or refreshes the view.
   */
  public String creativeUrl;

  public PauseAdDao(PlayerAdContext context) {
    super(context);
  }

  public void requestAd(int loopIndex) {
    AdPlayer playerControl = host.playerControl;
    if (playerControl == null) {
      return;
    }
    final long startTime = SystemClock.elapsedRealtime();
    final List<Point> pointOffsetList = host.pointOffsetList;
    int pos = playerControl.getCurrentPosition();
    // Converts player ms to content seconds around the points: durations of points already passed
    // are removed, and a position inside a point snaps to its start. With points (10000, 5000) and
    // (30000, 5000), pos 40000 adds 5000 to offset at the first point; the second point, shifted
    // to 35000, contains 40000, so pos becomes 30000 and then 30. Pos 20000 becomes 15.
    if (pointOffsetList != null) {
      // 根据打点信息换算当前播放位置（秒）
      int offset = 0;
      boolean inPoint = false;
      for (Point point : pointOffsetList) {
        int start = (int) point.start, shiftedStart = start + offset;
        if (pos >= shiftedStart) {
          if (pos <= shiftedStart + point.duration) {
            pos = start;
            inPoint = true;
            break;
          }
          offset += point.duration;
        }
      }
      if (!inPoint) {
        pos -= offset;
      }
      pos /= 1000;
    } else {
      pos /= 1000;
    }
    PauseAdRequestInfo requestInfo = new PauseAdRequestInfo();
    // isAdShowing is sent as the full-screen flag and playerVideoInfo.shown as the vertical flag;
    // the size is fixed at 760 by 427.
    boolean isFullScreen = playerControl.isAdShowing(), vertical = host.playerVideoInfo.shown;
    requestInfo.setLoopIndex(loopIndex).setVid(host.playerVideoInfo.format)
        .setSessionId(host.playerVideoInfo.tag)
        .setVideoType(host.playerVideoInfo.loaded ? 1 : 0)
        .setMediaType(host.playerVideoInfo.retryCount).setFullScreen(isFullScreen)
        .setVert(vertical).setNeedAddCookie(true);
    requestInfo.setWidth(760).setHeight(427).setPosition(pos);
    AdHelper.reportErrorWithInfo(10, host.playerVideoInfo, null);
    AdRequestManager.Holder.INSTANCE.requestAd(10, requestInfo, new ResultCallback() {
      @Override
      public void onResult(Object response, Object extra, String rawData) {
        // Latency and loop index are reported before any preview ad may replace the response.
        final AdInfo advInfo = (AdInfo) response;
        {
          HashMap<String, String> params = new HashMap<>();
          params.put("is_fullsreen", isFullScreen ? "1" : "0");
          params.put("is_vertplayer", vertical ? "1" : "0");
          params.put("loop_index", String.valueOf(loopIndex));
          AdHelper.reportAdRequest(10, advInfo, SystemClock.elapsedRealtime() - startTime,
              params);
        }
        AdInfo info = advInfo;
        // When preview is enabled, a stored preview ad, if present, replaces the server response.
        if (AdHelper.isPreviewEnabled(10)) {
          AdInfo previewInfo = AdHelper.readPreviewAd(10);
          if (previewInfo != null) {
            info = previewInfo;
          }
        }
        // A response without bids is handled like a failed request: the loop is retried and slot
        // 10 is notified.
        if (app.ad.util2.AdHelper.hasBidInfoList(info)) {
          onResponse(info);
        } else {
          listener.onRequestFailed();
          host.adStateTracker.notifyState(10, null);
        }
      }

      @Override
      public void onFailed(int errorCode, String rawData) {
        listener.onRequestFailed();
        host.adStateTracker.notifyState(10, null);
        AdHelper.reportRequest(10, errorCode, SystemClock.elapsedRealtime() - startTime, null);
      }

      private void onResponse(AdInfo advInfo) {
        try {
          adInfo = advInfo;
          // Only the first bid is used. It is tagged type 10 and with the current full-screen and
          // vertical flags, which may differ from those sent in the request.
          bidInfo = advInfo.getBidInfoList().get(0);
          bidInfo.setType(10);
          if (host.playerControl != null) {
            bidInfo.putExtend("is_fullsreen", host.playerControl.isAdShowing() ? "1" : "0");
          }
          if (host.playerVideoInfo != null) {
            bidInfo.putExtend("is_vertplayer", host.playerVideoInfo.shown ? "1" : "0");
          }
          AdHelper.reportNodeEvents("xad_node", adInfo, host.playerVideoInfo, 10,
              null);
          creativeUrl = bidInfo.getCreativeUrl();
          listener.showAd();
        } catch (Exception e) {
          Log.e("PauseAdDao", "onResponse: ", e);
        }
      }
    });
  }
}
