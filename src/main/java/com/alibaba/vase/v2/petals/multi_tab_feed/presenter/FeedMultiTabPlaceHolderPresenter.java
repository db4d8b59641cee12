/*
 * Drives the multi-tab placeholder. init shows the model's mode and warning, then installs a
 * module event handler that switches the view to LOADING or FAIL and records the new mode in the
 * component data. Both listeners handed to the view go through sendRefreshEvent, which asks the
 * service for a refresh with the model's pos as the parameter.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.media.arch.event.EventHandler;

import com.alibaba.vase.v2.petals.multi_tab_feed.contract.FeedMultiTabPlaceHolderContract$Model;
import com.alibaba.vase.v2.petals.multi_tab_feed.contract.FeedMultiTabPlaceHolderContract$Presenter;
import com.alibaba.vase.v2.petals.multi_tab_feed.contract.FeedMultiTabPlaceHolderContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKPageErrorView;

import java.util.HashMap;
import java.util.Map;

public class FeedMultiTabPlaceHolderPresenter<D extends ComponentItem> extends AbsPresenter<FeedMultiTabPlaceHolderContract$Model<D>, FeedMultiTabPlaceHolderContract$View, D> implements FeedMultiTabPlaceHolderContract$Presenter<FeedMultiTabPlaceHolderContract$Model<D>, D> {

    public FeedMultiTabPlaceHolderPresenter(String mURL, String abTestInfo, View mCalculateView, IService mIService, String mHashCode) {
        super(mURL, abTestInfo, mCalculateView, mIService, mHashCode);
    }

    /**
     * Targets, in module scope, the module one index before this placeholder's own module and
     * passes the placeholder's pos as params; e.g. moduleIndex 3 sends targetIndexs {2}.
     */
    public static void sendRefreshEvent(FeedMultiTabPlaceHolderPresenter presenter) {
        Map<String, Object> messageParams = new HashMap<>();
        messageParams.put("dataItem", presenter.mData);
        messageParams.put("targetScope", "module");
        messageParams.put("targetIndexs", new int[]{((ComponentItem) presenter.mData).getModule().getCoordinate().moduleIndex - 1});
        messageParams.put("params", ((FeedMultiTabPlaceHolderContract$Model) presenter.mModel).getPos());
        presenter.mService.invokeService("FEED_REFRESH_CLICK", messageParams);
    }

    @Override
    public View.OnClickListener getRetryClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedMultiTabPlaceHolderPresenter.sendRefreshEvent(FeedMultiTabPlaceHolderPresenter.this);
            }
        };
    }

    @Override
    public void init(D data) {
        super.init(data);
        this.mView.showState(((FeedMultiTabPlaceHolderContract$Model) this.mModel).getMode(), ((FeedMultiTabPlaceHolderContract$Model) this.mModel).getWarningMsg());
        data.getModule().setEventHandler(new EventHandler() {
            @Override
            public boolean onMessage(String event, Map<String, Object> map) {
                // Events are matched ignoring case; anything other than LOADING or FAIL returns
                // false and is left unhandled here.
                if (!"LOADING".equalsIgnoreCase(event) && !"FAIL".equalsIgnoreCase(event)) {
                    return false;
                }
                // The raw event string becomes the mode, so a lower-case fail reaches showState as
                // written; setMode then stores it in the extend map, where a later parseModel
                // would read it back.
                FeedMultiTabPlaceHolderPresenter feedMultiTabPlaceHolderPresenter = FeedMultiTabPlaceHolderPresenter.this;
                ((FeedMultiTabPlaceHolderContract$View) feedMultiTabPlaceHolderPresenter.mView).showState(event, ((FeedMultiTabPlaceHolderContract$Model) feedMultiTabPlaceHolderPresenter.mModel).getWarningMsg());
                ((FeedMultiTabPlaceHolderContract$Model) FeedMultiTabPlaceHolderPresenter.this.mModel).setMode(event);
                return true;
            }
        });
    }

    @Override
    public YKPageErrorView.OnRefreshClickListener getErrorListener() {
        return new YKPageErrorView.OnRefreshClickListener() {
            @Override
            public void clickRefresh(int position) {
                // The position given by the error view is ignored; the model's pos is sent
                // instead.
                FeedMultiTabPlaceHolderPresenter.sendRefreshEvent(FeedMultiTabPlaceHolderPresenter.this);
            }
        };
    }
}
