/*
 * Drives one variety-scroll card. init copies model fields into the view, sets up a follow widget
 * when follow data exists, and binds exposure trackers. onClick routes taps on the cover, series,
 * uploader, name, volume and follow views to actions, tracking or services. onMessage reacts to
 * play-state topics by switching the cover and play indicators, syncing the mute flag and updating
 * progress. isMuted is shared by the volume tap and the voice-status message, so both paths work
 * from the same mute state.
 */
package com.alibaba.vase.v2.petals.varietyscroll;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.common.follow.guide.FollowWidgetView;
import app.common.follow.guide.widget.DefaultFollowWidgetView;
import app.detail.switches.DetailIntentParser;
import feed.playback.controller.PlayConfigHelper;
import app.common.transition.cover.CoverCache;
import app.action.ActionRouter2;
import c.a.a.a.a.varietyscroll.FollowStateCallback;
import c.a.a.a.a.varietyscroll.FollowStateConsumer;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.transition.config.OneTransitionConfig;

import java.util.HashMap;
import java.util.Map;

public class VarietyScrollItemPresenter extends AbsPresenter<VarietyScrollItemContract$Model, VarietyScrollItemContract$View, ComponentItem>
        implements VarietyScrollItemContract$Presenter<VarietyScrollItemContract$Model, ComponentItem>, View.OnClickListener {

    /**
     * Created in init only when the item has follow data, then kept across later init calls; the
     * follow tap uses it after checking the same follow data.
     */
    public FollowWidgetView followGuide;
    /**
     * Starts muted; volume taps flip it and voice-status messages overwrite it.
     */
    public boolean isMuted = true;

    public VarietyScrollItemPresenter(String mCode, String mCodeName, View view, IService mIService, String mKey) {
        super(mCode, mCodeName, view, mIService, mKey);
        // Registers this presenter as the click listener, so onClick tells the views apart by
        // identity.
        mView.setOnClickListener(this);
    }

    // Cover transition is used only when the page node allows it and the transition switch is on
    public static boolean isTransitionEnabled(ComponentItem data) {
        // Any null along the chain of data, page node and node data disables the transition.
        if (data == null || DetailIntentParser.getPageNode(data.getPageContext()) == null || DetailIntentParser.getPageNode(data.getPageContext()).getData() == null) {
            return false;
        }
        String nodeKey = DetailIntentParser.getPageNode(data.getPageContext()).getData().getString("nodeKey");
        // Needs a non-empty nodeKey, the config holding that key under enableTransitionPugvPage,
        // and the transition switch turned on.
        if (!TextUtils.isEmpty(nodeKey) &&
                OneTransitionConfig.getInstance().containsValue("enableTransitionPugvPage", nodeKey, "page_homeselect") &&
                OneTransitionConfig.getInstance().isPugvTransitionEnabled()) {
            return true;
        }
        return false;
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);

        mView.setSeriesTitle(mModel.getSeriesTitle());
        mView.setSeriesDesc(mModel.getSeriesDesc());
        mView.reuse();
        mView.loadImage(mModel.getImageUrl());
        mView.setMark(mModel.getMark());
        mView.setSummary(mModel.getSummary(), mModel.getSummaryType());
        mView.setUploaderIcon(mModel.getUploaderIcon());
        mView.setUploaderName(mModel.getUploaderName());
        FollowDTO follow = mModel.getFollow();
        // Missing follow data is passed as followed: follow null gives setFollowState(true).
        mView.setFollowState(follow == null || follow.isFollow);

        if (follow != null) {
            Context context = mView.getRenderView().getContext();
            FollowDTO followDTO = mModel.getFollow();
            // The widget and its listener are built once per presenter, with the follow data
            // present at that time, while the settings below are applied again on every init.
            if (followGuide == null) {
                followGuide = new DefaultFollowWidgetView(context);
                followGuide.bindView(mView.getRenderView());
                followGuide.setFollowListener(new FollowStateConsumer(this, followDTO));
            }

            // Applies the target id and the current follow state for this item each time init
            // runs.
            if (mModel != null && followDTO != null) {
                HashMap<String, String> extraExtend = new HashMap<>(1);
                extraExtend.put("disableShowFollowGuide", "1");
                followGuide.setExtraParams(extraExtend);
                followGuide.setTargetId(followDTO.id);
                followGuide.setTargetType(-1);
                followGuide.setFollowState(followDTO.isFollow);
                followGuide.setShowTips(false);
                followGuide.setAutoRefresh(false);
            }
        }

        mView.setTitle(mModel.getVideoTitle());
        // The cover tracker always binds. The series and uploader trackers bind only when their
        // view is visible and has an action, because their params come from that action's report
        // data.
        bindAutoTracker(mView.getCoverView(), DebugModule.buildEntityParams(mData), null);
        if (DebugModule.isVisible(mView.getSeriesView()) && mModel.getSeriesAction() != null)
            bindAutoTracker(mView.getSeriesView(), DebugModule.buildItemParams(mModel.getSeriesAction().getReportExtend(), mModel.getItemValue()), null);
        if (DebugModule.isVisible(mView.getUploaderView()) && mModel.getUploaderAction() != null)
            bindAutoTracker(mView.getUploaderView(), DebugModule.buildItemParams(mModel.getUploaderAction().getReportExtend(), mModel.getItemValue()), null);
    }

    @Override
    public void onClick(View v) {
        if (v == mView.getCoverView()) {
            try {
                // Transition setup sits in a try, so a failure there still lets the cover action
                // run below.
                if (isTransitionEnabled(mData)) {
                    // The image view's hash code becomes the key for caching the cover view, and
                    // the same tag is put into the action's extra params below.
                    String cacheTag = String.valueOf(mView.getImageView().hashCode());
                    CoverCache.getInstance().coverViews.put(cacheTag, mView.getImageView());

                    // Extra and its params map are created on demand, so the three puts below have
                    // a map to write into.
                    if (mModel.getAction().extra == null)
                        mModel.getAction().extra = new Extra();
                    if (mModel.getAction().extra.extraParams == null)
                        mModel.getAction().extra.extraParams = new HashMap<>();

                    mModel.getAction().extra.extraParams.put("enableTransitionCover", true);
                    mModel.getAction().extra.extraParams.put("transitionCoverTag", cacheTag);
                    mModel.getAction().extra.extraParams.put("transitionPreviewVid", PlayConfigHelper.getPreviewVid(mData));
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            ActionRouter2.doAction(mService, mModel.getAction());
        } else if (v == mView.getSeriesView())
            ActionRouter2.doAction(mService, mModel.getSeriesAction());
        else if (v == mView.getUploaderView())
            ActionRouter2.doAction(mService, mModel.getUploaderAction());
        else if (v == mView.getNameView()) {
            // Binds a click-only tracker at tap time, then routes to the same uploader action as
            // the uploader view.
            if (mModel.getUploaderAction() != null)
                bindAutoTracker(mView.getNameView(), DebugModule.buildItemParams(mModel.getUploaderAction().getReportExtend(), mModel.getItemValue()), "only_click_tracker");
            ActionRouter2.doAction(mService, mModel.getUploaderAction());
        } else if (v == mView.getVolumeView()) {
            if (DebugModule.isVisible(mView.getVolumeView()) && mView.getVolumeView() != null) {
                // Reflects the state before the toggle below: muted sends volumeoff, unmuted sends
                // volumeon.
                String entityId = isMuted ? "volumeoff" : "volumeon";
                Map<String, String> map = DebugModule.buildEntitySpmParams(mData, entityId, null, entityId);
                bindAutoTracker(mView.getVolumeView(), map, "only_click_tracker");
            }
            // The flag flips only when the page has an event bus; without one the tap is tracked
            // but the mute state stays the same.
            if (mData != null && mData.getPageContext() != null && mData.getPageContext().getEventBus() != null) {
                isMuted = !isMuted;
                mView.setMuted(isMuted);
                Boolean mutePlay = isMuted;
                try {
                    // The service call names this component's position index as its only target
                    // and carries the new mute flag.
                    int[] targetIndexs = {mData.getComponent().getCoordinate().positionIndex};
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("dataItem", mData);
                    params.put("targetScope", "component");
                    params.put("targetIndexs", targetIndexs);
                    // The check is on a constant non-empty string, so isMutePlay is always added.
                    if (!TextUtils.isEmpty("isMutePlay"))
                        params.put("isMutePlay", mutePlay);
                    mService.invokeService("VARIETY_SCROLL_MUTE_PLAY", params);
                } catch (Throwable throwable) {
                    // Failures of the service call are swallowed, and stack traces print only in
                    // debug builds.
                    if (DebugConfig.isDebug())
                        throwable.printStackTrace();
                }
            }
        } else if (v == mView.getFollowView()) {
            FollowDTO followDTO = mModel.getFollow();
            if (followDTO != null) {
                try {
                    // Follow click reporting runs in its own try, so a reporting error does not
                    // stop the toggle below.
                    ReportExtend extend = DebugModule.completeReportExtend(DebugModule.getActionReportExtend((BasicItemValue) mData.getProperty()));

                    // A clone is changed, so the item's own report data keeps its original spm.
                    ReportExtend clone = (ReportExtend) extend.clone();
                    // The suffix follows the state before toggling: an spm of a.b.c while followed
                    // becomes a.b.c_unsub, and while not followed it becomes a.b.c_sub.
                    clone.spm = extend.spm + (followDTO.isFollow ? "_unsub" : "_sub");
                    Map<String, String> par = ReportUtils.buildReportParams(clone, new HashMap<>());
                    ServiceFacade.utControlClick(clone.pageName, clone.arg1, par);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // The toggle result goes to a callback that holds this presenter and the follow
                // data.
                followGuide.toggleFollow(new FollowStateCallback(this, followDTO));
            }
        }
    }

    @Override
    public boolean onMessage(String topic, Map message) {

        if ("kubus://playstate/notify_play_start".equals(topic)) {
            // Play start and stop-and-release mirror each other: start passes (false, true) to
            // setPlayingState and true to setCoverState, while stop passes the opposite values and
            // sets the cover state first.
            mView.setPlayingState(false, true);
            mView.setCoverState(true, mModel.getImageUrl());
        } else if ("kubus://playstate/notify_stop_and_release".equals(topic)) {
            mView.setCoverState(false, mModel.getImageUrl());
            mView.setPlayingState(true, false);
        } else if ("kubus://playstate/notify_voice_status_changed".equals(topic)) {
            if (message != null && message.containsKey("kubus://playstate/notify_voice_status_changed")) {
                // The status is read under the topic string itself; "0" gives isMuted true and any
                // other value, e.g. "1", gives false.
                boolean getIsMuted = "0".equals(message.get("kubus://playstate/notify_voice_status_changed"));
                if (isMuted != getIsMuted) {
                    isMuted = getIsMuted;
                    // Posted to the render view, so the update runs on the UI thread and reads
                    // isMuted when it runs.
                    mView.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            mView.setMuted(isMuted);
                        }
                    });
                }
            }
        } else if ("kubus://playstate/notify_current_position_change".equalsIgnoreCase(topic)
                && message != null
                && message.containsKey("currentPos")
                && message.containsKey("duration")) {
            // The key checks above guard only presence; both values must be Integer, or these
            // casts throw.
            int progres = (Integer) message.get("currentPos");
            int duration = (Integer) message.get("duration");
            mView.updateProgress(progres,duration);
        }
        // Every topic, handled above or not, also goes to the base class, and its result is
        // returned.
        return super.onMessage(topic, message);
    }

}
