/*
 * Callbacks through which presenters and load callbacks report per-cid load outcomes and hand back
 * a loaded ad to render.
 */
package app.garvovio.presenter;

import android.view.View;

import ad.listener.AdViewListener;

import com.alimm.xadsdk.base.model.AdInfo;

public interface GarvoVioCallback {
  void onLoadSucceed(String cid);

  void onLoadFailed(String cid);

  void onAdLoaded(View view, String cid, int garvoVioStyle, int width, int height, AdInfo adInfo, AdViewListener listener);
}
