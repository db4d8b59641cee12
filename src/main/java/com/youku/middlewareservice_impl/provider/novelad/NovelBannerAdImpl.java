package com.youku.middlewareservice_impl.provider.novelad;

import android.content.Context;

import com.taobao.tao.log.TLog;

import app.media.middleware.api.velrora.VelroRaService;

/**
 * The novel banner ad service. This build has no ad source, so a banner request always fails and the
 * panel drops its placeholder.
 */
public class NovelBannerAdImpl implements VelroRaService {

    /** Fetches the banner of a slot for a video. */
    public static class BannerAdLoader implements VelroRaService.VelroRaLoader {
        public final Context context;

        public BannerAdLoader(Context context) {
            this.context = context;
        }

        /** Asks for the slot's banner for the video; there is no ad source, so it fails. */
        public void loadAd(String vid, String fileId, int adSlot, VelroRaService.VelroRaCallback callback) {
            TLog.logi("NovelBannerAd", "no banner ad for slot " + adSlot + ", vid " + vid);
            if (callback != null) {
                callback.onAdGetFailed();
            }
        }
    }

    /** The loader as the player's panels use it (BannerAdService.Loader): requestAd loads the slot's banner. */
    public static class AdLoader extends BannerAdLoader implements app.middleware.api.ad.BannerAdService.Loader {
        public AdLoader(Context context) {
            super(context);
        }

        public void requestAd(String vid, String fileId, int adSlot, VelroRaService.VelroRaCallback callback) {
            loadAd(vid, fileId, adSlot, callback);
        }
    }

    /** A slot may show an ad once it is configured (the user's closings are not kept here). */
    @Override
    public boolean checkNegFeedbackCanShow(int adSlot) {
        return adSlot >= 0;
    }

    @Override
    public void reportNegFeedbackRuleCloseUt(int adSlot) {
        TLog.logi("NovelBannerAd", "slot " + adSlot + " left out by negative feedback");
    }
}
