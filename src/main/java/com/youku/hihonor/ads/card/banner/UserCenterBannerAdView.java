/*
 * Gives the user-center banner root a rounded background and accessibility settings, then exposes
 * that same root as the container the presenter fills. A root that is not a ViewGroup makes the
 * cast throw. The background belongs to the root, so it stays when the presenter removes the
 * children.
 */
package com.youku.hihonor.ads.card.banner;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

import androidx.core.content.ContextCompat;

public class UserCenterBannerAdView extends AbsView<UserCenterBannerAdPresenter> {
    public final ViewGroup container;
    public UserCenterBannerAdView(View v) {
        super(v);
        v.setContentDescription("banner广告容器");
        v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        Drawable magicDrawable = ContextCompat.getDrawable(v.getContext(), R.drawable.honor_ads_yk_card_round_bg);
        v.setBackground(magicDrawable);
        container = (ViewGroup) v;
    }
}
