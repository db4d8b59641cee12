/*
 * Treats the card's root view as an InterceptTouchEventGroup and looks up the three child
 * containers by resource id inside the render view. The presenter uses these containers to host
 * its child presenters.
 */
package com.alibaba.vase.v2.petals.upgcvideohcontainer.platform;

import android.view.View;

import com.alibaba.vase.v2.widget.InterceptTouchEventGroup;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class UPGCVideoContainerPlatformView extends AbsView<UPGCVideoContainerPlatformContract$Presenter> implements UPGCVideoContainerPlatformContract$View<UPGCVideoContainerPlatformContract$Presenter> {
    public InterceptTouchEventGroup interceptGroup;

    public UPGCVideoContainerPlatformView(View view) {
        super(view);
        // The root view must be an InterceptTouchEventGroup, otherwise this cast throws
        // ClassCastException when the view is built.
        this.interceptGroup = (InterceptTouchEventGroup) view;
    }

    // A disabled card intercepts touch events so its children receive none.
    @Override // com.alibaba.vase.v2.petals.upgcvideohcontainer.platform.UPGCVideoContainerPlatformContract$View
    public void setFooterVisible(boolean enabled) {
        // Passing true (enabled) turns interception off, so the children get their touches again.
        this.interceptGroup.setInterceptTouchEvent(!enabled);
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideohcontainer.platform.UPGCVideoContainerPlatformContract$View
    public View getHeaderView() {
        return this.renderView.findViewById(R.id.upgc_common_header_container);
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideohcontainer.platform.UPGCVideoContainerPlatformContract$View
    public View getFooterView() {
        // Returns the video area container, which the platform presenter uses for its video area
        // child.
        return this.renderView.findViewById(R.id.upgc_video_area_container);
    }

    @Override // com.alibaba.vase.v2.petals.upgcvideohcontainer.platform.UPGCVideoContainerPlatformContract$View
    public View getBottomView() {
        // Returns the common footer container, which the platform presenter uses for its footer
        // child.
        return this.renderView.findViewById(R.id.upgc_common_footer_container);
    }
}
