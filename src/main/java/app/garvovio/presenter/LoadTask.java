/*
 * Builds and sends one loop-ad request for a dao's cid with the given size and style. The view,
 * listener and keepState flag are kept for AdLoadCallback to use when the result comes back.
 */
package app.garvovio.presenter;

import android.os.SystemClock;
import android.view.View;

import app.core.sdk.request.AdRequestManager;
import ad.listener.AdViewListener;

import com.alimm.xadsdk.request.builder.LoopAdRequestInfo;

public class LoadTask implements Runnable {

  public final int width;
  public final int height;
  public final int garvoVioStyle;
  public final View view;
  public final AdViewListener listener;
  public final GarvoVioDao dao;
  public final boolean keepState;

  public LoadTask(GarvoVioDao dao, int width, int height, int garvoVioStyle, View view, AdViewListener listener, boolean keepState) {
    this.dao = dao;
    this.width = width;
    this.height = height;
    this.garvoVioStyle = garvoVioStyle;
    this.view = view;
    this.listener = listener;
    this.keepState = keepState;
  }

  @Override
  public void run() {
    LoopAdRequestInfo request = new LoopAdRequestInfo();
    request.setCid(dao.cid)
        .setWidth(width)
        .setHeight(height)
        .setGarvoVioStyle(garvoVioStyle)
        .setNeedAddCookie(true);
    // The start time is taken just before the request, so the latency in AdLoadCallback covers
    // only the request itself.
    long startTime = SystemClock.elapsedRealtime();
    AdRequestManager.Holder.INSTANCE.requestAd(25, request, new AdLoadCallback(this, startTime));
  }
}
