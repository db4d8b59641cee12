/*
 * Drives the feed header tip. On init it reads the update count from the component's raw JSON,
 * asks the view to show the matching tip, and schedules the view to hide it 2000 ms later.
 * removeFirstComponent removes the first component of the module holding this item. That removal
 * is posted to the page's DOM thread rather than run on the caller's thread.
 */
package com.alibaba.vase.v2.petals.feedheadertip.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.feedheadertip.contract.FeedHeaderTipContract$Model;
import com.alibaba.vase.v2.petals.feedheadertip.contract.FeedHeaderTipContract$Presenter;
import com.alibaba.vase.v2.petals.feedheadertip.contract.FeedHeaderTipContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class FeedHeaderTipPresenter<D extends ComponentItem> extends AbsPresenter<FeedHeaderTipContract$Model, FeedHeaderTipContract$View, D> implements FeedHeaderTipContract$Presenter<FeedHeaderTipContract$Model, D> {
    public FeedHeaderTipPresenter(String uniqueId, String sceneId, View view, IService service, String sceneName) {
        super(uniqueId, sceneId, view, service, sceneName);
    }

    /**
     * The module and its component list are read only when the runnable runs on the DOM thread, so
     * they are checked there; with no module, no list or an empty list nothing is removed.
     */
    @Override // com.alibaba.vase.v2.petals.feedheadertip.contract.FeedHeaderTipContract$Presenter
    public void removeFirstComponent() {
        this.mData.getPageContext().runOnDomThread(new Runnable() { // from class: com.alibaba.vase.v2.petals.feedheadertip.presenter.FeedHeaderTipPresenter.1
            @Override // java.lang.Runnable
            public void run() {
                if (!(FeedHeaderTipPresenter.this.mData.getModule() == null || FeedHeaderTipPresenter.this.mData.getModule().getComponents() == null || FeedHeaderTipPresenter.this.mData.getModule().getComponents().size() <= 0)) {
                    FeedHeaderTipPresenter.this.mData.getModule().removeComponent((ModuleComponent) FeedHeaderTipPresenter.this.mData.getModule().getComponents().get(0), true);
                }
            }
        });
    }

    @Override
    public void init(D d) {
        super.init(d);
        int countNum = 0;
        // Any failure while reading the count, such as a missing component or property, leaves
        // countNum at 0, so the view falls back to the no-more text; the stack trace is printed
        // only in debug builds.
        try {
            countNum = d.getComponent().getProperty().getRawJson().getIntValue("updateFeedCounts");
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
        this.mView.showTip(countNum);
        // The hide runs 2000 ms after init; a later init replaces the pending hide rather than
        // adding a second one, because scheduleHide removes the old callback first.
        this.mView.scheduleHide(2000);
    }
}
