/*
 * Presenter for a folded carousel list built on the base carousel presenter. It sizes each slide
 * from the screen width. On every selection it broadcasts the slide's palette color and paints a
 * matching gradient onto the view. Autoplay is decided from network and page settings, and ads get
 * their own animator.
 */
package com.alibaba.vase.v2.petals.lunbolist.presenter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.base.util.Logger;
import app.core.debug.api.config.DebugConfig;
import app.discover.util.DiscoverUtil;
import app.feed.player.util.FeedPlayerUtils;
import app.feed.interaction.FeedConfigs;
import feed.playback.controller.PlayConfigHelper;
import vase.lunbolist.animation.LunboAdAnimator;
import vase.lunbolist.animation.LunboAnimator;

import com.alibaba.vase.v2.petals.lunbolist.view.LunboFoldListView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.Map;

public class LunboListFoldNPresenter extends LunboListNPresenter {

    /********************** Constructor ***************************/

    public LunboListFoldNPresenter(String uuid, String uicode, View itemView, IService iService, String stat) {
        super(uuid, uicode, itemView, iService, stat);
    }

    public LunboListFoldNPresenter(String uuid, String uicode, View itemView, IService iService, Map map) {
        super(uuid, uicode, itemView, iService, map);
    }

    /********************** Override Method ***************************/

    /**
     * 初始化Gallery大小
     */
    @Override
    public void initGallerySize(ComponentItem data) {
        int baseValue = SizeStyleResolver.baseValue;
        int outterMarginLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_margin_left");
        int phoneWidth = mView.getRenderView().getResources().getDisplayMetrics().widthPixels;
        // Width is the screen width minus equal left and right margins. Height keeps a 351:176
        // ratio using integer division, so 1080px with a 24px margin gives width 1032 and height
        // 181632/351 = 517.
        width = phoneWidth - (outterMarginLeft * 2); //左右都设置内边距
        height = (width * 176) / 351;
        if (DebugConfig.isDebugEnabled()) {
            Logger.logVerbose("LunboListNPresenter", new StringBuilder().append("initGallerySize,").append("width:").append(width).toString(), new StringBuilder().append("height:").append(height).toString());
        }
    }

    /**
     * 轮播图切换触发
     * 发出消息，去通知背景改变
     */
    @Override
    public void onItemSelected(VBaseHolder holder, int position, View view, ComponentItem data) {

        // The base class handles selection first; this override only adds the color event and the
        // background.
        super.onItemSelected(holder, position, view, data);

        //颜色
        BasicItemValue itemValue = null;
        Object object = holder.getData();
        if (object instanceof ComponentItem) {
            itemValue = DebugModule.getBasicItemValue((ComponentItem) object);
        }
        // A missing item value and a zero palette color are treated the same way: the fixed
        // fallback color is used and the slide is reported as an ad card.
        boolean hasItemValue = itemValue != null && itemValue.paletteColor != 0;
        int currentPaletteColor = hasItemValue ? itemValue.paletteColor : 0xFF463B5D;

        Event event = new Event("LUNBO_SCROLL_ITEM_SELECT");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("color", currentPaletteColor);
        dataMap.put("isAdCard", !hasItemValue);
        event.data = dataMap;
        // The event is posted with the presenter's own data, so listeners receive the color of the
        // newly selected slide.
        MiscUtils.postItemEvent(mData, event);

        //背景
        LunboFoldListView foldView = (LunboFoldListView) mView;
        // The color is stored even when the gradient is skipped below, so the view always knows
        // the current slide's color.
        foldView.internalBackgroundColor = currentPaletteColor;
        if (!foldView.defaultSetColor) {
            // The gradient runs from the palette color at the top to transparent at the bottom.
            int[] paletteColors = {currentPaletteColor, android.graphics.Color.TRANSPARENT};
            foldView.gradientBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, paletteColors);
            foldView.getRenderView().setBackground(foldView.gradientBackground);
        }
    }

    @Override
    public boolean canAutoPlay() {
        boolean autoPlay = false;

        // The do/while(false) block lets the break exit early, leaving autoPlay false when no
        // slide is selected.
        do {
            if (selectedViewHolder == null) {
                break;
            }

            LinearLayoutManager linearLayoutManager = null;
            // This assumes the selected holder's data is a ComponentItem. The fragment may still
            // be null, and later checks guard against that.
            GenericFragment fragment = ((ComponentItem) selectedViewHolder.getData()).getPageContext().getFragment();
            if (fragment != null && fragment.getRecyclerView() != null && fragment.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager && fragment.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) fragment.getRecyclerView().getLayoutManager();
            }

            ComponentItem data = (ComponentItem) selectedViewHolder.getData();
            //轮播图的条件
            //1:Wifi下，或者流量自动播放开关打开
            //2:单个卡片在自动播放列表中
            autoPlay = ((
                    FeedPlayerUtils.isWifiNetwork() || PlayConfigHelper.isMobileAutoPlay(data) || DiscoverUtil.isFreeFlowActive()
                            || (fragment != null && fragment.getPageContext() != null && FeedConfigs.isMobileAutoPlay(fragment.getPageContext().getBundle()))
            ) && PlayConfigHelper.isAutoPlayItem(data));
        } while (false);

        return autoPlay;
    }

    @Override
    public LunboAnimator createAdStrategy() {
        // Ad slides are animated by the ad-specific animator instead of the base strategy.
        return new LunboAdAnimator();
    }

}
