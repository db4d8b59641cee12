/*
 * Atmosphere image for the home top area that remembers an alpha and decides when to show it.
 * applyAlpha records a value in a ShadowState and may apply it at once. When the sort state
 * feature is enabled, resetStyle and setStyle later apply either that stored alpha or full
 * opacity. The top background layer is requested from a lazily loaded home resource provider, with
 * the superclass drawable as fallback.
 */
package com.youku.v2.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import app.common.helpers.MiscUtils;
import app.home.response.model.ShadowState;
import common.app.middleware.service.home.HomeResourceProvider;
import common.app.middleware.service.config.RemoteConfig;
import util.reflect.ServiceLoader2;

import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.resource.widget.YKAtmosphereImageView;

import java.util.Map;
import java.util.Objects;

public class HomeAtmosphereImageView extends YKAtmosphereImageView {
    /**
     * Created in init; holds the last alpha passed to applyAlpha.
     */
    public ShadowState alphaHolder;

    public HomeAtmosphereImageView(Context context) {
        super(context);
    }

    public HomeAtmosphereImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super.init(context, attributeSet, defStyleAttr);
        this.alphaHolder = new ShadowState();
    }

    /**
     * The alpha is always stored. It is applied to the view only when applyNow is true, so it can be
     * recorded now and shown later by resetStyle or setStyle.
     */
    public void applyAlpha(float alpha, boolean applyNow) {
        this.alphaHolder.alpha = alpha;
        if (applyNow) {
            setAlpha(alpha);
        }
    }

    @Override
    public LayerDrawable getTopBgDrawable() {
        Drawable drawable;
        try {
            // The provider is cached in a static field on RemoteConfig, so it is loaded by class
            // name once and reused afterwards.
            if (RemoteConfig.homeResourceProvider == null) {
                RemoteConfig.homeResourceProvider = (HomeResourceProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl").create().instance;
            }
            drawable = RemoteConfig.homeResourceProvider.pickInitialDrawable("yk_top_bg_layer");
        } catch (Throwable th) {
            MiscUtils.logError(th, MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.home.HomeResourceProviderImpl  Throwable: "), "OneService");
            drawable = null;
        }
        LayerDrawable layerDrawable = (LayerDrawable) drawable;
        // A null result falls back to the superclass drawable.
        return layerDrawable == null ? super.getTopBgDrawable() : layerDrawable;
    }

    @Override
    public void resetStyle() {
        if (SortStateUtils.isEnabled()) {
            // Only with the feature enabled: a faded atmosphere gets the stored alpha back,
            // otherwise the view is made fully opaque.
            if (SortStateUtils.isAtmosphereFaded(getContext())) {
                setAlpha(alphaHolder.alpha);
            } else {
                setAlpha(1.0f);
            }
        }
        super.resetStyle();
    }

    @Override
    public void setStyle(Map map) {
        if (SortStateUtils.isEnabled()) {
            ShadowState shadowState = alphaHolder;
            SortStateUtils.TopBarState topBarState = SortStateUtils.topBarState;
            Objects.requireNonNull(shadowState);
            // A non-empty style map makes the view fully opaque; a null or empty map restores the
            // stored alpha.
            if (map != null && map.size() > 0) {
                setAlpha(1.0f);
            } else {
                setAlpha(alphaHolder.alpha);
            }
        }
        super.setStyle(map);
    }
}
