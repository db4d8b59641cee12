/*
 * Base for presenters that render a cid's loop ad, either into a new layout or into a given view.
 * It keeps the cid, the shared callback and the bid being shown. It also reports image-load losses
 * for that bid.
 */
package app.garvovio.presenter;

import android.view.View;

import ad.track.UtTracker;
import ad.listener.AdViewListener;
import ad.weex.util.AdHelper;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;

public abstract class GarvoVioPresenter {

  public String cid;
  public GarvoVioCallback callback;

  public BidInfo bidInfo;

  public GarvoVioPresenter(String cid, GarvoVioCallback callback) {
    this.cid = cid;
    this.callback = callback;
  }

  public abstract void renderAd(int garvoVioStyle, int width, int height, AdViewListener listener, AdInfo adInfo, BidInfo bidInfo);

  public abstract void renderView(View view, int garvoVioStyle, int width, int height, AdViewListener listener, AdInfo adInfo, BidInfo bidInfo);

  /**
   * bidInfo must already be set by renderAd or renderView. The bid's extends are added after the
   * filled ad params, and cid is added last, so it wins over any extend with the same key.
   */
  public void reportLoss(int error) {
    HashMap<String, String> keyMap = new HashMap<>(16);
    AdHelper.fillAdParams(keyMap, bidInfo);
    if (bidInfo.getAllExtend() != null) {
      keyMap.putAll(bidInfo.getAllExtend());
    }
    keyMap.put("cid", cid);
    UtTracker.getInstance().sendTrace("xad_loss",
        String.valueOf(25),
        String.valueOf(error),
        keyMap);
  }
}
