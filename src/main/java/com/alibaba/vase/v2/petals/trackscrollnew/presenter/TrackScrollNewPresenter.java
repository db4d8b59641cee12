/*
 * Binds a horizontal track-scroll component: after the base presenter sets up the list, init looks
 * for the first item whose publish time has not yet passed and scrolls it to the left edge. It
 * then fills the header and wires the hint and arrow views to click tracking and to the
 * component's action. The scroll is skipped when the model reports the time anchor as disabled.
 */
package com.alibaba.vase.v2.petals.trackscrollnew.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.trackscrollnew.contract.TrackScrollNewContract$Model;
import com.alibaba.vase.v2.petals.trackscrollnew.contract.TrackScrollNewContract$View;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class TrackScrollNewPresenter extends HorizontalBasePresenter<TrackScrollNewContract$Model, TrackScrollNewContract$View>
        implements HorizontalBaseContract$Presenter<TrackScrollNewContract$Model, ComponentItem>, View.OnClickListener {

    public TrackScrollNewPresenter(String pageName, String sceneId, View view, IService iService, String source) {
        super(pageName, sceneId, view, iService, source);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        if (!mModel.isTimeAnchorDisabled()) {
            if (data != null
                    && data.getComponent() != null
                    && data.getComponent().getItems() != null) {
                // Items are scanned in order, and missing items or items without a property are
                // skipped; for example, with the clock at 5000 and publish times 1000, 4000, 6000,
                // 9000, index 2 is chosen.
                for (int i = 0; i < MiscUtils.getItemCount(data); i++) {
                    if (MiscUtils.getItemAt(data, i) == null
                            || ((ComponentItem) MiscUtils.getItemAt(data, i)).getProperty() == null) {
                        continue;
                    }
                    BasicItemValue itemValue = (BasicItemValue) ((ComponentItem) MiscUtils.getItemAt(data, i)).getProperty();
                    if (itemValue != null && !TextUtils.isEmpty(itemValue.publishTimeDesc)) {
                        try {
                            long currentTime = System.currentTimeMillis();
                            // publishTimeDesc is parsed as epoch milliseconds; a non-numeric value
                            // throws, is logged below, and the loop moves on to the next item.
                            long itemTime = Long.parseLong(itemValue.publishTimeDesc);
                            if (itemTime >= currentTime) {
                                final int position = i;
                                // The scroll runs on the RecyclerView's message queue 100 ms
                                // later, and only if its layout manager is linear; offset 0 puts
                                // the item flush with the start.
                                mView.getRecyclerView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mView.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                                            ((LinearLayoutManager) mView.getRecyclerView().getLayoutManager())
                                                    .scrollToPositionWithOffset(position, 0);
                                        }
                                    }
                                }, 100);
                                // Stopping here makes the lowest-index upcoming item the anchor,
                                // even if later items are also in the future.
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        mView.setOnClickListener(this);
        mView.setTitle(mModel.getTitle());
        mView.setDetailText(mModel.getDetailText());
        try {
            // Bind click-only tracking to the hint and arrow views.
            AbsPresenter.bindAutoTracker(mView.getRightView(), DebugModule.buildEntityParams(mData), "only_click_tracker");
            AbsPresenter.bindAutoTracker(mView.getArrowView(), DebugModule.buildEntityParams(mData), "only_click_tracker");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the arrow and hint views route the detail action; any other view passed here is
        // ignored.
        if (v == mView.getArrowView() || v == mView.getRightView()) {
            ActionRouter2.route(mService, mModel.getAction());
        }
    }
}
