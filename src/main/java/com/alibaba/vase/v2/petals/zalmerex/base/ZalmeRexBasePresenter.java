/*
 * Supplies what every card presenter here shares: showing or hiding the more button, handling its
 * clicks, the have-seen marker, an optional transparent module background and a talkback more
 * control. All of it reaches the view through the MoreViewHost interface and is skipped when the
 * view does not implement it. A more click becomes a service event when the item's customMore
 * config is "1". Otherwise it is reported to AdStatsReporter together with the render view and the
 * more view.
 */
package com.alibaba.vase.v2.petals.zalmerex.base;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.base.layout.BackgroundLayoutHelper;
import app.log3.ConfigLookup;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.feed.ad.report.menu.util.AdStatsReporter;
import app.feedback.SelectionCallback;
import app.feed.card.view.base.more.contract.MoreViewHost;
import app.base.prerender.PreRender;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

public class ZalmeRexBasePresenter<M extends IContract$Model, V extends IContract$View, D extends ComponentItem> extends AbsPresenter<M, V, D> {
    public ZalmeRexBasePresenter(String currentProcedureName, String sourceModule, View renderView, IService iService, String feedPageName) {
        super(currentProcedureName, sourceModule, renderView, iService, feedPageName);
    }

    public void setMoreVisible(boolean visible) {
        if (this.mView != null && (this.mView instanceof MoreViewHost) && ((MoreViewHost) this.mView).getMoreView() != null) {
            // 0 and 8 are View.VISIBLE and View.GONE; the more view may be a real View or a
            // PreRender placeholder, and in both cases visibility is set only when it differs.
            int i = visible ? 0 : 8;
            if (((MoreViewHost) this.mView).getMoreView() instanceof View) {
                if (((View) ((MoreViewHost) this.mView).getMoreView()).getVisibility() != i) {
                    ((View) ((MoreViewHost) this.mView).getMoreView()).setVisibility(i);
                    return;
                }
                return;
            } else if ((((MoreViewHost) this.mView).getMoreView() instanceof PreRender) && ((PreRender) ((MoreViewHost) this.mView).getMoreView()).visibility != i) {
                ((PreRender) ((MoreViewHost) this.mView).getMoreView()).setVisibility(i);
            }
        }
    }

    /**
     * Returns without acting when the view has no more view; with customMore set to "1", it only
     * posts the card_more_click event, and only when both service and data are present.
     */
    public final void onMoreClick() {
        if (this.mView != null && (this.mView instanceof MoreViewHost) && ((MoreViewHost) this.mView).getMoreView() != null) {
            if ("1".equals(ConfigLookup.getConfigString(this.mData, "customMore"))) {
                if (this.mService != null && this.mData != null) {
                    MiscUtils.sendServiceEvent(this.mService, "kubus://feed/card_more_click");
                    return;
                }
                return;
            }
            // Otherwise the click is reported with no selection callback; handleMoreClick takes
            // the same path with one.
            AdStatsReporter.reportMoreClick(this.mView.getRenderView(), ((MoreViewHost) this.mView).getMoreView(), this.mData, null, null);
        }
    }

    @Override
    public void init(D data) {
        super.init(data);
        // AdStatsReporter decides visibility from the item before anything else; data and its
        // property must be non-null, because both are dereferenced outside the try.
        setMoreVisible(AdStatsReporter.shouldShowMore(data));
        JSONObject jsonData = data.getProperty().getData();
        try {
            // The module's background layout is made transparent only when the whole chain of
            // module, adapter and BackgroundLayoutHelper exists and the item's
            // zalmeRexTransparentBg config is "1"; the flag is never set back to false here.
            if (!(data.getModule() == null || data.getModule().getAdapter() == null || data.getModule().getAdapter().getLayoutHelper() == null || !(data.getModule().getAdapter().getLayoutHelper() instanceof BackgroundLayoutHelper) || !"1".equals(ConfigLookup.getConfigString(data, "zalmeRexTransparentBg")))) {
                ((BackgroundLayoutHelper) data.getModule().getAdapter().getLayoutHelper()).transparentBg = true;
            }
            if (this.mView instanceof MoreViewHost) {
                // The have-seen marker is shown only for an explicit lastPlay of true; missing
                // data, a missing key or false all hide it.
                if (jsonData == null || jsonData.getBoolean("lastPlay") == null || !jsonData.getBoolean("lastPlay").booleanValue()) {
                    ((MoreViewHost) this.mView).setHaveSeen(false);
                } else {
                    ((MoreViewHost) this.mView).setHaveSeen(true);
                }
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
        // With talkback on, a separate accessible more control, if the layout has one, mirrors the
        // more button: it is visible and wired to onMoreClick when more is shown, and hidden with
        // its listener removed otherwise.
        if (DeviceUtils.isTalkbackEnabled() && this.mView.getRenderView() != null) {
            View talkbackView = this.mView.getRenderView().findViewById(R.id.light_widget_talkback_more_id);
            if (talkbackView == null) {
                return;
            }
            if (AdStatsReporter.shouldShowMore(data)) {
                talkbackView.setVisibility(View.VISIBLE);
                talkbackView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        ZalmeRexBasePresenter.this.onMoreClick();
                    }
                });
                return;
            }
            talkbackView.setVisibility(View.GONE);
            talkbackView.setOnClickListener(null);
        }
    }

    /**
     * Follows the same routing as onMoreClick but passes the caller's selection callback to the
     * report.
     */
    public final void handleMoreClick(SelectionCallback selectionCallback) {
        if (this.mView != null && (this.mView instanceof MoreViewHost) && ((MoreViewHost) this.mView).getMoreView() != null) {
            if ("1".equals(ConfigLookup.getConfigString(this.mData, "customMore"))) {
                if (this.mService != null && this.mData != null) {
                    MiscUtils.sendServiceEvent(this.mService, "kubus://feed/card_more_click");
                    return;
                }
                return;
            }
            AdStatsReporter.reportMoreClick(this.mView.getRenderView(), ((MoreViewHost) this.mView).getMoreView(), this.mData, selectionCallback, null);
        }
    }

    /** A tap on the card opens the item's action. */
    public void onItemClick() {
        // Only BasicItemValue properties carry an action here; any other property, or a null
        // action, makes the tap a no-op.
        if (mData != null && mData.getProperty() instanceof com.youku.arch.v2.pom.BasicItemValue) {
            com.youku.arch.v2.pom.property.Action action = ((com.youku.arch.v2.pom.BasicItemValue) mData.getProperty()).action;
            if (action != null) {
                app.action.ActionRouter2.doAction(mService, action, mData);
            }
        }
    }
}
