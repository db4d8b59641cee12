/*
 * Base footer view that lazily assembles a FeedPraiseHelper from its render view and the
 * presenter's footer, click and long-click listeners. The helper is built once, on the first
 * getFooterInfo call made after the presenter is attached, and is then reused. A processing flag
 * records whether a footer action is in progress.
 */
package com.alibaba.vase.v2.petals.discovercommonfooter.view;

import android.view.View;

import app.discover.footer.view.FeedPraiseHelper;

import com.alibaba.vase.v2.petals.discovercommonfooter.contract.DiscoverCommonFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discovercommonfooter.contract.DiscoverCommonFooterContract$View;
import com.youku.arch.v2.view.AbsView;

public abstract class BaseCommonFooterView<P extends DiscoverCommonFooterContract$Presenter> extends AbsView<P> implements DiscoverCommonFooterContract$View<P> {

    /**
     * Cached helper; it stays null until getFooterInfo runs with a presenter present.
     */
    public FeedPraiseHelper operatorInfo;
    public boolean processing = false;

    public BaseCommonFooterView(View view) {
        super(view);
    }

    /**
     * Net effect is processing = the argument: true while already true returns early, and false
     * clears the flag only if it was set.
     */
    public void setProcessing(boolean processing) {
        if (processing) {
            if(this.processing) {
                return;
            }
            this.processing = true;
        } else {
            if(this.processing) {
                this.processing = false;
            }
        }
    }

    @Override
    public FeedPraiseHelper getFooterInfo() {
        // Returns null while no presenter is attached and nothing is cached; once built, later
        // listener changes on the presenter are not picked up.
        if(operatorInfo == null && mPresenter != null) {
            operatorInfo = new FeedPraiseHelper();
            operatorInfo.rootView = getRenderView();
            operatorInfo.externalClickListener = mPresenter.getFooterClickListener();
            operatorInfo.clickListener = mPresenter.getClickListener();
            operatorInfo.longClickListener = mPresenter.getLongClickListener();
        }
        return operatorInfo;
    }
}
