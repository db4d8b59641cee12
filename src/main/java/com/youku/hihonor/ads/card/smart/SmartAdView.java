/*
 * View holder for the small ad card: the root view, which must be a ViewGroup, is the ad container
 * and is excluded from accessibility.
 */
package com.youku.hihonor.ads.card.smart;

import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.v2.view.AbsView;

public class SmartAdView extends AbsView<SmartAdPresenter> {

    public final ViewGroup smallContainer;

    public SmartAdView(View view) {
        super(view);
        view.setContentDescription("小卡容器");
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        smallContainer = (ViewGroup) view;
    }
}
