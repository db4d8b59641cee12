/*
 * Binds one carousel card and reacts to its events. init resets the view and pushes the image with
 * a grey placeholder, title visibility, title and subtitle, component child count and mark, then
 * registers auto-tracking. doAction routes the item's action. applyPaletteColor generates a colour
 * from the loaded bitmap once, caches it on the item value, and reuses it afterwards.
 * PaletteColorListener then posts an onLunboItemGeneratedColor event on the page event bus.
 * onMessage forwards video-card requests to the view and turns HOME_LUNBO_PLAY into a
 * realPlayVideo service call.
 */
package com.alibaba.vasecommon.petals.lunbomulti.item;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.evnelor.util.EvneLorUtils;
import app.theme.ColorCallback;
import app.core.switches.remote.SwitchUtil;
import app.action.ActionRouter2;
import lib.vase.ui.petals.lunbo.item.palette.ColorListener;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LunboItemPresenter<V extends LunboItemContract$View> extends AbsPresenter<LunboItemContract$Model, V, ComponentItem> implements LunboItemContract$Presenter<LunboItemContract$Model, ComponentItem> {
    public ColorListener colorListener;
    public Context context;

    public LunboItemPresenter(String pageName, String pageSpm, View renderView, IService pageContainer, String msgCode) {
        super(pageName, pageSpm, renderView, pageContainer, msgCode);
        this.context = renderView.getContext();
    }

    @Override
    public void doAction() {
        // Nothing is routed when the model or its item value is missing.
        if (mModel != null && mModel.getItemValue() != null) {
            ActionRouter2.route(mService, mModel.getItemValue().action);
        }
    }

    @Override
    public void applyPaletteColor(BitmapDrawable drawable) {
        // When the remote switch disables palettes, no colour is generated and no event is posted.
        if (SwitchUtil.isPaletteDisabled()) {
            return;
        }

        // colorListener is created in init, so calls made before init do nothing.
        if (drawable != null && colorListener != null && null != drawable.getBitmap()) {
            // A stored paletteColor of 0 means no colour yet. The callback writes the generated
            // colour back before notifying, so later binds of the same item take the else branch.
            if (((BasicItemValue) mData.getProperty()).paletteColor == 0) {

                EvneLorUtils.generatePalette(drawable.getBitmap(), new ColorCallback() {
                    @Override
                    public void onColor(int color) {
                        ((BasicItemValue) mData.getProperty()).paletteColor = color;
                        ((PaletteColorListener) colorListener).onColorGenerated(color);
                    }
                }, false);

            } else {
                //非首次进入 直接给到ColorListener处理
                ((PaletteColorListener) colorListener).onColorGenerated(((BasicItemValue) mData.getProperty()).paletteColor);
            }
        }
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        mView.reuse();
        mView.setImage(mModel.getItemValue().img, R.drawable.img_standard_grey_default);
        boolean isHasTitle = !TextUtils.isEmpty(mModel.getItemValue().title);
        mView.setTitleVisible(isHasTitle);

        // A fresh listener per bind, reading whatever mData the presenter holds when it fires.
        colorListener = new PaletteColorListener();

        String title = mModel.getTitle();
        String subtitle;
        if (!mModel.isSubtitleHidden()) {
            subtitle = mModel.getItemValue().subtitle;
        } else {
            subtitle = null;
        }

        mView.setTitleAndSubtitle(title, subtitle, mModel.enableNewLine());

        // Stays 0 when the model has no component.
        int num = 0;
        if (mModel.getComponent() != null) {
            num = mModel.getComponent().getChildCount();
        }
        mView.setChildCount(num);

        Mark mark = mModel.getItemValue().mark;
        mView.setMark(mark);
        // Tracking parameters are built from the bound item and attached to the render view under
        // the all_tracker key.
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        switch (eventType) {
            case "request_cell_video_card":
                mView.onVideoCardRequested(data);
                break;
            case "HOME_LUNBO_PLAY":
                Map<String, Object> params = new HashMap<>(16);
                // The caller's listener travels to the play service as the presenter entry.
                Object listener = data.get("listener");
                params.put("targetScope", "container");
                params.put("currVideoId", mModel.getVideoId());
                params.put("playerContainer", mView.getVideoContainer());
                params.put("muteMode", true);
                params.put("cutVideo", true);
                params.put("playtrigger", "-1");//banner轮播里播放的为-1
                params.put("presenter", listener);

                mService.invokeService("realPlayVideo", params);
                break;
            default:
                break;
        }
        // Returns false for every event, handled or not.
        return false;
    }

    class PaletteColorListener implements ColorListener {
        PaletteColorListener() {
        }

        public void onColorGenerated(int color) {
            // Without an item, page context or event bus, the colour notification is dropped.
            if (mData == null || mData.getPageContext() == null || mData.getPageContext().getEventBus() == null) {
                return;
            }

            final EventBus eventBus = mData.getPageContext().getEventBus();
            Event event = new Event("onLunboItemGeneratedColor");
            // The colour itself isn't attached; receivers get the item, whose property already
            // holds paletteColor on both paths that call this.
            event.data = mData;
            eventBus.post(event);
        }
    }
}
