/*
 * Shows a list of companion videos and a playback panel for one of them, cross-fading between the
 * two with switchPanel. bindReactionData fills the list adapter and enriches the report params.
 * Unless the request asks for trial watching, it picks the list item whose encodeVid equals the
 * request's reactionVid, sets up the purchase button and calls playSelectedVideo, which writes
 * that vid back into the request and shows the playback panel. onAction receives events from the
 * adapter and ReactionVideoView, which initView registers this fragment with, and onClick handles
 * the panel's buttons. A LiveData observer on the shared ReactionConfig toggles the reward button
 * and the draw guide; bindReactionData uses views found in initView without null checks, so
 * initView must run first.
 */
package com.youku.player2.plugin.multiscreenreaction.fragments;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.debug.DebugFlags;
import com.youku.uikit.utils.ActionListener;
import app.core.common.event.EventMessage;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.player2.Player;
import app.player.helpers.AnimationEndAdapter;
import reaction.adapter.ReactionAdapter;
import reaction.callback.IssueRightCallback;
import reaction.config.ReactionConfigHolder;
import app.player.reward.RewardPopup;
import app.media.stat.track.ReportHelper;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionConfig;
import com.youku.player2.plugin.multiscreenreaction.fragments.base.BaseReactionContentFragment;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.uikit.utils.ActionEvent;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 陪看选集列表及陪看视频面板
 */
public class VideoListFragment extends BaseReactionContentFragment implements ActionListener, app.core.kit.handler.MaterialResult.MessageHandler {

    /**
     * 选集面板
     */
    public ConstraintLayout playListPanel;
    /**
     * 自动进入面板
     */
    public ConstraintLayout autoSettingPanel;

    public YKIconFontTextView autoEnterIcon;
    public YKIconFontTextView playListIcon;
    public TextView playListText;

    /**
     * Persisted auto-enter preference, loaded in initView and flipped by tapping autoSettingPanel.
     */
    public boolean autoEnterEnabled;

    public RecyclerView videoList;

    public ReactionVideoView reactionVideoView;

    /**
     * 陪看视频播放面板
     */
    public ConstraintLayout reactionVideoPanel;

    public PlayerIconTextView shareButton;

    public TextView purchaseButton;

    public TUrlImageView rewardView;

    public RewardPopup popupWindow;


    /**
     * Created on the first bind; later binds reuse it and swap its items.
     */
    public ReactionAdapter adapter;

