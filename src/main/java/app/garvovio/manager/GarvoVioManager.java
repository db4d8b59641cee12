/*
 * Manages loop ads for each channel id (cid) through one shared instance. requestGarvoVio checks
 * the running condition and the loop config, then either sends a fresh request through the cid's
 * GarvoVioDao or re-renders the ad that dao already holds. A loaded ad comes back through
 * loadCallback.onAdLoaded into display, which picks or creates the cid's presenter. The presenter
 * reports image success or failure through the same callback, and that success plus a later onShow
 * together mark the dao for the impression report. daoMap and presenterMap hold this per-cid state
 * for the life of the instance.
 */
package app.garvovio.manager;

import android.view.View;

import app.ads.AdSdkManager;
import app.common.helpers.MiscUtils;
import app.core.ads.AdConfig;
import app.core.ads.common.util.AdInfoUtils;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import ad.listener.AdViewListener;
import app.garvovio.presenter.GarvoVioCallback;
import app.garvovio.presenter.GarvoVioDao;
import app.garvovio.presenter.GarvoVioImagePresenter;
import app.garvovio.presenter.GarvoVioPresenter;
import app.garvovio.presenter.RunningCondition;
import ad.weex.util.AdHelper;
import app.core.switches.base.debug.DebugConfig;
import app.lib.stats.report.ad.util.AdStatsReporter;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.config.model.LoopConfigInfo;

import java.util.HashMap;
import java.util.Map;

public class GarvoVioManager {

  /**
   * Every dao and presenter built here gets this same callback, so load results from both request
   * and render come back through it, and each result is matched to its dao by cid alone.
   */
  public GarvoVioCallback loadCallback = new GarvoVioCallback() {

    @Override
    public void onLoadSucceed(String cid) {
      GarvoVioDao dao = daoMap.get(cid);
      if (AdConfig.debug) {
        String message = "onLoadSucceed: cid = " + cid + ", dao = " + dao;
      }
      if (dao != null) {
        // RENDER is one of the two bits that trigger the impression report in GarvoVioDao.markState.
        dao.markState(GarvoVioDao.STATE_RENDER);
      }
    }

    @Override
    public void onLoadFailed(String cid) {
      GarvoVioDao dao = daoMap.get(cid);
      if (AdConfig.debug) {
        String message = "onLoadFailed: cid = " + cid + ", dao = " + dao;
      }
      if (dao != null) {
        // Dropping the cached ad means the next requestGarvoVio for this cid sends a fresh request.
        dao.state = GarvoVioDao.STATE_NONE;
        dao.adInfo = null;
      }
    }

    @Override
    public void onAdLoaded(View view, String cid, int garvoVioStyle, int width, int height, AdInfo adInfo, AdViewListener listener) {
      display(GarvoVioManager.this, view, cid, garvoVioStyle, width, height, adInfo, listener);
    }
  };

  public RunningCondition runningCondition = new RunningCondition();
  /**
   * Both maps are keyed by cid and only ever gain entries, so each cid keeps one dao and one
   * presenter from first use onward.
   */
  public Map<String, GarvoVioDao> daoMap = new HashMap<>(16);
  public Map<String, GarvoVioPresenter> presenterMap = new HashMap<>(16);

  private GarvoVioManager() {
  }

  /**
   * Adds the IMP bit to the dao's state. Nothing happens if the cid has never been requested. If
   * the app is in the background or in detail, a "show" failure is traced and no bit is set.
   */
  public void onShow(String cid) {
    if (!runningCondition.isRunning()) {
      runningCondition.reportFailure(cid, "show");
      return;
    }
    GarvoVioDao dao = daoMap.get(cid);
    if (dao != null) {
      dao.markState(GarvoVioDao.STATE_IMP);
    }
  }

