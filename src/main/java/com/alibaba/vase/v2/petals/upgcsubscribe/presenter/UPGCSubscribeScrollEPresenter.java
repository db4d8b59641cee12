/*
 * Adds a full-card cancel overlay and module-subtitle upkeep to the phone subscribe scroll
 * presenter. openMoreAction refreshes the other items, inflates a tip sized to the item count,
 * sends a stats event and lays the tip over the card; tapping its text calls reportCancel, which
 * after the parent's cancel rewrites the module subtitle. The tip goes away on a touch down on it,
 * or when the page list starts being dragged, through a scroll listener added on attach and
 * removed on detach.
 */
package com.alibaba.vase.v2.petals.upgcsubscribe.presenter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.stats.StatsReporter;
import app.ui.common.base.view.layout.bridge.NativeBridge;

import com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollEPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class UPGCSubscribeScrollEPresenter extends PhoneSubscribeScrollEPresenter implements View.OnAttachStateChangeListener {
    public ComponentItem itemData2;
    public RecyclerView.OnScrollListener scrollListener;

    public UPGCSubscribeScrollEPresenter(String modelClassName, String viewClassName, View renderView, IService objectService, String serviceName) {
        super(modelClassName, viewClassName, renderView, objectService, serviceName);
    }

    @Override
    public void reportCancel() {
        int itemCount;
        // Counted before super.reportCancel runs; missing data, component or item list counts as
        // zero, which leaves the subtitle untouched.
        if (this.mData != null && this.mData.getComponent() != null && this.mData.getComponent().getItems() != null) {
            itemCount = MiscUtils.getComponentItemCount(this.mData);
        } else {
            itemCount = 0;
        }
        super.reportCancel();
        // Update the module subtitle with the number of remaining items
        int remaining = itemCount - 1;
        if (remaining > 0) {
            // With 5 items counted, remaining is 4 and the subtitle is built from "共有", 4 and
            // "个内容"; with 2 or 3 counted, the fixed hint text is used; with 1 or 0 nothing
            // changes.
            String subtitle = remaining < 3 ? "收藏、预约、看过的内容都在这里哦~" : MiscUtils.concat("共有", remaining, "个内容");
            if (this.mData.getModule() != null && this.mData.getModule().getComponents() != null && (this.mData.getModule().getProperty() instanceof BasicModuleValue)) {
                ((BasicModuleValue) this.mData.getModule().getProperty()).subtitle = subtitle;
            }
        }
    }

    @Override
    public void openMoreAction() {
        try {
            int index = this.itemData2.getIndex();
            ModuleComponent component = this.itemData2.getComponent();
            if (component != null) {
                RecyclerView.Adapter innerAdapter = component.getInnerAdapter();
                if (innerAdapter != null) {
                    // Notifies every item except the one at index: with index 2 of 5 items, ranges
                    // 0–1 and 3–4 (count 5-2-1 = 2) are refreshed.
                    innerAdapter.notifyItemRangeChanged(0, index);
                    innerAdapter.notifyItemRangeChanged(index + 1, innerAdapter.getItemCount() - index - 1);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        hideDislikeView();
        // A component with exactly one item gets its own layout; any other count uses the general
        // one.
        if (MiscUtils.getComponentItemCount(this.itemData2) == 1) {
            this.tipView = LayoutInflater.from(this.context).inflate(R.layout.phone_subscribe_scroll_e_dislike_one_item, (ViewGroup) null);
        } else {
            this.tipView = LayoutInflater.from(this.context).inflate(R.layout.phone_subscribe_scroll_e_dislike, (ViewGroup) null);
        }
        this.tipView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both branches return true, so every touch is consumed and nothing under the
                // overlay receives it; only ACTION_DOWN hides the tip.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UPGCSubscribeScrollEPresenter.this.hideDislikeView();
                    return true;
                }
                return true;
            }
        });
        // A null action or report extend makes building the map throw; the exception is printed
        // and the overlay is still shown.
        BasicItemValue basicItemValue = this.itemValue;
        try {
            HashMap map = new HashMap<>();
            // The event carries the item's spm with "_cancel" appended, plus its track info,
            // utparam and scm.
            map.put("spm", basicItemValue.action.getReportExtend().spm + "_cancel");
            map.put("track_info", basicItemValue.action.getReportExtend().trackInfo);
            map.put("utparam", basicItemValue.action.getReportExtend().utParam);
            map.put("scm", basicItemValue.action.getReportExtend().scm);
            StatsReporter.sendEvent("page_homeselect", 2201, null, "", "", map);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        ((TextView) this.tipView.findViewById(R.id.phone_subscribe_scroll_e_dislike_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UPGCSubscribeScrollEPresenter.this.reportCancel();
            }
        });
        View view = this.tipView;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) this.tipView.getParent()).removeView(this.tipView);
        }
        // Size 0 with all four edges constrained to the parent (0 is PARENT_ID) means
        // match-constraint, so the tip covers the whole card; the render view must be a ViewGroup
        // for this cast.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.endToEnd = 0;
        layoutParams.startToStart = 0;
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        ((ViewGroup) this.mView.getRenderView()).addView(this.tipView, layoutParams);
    }

    /**
     * With no tip it does nothing, and a tip already detached is only hidden, so touch, scroll and
     * openMoreAction may each call it repeatedly.
     */
    public final void hideDislikeView() {
        if (this.tipView != null) {
            this.tipView.setVisibility(View.GONE);
            if (this.tipView.getParent() != null) {
                ((ViewGroup) this.tipView.getParent()).removeView(this.tipView);
            }
        }
    }

    @Override
    public void init(ComponentItem data) {
        // Stored before super.init; openMoreAction reads its index, component and item count.
        this.itemData2 = data;
        super.init(data);
        IContract$View view = this.mView;
        // The attach listener is added only when the view is a NativeBridge; otherwise the scroll
        // listener is never installed.
        if (view instanceof NativeBridge) {
            ((NativeBridge) view).addAttachStateListener(this);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getFragment() != null && this.mData.getPageContext().getFragment().getRecyclerView() != null) {
            // Created once and reused, so the instance removed on detach is the same one added on
            // attach.
            if (this.scrollListener == null) {
                this.scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the tip hides as soon
                        // as the user starts dragging the page list.
                        if (newState == 1) {
                            UPGCSubscribeScrollEPresenter.this.hideDislikeView();
                        }
                    }
                };
            }
            this.mData.getPageContext().getFragment().getRecyclerView().addOnScrollListener(this.scrollListener);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getFragment() != null && this.mData.getPageContext().getFragment().getRecyclerView() != null && this.scrollListener != null) {
            // Takes the listener off the page list so it stops hiding tips once the card is
            // detached.
            this.mData.getPageContext().getFragment().getRecyclerView().removeOnScrollListener(this.scrollListener);
        }
    }
}