    /**
     * Video shown in the playback panel; set by matching reactionVid during bind or by a list
     * click.
     */
    public ReactionBean.ReactionVideoDTO selectedVideo;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reaction_video_list;
    }

    @Override
    public void bindReactionData() {
        super.bindReactionData();
        // With no request, no bean or an empty video list, the views keep whatever they showed
        // before.
        if (requestBean == null || reactionBean == null || CollectionUtils.isEmpty(reactionBean.reactionVideoList)){
            return;
        }
        // 更新剧集列表宽度
        if (playListPanel != null && containerWidth > 0) {
            // Width follows the container, height matches the parent.
            CollectionUtils.setSize(playListPanel, containerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (reactionBean.reportParams != null) {
            ReactionConfig config = ReactionConfigHolder.getInstance().configLiveData.getValue();
            if (config != null && config.getReaction() !=  null) {
                // Appends "0" when the current config carries drawInfo and "1" otherwise.
                reactionBean.reportParams.append("isDraw", config.getReaction().drawInfo != null ? "0" : "1");
            }

            // Forwards the request's popguidestyle extra into the report params when present.
            if (requestBean != null && requestBean.getExtraParams() != null && requestBean.getExtraParams().containsKey("popguidestyle")) {
                String style = requestBean.getExtraParams().get("popguidestyle");
                reactionBean.reportParams.append("popguidestyle", style);
            }

            ReportHelper.getInstance().appendCommonParams(reactionBean.reportParams);
        }

        if (reactionVideoView !=  null) {
            reactionVideoView.setRequestBean(requestBean);
            reactionVideoView.setReactionBean(reactionBean);
        }
        // The adapter gets this fragment as its action listener, so list clicks come back through
        // onAction.
        if (adapter == null) {
            adapter = new ReactionAdapter(reactionBean.reactionVideoList, context, this);
            videoList.setAdapter(adapter);
        } else {
            // Rebinding swaps in the new list and redraws every row.
            adapter.items = reactionBean.reactionVideoList;
            adapter.notifyDataSetChanged();
        }

        // Starts hidden; the config observer decides whether the reward button shows.
        CollectionUtils.setVisible(false, rewardView);

        // A tryWatch value of "1" always opens the list panel, whatever reactionVid holds.
        if ("1".equals(requestBean.getObjectByKey("tryWatch"))) {
            switchPanel(0);
            return;
        } else {
            String vid = requestBean.getStringByKey("reactionVid");
            if (TextUtils.isEmpty(vid)) {
                switchPanel(0);
                return;
            }
            // Linear search on encodeVid, skipping null entries. With reactionVid "b" and items
            // with encodeVids "a", "b", the second item is selected; the first match wins.
            for (ReactionBean.ReactionVideoDTO videoDTO : reactionBean.reactionVideoList) {
                if (videoDTO == null) {
                    continue;
                }
                if (TextUtils.equals(vid, videoDTO.encodeVid)) {
                    selectedVideo = videoDTO;
                    break;
                }
            }
            // selectedVideo is not cleared before the loop, so an earlier selection survives when
            // nothing matches; only a null selection falls back to the list panel.
            if (selectedVideo == null) {
                switchPanel(0);
                return;
            }
        }

        // The play-list shortcut in the video panel is offered only after purchase.
        CollectionUtils.setVisible(reactionBean.purchased, playListIcon,playListText);

        // The purchase button shows only for unpurchased content that has non-empty guide text.
        if (!reactionBean.purchased && reactionBean.productGuide != null && !TextUtils.isEmpty(reactionBean.productGuide.purchaseText)) {
            purchaseButton.setVisibility(View.VISIBLE);
            purchaseButton.setText(reactionBean.productGuide.purchaseText);

            if(reactionBean.reportParams != null){
                ReportHelper.getInstance().appendCommonParams(reactionBean.reportParams);
                // Exposure report for the pay button, sent with 1 here and with 0 from the click
                // handler.
                reactionBean.reportParams
                        .append("reactprostyle", "0")
                        .append("product_type",ReactionConfigHolder.getInstance().getBizKey())
                        .withPageNameArg1("_fullplayer_reactproPay")
                        .withSpmCD("fullplayer.reactproPay")
                        .report(1);
            }

        } else {
            purchaseButton.setVisibility(View.GONE);
        }

        playSelectedVideo();
    }

    /**
     * Fades out the hidden panel over 300 ms, marks it GONE, then fades the other panel in. The
     * shown panel becomes VISIBLE when its fade-in starts, so the two panels are never visible
     * together.
     */
    public final void switchPanel(int showPanel) {
        // 0: 显示选集面板; 1: 显示陪看视频面板
        View showView;
        View hideView;
        if (showPanel == 0) {
            showView = playListPanel;
            hideView = reactionVideoPanel;
            //曝光
            if(reactionBean != null && reactionBean.reportParams != null){
                reactionBean.reportParams
                        .withPageNameArg1("_fullplayer_reactproVideolist")
                        .withSpmCD("fullplayer.reactproVideolist")
                        .expose();
            }
        } else {
            showView = reactionVideoPanel;
            hideView = playListPanel;
        }

        if (eventBus != null){
            // Tells the plugin to update its mask, with data true only when the video panel is
            // shown.
            Event eBusEvent = new Event("MultiReactionPlugin://event/on_update_mask_config");
            eBusEvent.data = showPanel == 1;
            eventBus.post(eBusEvent);
        }
        Animation hideAnim = AnimationUtils.loadAnimation(context, R.anim.view_fade_out_300);
        hideAnim.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (hideView != null) {
                    hideView.setVisibility(View.GONE);
                }
                Animation show = AnimationUtils.loadAnimation(VideoListFragment.this.context, R.anim.view_fade_in_300);
                show.setAnimationListener(new AnimationEndAdapter() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (showView != null) {
                            showView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                if (showView != null) {
                    showView.startAnimation(show);
                }
            }
        });
        // The whole sequence is driven from this animation, so a new switch started mid-fade runs
        // its own chain on top of the old one.
        hideView.startAnimation(hideAnim);
    }

    @Override
    public void initView() {
        playListPanel = (ConstraintLayout) findViewById(R.id.playListPanel);
        autoEnterIcon = (YKIconFontTextView) findViewById(R.id.autoEnterIcon);
        autoSettingPanel = (ConstraintLayout) findViewById(R.id.autoSettingPanel);
        playListIcon = (YKIconFontTextView) findViewById(R.id.playListIcon);
        playListText = (TextView) findViewById(R.id.playListText);
        // The text label is looked up only locally; taps go through autoSettingPanel.
        YKIconFontTextView autoEnterText = (YKIconFontTextView) findViewById(R.id.autoEnterText);
        videoList = (RecyclerView)findViewById(R.id.videoList);
        reactionVideoView = (ReactionVideoView)findViewById(R.id.reactionVideoView);
        rewardView = (TUrlImageView) findViewById(R.id.rewardView);
        shareButton = (PlayerIconTextView) findViewById(R.id.videoListShare);
        // This fragment handles the clicks of all five views; the purchase button is wired
        // separately below.
        CollectionUtils.setClickListeners(this, autoSettingPanel, playListIcon, playListText, shareButton, rewardView);
        videoList.setLayoutManager(new LinearLayoutManager(context));

        // The video view gets the main player, its context and its bus, and reports back to this
        // fragment through onAction.
        reactionVideoView.setActivity(getActivity());
        reactionVideoView.setMainPlayer(player);
        reactionVideoView.setMainPlayerContext(playerContext);
        reactionVideoView.setMainEventBus(eventBus);
        reactionVideoView.setOnActionListener(this);
        reactionVideoPanel = (ConstraintLayout) findViewById(R.id.reactionVideoPanel);

        purchaseButton = (TextView) findViewById(R.id.buttonPurchase);
        CollectionUtils.applyIconFont(purchaseButton);
        purchaseButton.setOnClickListener(this);

        // Defaults to enabled when no value has been stored.
        autoEnterEnabled = LoginHelper.getBoolean("bizReaction", "autoEnterReactionSwitch", true);
        updateAutoEnterView();
    }

    /**
     * Back presses are never consumed here.
     */
    @Override
    public boolean isBackHandled() {
        return false;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Returns the vid of the main player's subtitle track, or null when there is no player or
     * track.
     */
    public final String getCurrentVideoId(){
        String name = null;
        if(player != null && player.getSubtitleTrack() != null){
            name = player.getSubtitleTrack().vid;
        }
        return name;
    }

    public final void playSelectedVideo() {
        // Nothing happens until a video has been chosen.
        if (selectedVideo == null) {
            return;
        }
        if (requestBean != null) {
            // Records the chosen vid in the request, so a later bind can reselect it.
            requestBean.appendExtend("reactionVid", selectedVideo.encodeVid);

        }
        // Switches panels before starting playback; the fade runs while the video view loads.
        switchPanel(1);
        reactionVideoView.playReactionVideo(selectedVideo);
    }

    public final void updateAutoEnterView(){
        // Shows the checked or unchecked icon, and sets an accessibility description that offers
        // to turn auto-enter companion viewing off when it is on and on when it is off.
        autoEnterIcon.setText(autoEnterEnabled ? R.string.icon_checked : R.string.icon_un_checked);
        autoSettingPanel.setContentDescription((autoEnterEnabled?"关闭":"打开") + "自动进入陪看");
    }

    @Override
    public void onAction(ActionEvent event) {
        if (event == null) {
            return;
        }
        String type = event.getAction();
        switch (type) {
            // Sent by the video view when the user goes back to the list; carries the item that
            // was playing.
            case "MultiReactionPlugin://event/on_open_video_list":
                if (!(event.data instanceof ReactionBean.ReactionVideoDTO)) {
                    return;
                }
                switchPanel(0);
                ReactionBean.ReactionVideoDTO clickItem = (ReactionBean.ReactionVideoDTO)event.data;
                // Finds the row by reference, not by equals, and redraws only that row.
                for (int i=0; i<reactionBean.reactionVideoList.size(); i++) {
                    if (reactionBean.reactionVideoList.get(i) == clickItem) {
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
                //返回选集列表上报
                if(reactionBean != null && reactionBean.reportParams != null){
                    reactionBean.reportParams
                            .withPageNameArg1("_fullplayer_reactproGotovideolist")
                            .withSpmCD("fullplayer.reactproGotovideolist")
                            .send();
                }
                break;
            // List item tap.
            case "com.youku.planet/click":
                if (!(event.data instanceof ReactionBean.ReactionVideoDTO)) {
                    return;
                }
                ReactionBean.ReactionVideoDTO foo = (ReactionBean.ReactionVideoDTO)event.data;
                // A status of 0 means the item is not watchable yet: a toast says it can be
                // watched once the main episode updates, and the selection stays unchanged.
                if (foo.status == 0L) {
                    CollectionUtils.showToast("待正片更新后即可观看", 0);
                    return;
                }
                selectedVideo = (ReactionBean.ReactionVideoDTO)event.data;
                playSelectedVideo();
                //选集列表点击进入到播放面板
                if(reactionBean != null && reactionBean.reportParams != null && selectedVideo != null){
                    reactionBean.reportParams
                            .withPageNameArg1("_fullplayer_reactproVideolist")
                            .withSpmCD("fullplayer.reactproVideolist")
                            .append("reactproID",selectedVideo.scriptId)
                            .append("reactproVid",selectedVideo.encodeVid)
                            .send();
                }
                break;
            // Play-control visibility from the video view; the list shortcut shows only when arg1
            // is 1 and the content is purchased.
            case "ReactionVideoView://notify_play_control":
                CollectionUtils.setVisible(event.arg1 == 1 && reactionBean.purchased,playListIcon,playListText);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The id is read first, but rapid repeated taps are dropped before any branch runs.
        if (CollectionUtils.isFastClick(v)) {
            return;
        }

        if (id == R.id.buttonPurchase) {
            // Nothing is reported or sent without a purchase URL.
            if (reactionBean != null && reactionBean.productGuide != null && !TextUtils.isEmpty(reactionBean.productGuide.purchaseUrl)) {
                if(reactionBean.reportParams != null){
                    reactionBean.reportParams
                            .append("reactprostyle", "0")
                            .withPageNameArg1("_fullplayer_reactproPay")
                            .withSpmCD("fullplayer.reactproPay")
                            .report(0);
                }
                // Passes the purchase URL in the event params, if the event has a params map, for
                // the plugin to open.
                EventMessage eBusEvent = CollectionUtils.createEvent(eventBus, "MultiReactionPlugin://event/on_click_purchase");
                String purchaseUrl = reactionBean.productGuide.purchaseUrl;
                Map<String, Object> config = eBusEvent.params;
                if (config !=null) {
                    config.put("purchaseUrl", purchaseUrl);
                }
                eBusEvent.send();
            }
        } else if (id == R.id.playListIcon || id == R.id.playListText) {
            ReactionVideoView reactionVideoView = this.reactionVideoView;
            if (reactionVideoView != null) {
                reactionVideoView.switchToVideoList();
            }
        } else if (id == R.id.autoSettingPanel) {
            // Flips the field, persists it under the same keys initView reads, then refreshes the
            // icon.
            boolean autoEnterEnabled = (this.autoEnterEnabled = !this.autoEnterEnabled);
            LoginHelper.putBoolean("bizReaction", "autoEnterReactionSwitch",this.autoEnterEnabled);
            updateAutoEnterView();
            //自动进入陪看打开/关闭
            if(reactionBean != null && reactionBean.reportParams != null){
                reactionBean.reportParams
                        .withPageNameArg1("_fullplayer_reactproAutoplay")
                        .withSpmCD("fullplayer.reactproAutoplay")
                        .append("autoplay",autoEnterEnabled ? 0 : 1)
                        .send();
            }
        } else if (id == R.id.rewardView) {
            // The click report is sent before the config check, so it goes out even when no draw
            // is available.
            if (reactionBean != null && reactionBean.reportParams != null) {
                reactionBean.reportParams
                        .withPageNameArg1("_fullplayer_reactproisDraw")
                        .withSpmCD("fullplayer.reactproisDraw")
                        .send();
            }
            ReactionConfig config = ReactionConfigHolder.getInstance().configLiveData.getValue();
            // Without drawInfo in the current config there is nothing to redeem.
            if (config == null || config.getReaction() == null || config.getReaction().drawInfo == null) {
                return;
            }
            ReactionBean.DrawDTO drawDTO = config.getReaction().drawInfo;
            // 兑换
            HashMap<String, String> parameters = new HashMap<>(8);
            parameters.put("code", drawDTO.drawId);
            parameters.put("asac", drawDTO.asac);
            parameters.put("bizSource", "reaction_pay");
            parameters.put("spm", "a2h08.8165823.fullplayer.reaction_pay");
            parameters.put("scm", "reaction_pay");
            CollectionUtils.sendMtopRequest("mtop.youku.xbx.draw.right.issue", parameters, "1.0", true, new IssueRightCallback(this));
        } else if (id == R.id.videoListShare) {
            if(reactionBean != null){
                // Reports the share with the main video's show id and the current subtitle vid,
                // either of which may be null.
                reactionBean.createReport(player != null && player.getVideoInfo() != null ? player.getVideoInfo().getShowId() : null,getCurrentVideoId(),"1")
                        .withPageNameArg1("_fullplayer_reactproShare")
                        .withSpmCD("fullplayer.reactproShare")
                        .append("sourceId", "71")
                        .send();
                EventMessage msg = CollectionUtils.createEvent(eventBus,"kubus://player/notification/share_reaction_dialog");
                // Fills the share dialog event from the bean's share map, built from the show
                // title and current vid.
                msg.params.putAll(reactionBean.getShareMap(player!=null && player.getVideoInfo()!=null ? player.getVideoInfo().showTitle : null, getCurrentVideoId(), null, true));
                msg.send();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The video view is torn down before the base fragment.
        if (reactionVideoView != null) {
            reactionVideoView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (reactionVideoView != null) {
            // Stops the video view from receiving bus events and pauses its player while the
            // fragment is in the background.
            EventBus bus = reactionVideoView.eventBus;
            if (bus != null) {
                bus.unregister(reactionVideoView);
            }
            Player videoPlayer = reactionVideoView.player;
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            boolean debug = DebugFlags.enabled;
        }
        // Any reward popup still open is closed on pause.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video view resumes after the base fragment has resumed.
        if (reactionVideoView != null) {
            reactionVideoView.onResume();
        }
    }

    /**
     * Reacts to every config change: shows the reward button while a draw right is unexpired and
     * has remaining uses, and places or hides the draw guide.
     */
    private class ReactionConfigObserver implements Observer<ReactionConfig> {


        @Override
        public void onChanged(ReactionConfig config) {
            if (DebugConfig.isDebug()) {
                // In debug builds, logs the full config as JSON.
                Log.e(ReactionConfigObserver.class.getSimpleName(), MiscUtils.builder("onChanged: ReactionConfig").append(JSON.toJSONString(config)).toString());
            }
            try {
                // Any null along this chain throws and the catch hides the reward button. Example:
                // expire in the future with remain 2 shows it; remain 0 hides it.
                boolean isDraw = config.getReaction().drawInfo.drawRight.expire > System.currentTimeMillis()
                        & config.getReaction().drawInfo.drawRight.remain > 0;

                CollectionUtils.setVisible(isDraw, rewardView);
                if (isDraw) {
                    // The config icon is used when present; otherwise a fixed default image.
                    if (!TextUtils.isEmpty(config.getReaction().drawInfo.drawButtonIcon)) {
                        rewardView.setImageUrl(config.getReaction().drawInfo.drawButtonIcon);
                    } else {
                        rewardView.setImageUrl("https://img.example/reward_button.png");
                    }
                }
                // 是否可以抽, 是否正在活动有效期内
                if(isDraw){
                    // Exposure report, sent only when a draw is available.
                    reactionBean.reportParams
                            .withPageNameArg1("_fullplayer_reactproisDraw")
                            .withSpmCD("fullplayer.reactproisDraw")
                            .expose();
                }
            } catch (NullPointerException e) {
                CollectionUtils.setVisible(false, rewardView);
            }

            // The draw guide is tied to the purchase button, so it is handled only while that
            // button is visible.
            if(purchaseButton.getVisibility() == View.VISIBLE){
                try {
                    if (TextUtils.isEmpty(reactionBean.drawInfo.drawGuideText)) {
                        if (hintView!=null) {
                            hintView.setVisibility(View.GONE);
                        }
                    } else {
                        // Anchors the guide text to the purchase button inside its
                        // ConstraintLayout parent.
                        showDrawGuide(reactionBean.drawInfo.drawGuideText,purchaseButton,(ConstraintLayout)purchaseButton.getParent());
                    }
                } catch (NullPointerException e) {
                    // A missing drawInfo on the bean hides any guide already shown.
                    if (hintView!=null) {
                        hintView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * A single instance, so removeObserver in onViewCreated can find it.
     */
    public Observer<ReactionConfig> reactionConfigObserver = new ReactionConfigObserver();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing before observing keeps one registration; LiveData rejects an observer already
        // bound to another owner, and re-adding it with the same owner is ignored.
        ReactionConfigHolder.getInstance().configLiveData.removeObserver(reactionConfigObserver);
        ReactionConfigHolder.getInstance().configLiveData.observe(this, reactionConfigObserver);
    }

}
