/*
 * Binds the multi-tab header. It hands the model's channels and saved position to the view's tab
 * indicator, asks the service to build a sticky title around that indicator, and installs a
 * sticky-scroll listener on the component's feed layout helper. init drives all of this and
 * rebinds only when given a different item object than last time.
 */
package com.alibaba.vase.v2.petals.multitabfeed.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.platform.arch.layout.FeedLayoutHelper;

import app.common.helpers.MiscUtils;
import app.feed.multitab.sticky.MultiTabStickyListener;

import com.alibaba.vase.v2.petals.multitabfeed.contract.FeedMultiTabHeaderContract$Model;
import com.alibaba.vase.v2.petals.multitabfeed.contract.FeedMultiTabHeaderContract$Presenter;
import com.alibaba.vase.v2.petals.multitabfeed.contract.FeedMultiTabHeaderContract$View;
import com.alibaba.vase.v2.petals.multitabfeed.view.FeedMultiTabHeaderIndicator;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class FeedMultiTabHeaderPresenter<D extends ComponentItem> extends AbsPresenter<FeedMultiTabHeaderContract$Model<D>, FeedMultiTabHeaderContract$View, D> implements FeedMultiTabHeaderContract$Presenter<FeedMultiTabHeaderContract$Model<D>, D> {
    public ComponentItem data;
    public FeedLayoutHelper layoutHelper;
    public FeedMultiTabHeaderIndicator indicator;
    /**
     * The listener is created lazily on the first successful attach and then reused for every
     * later item.
     */
    public FeedLayoutHelper.LayoutListener scrollListener = null;

    public FeedMultiTabHeaderPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    /**
     * Links the indicator to this presenter and the page context, fills it with channels at the
     * stored position, then passes it and the root render view to the service under
     * CREATE_STICKY_TITLE.
     */
    public void bindData() {
        this.indicator = this.mView.getIndicator();
        this.indicator.setMultiTabHeaderPresenter(this);
        this.indicator.setmPageContext(this.mData.getPageContext());
        this.indicator.bindTabs(((FeedMultiTabHeaderContract$Model) this.mModel).getChannels(), ((FeedMultiTabHeaderContract$Model) this.mModel).getMultiTabPos());
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("indicator", this.indicator);
        hashMap.put("parent", this.mView.getRenderView());
        this.mService.invokeService("CREATE_STICKY_TITLE", hashMap);
    }

    @Override
    public void init(D item) {
        super.init(item);
        // This is an identity comparison: the same object skips rebinding, while an equal but
        // distinct item rebinds.
        if (item != this.data) {
            this.data = item;
            bindData();
            // The listener is attached only when the page context, its fragment, a valid page and
            // a page container all exist and the adapter builds a FeedLayoutHelper; otherwise the
            // helper is left untouched.
            ComponentItem pageData = this.mData;
            // Attach the shared listener to the component's layout helper
            if (pageData != null && pageData.getPageContext() != null && this.mData.getPageContext().getFragment() != null && MiscUtils.isValidPage(this.mData) && MiscUtils.findPageContainer(this.mData) != null && (item.getComponent().getAdapter().onCreateLayoutHelper() instanceof FeedLayoutHelper)) {
                FeedLayoutHelper feedLayoutHelper = this.layoutHelper = (FeedLayoutHelper) item.getComponent().getAdapter().onCreateLayoutHelper();
                if (this.scrollListener == null) {
                    this.scrollListener = new MultiTabStickyListener(this);
                }
                // This assignment replaces any listener the helper already held.
                feedLayoutHelper.layoutListener = this.scrollListener;
            }
        }
    }
}
