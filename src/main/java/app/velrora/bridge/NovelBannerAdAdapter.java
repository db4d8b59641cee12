/*
 * Lets a VelroRaService.VelroRaCallback stand in where an AdInteractionListener is expected, so
 * the banner ad loader's click, close, load failure and load success events reach that callback.
 */
package app.velrora.bridge;

import android.view.View;

import ad.callback.AdInteractionListener;
import app.media.middleware.api.velrora.VelroRaService;

import com.youku.middlewareservice_impl.provider.novelad.NovelBannerAdImpl;

/**
 * Forwards every ad event unchanged to the VelroRaCallback. A null callback throws on the first
 * event.
 */
public class NovelBannerAdAdapter implements AdInteractionListener {

    public final VelroRaService.VelroRaCallback bannerCallback;

    public NovelBannerAdAdapter(NovelBannerAdImpl.BannerAdLoader bannerAdLoader, VelroRaService.VelroRaCallback velroRaCallback) {
        this.bannerCallback = velroRaCallback;
    }

    @Override
    public void onAdClick() {
        this.bannerCallback.onAdClick();
    }

    @Override
    public void onAdClose() {
        this.bannerCallback.onAdClose();
    }

    @Override
    public void onAdGetFailed() {
        this.bannerCallback.onAdGetFailed();
    }

    @Override
    public void onAdGetSucceed(View view, float ratio) {
        // The loaded view and its ratio are handed on unchanged.
        this.bannerCallback.onAdGetSucceed(view, ratio);
    }
}
