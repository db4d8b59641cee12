/*
 * Drives the recommend circle carousel. init binds the component's items to the view's
 * RecyclerView, grows or shrinks the indicator row to one dot per item, draws the dots for the
 * stored position, resets saved close timestamps after a day and installs a message handler. The
 * view reports each settled scroll position through onPositionChanged, which stores it and redraws
 * the dots; removeModule posts an event asking the page to drop this module. currentPosition
 * survives a re-init, so a rebind keeps the selected dot.
 */
package com.youku.socialcircle.components.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import app.login.circle.loader.HotVideoPageView;
import app.common.helpers.MiscUtils;
import app.log3.DimenUtils;
import app.login.params.CommonParams;
import social.recommend.message.RecommendMessageHandler;
import app.core.arch.item.ComponentItem;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐社区Presenter
 */
public class RecommendCirclePresenter<M extends IRecommendCircleContract$Model, V extends IRecommendCircleContract$View> extends AbsPresenter<M, V, ComponentItem> implements IRecommendCircleContract$Presenter<M, ComponentItem> {

    /**
     * Items of the bound component; updateIndicator takes positions modulo its size, so init sets
     * it before any indicator update.
     */
    public List<ComponentItem> items;
    public ComponentItem currentItem;
    /**
     * Last settled adapter position, stored without reducing it modulo the item count.
     */
    public int currentPosition;
    public Context context;

    /**
     * Static, so each drawable is loaded once from the first available context and then shared by
     * every presenter instance.
     */
    public static Drawable indicatorSelectedDrawable;
    public static Drawable indicatorNormalDrawable;

    public RecommendCirclePresenter(String tag, String layoutName, View view, IService service, String className) {
        super(tag, layoutName, view, service, className);
        if (view != null) {
            this.context = view.getContext();
        }
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        if (item == null || item.getComponent() == null) {
            return;
        }
        // Items are bound only when the component has an inner adapter and the view exposes a
        // list.
        if (item.getComponent().getInnerAdapter() != null && mView.getRecyclerView() != null) {
            MiscUtils.bindItems(item, mView.getRecyclerView(), false);
        }
        this.items = item.getComponent().getItems();
        this.currentItem = item;
        if (mView.getIndicatorContainer() != null) {
            // Dots are shown only for two or more items; otherwise the container is emptied.
            if (items != null && items.size() > 1) {
                int itemSize = items.size();
                int indicatorSize = mView.getIndicatorContainer().getChildCount();
                // Existing dots are reused: missing ones are appended as 4dp squares and surplus
                // ones are removed from the end; e.g. 5 dots for 3 items removes indexes 4 and
                // then 3.
                if (indicatorSize < itemSize) {
                    int width = DimenUtils.dpToPx(4);
                    for (int i = indicatorSize; i < itemSize; i++) {
                        ImageView iv = new ImageView(mView.getRenderView().getContext());
                        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(width, width);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        mView.getIndicatorContainer().addView(iv, layoutParams);
                    }
                } else {
                    for (int i = indicatorSize - 1; i > itemSize - 1; i--) {
                        mView.getIndicatorContainer().removeViewAt(i);
                    }
                }
                updateIndicator(currentPosition);
            } else {
                mView.getIndicatorContainer().removeAllViews();
            }
        }


        int flag = HotVideoPageView.hotVideoFlag;
        long lastCloseTime = CommonParams.getLastCloseTime();
        long current = System.currentTimeMillis();
        // reset the close state once a day has passed since the last close
        if (current - lastCloseTime >= 3600L * 24 * 1000) {
            // The close time is reset to 0 and the display time to now, both stored as strings.
            CommonParams.saveParam("recommend_join_circle_close_time", String.valueOf(0));
            CommonParams.saveParam("recommend_join_circle_display_time", String.valueOf(current));
        }
        // Messages for the component are routed to a handler built around this presenter.
        item.getComponent().setEventHandler(new RecommendMessageHandler(this));
    }

    @Override
    public void onPositionChanged(int currentPosition) {
        this.currentPosition = currentPosition;
        updateIndicator(currentPosition);
    }

    @Override
    public void removeModule() {
        // Only with the full chain of item, container, page context, event bus and module is the
        // removal event posted and the hot video state reset; otherwise the call does nothing.
        if (currentItem != null
                && currentItem.getContainer() != null
                && currentItem.getContainer().getPageContext() != null
                && MiscUtils.getEventBus(currentItem) != null
                && currentItem.getModule() != null) {
            EventBus eventBus = MiscUtils.getEventBus(currentItem);
            IModule module = currentItem.getModule();
            if (eventBus != null) {
                // The module to remove travels in the event data under remove_target_module.
                Event event = new Event("kubus://yksocial/remove/module");
                HashMap<String,Object> map = new HashMap<>(1);
                map.put("remove_target_module", module);
                event.data = map;
                eventBus.post(event);
            }
            HotVideoPageView.resetState();
        }
    }

    /**
     * Marks the dot at currentPosition modulo the item count as selected, widening it to 9dp with
     * the selected drawable; all others get the normal drawable at 4dp. E.g. position 7 with 3
     * items selects dot 1.
     */
    public void updateIndicator(int currentPosition) {
        int indicatorSize = mView.getIndicatorContainer().getChildCount();
        int selectPosition = currentPosition % items.size();
        if (indicatorSize <= 0) {
            return;
        }

        for (int i = 0; i < indicatorSize; i++) {
            ImageView iv = (ImageView) mView.getIndicatorContainer().getChildAt(i);
            if (iv == null) {
                continue;
            }
            if (i == selectPosition) {
                if (indicatorSelectedDrawable == null && this.context != null) {
                    indicatorSelectedDrawable = ContextCompat.getDrawable(this.context, R.drawable.yk_social_recommend_circle_indicator_dot_select);
                }
                iv.setImageDrawable(indicatorSelectedDrawable);
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) iv.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = DimenUtils.dpToPx(9);
                    iv.setLayoutParams(layoutParams);
                }
            } else {
                if (indicatorNormalDrawable == null && this.context != null) {
                    indicatorNormalDrawable = ContextCompat.getDrawable(this.context, R.drawable.yk_social_recommend_circle_indicator_dot_normal);
                }

                iv.setImageDrawable(indicatorNormalDrawable);
                LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) iv.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = DimenUtils.dpToPx(4);
                    iv.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
