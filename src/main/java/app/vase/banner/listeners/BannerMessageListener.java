/*
 * Handles the event that pushes new search banner ad data. When the message's adType matches the
 * presenter's ad point and the JSON differs from the last one applied, the JSON is stored in the
 * model, the current ad is cleared and a new one is requested.
 */
package app.vase.banner.listeners;

import android.text.TextUtils;

import com.alibaba.vase.v2.petals.advert.presenter.BannerAdvertPresenter;

import app.media.arch.event.EventHandler;

import java.util.Map;

public class BannerMessageListener implements EventHandler {
    public final BannerAdvertPresenter presenter;

    public BannerMessageListener(BannerAdvertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onMessage(String id, Map<String, Object> map) {
        if ("ykad://EVENT_UPDATE_SEARCH_AD_BANNER_DATA".equals(id)) {
            String.valueOf(map);
            if (map.get("data") != null) {
                String data = String.valueOf(map.get("data"));
                int adType;
                try {
                    // A missing or non-numeric adType prints the error and becomes 0, so it then
                    // matches only a model whose ad point is 0.
                    adType = Integer.parseInt(String.valueOf(map.get("adType")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    adType = 0;
                }
                if (adType == presenter.mModel.getAdPoint()) {
                    // Empty data is ignored, and because lastAdJson records the applied payload,
                    // sending the same payload twice triggers only one request.
                    if (!TextUtils.isEmpty(data) && !TextUtils.equals(presenter.lastAdJson, data)) {
                        presenter.mModel.setAdJson(data);
                        presenter.clearAd();
                        presenter.lastAdJson = data;
                        presenter.requestAd();
                    }
                }
            }
        }
        // Returns false for every message id, including the one handled above.
        return false;
    }
}
