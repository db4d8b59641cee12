/*
 * Binds a feed card's model to its view and reacts to playback messages. init runs the base init
 * and then the bindRatio hook. It then clears any floating bubble, resets the image overlays and
 * fills in the title, image, like, uploader, summary and corner badge. The title widget's layout
 * state is saved before this binding and reapplied after it. onMessage toggles the cover image
 * around playback, sends single taps to doAction and always passes the message on to the base
 * class. Clicks coming from the view also reach doAction, which routes the model's action through
 * the service.
 */
package com.alibaba.vase.v2.petals.upgc.presenter;

import android.text.TextUtils;
import android.view.View;

import app.feed.widget.FeedBubbleView;
import app.action.ActionRouter2;
import app.core.debug.api.config.DebugConfig;
import app.main.feed.common.util.FeedUtils;
import app.core.arch.item.ComponentItem;
import feed.playback.report.TLogReporter;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.upgc.contract.UPGCContract$Model;
import com.alibaba.vase.v2.petals.upgc.contract.UPGCContract$Presenter;
import com.alibaba.vase.v2.petals.upgc.contract.UPGCContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.PhoneCommonTitlesWidget;

import java.util.Map;

public class UGGCPresenter extends ZalmeRexBasePresenter<UPGCContract$Model, UPGCContract$View, ComponentItem> implements UPGCContract$Presenter<UPGCContract$Model, ComponentItem> {
    /**
     * Layout-state holder shared by the save and apply calls in init; the title widget saves into
     * this instance before the title changes and restores from the same instance afterwards.
     */
    public PhoneCommonTitlesWidget.LayoutState titleListener = new PhoneCommonTitlesWidget.LayoutState();

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // bindRatio runs right after super.init so a subclass can size the cover image before any
        // content is bound.
        bindRatio();
        UPGCContract$Model model = this.mModel;
        UPGCContract$View uPGCContract$View = this.mView;
        FeedBubbleView.removeFromParent();
        // Clears overlays left on the image by the previous item before bindItemViews sets new
        // summary text.
        uPGCContract$View.reuse();
        uPGCContract$View.getTitleWidget().saveLayoutState(this.titleListener);
        uPGCContract$View.setTextWithColor(model.getTitle(), 0);
        uPGCContract$View.setImageUrl(this.mModel.getImageUrl());
        bindItemViews();
        // The model's icon URL goes to the view's live-icon slot and its text to the live-text
        // slot; each slot hides itself when its value is empty.
        uPGCContract$View.setSubtitle(model.getLbIcon());
        uPGCContract$View.setLbIcon(model.getLbText());
        // The forced image background is on when either badge value is non-empty; for example an
        // empty icon URL with text "abc" still gives true.
        uPGCContract$View.setVideoVisible(!TextUtils.isEmpty(model.getLbIcon()) || !TextUtils.isEmpty(model.getLbText()));
        this.mView.getTitleWidget().applyLayoutState(this.titleListener);
        // Attaches tracking params built from the item data to the root view under the
        // "all_tracker" key.
        AbsPresenter.bindAutoTracker(uPGCContract$View.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // A null or empty type skips the switch but is still handed to super.onMessage.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "kubus://feed/play_next_video":
                    // Starts playback inside the view's video container, passing the item data and
                    // the message map along.
                    FeedUtils.playWithMap(2, this.mView.getVideoContainer(), this.mData, map);
                    break;
                case "kubus://feed/notify_play_start":
                    // The argument is an Android visibility constant: 4 is View.INVISIBLE, which
                    // hides the cover image while the video plays and keeps its space.
                    this.mView.setMaxLines(4);
                    break;
                case "kubus://feed/play_single_tap":
                    // A tap on the playing video is treated like a card click, and the item's
                    // extended fields are then reported.
                    doAction();
                    TLogReporter.report(DebugModule.reportExtendFromEntity(this.mData));
                    break;
                case "kubus://feed/updatePlayCompleteFeedPlayView":
                case "DETACHED_FROM_WINDOW":
                case "kubus://feed/stop_and_release":
                    // Playback ended or stopped: show the cover image again
                    this.mView.setMaxLines(0);
                    break;
                default:
                    break;
            }
        }
        return super.onMessage(type, map);
    }

    /**
     * Each view setter handles a null value itself: setLike shows empty text, setUploader blanks
     * the name and setItemValue returns early.
     */
    public final void bindItemViews() {
        this.mView.setLike(this.mModel.getLike());
        this.mView.setUploader(this.mModel.getUploader());
        this.mView.setMore(this.mModel.getMore());
        this.mView.setItemValue(this.mModel.getItemValue());
    }

    /**
     * Empty hook; UGGCRatioPresenter overrides it to apply the item's image ratio.
     */
    public void bindRatio() {
    }

    @Override
    public void doAction() {
        // Routes only when both the model and its action exist, so a click before init or on an
        // item without an action does nothing.
        if (this.mModel != null && this.mModel.getAction() != null) {
            ActionRouter2.route(this.mService, this.mModel.getAction());
        }
    }

    /**
     * Passes every argument to the base presenter, then calls DebugConfig.ensureInit on each
     * construction.
     */
    public UGGCPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        view.getContext();
        DebugConfig.ensureInit();
    }
}
