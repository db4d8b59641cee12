/*
 * Presenter for the horizontal playlet row that, for each new data item, scrolls the list to the
 * first recently played playlet or back to the start. init scans the component's items, notifies
 * the service about the match, installs an event handler that refreshes the adapter, and posts a
 * delayed scroll that centres the match. lastItem makes repeated init calls with the same item
 * skip all of this.
 */
package com.youku.personchannel.zalnorix.component.playlet.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.fold.util.DisplayUtils;
import app.media.arch.event.EventHandler;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.style.PixelStyleParser;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorizontalPlayletPresenter<M extends HorizontalBaseContract$Model, V extends HorizontalBaseContract$View> extends HorizontalBasePresenter<M, V> {
    /**
     * Item from the previous init call; it is compared by reference so that rebinding the same
     * data leaves the scroll position alone.
     */
    public ComponentItem lastItem;

    public HorizontalPlayletPresenter(String pageId, String containerId, View view, IService service, String extra) {
        super(pageId, containerId, view, service, extra);
    }

    public void init(ComponentItem data) {
        // A null item is ignored and leaves lastItem unchanged.
        if (data == null) {
            return;
        }
        super.init(data);
        if (data != this.lastItem) {
            List items = this.mData.getComponent().getItems();
            if (items != null) {
                boolean hasRecentPlay = false;
                int index = 0;
                while (true) {
                    if (index >= items.size()) {
                        break;
                    }
                    // The cast assumes every item property is a BasicItemValue; items whose
                    // property is null are skipped.
                    BasicItemValue itemValue = (BasicItemValue) ((ComponentItem) items.get(index)).getProperty();
                    if (itemValue != null && itemValue.recentPlayed) {
                        hasRecentPlay = true;
                        Map<String, Object> params = new HashMap<>();
                        ModuleComponent component = ((ComponentItem) items.get(index)).getComponent();
                        // The service gets the item's component under the key data; the handler
                        // then refreshes the whole adapter on any message and returns false either
                        // way.
                        params.put("data", component);
                        this.mService.invokeService("PLAYLET_CREATE_SUCCESS", params);
                        component.setEventHandler(new EventHandler() {
                            public boolean onMessage(String eventName, Map<String, Object> map) {
                                try {
                                    ((HorizontalBaseContract$View) HorizontalPlayletPresenter.this.mView).getRecyclerView().getAdapter().notifyDataSetChanged();
                                    return false;
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }
                        });
                        // finalIndex is a final copy of the loop index so the Runnable can capture
                        // it; the scroll runs 100 ms later on the page's UI handler.
                        final int finalIndex = index;
                        // scroll so that the recently played item ends up centred
                        this.mData.getPageContext().getUIHandler().postDelayed(new Runnable() {
                            public void run() {
                                int scWidth = DisplayUtils.getScreenWidth(((HorizontalBaseContract$View) HorizontalPlayletPresenter.this.mView).getRenderView().getContext());

                                int deviceHeight = DisplayUtils.getScreenHeight(((HorizontalBaseContract$View) HorizontalPlayletPresenter.this.mView).getRenderView().getContext());
                                int left = ((Integer) PixelStyleParser.getInstance().getValue(((HorizontalBaseContract$View) HorizontalPlayletPresenter.this.mView).getRenderView().getContext(), "youku_margin_left")).intValue();
                                int cloum = ((Integer) PixelStyleParser.getInstance().getValue(((HorizontalBaseContract$View) HorizontalPlayletPresenter.this.mView).getRenderView().getContext(), "youku_column_spacing")).intValue();
                                int itemWidth;
                                // Responsive width, e.g. screen 1080, margin 36, spacing 18, 3
                                // columns: (1080-72-36)/3 = 324, plus 36 and 1 = 361.
                                if (ResponsiveIntelligence.isResponsiveSupported()) {
                                    int columns = ResponsiveLayout.scaleInt(((HorizontalBaseContract$View) HorizontalPlayletPresenter.this.mView).getRenderView().getContext(), 3);
                                    itemWidth = ((scWidth - (2 * left)) - ((columns - 1) * cloum)) / columns;
                                    itemWidth = left + itemWidth + 1;
                                } else {
                                    // Non-responsive width divides the shorter screen side, minus
                                    // one margin and two spacings, by 2.5, by 1.5 in elder mode or
                                    // by 2.2 when isNeedChangeLayout holds.
                                    float rate = 2.5F;
                                    if (ServiceFacade.isElderModeInContext(((HorizontalBaseContract$View) HorizontalPlayletPresenter.this.mView).getRenderView().getContext())) {
                                        rate = 1.5F;
                                    } else if (ServiceFacade.isNeedChangeLayout()) {
                                        rate = 2.2F;
                                    }

                                    itemWidth = (int) ((Math.min(scWidth, deviceHeight) - left - 2 * cloum) / rate);
                                }

                                // Offset of the item's start from the list start, less the right
                                // margin; e.g. (1080-361)/2 - 36 = 323 with a 36 px right margin.
                                int dx = (scWidth - itemWidth) / 2 - DimenUtils.getPixelSize(R.dimen.youku_margin_right);
                                ((LinearLayoutManager) ((HorizontalBaseContract$View) HorizontalPlayletPresenter.this.mView).getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(finalIndex, dx);
                            }
                        }, 100);
                        // Only the first recently played item is handled.
                        break;
                    }
                    index++;
                }
                // With no recently played item the row scrolls back to position 0, also after 100
                // ms.
                if (!hasRecentPlay) {
                    this.mData.getPageContext().getUIHandler().postDelayed(new Runnable() {
                        public void run() {
                            ((LinearLayoutManager) ((HorizontalBaseContract$View) HorizontalPlayletPresenter.this.mView).getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        }
                    }, 100);
                }
            }
        }
        // Set even when the item is unchanged, so only a different item triggers the scan next
        // time.
        this.lastItem = data;
    }
}
