/*
 * Binds the multi-tab header. On each new item it fills the indicator's tab list from the model's
 * channels and decides whether tabs get fixed equal widths or scroll. It then wires the adapter,
 * the page tracking names, a scroll to the selected tab, a sticky title service call and a layout
 * listener. The model supplies the channels and selected index; all results go straight into
 * public fields of the indicator, which its adapter and layout manager read after
 * notifyDataSetChanged. Calling init again with the same item does only the superclass work.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.presenter;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.platform.arch.layout.FeedLayoutHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.multi_tab_feed.contract.FeedMultiTabHeaderContract$Model;
import com.alibaba.vase.v2.petals.multi_tab_feed.contract.FeedMultiTabHeaderContract$Presenter;
import com.alibaba.vase.v2.petals.multi_tab_feed.contract.FeedMultiTabHeaderContract$View;
import com.alibaba.vase.v2.petals.multitabfeed.view.FeedMultiTabHeaderIndicator;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import app.ui.vase.petals.feed.multitab.listener.HeaderLayoutListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedMultiTabHeaderPresenter<D extends ComponentItem> extends AbsPresenter<FeedMultiTabHeaderContract$Model<D>, FeedMultiTabHeaderContract$View, D> implements FeedMultiTabHeaderContract$Presenter<FeedMultiTabHeaderContract$Model<D>, D> {
    public ComponentItem data;
    /**
     * Layout helper of the component adapter, set only when the page checks at the end of init
     * pass.
     */
    public FeedLayoutHelper layoutHelper;
    /**
     * Created once and reused, so repeated inits hand the same listener to the layout helper.
     */
    public FeedLayoutHelper.LayoutListener layoutListener = null;

    public FeedMultiTabHeaderPresenter(String mURL, String abTestInfo, View mCalculateView, IService mIService, String mHashCode) {
        super(mURL, abTestInfo, mCalculateView, mIService, mHashCode);
    }

    @Override
    public void init(D newData) {
        super.init(newData);
        if (newData != this.data) {
            this.data = newData;
            FeedMultiTabHeaderIndicator indicator = this.mView.getHeaderIndicator();
            indicator.setMultiTabHeaderPresenter(this);
            indicator.setmPageContext(this.mData.getPageContext());
            JSONArray channels = ((FeedMultiTabHeaderContract$Model) this.mModel).getChannels();
            // Read before the items are built so the later smooth scroll targets the stored tab;
            // it is 0 when nothing was stored.
            indicator.selectedPos = ((FeedMultiTabHeaderContract$Model) this.mModel).getMultiTabPos();
            indicator.headerItems = new ArrayList<>();
            if (channels != null && channels.size() > 0) {
                int size = channels.size();
                // Flag 1 is Paint.ANTI_ALIAS_FLAG; the indicator's text size is applied so
                // measureText matches the rendered titles.
                TextPaint textPaint = new TextPaint(1);
                textPaint.setTextSize((float) indicator.textSize);
                float totalItemWith = 0.0f;
                int paddingWidth = indicator.getResources().getDimensionPixelOffset(R.dimen.dim_3);
                boolean isScroll = false;
                // Example: width 1080 and horizontalPadding 30 give 1020 available; with 4
                // channels maxItemAvailableWidth is 1020 / 4 = 255.
                int totalAvailableWidth = indicator.width - (indicator.horizontalPadding * 2);
                TLog.logd("FeedMultiTabHeaderIndicator", "totalAvailableWidth:" + totalAvailableWidth);
                // The share divides by every channel, including untitled ones that never become
                // tabs.
                float maxItemAvailableWidth = (((float) totalAvailableWidth) * 1.0f) / ((float) size);
                TLog.logd("FeedMultiTabHeaderIndicator", "maxItemAvailableWidth:" + maxItemAvailableWidth);
                // Scrolling is needed once a title exceeds an equal share of the width or all titles together don't fit
                int j = 0;
                while (true) {
                    if (j >= size) {
                        break;
                    }
                    JSONObject channelObject = channels.getJSONObject(j);
                    // Channels without a title are skipped and add nothing to the running total.
                    if (channelObject != null && !TextUtils.isEmpty(channelObject.getString("title"))) {
                        // The dim_3 padding is counted on both sides, e.g. 200px of text with 6px
                        // padding measures 212, which fits a 255 share.
                        float itemTextWidth = textPaint.measureText(channelObject.getString("title")) + ((float) (paddingWidth * 2));
                        TLog.logd("FeedMultiTabHeaderIndicator", "itemTextWidth:" + itemTextWidth);
                        if (itemTextWidth > maxItemAvailableWidth) {
                            isScroll = true;
                            break;
                        }
                        totalItemWith += itemTextWidth;
                        TLog.logd("FeedMultiTabHeaderIndicator", "totalWidth:" + totalItemWith);
                        if (totalItemWith > ((float) totalAvailableWidth)) {
                            isScroll = true;
                            break;
                        }
                    }
                    j++;
                }
                indicator.enableScroll = isScroll;
                TLog.logd("FeedMultiTabHeaderIndicator", MiscUtils.newStringBuilder("enableScroll:").append(indicator.enableScroll).toString());
                if (!indicator.enableScroll) {
                    // Fixed mode truncates the share to int, so 1020 / 3 = 340.0 gives 340 per
                    // tab; in scroll mode itemWidth keeps whatever value it had before.
                    indicator.itemWidth = (int) maxItemAvailableWidth;
                }
                indicator.headerItems.clear();
                for (int i = 0; i < size; i++) {
                    JSONObject channelObject2 = channels.getJSONObject(i);
                    // Only titled channels become items, so headerItems can be shorter than
                    // channels.
                    if (channelObject2 != null && !TextUtils.isEmpty(channelObject2.getString("title"))) {
                        FeedMultiTabHeaderIndicator.HeaderVO item = indicator.new HeaderVO();
                        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, used instead of the fixed
                        // share when scrolling.
                        item.width = indicator.enableScroll ? -2 : indicator.itemWidth;
                        item.text = channelObject2.getString("title");
                        try {
                            // A missing or malformed action is swallowed, leaving the item's
                            // action unset while the tab is still added.
                            item.action = JSON.parseObject(channelObject2.getString("action"), Action.class);
                        } catch (Exception e) {
                        }
                        indicator.headerItems.add(item);
                    }
                }
            }
            // The adapter and horizontal layout manager are created on the first init only; later
            // inits reuse them and just refresh the data.
            if (indicator.adapter == null) {
                indicator.adapter = indicator.new HeaderAdapter();
                indicator.layoutManager = indicator.new HeaderLayoutManager(indicator.context);
                indicator.layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                indicator.setLayoutManager(indicator.layoutManager);
                indicator.setAdapter(indicator.adapter);
            }
            indicator.adapter.notifyDataSetChanged();
            // Page name and spm come from the page context bundle under pageName and spmAB; both
            // are skipped when the indicator has no page context.
            IContext iContext = indicator.pageContext;
            if (iContext != null) {
                indicator.setPageName(iContext.getBundle().getString("pageName"));
                indicator.setPageSpm(indicator.pageContext.getBundle().getString("spmAB"));
            }
            if (indicator.layoutManager != null) {
                int selectedPos = indicator.selectedPos;
                // The layout manager's single smoothScroller is retargeted and restarted on each
                // init.
                indicator.layoutManager.smoothScroller.setTargetPosition(selectedPos);
                indicator.layoutManager.startSmoothScroll(indicator.layoutManager.smoothScroller);
            }
            Map<String, Object> pagerParams = new HashMap<>();
            pagerParams.put("indicator", indicator);
            pagerParams.put("parent", this.mView.getRenderView());
            this.mService.invokeService("CREATE_STICKY_TITLE", pagerParams);
            // The listener is attached only when the page context has a fragment, the page is
            // valid, a page container exists and the adapter's layout helper is a
            // FeedLayoutHelper; otherwise layoutHelper keeps its previous value.
            if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getFragment() != null && MiscUtils.isValidPage(this.mData) && MiscUtils.findPageContainer(this.mData) != null && (newData.getComponent().getAdapter().onCreateLayoutHelper() instanceof FeedLayoutHelper)) {
                this.layoutHelper = (FeedLayoutHelper) newData.getComponent().getAdapter().onCreateLayoutHelper();
                if (this.layoutListener == null) {
                    this.layoutListener = new HeaderLayoutListener(this);
                }
                this.layoutHelper.layoutListener = this.layoutListener;
            }
        }
    }
}
