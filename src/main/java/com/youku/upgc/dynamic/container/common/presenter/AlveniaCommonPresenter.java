/*
 * Starts feed video playback for a dynamic card and relays player state to the card's template.
 * refreshContent and the play-next branch of onMessage build a parameter map from the renderer's
 * player config, the card's feed position and the page's user track id, then pass it to FeedUtils
 * with or without plugin lists. onMessage also turns bus events into status codes and named events
 * on the renderer's PlayerEventDispatcher. The render-status delegate adjusts the card after each
 * render, including building an expandable text view from template params. initAlveNia must run
 * before playback, because it stores the host view in feedView and records previousData to skip
 * rebinding unchanged special cards.
 */
package com.youku.upgc.dynamic.container.common.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;
import com.youku.kubus.Event;
import com.youku.resource.widget.YKImageView;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBaseModel;
import com.youku.upgc.dynamic.container.base.alvenia.AlveniaBasePresenter;
import com.youku.upgc.dynamic.gaiax.config.model.extend.Hightlight;
import com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerConfig;

import app.core.arch.item.ComponentItem;
import template.script.PlayerEventDispatcher;
import app.alvenia.expandable.ExpandConfig;
import app.alvenia.expandable.ExpandStatusListener;
import app.alvenia.expandable.ExpandableTextWatcher;
import app.alvenia.view.RenderViewHost;
import core.app.dynamic.container.config.renderer.ActionRouter;
import app.core.dynamic.gaiax.action.ClickTracker;
import lib.common.dynamic.core.util.DimensionUtils;
import core.app.dynamic.container.helper.HighlightCallback;
import app.main.dynamic.core.util.FileUtil;
import app.core.device.api.util.DeviceUtils;
import app.main.feed.common.util.FeedUtils;
import app.core.engine.EventDispatcher;
import core.app.template.list.diff.callback.BaseDiffCallBack;
import core.app.template.process.event.GaiaXDataEvent;
import app.unic.util.CollectionUtils;
import app.common.helpers.MiscUtils;

import ext.recycler.widget.DiffUtilsHelper;

import java.util.HashMap;
import java.util.Map;

public class AlveniaCommonPresenter extends AlveniaBasePresenter {

    public static final int DEFAULT_INDEX2 = 0;
    /**
     * Assigned in initAlveNia by casting mView; refreshContent and onMessage dereference it
     * without a null check, so they depend on initAlveNia having run first.
     */
    public RenderViewHost feedView;
    /**
     * Data from the last bind, compared against mData in initAlveNia to detect a special card
     * rebinding the same video id and image URL.
     */
    public ComponentItem previousData;

    public AlveniaCommonPresenter(String type, String pageName, View rootView, IService service, String d) {
        super(type, pageName, rootView, service, d);
    }

