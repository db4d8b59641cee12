/*
 * Builds a feed card from four child presenters, header, footer, post area and outer comment, each
 * bound to its own sub-container of the card's view. init creates each child on the first call and
 * re-inits all four with the same item on every call, then tags the item's property for ad stats
 * as a card. Header and comment render clicks and the footer's more click all arrive at onClick,
 * which passes them to the post-area presenter; messages reach the footer presenter before the
 * base class handles them.
 */
package com.alibaba.vase.v2.petals.upgcpostcontainer.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.feed.report.core.track.util.AdStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.upgccommonfooter.contract.UPGCCommonFooterContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonfooter.presenter.UPGCCommonFooterPresenter;
import com.alibaba.vase.v2.petals.upgccommonheader.contract.UPGCCommonHeaderContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonheader.presenter.UPGCCommonHeaderPresenter;
import com.alibaba.vase.v2.petals.upgccommonoutercomment.contract.UPGCCommonOuterCommentContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonoutercomment.presenter.UPGCCommonOuterCommentPresenter;
import com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$Presenter;
import com.alibaba.vase.v2.petals.upgcpostarea.presenter.UPGCPostAreaPresenter;
import com.alibaba.vase.v2.petals.upgcpostcontainer.contract.UPGCPostContainerContract$Model;
import com.alibaba.vase.v2.petals.upgcpostcontainer.contract.UPGCPostContainerContract$Presenter;
import com.alibaba.vase.v2.petals.upgcpostcontainer.contract.UPGCPostContainerContract$View;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class UPGCPostContainerPresenter extends AbsPresenter<UPGCPostContainerContract$Model, UPGCPostContainerContract$View<UPGCPostContainerContract$Presenter>, ComponentItem<FeedItemValue>> implements UPGCPostContainerContract$Presenter<UPGCPostContainerContract$Model, ComponentItem<FeedItemValue>>, View.OnClickListener {
    /**
     * The four children are null until the first init; later init calls reuse them rather than
     * building new ones.
     */
    public UPGCCommonFooterContract$Presenter footerPresenter;
    public UPGCCommonHeaderContract$Presenter headerPresenter;
    public UPGCCommonOuterCommentContract$Presenter outerCommentPresenter;
    public UPGCPostAreaContract$Presenter postAreaPresenter;

    public UPGCPostContainerPresenter(String modelClassName, String viewClassName, View renderView, IService objectService, JSONObject config) {
        super(modelClassName, viewClassName, renderView, objectService, config);
    }

    public UPGCPostContainerPresenter(String modelClassName, String viewClassName, View renderView, IService objectService, String serviceName) {
        super(modelClassName, viewClassName, renderView, objectService, serviceName);
    }

    public UPGCPostContainerPresenter(String modelClassName, String viewClassName, View renderView, IService objectService, Map propertyMap) {
        super(modelClassName, viewClassName, renderView, objectService, propertyMap);
    }

    @Override
    public void init(ComponentItem<FeedItemValue> componentItem) {
        super.init(componentItem);
        if (this.headerPresenter == null) {
            // Model and view are named by class-name strings, and the view is the header
            // sub-container; a missing id there hands the child a null view.
            UPGCCommonHeaderContract$Presenter header = new UPGCCommonHeaderPresenter("com.alibaba.vase.v2.petals.upgccommonheader.model.UPGCCommonHeaderModel", "com.alibaba.vase.v2.petals.upgccommonheader.view.UPGCCommonHeaderView", this.mView.getHeaderView(), this.mService, this.mConfig);
            this.headerPresenter = header;
            // Header render clicks reach this presenter's onClick and from there the post area.
            header.setRenderClickListener(this);
        }
        // Re-inited on every call, including right after creation, so the child shows the item
        // just passed in.
        this.headerPresenter.init(componentItem);
        if (this.footerPresenter == null) {
            UPGCCommonFooterContract$Presenter footer = new UPGCCommonFooterPresenter("com.alibaba.vase.v2.petals.upgccommonfooter.model.UPGCCommonFooterModel", "com.alibaba.vase.v2.petals.upgccommonfooter.view.UPGCCommonFooterView", this.mView.getFooterView(), this.mService, this.mConfig);
            this.footerPresenter = footer;
            // The footer's more click, not a render click, is routed here.
            footer.setMoreClickListener(this);
        }
        this.footerPresenter.init(componentItem);
        if (this.postAreaPresenter == null) {
            // No listener is registered on the post area itself; it gets the other children's
            // clicks through onClick below.
            this.postAreaPresenter = new UPGCPostAreaPresenter("com.alibaba.vase.v2.petals.upgcpostarea.model.UPGCPostAreaModel", "com.alibaba.vase.v2.petals.upgcpostarea.view.UPGCPostAreaView", this.mView.getPostAreaView(), this.mService, this.mConfig);
        }
        this.postAreaPresenter.init(componentItem);
        if (this.outerCommentPresenter == null) {
            UPGCCommonOuterCommentContract$Presenter outerComment = new UPGCCommonOuterCommentPresenter("com.alibaba.vase.v2.petals.upgccommonoutercomment.model.UPGCCommonOuterCommentModel", "com.alibaba.vase.v2.petals.upgccommonoutercomment.view.UPGCCommonOuterCommentView", this.mView.getCommentContainerView(), this.mService, this.mConfig);
            this.outerCommentPresenter = outerComment;
            // Comment-area render clicks also end up in the post area through onClick.
            outerComment.setRenderClickListener(this);
        }
        this.outerCommentPresenter.init(componentItem);
        // Runs after all four children are inited, marking the item's property with report type
        // "card".
        AdStatsReporter.bindReportType(this.mData.getProperty(), "card");
    }

    @Override
    public void onClick(View v) {
        // Read into a local and null-checked, so a click arriving before the first init is
        // dropped.
        UPGCPostAreaContract$Presenter postArea = this.postAreaPresenter;
        if (postArea != null) {
            postArea.onClick(v);
        }
    }

    @Override
    public boolean onMessage(String event, Map map) {
        // The footer sees every message first and its return value is ignored; only the base
        // class's result is returned.
        UPGCCommonFooterContract$Presenter footer = this.footerPresenter;
        if (footer != null) {
            footer.onMessage(event, map);
        }
        return super.onMessage(event, map);
    }
}
