/*
 * Drives a promotion card. init attaches the model's prepared render to the view, shows a separate
 * gif view when the main image is animated, and binds the tracking args and content description.
 * onMessage reacts to feed events. A single tap routes the item's action and reports it. Playback
 * start hides the cover image, and the other playback events show it again. play_next_video starts
 * playback in the card's player container at the image size.
 */
package com.alibaba.vase.v2.petals.feedpromotion.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.action.ActionRouter2;
import feed.playback.report.TLogReporter;
import app.core.arch.item.ComponentItem;
import app.config.SwitchUtil;

import app.main.feed.common.util.FeedUtils;
import com.alibaba.vase.v2.petals.feedpromotion.model.ZalmeRexPromotionModel;
import com.alibaba.vase.v2.petals.feedpromotion.prerender.ZalmeRexPromotionPreRender;
import com.alibaba.vase.v2.petals.feedpromotion.view.ZalmeRexPromotionView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class ZalmeRexPromotionPresenter extends AbsPresenter<ZalmeRexPromotionModel, ZalmeRexPromotionView, ComponentItem> {
    public ZalmeRexPromotionPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public void doAction() {
        // Nothing is routed when there is no model or the item carries no action. The action is
        // looked up again for the route call itself.
        if (!(this.mModel == null || DebugModule.getActionFromBasicItem(this.mModel.feedItemValue) == null)) {
            ActionRouter2.route(this.mService, DebugModule.getActionFromBasicItem(this.mModel.feedItemValue));
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // With pre-rendering switched off, the whole pre-render view is hidden. The rest of init,
        // including the gif view and tracker binding, is skipped.
        if (SwitchUtil.isPreRenderDisabled()) {
            this.mView.preRenderView.setVisibility(View.GONE);
            return;
        }
        ZalmeRexPromotionModel model = this.mModel;
        // The gif path is taken only when a pre-render exists and reports its main image as a gif.
        // A missing pre-render always hides the gif view.
        boolean isGif = model.getPreRender() != null && model.getPreRender().isMainImgGif();
        if (isGif) {
            this.mView.gifView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.mView.gifView.setPreRenderImage(this.mModel.getPreRender().mMainYKPreRenderImage);
            DebugModule.showView(this.mView.gifView);
        } else {
            DebugModule.hideView(this.mView.gifView);
        }
        ZalmeRexPromotionView view = this.mView;
        ZalmeRexPromotionPreRender preRender = this.mModel.getPreRender();
        // Reset first so a different pre-render is rebound from scratch
        if (preRender != null && view.preRenderView.getPrerender() != preRender) {
            view.preRenderView.setPreRender(null);
        }
        view.preRenderView.setPreRender(preRender);
        // Tracking is bound with null args when the model has no pre-render.
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), model.getPreRender() != null ? model.getPreRender().args : null, "all_tracker");
        this.mView.preRenderView.setContentDescription(preRender != null ? preRender.getContentDescription() : null);
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if (TextUtils.isEmpty(type)) {
            return super.onMessage(type, map);
        }
        // The flag starts true and is cleared unless the type is one of the four playback events
        // tested below.
        boolean isPlaybackEvent = true;
        if ("kubus://feed/play_single_tap".equals(type)) {
            doAction();
            TLogReporter.report(DebugModule.reportExtendFromEntity(this.mData));
        } else {
            if (!"kubus://feed/notify_play_start".equals(type) && !"kubus://feed/updatePlayCompleteFeedPlayView".equals(type) && !"DETACHED_FROM_WINDOW".equals(type) && !"kubus://feed/stop_and_release".equals(type)) {
                isPlaybackEvent = false;
            }
            if (isPlaybackEvent) {
                // Hide the cover image while playing, show it again otherwise
                if (this.mModel.getPreRender() != null) {
                    // Visibility 4 hides the cover while keeping its space during playback. Every
                    // other playback event restores 0.
                    this.mModel.getPreRender().mMainYKPreRenderImage.setVisibility("kubus://feed/notify_play_start".equals(type) ? 4 : 0);
                }
                // The render is set on the view again after the visibility change, and this also
                // happens when it is null.
                this.mView.preRenderView.setPreRender(this.mModel.getPreRender());
            } else if ("kubus://feed/play_next_video".equals(type)) {
                if (map != null) {
                    if (this.mModel.getPreRender() != null) {
                        // The size is only added when both the map and a pre-render exist.
                        // playerViewIndex is set to 1 whenever there is a map.
                        map.put("playerWidth", this.mModel.getPreRender().getImgWidth());
                        map.put("playerHeight", this.mModel.getPreRender().getImgHeight());
                    }
                    map.put("playerViewIndex", 1);
                }
                // Playback is started even when the map is null, inside the
                // light_widget_player_container found under the card's root.
                FeedUtils.playWithMap(2, (ViewGroup) this.mView.getRenderView().findViewById(R.id.light_widget_player_container), this.mData, map);
            }
        }
        // Every non-empty type, handled or not, is also passed on to the base presenter.
        return super.onMessage(type, map);
    }
}
