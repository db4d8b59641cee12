/*
 * Loads a user-center banner ad once per distinct item and lays it into the view's container. The
 * container is only emptied inside the callbacks, so a previous ad stays visible until the new
 * load settles. Success replaces the children with the ad view at full size inside a 12dp margin.
 * Failure empties the container and posts a ComponentRemover for the item to the page's DOM
 * thread. The dislike callback gets this presenter and the item.
 */
package com.youku.hihonor.ads.card.banner;

import android.view.View;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.honor.ads.banner.BannerClearAction;
import app.ad.view.AdViewProvider;
import app.ad.view.BannerLoadCallback;
import app.ad.view.banner.BannerLoader;
import ads.config.AdLogConfig;
import ads.config.ComponentRemover;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.hihonor.ads.config.SlotID;

import java.util.Map;

public class UserCenterBannerAdPresenter extends AbsPresenter<UserCenterBannerAdModel, UserCenterBannerAdView, ComponentItem> {
    public final BannerLoader adLoader;
    public UserCenterBannerAdPresenter(String s, String s1, View v, IService s2, String s3) {
        super(s, s1, v, s2, s3);
        adLoader = new BannerLoader(v.getContext());
    }

    @Override
    public void init(final ComponentItem item) {
        // Returning before super.init keeps a rebind of the same object from starting another
        // request.
        if (mData == item) {
            return;
        }
        super.init(item);
        if (AdLogConfig.debugLogEnabled) {
            hashCode();
        }
        adLoader.dislikeCallback = new BannerClearAction(this, item);
        adLoader.loadBanner(SlotID.USER_CENTER_BANNER, new BannerLoadCallback() {

            @Override
            public void onLoadSuccess(AdViewProvider ad, Map<String, Object> map) {
                UserCenterBannerAdView bannerView = mView;
                View adView = ad.getView();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // 12dp margin on every side
                int margin = (int) (bannerView.renderView.getContext().getResources().getDisplayMetrics().density * 12f + 0.5f);
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                lp.topMargin = margin;
                lp.bottomMargin = margin;
                bannerView.container.removeAllViews();
                bannerView.container.addView(adView, lp);
                MiscUtils.newBuilder("renderAd done ").append(map.get("title")).toString();
                if (AdLogConfig.debugLogEnabled) {
                    UserCenterBannerAdPresenter.this.hashCode();
                }
            }

            @Override
            public void onLoadFailed(String msg, Map<String, Object> map) {
                if (AdLogConfig.debugLogEnabled) {
                    UserCenterBannerAdPresenter.this.hashCode();
                }
                // Emptied before the removal is queued, so no stale ad shows while the DOM thread
                // catches up.
                mView.container.removeAllViews();
                item.getPageContext().runOnDomThread(new ComponentRemover(item));
            }
        });
    }
}
