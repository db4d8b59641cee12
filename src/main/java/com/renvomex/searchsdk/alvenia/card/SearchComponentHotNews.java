/*
 * Hot-news card with a collapsed and an expanded state. translateData rebuilds the hotnews list
 * from items, showing the first three unless isExpand is set. It marks the first and last shown
 * rows and derives scrollHeight and bottomHeight from an 85-per-row size. Tapping button-container
 * writes isExpand into the node data and refreshes every adapter in the module. When data arrives
 * with isExpand set, the render view's height is animated toward the full list height. Each view
 * update also posts an exposure event after a delay.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.context.holder.AppContextHolder;
import app.common.helpers.MiscUtils;
import app.core.template.event.gesture.GaiaXEvent;
import app.fold.util.DisplayUtils;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.youku.gaiax.GaiaX;

import java.util.List;

public class SearchComponentHotNews extends SokuAlveniaBaseDistribution {

    /**
     * Number of rows shown while collapsed.
     */
    private static final int SHOW_COUNT = 3;

    @Override
    public JSONObject translateData(AlveNiaCommonPresenter maternalPresenter, JSONObject data) {
        final JSONArray filterItems = data.getJSONArray("items");
        boolean isExpand = false;
        if (data.containsKey("isExpand")) {
            isExpand = data.getBoolean("isExpand");
        }
        // Rows shown last time are reset before reuse. Only the first and last entries are reset
        // because only those positions get a true flag below. The list is then cleared in place.
        JSONArray originalHotnews = data.getJSONArray("hotnews");
        if (originalHotnews == null) {
            originalHotnews = new JSONArray();
        } else if (originalHotnews.size() > 0) {
            if (originalHotnews.get(0) instanceof JSONObject) {
                ((JSONObject) originalHotnews.get(0)).put("isFirstItem", false);
                ((JSONObject) originalHotnews.get(0)).put("isLastItem", false);
            }
            int lastIndex = originalHotnews.size() - 1;
            if (originalHotnews.get(lastIndex) instanceof JSONObject) {
                ((JSONObject) originalHotnews.get(lastIndex)).put("isFirstItem", false);
                ((JSONObject) originalHotnews.get(lastIndex)).put("isLastItem", false);
            }
            originalHotnews.clear();
        }
        // With no items, the method returns after clearing the old hotnews list. showButton, the
        // heights and a new hotnews array are not written.
        if (filterItems == null || filterItems.size() <= 0) {
            return data;
        }
        int baseSpace = 0;
        List<Object> showItems = null;
        // With five collapsed items, the first three are shown, showButton is true and baseSpace
        // starts at 44. With three or fewer items, or when expanded, all rows are shown and the
        // button is hidden.
        if (isExpand || filterItems.size() <= SHOW_COUNT) {
            showItems = filterItems;
            data.put("showButton", false);
        } else {
            // subList is a view over items, so the flags set below land on the same objects that
            // items holds.
            showItems = filterItems.subList(0, SHOW_COUNT);
            data.put("showButton", true);
            baseSpace = 40 + 4;
        }

        int scrollHeight = 0;
        if (showItems.size() > 0) {
            if (showItems.get(0) instanceof JSONObject) {
                ((JSONObject) showItems.get(0)).put("isFirstItem", true);
            }
            int lastIndex = showItems.size() - 1;
            if (showItems.get(lastIndex) instanceof JSONObject) {
                ((JSONObject) showItems.get(lastIndex)).put("isLastItem", true);
            }
            // Each row counts 85. Three collapsed rows give scrollHeight 255 and bottomHeight 255
            // + 44 = 299. Five expanded rows give 425 for both.
            scrollHeight = showItems.size() * 85;
            baseSpace += scrollHeight;
        }
        data.put("scrollHeight", scrollHeight);
        data.put("bottomHeight", baseSpace); // 用于展开动画之后的高度计算

        originalHotnews.addAll(showItems);
        data.put("hotnews", originalHotnews);
        // Animate the card from its current height to the expanded height
        if (isExpand) {
            final AlveNiaCommonPresenter finalMaternalPresenter = maternalPresenter;
            // The animation starts from the current measured height and ends at baseSpace + 119
            // dp. With five expanded rows the end is 425 + 119 = 544 dp.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{finalMaternalPresenter.getView().getRenderView().getMeasuredHeight(), DisplayUtils.dp2px(AppContextHolder.context, (baseSpace + 119))});
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Integer value = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = finalMaternalPresenter.getView().getRenderView().getLayoutParams();
                    // Each frame writes the new height and sets the params again, so the view is
                    // laid out at that height.
                    layoutParams.height = value;
                    finalMaternalPresenter.getView().getRenderView().setLayoutParams(layoutParams);
                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();
        } else {
            ViewGroup.LayoutParams layoutParams = maternalPresenter.getView().getRenderView().getLayoutParams();
        }
        return data;
    }


    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent event) {
        String eventKey = event.action;
        // Only the button-container action is consumed here; other actions go to the base class.
        boolean isExpand = "button-container".equals(eventKey);
        if (isExpand) {
            GaiaX.m_2 nodeContext = (GaiaX.m_2) event.nodeParams;
            if (nodeContext != null) {
                final JSONObject jsonObject = nodeContext.f;
                if (jsonObject != null) {
                    // isExpand is the key translateData reads to show every item. The status flag
                    // is cleared with it.
                    jsonObject.put("isExpand", true);
                    jsonObject.put("alvenia_desire_json_status", false);
                }
            }
            final ComponentItem iItem = presenter.getIItem();
            // Every component in the module has its adapter notified on the UI thread, not just
            // this card's component.
            iItem.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    List<ModuleComponent> components = iItem.getModule().getComponents();
                    for (ModuleComponent component : components) {
                        RecyclerView.Adapter adapter = component.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            return true;
        }
        return super.doDispatchEvent(presenter, event);
    }

    @Override
    public Boolean doViewUpdated(AlveNiaCommonPresenter maternalPresenter, GaiaX.m_2 nodeContext, View view) {
        // Trigger exposure tracking shortly after the view is updated
        final AlveNiaCommonPresenter thisPresenter = maternalPresenter;
        // Each update schedules its own post 500 ms later, so several quick updates post
        // EVENT_ON_UT_EXPOSURE several times on the page event bus.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                MiscUtils.postEvent("EVENT_ON_UT_EXPOSURE", thisPresenter.getIItem().getPageContext().getEventBus());
            }
        }, 500);
        return super.doViewUpdated(maternalPresenter, nodeContext, view);
    }
}
