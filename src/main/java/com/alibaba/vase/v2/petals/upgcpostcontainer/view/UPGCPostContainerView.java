/*
 * Resolves the four sub-container views of a post card inside the render view by id, one getter
 * each; the container presenter calls each getter when it creates the matching child presenter.
 */
package com.alibaba.vase.v2.petals.upgcpostcontainer.view;

import android.view.View;

import com.alibaba.vase.v2.petals.upgcpostcontainer.contract.UPGCPostContainerContract$Presenter;
import com.alibaba.vase.v2.petals.upgcpostcontainer.contract.UPGCPostContainerContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class UPGCPostContainerView extends AbsView<UPGCPostContainerContract$Presenter> implements UPGCPostContainerContract$View<UPGCPostContainerContract$Presenter> {
    public UPGCPostContainerView(View renderView) {
        super(renderView);
    }

    @Override
    public View getCommentContainerView() {
        // Each getter looks the id up on every call without caching; findViewById returns null if
        // the layout lacks that id.
        return this.renderView.findViewById(R.id.upgc_common_outer_comment_container);
    }

    @Override
    public View getPostAreaView() {
        return this.renderView.findViewById(R.id.upgc_post_area_container);
    }

    @Override
    public View getHeaderView() {
        return this.renderView.findViewById(R.id.upgc_common_header_container);
    }

    @Override
    public View getFooterView() {
        return this.renderView.findViewById(R.id.upgc_common_footer_container);
    }
}
