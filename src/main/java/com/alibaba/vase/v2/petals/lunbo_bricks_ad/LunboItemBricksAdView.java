/*
 * Sets up a bricks ad item view. It finds the ad content container, rounds the corners with the
 * radius_secondary_medium pixel value, and sizes the root view to getWidth() wide and
 * sizeConfig.leftOffset high. A click on the render view calls the presenter's doAction when a
 * presenter is attached.
 */
package com.alibaba.vase.v2.petals.lunbo_bricks_ad;

import android.view.View;
import android.view.ViewGroup;

import app.style.PixelStyleParser;
import lunbo.layout.LunboSizeConfig;
import lunbo.layout.LunboVideoLayout;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Presenter;

public class LunboItemBricksAdView extends AbsView<LunboItemBricksAdContract$Presenter> implements LunboItemBricksAdContract$View<LunboItemBricksAdContract$Presenter> {
    public ViewGroup contentContainer;
    public LunboSizeConfig sizeConfig;

    public LunboItemBricksAdView(View view) {
        super(view);
        contentContainer = renderView.findViewById(R.id.lunbo_ad_content);
        setRadiusCorner(PixelStyleParser.getPixelValue("radius_secondary_medium"), 1.0F);
        // Must be assigned before getWidth() below, because getWidth and its overrides, such as
        // LunboItemBigBricksAdView's, read sizeConfig.
        sizeConfig = new LunboVideoLayout(view.getContext());
        // The view must already carry layout params, otherwise setting the width throws.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getWidth();
        layoutParams.height = sizeConfig.leftOffset;
        view.setLayoutParams(layoutParams);
        renderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IContract$Presenter mPresenter = LunboItemBricksAdView.this.mPresenter;
                if(mPresenter!=null){
                    ((LunboItemBricksAdContract$Presenter)mPresenter).doAction();
                }
            }
        });
    }

    public int getWidth(){
        return sizeConfig.videoHeight;
    }
}
