/*
 * Supplies the content view for a UPGC video container card. On refresh it inflates a ViewStub
 * inside the render view and keeps the inflated root, which getContentView then returns.
 */
package com.alibaba.vase.v2.petals.upgcvideohcontainer.view;

import android.view.View;
import android.view.ViewStub;

import com.alibaba.vase.v2.petals.upgcvideohcontainer.contract.UPGCVideoContainerContract$Presenter;
import com.alibaba.vase.v2.petals.upgcvideohcontainer.contract.UPGCVideoContainerContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class UPGCVideoContainerView extends AbsView<UPGCVideoContainerContract$Presenter> implements UPGCVideoContainerContract$View<UPGCVideoContainerContract$Presenter> {
    /**
     * Null until refreshContent has inflated the stub, and returned as it is by getContentView.
     */
    public View mPlatform;

    public UPGCVideoContainerView(View view) {
        super(view);
    }

    @Override
    public void refreshContent() {
        // Inflate the platform stub, then keep its root view
        ViewStub platform = (ViewStub) renderView.findViewById(R.id.vase_feed_upgc_video_container_platform);
        // A ViewStub inflates only once and then leaves its parent, so refreshContent expects a
        // render view whose stub has not yet been inflated.
        platform.inflate();
        mPlatform = renderView.findViewById(R.id.vase_feed_upgc_video_container_platform_root);
    }
    @Override
    public View getContentView() {
        return mPlatform;
    }
}
