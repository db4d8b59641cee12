/*
 * View holder for the big ad card: its root view, cast to ViewGroup, is the container the
 * presenter fills, and is excluded from accessibility.
 */
package com.youku.hihonor.ads.card.smart;

import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.v2.view.AbsView;

public class SyraRenAdView extends AbsView<SyraRenAdPresenter> {

    public final ViewGroup bigContainer;

    public SyraRenAdView(View view) {
        super(view);
        view.setContentDescription("大卡容器");
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        bigContainer = (ViewGroup) view;
    }

}