  public void requestGarvoVio(String cid, int garvoVioStyle, int width, int height, AdViewListener listener) {
    // Returns quietly, with nothing traced, when debug config disables ads. The running-condition
    // failure below is traced as "req".
    if (DebugConfig.isDisabled()) {
      return;
    }

    if (!runningCondition.isRunning()) {
      runningCondition.reportFailure(cid, "req");
      return;
    }
    // The dao is created and stored before the loop-config check, so a cid exists in daoMap even
    // if the config then turns the request away.
    GarvoVioDao dao = daoMap.get(cid);
    if (dao == null) {
      dao = new GarvoVioDao(cid, loadCallback);
      daoMap.put(cid, dao);
    }
    // The loop config is loaded on every request, so a change to the enabled switch applies to the
    // next call.
    ConfigStore loopConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getLoopConfig();
    loopConfig.load(LoopConfigInfo.class);
    LoopConfigInfo config = (LoopConfigInfo) loopConfig.config;
    if (!config.getEnabled()) {
      AdHelper.reportErrorWithTime(25, null, "ad_disabled", 0L);
      return;
    }
    // canShowAd is true when the dao holds no bids. A fresh request is sent in that case.
    // Otherwise the cached adInfo is rendered again through its first bid, with no network
    // request.
    if (dao.canShowAd()) {
      dao.requestAd(null, garvoVioStyle, width, height, listener, false);
    } else {
      AdInfo info = dao.adInfo;
      if (AdInfoUtils.hasBidInfoList(info)) {
        dispatchToPresenter(cid, garvoVioStyle, width, height, listener, info, info.getBidInfoList().get(0));
      }
    }
  }

  /**
   * Makes the presenter lazily and always as an image presenter. It then renders from scratch,
   * because this path has no existing view to bind.
   */
  public final void dispatchToPresenter(String cid, int garvoVioStyle, int width, int height, AdViewListener listener, AdInfo info, BidInfo bidInfo) {
    GarvoVioPresenter presenter = presenterMap.get(cid);
    if (presenter == null) {
      presenter = new GarvoVioImagePresenter(cid, loadCallback);
      presenterMap.put(cid, presenter);
    }
    presenter.renderAd(garvoVioStyle, width, height, listener, info, bidInfo);
  }

  /**
   * Entries in params are added after "cid" and "code", so a caller's params can overwrite either
   * one. The error code is also sent as its own argument of the trace.
   */
  public void reportFailure(String cid, int error, Map<String, String> params) {
    Map<String, String> keyValues = MiscUtils.newHashMap("cid", cid);
    keyValues.put("code", String.valueOf(error));
    if (params != null) {
      keyValues.putAll(params);
    }
    String arg = String.valueOf(error);
    HashMap<String, String> extras = new HashMap<>(16);
    extras.putAll(keyValues);
    AdSdkManager.SingletonHolder.INSTANCE.getUserTracker().traceXad(
        19999,
        "xad_fail",
        String.valueOf(25),
        arg, extras);
  }

  public static void display(GarvoVioManager manager, View view, String cid, int garvoVioStyle, int width, int height, AdInfo advInfo, AdViewListener listener) {
    // A non-null view is only bound if a presenter already exists for this cid. requestGarvoVio
    // passes a null view, so that path goes through dispatchToPresenter.
    if (view != null) {
      BidInfo bidInfo = advInfo.getBidInfoList().get(0);
      GarvoVioPresenter presenter = manager.presenterMap.get(cid);
      if (presenter != null) {
        presenter.renderView(view, garvoVioStyle, width, height, listener, advInfo, bidInfo);
      }
    } else {
      manager.dispatchToPresenter(cid, garvoVioStyle, width, height, listener, advInfo, advInfo.getBidInfoList().get(0));
    }
    // The extends and the show report run whether or not a presenter rendered above. Any exception
    // here is dropped, so a list with no bids cannot break the caller.
    try {
      BidInfo bidInfo = advInfo.getBidInfoList().get(0);
      bidInfo.putExtend("cid", cid);
      bidInfo.putExtend("garvoVioStyle", String.valueOf(garvoVioStyle));
      AdStatsReporter.reportShow(advInfo, 25, null);
    } catch (Exception e) {
    }
  }

  /**
   * The holder class builds the instance on first access to INSTANCE, and the JVM's class
   * initialisation makes sure only one is made.
   */
  public static class SingletonHolder {
    public static final GarvoVioManager INSTANCE = new GarvoVioManager();
  }
}
