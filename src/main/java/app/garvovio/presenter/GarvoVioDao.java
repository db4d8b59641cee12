/*
 * Holds one cid's cached ad, its first bid and a bit set of display progress. It can start a
 * background load for that cid, and it reports the impression once both the shown and rendered
 * bits are set.
 */
package app.garvovio.presenter;

import android.view.View;

import app.ads.AdSdkManager;
import app.core.ads.common.util.AdInfoUtils;
import ad.listener.AdViewListener;
import app.seltenex.util.TaskExecutor2;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.middlewareservice.provider.task.Priority;

public class GarvoVioDao {

  /**
   * STATE_IMP and STATE_RENDER are distinct bits, so markState can OR them together. Both set
   * gives 17, and NONE clears both.
   */
  public final static int STATE_NONE = 0;
  public final static int STATE_RENDER = 16;
  public final static int STATE_IMP = 1;

  public String cid;
  public AdInfo adInfo;
  public BidInfo bidInfo;
  public GarvoVioCallback callback;
  public int state;

  public GarvoVioDao(String cid, GarvoVioCallback callback) {
    this.cid = cid;
    this.callback = callback;
  }

  /**
   * Returns true when no bids are cached. With bids, it returns true only if the first bid exists
   * and its "imp" monitor list is non-null and empty. A null bid, a null list or a non-empty list
   * returns false.
   */
  public boolean canShowAd() {
    boolean hasBidInfo = AdInfoUtils.hasBidInfoList(adInfo);
    boolean canShow = true;
    if (hasBidInfo) {
      BidInfo bid = adInfo.getBidInfoList().get(0);
      if (bid == null || bid.getMonitorList("imp") == null || !bid.getMonitorList("imp").isEmpty()) {
        canShow = false;
      }
    }
    return canShow;
  }

  /**
   * The load runs as a high-priority task on TaskExecutor2. Its result arrives later through
   * AdLoadCallback, not through this call.
   */
  public void requestAd(View view, int garvoVioStyle, int width, int height, AdViewListener listener, boolean keepState) {
    TaskExecutor2.execute("request-loop-ad",
        new LoadTask(this, width, height, garvoVioStyle, view, listener, keepState),
        Priority.HIGH);
  }

  public void markState(int state) {
    int previous = this.state;
    this.state |= state;
    // The impression is reported once the ad is both shown and rendered.
    if (previous != (STATE_IMP | STATE_RENDER) && this.state == (STATE_IMP | STATE_RENDER)) {
      AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo, "imp", true, false);
    }
  }
}
