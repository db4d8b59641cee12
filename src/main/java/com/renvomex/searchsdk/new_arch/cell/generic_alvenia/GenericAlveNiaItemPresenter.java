/*
 * Presents a template-driven search card. Events go to the shared base presenter first, and on the
 * search result screen some templates also ask the home content delegate to refresh
 * recommendations. init wraps the base initialization in a performance tracker: it records start
 * and end markers around it, adds the card id and ad presence as dimensions, and commits once per
 * init call.
 */
package com.renvomex.searchsdk.new_arch.cell.generic_alvenia;

import android.view.View;

import app.core.template.event.gesture.GaiaXEvent;
import app.core.arch.item.ComponentItem;
import app.search.sdk.chat.page.HomePageContentDelegate;
import search.page.perf.CardPerfTracker;
import common.collection.ListUtils;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.base.BaseFragment;
import com.renvomex.searchsdk.base.page_track.PageTrackName;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;

import java.util.Arrays;
import java.util.List;

public class GenericAlveNiaItemPresenter extends AlveNiaCommonPresenter {
    public GenericAlveNiaItemPresenter(String pageName, String className, View view, IService iService, String variationId) {
        super(pageName, className, view, iService, variationId);
    }

    @Override
    public void doDispatchEvent(GaiaXEvent alveNiaEvent) {
        // The base handling always runs. The extra step runs only when a page context exists, the
        // activity is a NewArchSearchResultActivity and ListUtils.isEnabled() returns true.
        super.doDispatchEvent(alveNiaEvent);
        if (getPageContext() != null
                && getPageContext().getActivity() instanceof NewArchSearchResultActivity
                && ListUtils.isEnabled()) {
            // The list is rebuilt on every event. The node's a value must equal one of these six
            // ids exactly, and nodeParams of any other type are ignored.
            List<String> configList = Arrays.asList("search_item_1514",
                    "search_item_1515",
                    "search_component_1021",
                    "search_item_1525",
                    "search_item_1503",
                    "search_water_flow_item_ugc_single");
            if (alveNiaEvent.nodeParams instanceof GaiaX.m_2) {
                GaiaX.m_2 node = (GaiaX.m_2) alveNiaEvent.nodeParams;
                if (configList.contains(node.a)) {
                    showSupplySearch();
                }
            }
        }
    }

    /**
     * Created together with the presenter and reused by every init call on it.
     */
    private final CardPerfTracker cardTrack = new CardPerfTracker();
    @Override
    public void init(ComponentItem componentItem) {
        // 渲染耗时统计
        cardTrack.recordMeasure(PageTrackName.Measure.CARD_START_INIT);
        // The page name is left unset when the item or its page context is null.
        if (componentItem != null && componentItem.getPageContext() != null) {
            cardTrack.pageName = componentItem.getPageContext().getPageName();
        }

        // Runs between the start and end markers so its time falls inside the measured span. The
        // card id is read from mModel only after this call.
        super.init(componentItem);

        // 统计
        cardTrack.putDimension(PageTrackName.Dimension.CARD_ID, String.format("alvenia_%s", mModel.getId()));

        // 渲染耗时统计
        cardTrack.recordMeasure(PageTrackName.Measure.CARD_END_INIT);

        // 是否有广告
        if (this.getPageContext() != null && this.getPageContext().getFragment() instanceof BaseFragment) {
            // The ad flag is added only when the page fragment is a BaseFragment; otherwise the
            // dimension is omitted from the commit.
            boolean hasAd = ((BaseFragment)this.getPageContext().getFragment()).hasAD;
            cardTrack.putDimension(PageTrackName.Dimension.HAS_AD, String.valueOf(hasAd));
        }

        // 上报
        cardTrack.commit();
    }

    public void showSupplySearch() {
        // Does nothing unless data exists and its module is a HomePageContentDelegate. The whole
        // data item is then passed to the delegate.
        if (this.mData != null && this.mData.getModule() instanceof HomePageContentDelegate) {
            ((HomePageContentDelegate) this.mData.getModule()).onRecommendNodeChanged(this.mData);
        }

    }
}
