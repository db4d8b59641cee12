/*
 * Holds the ad content container and a LunboSizeConfig built from the view's context for an ad
 * video item. updateHeight resizes the render view's height from a video ratio using the config's
 * leftOffset and rightBound. A click on the root view only reaches the presenter when one is
 * attached.
 */
package com.alibaba.vase.v2.petals.lunbo_adv_video.view;

import android.view.View;
import android.view.ViewGroup;

import lunbo.layout.LunboSizeConfig;

import com.alibaba.vase.v2.petals.lunbo_adv_video.presenter.LunboAdvVideoPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Presenter;

import java.util.Objects;

public class LunboAdvVideoView extends AbsView<LunboAdvVideoPresenter> {
    public boolean adEnabled;
    public ViewGroup adContent;
    public LunboSizeConfig sizeConfig;

    public LunboAdvVideoView(View view) {
        super(view);
        adContent = view.findViewById(R.id.lunbo_ad_content);
        sizeConfig = new LunboSizeConfig(view.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IContract$Presenter mPresenter = LunboAdvVideoView.this.mPresenter;
                if (mPresenter != null) {
                    Objects.requireNonNull((LunboAdvVideoPresenter) mPresenter);
                }
            }
        });
    }

    /**
     * Does nothing unless adEnabled is true. The render view must already have layout params. With
     * leftOffset 100, rightBound 300 and videoRatio 0.5, the height is 200 * 0.5 + 100 = 200, and
     * the int cast truncates any fraction.
     */
    public void updateHeight(float videoRatio) {
        ViewGroup.LayoutParams layoutParams;
        if (adEnabled) {
            layoutParams = renderView.getLayoutParams();
            LunboSizeConfig lunboSizeConfig = sizeConfig;
            // interpolates between leftOffset and rightBound
            layoutParams.height = (int) (((float) (lunboSizeConfig.rightBound - lunboSizeConfig.leftOffset)) * videoRatio + lunboSizeConfig.leftOffset);
            renderView.setLayoutParams(layoutParams);
        }
    }
}