    @Override
    public GaiaX.DataPipeline getDataPipeline() {

        // Every data event goes through ActionRouter.processHighlight: a highlight has its action
        // handled and is then reported, while plain JSON data is routed as a click; exceptions
        // from the click path are printed and not rethrown.
        return new GaiaX.DataPipeline() {
            @Override
            public Object process(final GaiaXDataEvent data) {

                return ActionRouter.processHighlight(data.view, data.params, data.component, new HighlightCallback() {
                    @Override
                    public void onHighlight(Hightlight hightlight) {
                        handleAction(hightlight.action);
                        FileUtil.reportHighlight(hightlight, data.component);
                    }

                    @Override
                    public void onData(JSONObject jsonObject) {
                        try {
                            // No event, an empty string and position -1 are passed because the
                            // click comes from template data rather than from a user touch on a
                            // known item.
                            handleClick(null, data.view, "", -1, jsonObject, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
    }

    @Override
    public void refreshContent() {
        HashMap<String, Object> outerMap = new HashMap<>(4);

        Map<String, Object> playParams = new HashMap<>();
        GaiaXPlayerConfig alveniaPlayerConfig = alveniaRenderer.playerConfig;
        // With no player config the map stays empty, so only the keys added below are sent.
        playParams = alveniaPlayerConfig != null ? alveniaPlayerConfig.toPlayParams() : playParams;
        outerMap.putAll(playParams);
        GaiaXPlayerConfig alveniaRendererPlayerConfig = alveniaRenderer.playerConfig;
        String playTrigger = alveniaRendererPlayerConfig != null ? alveniaRendererPlayerConfig.getPlayTrigger() : null;

        // A trigger from the player config wins; otherwise "1" is used.
        if (playTrigger != null) {
            outerMap.put("playTrigger", playTrigger);
        } else {
            outerMap.put("playTrigger", "1");
        }
        // Here realPlayType is fixed at "4", whereas the play-next path in onMessage derives it
        // from the incoming trigger.
        outerMap.put("realPlayType", "4");
        putFeedPosition(outerMap);
        putPageUserTrackId(outerMap);

        // The plain call is used only when both plugin lists are null; if either is set, both
        // lists are passed, even if one of them is null.
        if (this.enabledPlugins == null && this.disabledPlugins == null) {
            FeedUtils.playWithMap(getPlayType(), feedView.getVideoContainer(), mData, outerMap);
        } else {
            FeedUtils.playWithMapAndPlugins(getPlayType(), feedView.getVideoContainer(), mData, outerMap, this.disabledPlugins, this.enabledPlugins);
        }
    }

    /**
     * Falls back to play type 19 when the renderer has no player config.
     */
    public final int getPlayType() {
        GaiaXPlayerConfig config = this.alveniaRenderer.playerConfig;
        if (config != null) {
            return config.getPlayType();
        } else {
            return 19;
        }
    }

    /**
     * Casts mModel, so this throws ClassCastException if the model is not an AlveniaBaseModel.
     */
    public boolean isSpecialCard() {
        return ((AlveniaBaseModel) mModel).pageType == 1;
    }

    /**
     * Adds the component index as a string, e.g. index 3 becomes "feedposition" = "3"; with no
     * data, no component, or a negative index, the key is left out.
     */
    public final void putFeedPosition(Map<String, Object> params) {
        int feedPosition = -1;
        if (this.mData != null && this.mData.getComponent() != null) {
            feedPosition = this.mData.getComponent().getIndex();

        }
        if (feedPosition >= 0) {
            params.put("feedposition", String.valueOf(feedPosition));
        }
    }

    /**
     * Only a String value is copied; a missing context, a missing map, or a value of another type
     * leaves params unchanged.
     */
    public final void putPageUserTrackId(Map<String, Object> params) {
        if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getConcurrentMap() != null) {
            Object trackObj = this.mData.getPageContext().getConcurrentMap().get("pageUserTrackId");
            if (trackObj instanceof String) {
                params.put("pageUserTrackId", (String) trackObj);
            }
        }
    }

    @Override
    public void bindViewAndRefresh(float verticalRadio, boolean isPlaying) {
        super.bindViewAndRefresh(verticalRadio, isPlaying);
        // Only a bind that is already playing adds this presenter to CollectionUtils.
        if (isPlaying) {
            CollectionUtils.add(this);
        }
    }

    @Override
    public DiffUtilsHelper.DiffCallBack createAlveNiaDiffCallBack(String id, final JSONArray from, final JSONArray to) {
        // Only this container id gets a custom diff callback; every other id returns null.
        if ("yk-no-copyright-play-header-series-container".equals(id)) {
            return new BaseDiffCallBack(from, to) {
                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    try {
                        JSONObject oldObject = oldData.getJSONObject(oldItemPosition);
                        JSONObject newObject = newData.getJSONObject(newItemPosition);
                        String oldTitle = oldObject.getString("title");
                        String newTitle = newObject.getString("title");
                        // Items match only when both titles are non-null, non-empty and equal,
                        // e.g. "Ep 1" and "Ep 1"; untitled items never match, and any read error
                        // counts as different.
                        return oldTitle != null && newTitle != null && !oldTitle.isEmpty() && !newTitle.isEmpty() && oldTitle.equals(newTitle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    try {
                        // Compares object identity, not equals, so contents count as the same only
                        // when the same JSONObject instance sits at both positions.
                        return oldData.getJSONObject(oldItemPosition) == newData.getJSONObject(newItemPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            };
        }
        return null;
    }

    @Override
    public GaiaX.k_2 getStatusDelegate() {
        // Two render-status callbacks: f sends an update notification with the render view, and d
        // adjusts the card and then sends a completion notification; both send only when mData is
        // set.
        return new GaiaX.k_2() {
            @Override
            public void f(GaiaX.m_2 p0, View p1) {
                if (mData != null) {
                    Event cardRenderEvent = new Event("kubus://alvenia/notification/on_card_render_updated");
                    cardRenderEvent.data = AlveniaCommonPresenter.this.mView.getRenderView();
                    com.youku.arch.eastenegg.DebugModule.sendEvent(mData, cardRenderEvent);
                }
            }

            @Override
            public void d(GaiaX.m_2 instance, View view) {
                // Disable the fade-in animation of the hot image-text card's image
                if (instance != null) {
                    try {
                        // The render instance's template id selects the card whose image fade-in
                        // is turned off; a failed lookup or cast is printed by the catch and does
                        // not stop the steps below.
                        if ("yk-rec-hot-image-text-card".equals(instance.a)) {
                            TUrlImageView imageView = (YKImageView) findViewByName("image-item");
                            if (imageView != null) {
                                imageView.setFadeIn(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Special cards (page type 1) hide their content once rendering completes.
                if (isSpecialCard() && mView instanceof RenderViewHost) {
                    ((RenderViewHost) mView).hideContent();
                }
                // Page type 3 cards register this presenter with CollectionUtils, just as
                // bindViewAndRefresh does when playing.
                if (((AlveniaBaseModel) mModel).pageType == 3 && mView instanceof RenderViewHost) {
                    CollectionUtils.add(AlveniaCommonPresenter.this);
                }

                // The expandable text is built only when the template params contain its key.
                if (templateParams != null && templateParams.containsKey("dynamic-expandable-text")) {
                    initExpandableTextView();
                }
                if (mData != null) {
                    Event cardRenderEvent = new Event("kubus://alvenia/notification/on_card_render_completion");
                    cardRenderEvent.data = AlveniaCommonPresenter.this.mView.getRenderView();
                    com.youku.arch.eastenegg.DebugModule.sendEvent(mData, cardRenderEvent);
                }
            }
        };
    }

    /**
     * Finds the template view named "dynamic-expandable-text", reuses or creates a
     * VaseFeedExpandableTextView inside it, and styles it from that entry's value, color, size and
     * line-limit params.
     */
    private void initExpandableTextView() {
        // 获取对应的 template 以便获取 item view
        ExpandConfig config = new ExpandConfig(this.templateParams, this.mParams, this.mData);
        Context context = this.mView.getRenderView().getContext();

        // Returns without changes when there are no params or data, or when the engine has no
        // event dispatcher to find the view through.
        if (config.params == null || config.data == null) {
            return;
        }
        EventDispatcher dataPipeline = GaiaX.i().h();
        if (dataPipeline == null) {
            return;
        }

        Map<String, Object> viewParams = (Map<String, Object>) config.params.get("dynamic-expandable-text");
        View targetView = dataPipeline.findView(config.data, "dynamic-expandable-text");
        // Only a ViewGroup target can host the text view; any other result leaves the card
        // unchanged.
        if (targetView instanceof ViewGroup) {
            VaseFeedExpandableTextView expandableTextView = ((ViewGroup) targetView).findViewById(R.id.yk_dynamic_expandable_text_id);
            if (expandableTextView == null) {
                // 如果没有，则新建
                expandableTextView = new VaseFeedExpandableTextView(context);
                expandableTextView.setLineSpacing(0, 1);
                ((ViewGroup) targetView).addView(expandableTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // 复用时需要remove监听，这里赋了一个id作为key，添加一个不重复添加监听器
                expandableTextView.setId(R.id.yk_dynamic_expandable_text_id);
                expandableTextView.addTextChangedListener(new ExpandableTextWatcher(config, expandableTextView));
            } else {
                // 如果已经有了那么得重置状态，确保下一次能计算expand点
                VaseFeedExpandableTextView.StatusType statusType = VaseFeedExpandableTextView.StatusType.STATUS_EXPAND;
                // A reused view is put back in the expanded state so that the next content set
                // recomputes where to collapse.
                expandableTextView.currentStatus = statusType;
            }

            // The tag is reset to -1 on every bind, before the params are checked.
            expandableTextView.setTag(R.id.yk_dynamic_expandable_text_tag_key, -1);
            try {
                String text = (String) viewParams.get("value");
                String colorStr = (String) viewParams.get("color");
                String textSizeStr = (String) viewParams.get("size");
                // A missing collapseMaxLine becomes the text "null", which passes the emptiness
                // check and then makes Integer.parseInt throw; the catch below prints it.
                String collapseMaxLine = String.valueOf(viewParams.get("collapseMaxLine"));

                boolean isCheck = true;
                // All four values must be non-empty; if any is empty nothing is styled, although
                // the status and tag above have already been reset.
                String[] checks = {text, colorStr, textSizeStr, collapseMaxLine};
                for (int i = 0; i < checks.length; i++) {
                    if (TextUtils.isEmpty(checks[i])) {
                        isCheck = false;
                        break;
                    }
                }
                if (isCheck) {
                    // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
                    // IllegalArgumentException otherwise, which ends styling in the catch.
                    int color = Color.parseColor(colorStr);
                    // Falls back to 0 when the size cannot be parsed; the result is applied in
                    // pixels below.
                    float textSize = DimensionUtils.parseSize(context, textSizeStr, 0.0f);

                    // For example "3" limits the collapsed text to three lines.
                    expandableTextView.setLimitLines(Integer.parseInt(collapseMaxLine));
                    expandableTextView.setTextColor(color);
                    expandableTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    expandableTextView.setNeedContract(true);
                    expandableTextView.setContent(text, null, null);
                    expandableTextView.setNeedAnimation(false);
                    expandableTextView.setExpandOrContractClickListener(new ExpandStatusListener(config, viewParams));
                    String expandColorStr = (String) viewParams.get("expandButtonTextColor");
                    String contractColorStr = (String) viewParams.get("collapseButtonTextColor");
                    // The expand and collapse button colors are optional and are set only when
                    // present.
                    if (!TextUtils.isEmpty(expandColorStr)) {
                        expandableTextView.setExpandTextColor(Color.parseColor(expandColorStr));
                    }
                    if (!TextUtils.isEmpty(contractColorStr)) {
                        expandableTextView.setContractTextColor(Color.parseColor(contractColorStr));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
    }


    @Override
    public void initAlveNia() {
        super.initAlveNia();
        // Throws ClassCastException if the bound view is not a RenderViewHost.
        feedView = (RenderViewHost) mView;
        // Only data of type 12275 with a "moduleAction" object sends a tracking call at bind time.
        if (mData != null && mData.getType() == 12275) {
            JSONObject json = ((AlveniaBaseModel) mModel).getData();
            if (json != null) {
                JSONObject moduleAction = json.getJSONObject("moduleAction");
                if (moduleAction != null) {
                    JSONObject data = json.getJSONObject("data");
                    //处理track参数sec_num
                    Map<String, String> params = null;
                    if (data != null) {
                        // getIntValue yields 0 when "sec_num" is absent, so the tracker then
                        // receives "0".
                        int secNum = data.getIntValue("sec_num");
                        params = new HashMap<>();
                        params.put("sec_num", String.valueOf(secNum));
                    }

                    // params stays null when the JSON has no "data" object, so no sec_num argument
                    // is sent.
                    ClickTracker.trackWithArgs(mView.getRenderView(), moduleAction, params, null);
                }
            }
        }

        // A special card whose video id and image URL both equal the previous bind's returns here,
        // skipping the shouldSkip check, the previousData update and the accessibility
        // announcement.
        if (isSpecialCard()){
            boolean isContentSame = false;
            if (mData != null && previousData != null) {
                String vid = FeedUtils.getItemVid(mData);
                String lastVid = FeedUtils.getItemVid(previousData);
                String imgUrl = FeedUtils.getImageUrl(FeedUtils.getItemFeedValue(mData));
                String lastImgUrl = FeedUtils.getImageUrl(FeedUtils.getItemFeedValue(previousData));
                if (vid != null && vid.equals(lastVid) && imgUrl != null && imgUrl.equals(lastImgUrl)) {
                    isContentSame = true;
                }
            }
            if (isContentSame){
                return;
            }
        }

        // Skipped data is still recorded, so the next bind compares against it.
        if (FileUtil.shouldSkip(mData)) {
            previousData = mData;
            return;
        }
        previousData = mData;
        // With accessibility on, a special card passes its title, after a fixed prefix, to
        // feedView.onError; an empty title sends nothing.
        if (DeviceUtils.isAccessibilityEnabled() && isSpecialCard()) {
            String title = FeedUtils.getItemTitle(mData);
            if (!TextUtils.isEmpty(title)) {
                feedView.onError("视频 " + title);
            }
        }
    }

    @Override
    public boolean onMessage(String eventType, Map params) {
        if ("kubus://feed/click_to_play".equals(eventType)) {
            // Click-to-play reuses refreshContent, so realPlayType is "4" on this path.
            refreshContent();
        } else if ("kubus://feed/play_next_video".equals(eventType)) {
            boolean isEnable = true;
            try {
                // Playback on play-next is skipped when the page bundle has
                // enableDynamicFeedsPreRender set to true; a missing page context or bundle
                // throws, which is caught and leaves playback enabled.
                Bundle bundle = mData.getPageContext().getBundle();
                isEnable = !bundle.getBoolean("enableDynamicFeedsPreRender", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isEnable) {
                if (params == null) {
                    params = new HashMap<>(1);
                }
                // Maps the incoming trigger to realPlayType: "4" or "2" gives "1", "3" gives "2",
                // "1" keeps "4", and any other value, including null, gives "1".
                String realPlayType = "4";
                String playTrigger = (String) params.get("playTrigger");
                if ("4".equals(playTrigger) || "2".equals(playTrigger)) {
                    realPlayType = "1";
                } else if ("3".equals(playTrigger)) {
                    realPlayType = "2";
                } else if (!"1".equals(playTrigger)) {
                    realPlayType = "1";
                }
                // A non-null params is the caller's map, so these keys are written into it as
                // well.
                params.put("enableUseBoostCorePlugin", Boolean.TRUE);
                Map<String, Object> playParams = new HashMap<>();
                GaiaXPlayerConfig config = this.alveniaRenderer.playerConfig;
                playParams = config != null ? config.toPlayParams() : playParams;
                params.putAll(playParams);
                GaiaXPlayerConfig alveniaRendererPlayerConfig = this.alveniaRenderer.playerConfig;
                String preloadPlayTrigger = alveniaRendererPlayerConfig != null ? alveniaRendererPlayerConfig.getPlayTrigger() : null;
                // A config trigger overrides the incoming one, but realPlayType has already been
                // derived from the incoming value.
                if (preloadPlayTrigger != null) {
                    params.put("playTrigger", preloadPlayTrigger);
                }
                params.put("realPlayType", realPlayType);
                putFeedPosition(params);
                putPageUserTrackId(params);
                if (this.disabledPlugins == null && this.enabledPlugins == null) {
                    FeedUtils.playWithMap(getPlayType(), feedView.getVideoContainer(), mData, params);
                } else {
                    FeedUtils.playWithMapAndPlugins(getPlayType(), feedView.getVideoContainer(), mData, params, this.disabledPlugins, this.enabledPlugins);
                }
            }
        } else if ("kubus://feed/notify_play_on_second_frame".equals(eventType) || "kubus://feed/can_hide_cover".equals(eventType)) {
            // With accessibility on, focus moves to the video container and the render view
            // announces itself once the cover can go.
            if (DeviceUtils.isAccessibilityEnabled()) {
                FileUtil.requestAccessibilityFocus(feedView.getVideoContainer());
                feedView.getRenderView().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
        // This block runs for every event type, independent of the branches above, so a play-next
        // event reaches the dispatcher even when the pre-render flag stopped playback.
        if (alveniaRenderer != null && alveniaRenderer.playerEventDispatcher != null) {
            PlayerEventDispatcher dispatcher = alveniaRenderer.playerEventDispatcher;
            if ("kubus://feed/play_next_video".equals(eventType)) {
                if (dispatcher.playerInfo != null) {
                    // playerStatus codes set in this block: 1 on play start and second frame, 3 on
                    // stop and release, 4 on errors, 2 on pause.
                    dispatcher.playerInfo.put("playerStatus", 1);
                }
                dispatcher.dispatchPlayerEvent("play_start", true);
            } else if ("kubus://feed/notify_play_on_second_frame".equals(eventType) || "kubus://feed/can_hide_cover".equals(eventType)) {
                dispatcher.updateCover(this, false);
                if (dispatcher.playerInfo != null) {
                    dispatcher.playerInfo.put("playerStatus", 1);
                }
                dispatcher.dispatchPlayerEvent("play_second_frame", true);
            } else if ("kubus://feed/stop_and_release".equals(eventType)) {
                dispatcher.updateCover(this, true);
                if (dispatcher.playerInfo != null) {
                    dispatcher.playerInfo.put("playerStatus", 3);
                }
                dispatcher.dispatchPlayerEvent("play_stick_off", true);
            } else if ("kubus://feed/notify_play_info_get_fail".equals(eventType) || "kubus://feed/notify_on_play_error".equals(eventType)) {
                if (dispatcher.playerInfo != null) {
                    dispatcher.playerInfo.put("playerStatus", 4);
                }
                dispatcher.dispatchPlayerEvent("play_error", true);
            } else if ("event_alvenia_player_pause".equals(eventType)) {
                if (dispatcher.playerInfo != null) {
                    dispatcher.playerInfo.put("playerStatus", 2);
                }
                dispatcher.dispatchPlayerEvent("play_pause", true);
            } else if ("event_alvenia_player_control_show".equals(eventType)) {
                // suppressed records that the console was shown; a hide is dispatched only after a
                // show, so repeated hides send one event.
                dispatcher.suppressed = true;
                dispatcher.dispatchPlayerEvent("play_console_show", true);
            } else if ("event_alvenia_player_control_hide".equals(eventType)) {
                if (dispatcher.suppressed) {
                    dispatcher.suppressed = false;
                    dispatcher.dispatchPlayerEvent("play_console_hide", true);
                }
            } else if ("event_alvenia_player_release".equals(eventType)) {
                dispatcher.dispatchPlayerEvent("play_stop", true);
            } else if ("event_alvenia_player_completion".equals(eventType)) {
                dispatcher.dispatchPlayerEvent("play_completion", true);
            } else if ("kubus://player/notification/on_player_destroy".equals(eventType)) {
                // Player destruction sends the same event name as stop-and-release but with false
                // as the second argument and without updating the cover or status.
                dispatcher.dispatchPlayerEvent("play_stick_off", false);
            }
        }
        // Every event, handled or not, is passed to the superclass, whose result is returned.
        return super.onMessage(eventType, params);
    }
}
