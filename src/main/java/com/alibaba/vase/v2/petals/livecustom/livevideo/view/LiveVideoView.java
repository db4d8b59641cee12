/*
 * Renders a live video card and controls its inline player. bindData fills title, subtitle, cover,
 * live status and corner mark from the item and gives the player its page name, report data and
 * listeners. startPlay runs a chain of checks and requests play control only for a live item that
 * hasn't started yet. stopPlay ends playback once, shows the cover and records the live id in the
 * shared RecordHolder list, and later startPlay calls skip any id in that list. timerTask counts
 * seconds against playDuration and calls stopPlay when the count goes past it.
 */
package com.alibaba.vase.v2.petals.livecustom.livevideo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import live.v0.config.ChannelConfig;
import live.v0.config.LivePerformanceUtil;
import app.live.channel.card.video.v0.player.fetch.LiveConstants;
import live.v0.listener.AttachStateListener;
import live.v0.listener.PlayerStateListener;
import live.v0.listener.PresenterClickListener;
import shared.feature.net.core.util.stats.AdStatsReporter;
import app.base.util.Logger;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.player.helpers.PlayerUtils2;
import multiuse.records.RecordHolder;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$View;
import com.alibaba.vase.v2.petals.livecustom.livevideo.widget.LivePlayer;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.live.yklmultiuselib.multiuseutil.RecordBean;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.alibaba.responsive.widget.ResponsiveRelativeLayout;

import java.util.List;

public class LiveVideoView extends AbsView implements LiveVideoContract$View {
    /**
     * Initial playDuration for every instance, read once from ChannelConfig when the class loads;
     * bindData replaces it only with a positive playSeconds.
     */
    public static final int defaultPlayDuration = ChannelConfig.getChannelLimitTime();
    public static final String liveCcodePlay = YkKeyCenterConstant.getLiveCcodePlay();
    public Context context;
    public TUrlImageView coverImage;
    /**
     * Incremented once per timerTask run while isTiming is set.
     */
    public int elapsedSeconds = 0;
    /**
     * Last failure code set by startPlay, the same value passed to reportError.
     */
    public int errorCode;
    public boolean isTiming = false;
    public BasicItemValue itemValue;
    public ResponsiveRelativeLayout layout;
    public String liveId;
    /**
     * In bindData, 0, 1 and 2 pick the status icon and text and any other value hides them; only 1
     * lets startPlay request playback.
     */
    public int liveState = 0;
    public TextView markView;
    public LivePlayer player;
    public int playDuration;
    public View playerContainer;
    public String refer;
    public String pageName;
    public boolean showRadius;
    /**
     * Set once startPlay requests play control; it blocks repeat requests and must be true for
     * stopPlay to do anything.
     */
    public boolean started = false;
    public ImageView statusIcon;
    public TextView statusText;
    // Counts played seconds once a second and stops playback when the allowed duration is exceeded
    public Runnable timerTask = new Runnable() {
        public void run() {
            if (LiveVideoView.this.isTiming) {
                // Example: with playDuration 3, the first three runs only count; the fourth makes
                // elapsedSeconds 4 and calls stopPlay, which clears isTiming.
                if (++LiveVideoView.this.elapsedSeconds > LiveVideoView.this.playDuration) {
                    LiveVideoView.this.stopPlay();
                }
                // The repost happens even right after stopPlay, whose removeCallbacks came first,
                // so one more run is queued and then exits at the isTiming check.
                if (LiveVideoView.this.layout != null) {
                    LiveVideoView.this.layout.postDelayed(LiveVideoView.this.timerTask, 1000);
                }
            }
        }
    };
    /**
     * Set by stopPlay and cleared only in the constructor within this class; while it is set,
     * startPlay reports an error instead of playing.
     */
    public boolean timeOver;
    public TextView timeView;
    public TextView titleView;

    public LiveVideoView(View itemView) {
        super(itemView);
        ChannelConfig.getChannelVideoId();
        this.playDuration = defaultPlayDuration;
        this.timeOver = false;
        this.showRadius = false;
        new Handler(Looper.getMainLooper());
        // The item view must be a ResponsiveRelativeLayout, or this cast throws.
        this.layout = (ResponsiveRelativeLayout) itemView;
        this.context = itemView.getContext();
        this.player = (LivePlayer) itemView.findViewById(R.id.live_player);
        this.markView = (TextView) itemView.findViewById(R.id.tv_mark);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        this.timeView = (TextView) itemView.findViewById(R.id.tv_time);
        this.statusIcon = (ImageView) itemView.findViewById(R.id.iv_live_status_icon);
        this.statusText = (TextView) itemView.findViewById(R.id.tv_live_status);
        this.coverImage = (TUrlImageView) itemView.findViewById(R.id.iv_cover_image);
        this.playerContainer = itemView.findViewById(R.id.rl_player_container);
        this.layout.setOnResponsiveListener(new ResponsiveListener() {
            @Override // app.responsive.callback.ResponsiveListener
            public void onResponsive(ResponsiveSize suggestSize) {
                ViewGroup.LayoutParams layoutParams = LiveVideoView.this.playerContainer.getLayoutParams();
                layoutParams.width = suggestSize.suggestWidth;
                // Keeps both the container and the player's inner container at 16:9 of the
                // suggested width; integer division truncates, so width 360 gives 360 / 16 = 22,
                // times 9 = 198 rather than 202.
                layoutParams.height = (suggestSize.suggestWidth / 16) * 9;
                LiveVideoView.this.playerContainer.setLayoutParams(layoutParams);
                LivePlayer livePlayer = LiveVideoView.this.player;
                int width = suggestSize.suggestWidth;
                ViewGroup.LayoutParams playerLayoutParams = livePlayer.container.getLayoutParams();
                playerLayoutParams.width = width;
                playerLayoutParams.height = (width / 16) * 9;
                livePlayer.container.setLayoutParams(playerLayoutParams);
            }
        });
        this.layout.addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$View
    public void bindData(ItemValue value, int playSeconds, String refer) {
        // A null or non-BasicItemValue value skips parsing, so the previous itemValue, liveId,
        // liveState and playDuration stay and the rendering below uses them.
        if (value != null && (value instanceof BasicItemValue)) {
            this.itemValue = (BasicItemValue) value;
            try {
                // liveId and liveState are reset before parsing, so a failure below leaves null
                // and 0 rather than the previous item's values.
                this.liveId = null;
                this.liveState = 0;
                this.refer = refer;
                if (DebugConfig.isDebugEnabled()) {
                    Logger.logVerbose("Live_Channel", "setDataGetter refer = " + this.refer);
                }
                if (this.itemValue.action != null && this.itemValue.action.report != null) {
                    this.pageName = this.itemValue.action.report.pageName;
                }
                JSONObject extend = this.itemValue.data.getJSONObject("extraExtend");
                if (extend != null) {
                    // liveId must be an Integer and liveState a numeric String; a mismatch throws,
                    // is caught, and skips the later assignments, including playDuration.
                    this.liveId = ((Integer) extend.get("liveId")).toString();
                    this.liveState = Integer.parseInt((String) extend.get("liveState"));
                    // A zero or negative playSeconds keeps the current playDuration; for example,
                    // the 0 from a failed parse in the presenter leaves the default limit.
                    if (playSeconds > 0) {
                        this.playDuration = playSeconds;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty liveId, from a missing extraExtend or a failed parse, falls back to the
            // channel-wide id from ChannelConfig.
            if (TextUtils.isEmpty(this.liveId)) {
                this.liveId = ChannelConfig.getChannelLiveId();
            }
            if (DebugConfig.isDebugEnabled()) {
                Logger.logVerbose("Live_Channel", "setDataGetter mLiveId = " + this.liveId + " mPageName = " + this.pageName);
            }
        }
        this.showRadius = true;
        int radius = ViewUtils.dp2px(this.context, 4.0f);
        int radius2 = ViewUtils.dp2px(this.context, 4.0f);
        this.layout.setLayoutParams((ViewGroup.MarginLayoutParams) this.layout.getLayoutParams());
        ViewUtils.applyRoundCorner(this.playerContainer, radius, radius2, 0.3f);
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            this.titleView.setText(basicItemValue.title);
            this.timeView.setText(this.itemValue.subtitle);
            DebugModule.loadImageWithSuffix(this.itemValue.img, this.coverImage, R.drawable.transparent, null, null, null, null, null);
        }
        int state = this.liveState;
        // 0, 1 and 2 each show the icon and text with their own image and string; 1 loads its icon
        // from a URL only when statusIcon is a TUrlImageView; any other state hides both.
        if (state == 0) {
            this.statusIcon.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.VISIBLE);
            this.statusIcon.setImageResource(R.drawable.live_status_preview);
            this.statusText.setText(R.string.feed_live_state_preview);
        } else if (state == 1) {
            this.statusIcon.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.VISIBLE);
            ImageView imageView = this.statusIcon;
            if (imageView != null && (imageView instanceof TUrlImageView)) {
                ((TUrlImageView) imageView).setImageUrl("https://img.alicdn.com/tfs/TB14bTIdmWD3KVjSZSgXXcCxVXa-32-32.gif");
            }
            this.statusText.setText(R.string.feed_live_state_living);
        } else if (state == 2) {
            this.statusIcon.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.VISIBLE);
            this.statusIcon.setImageResource(R.drawable.live_status_review);
            this.statusText.setText(R.string.feed_live_state_review);
        } else {
            this.statusIcon.setVisibility(View.GONE);
            this.statusText.setVisibility(View.GONE);
        }
        // Every bind starts with the cover shown and the player hidden.
        handleCoverImage(true);
        BasicItemValue markItem = this.itemValue;
        // The mark shows only with a non-empty mark text; its parsed type picks the background: 4
        // the yellow drawable, 6 and 7 the black one, 10 the blue one, anything else the red one.
        if (!(markItem == null || markItem.mark == null || TextUtils.isEmpty(this.itemValue.mark.getMarkText()))) {
            this.markView.setText(this.itemValue.mark.getMarkText());
            int code = DebugModule.parseIntOrZero(this.itemValue.mark.type);
            int backgroundRes = R.drawable.corner_mark_red_color;
            if (code == 4) {
                backgroundRes = R.drawable.corner_mark_yellow_color;
            } else if (code == 6) {
                backgroundRes = R.drawable.corner_mark_black_color;
            } else if (code == 7) {
                backgroundRes = R.drawable.corner_mark_black_color;
            } else if (code == 10) {
                backgroundRes = R.drawable.corner_mark_blue_color;
            }
            this.markView.setBackgroundResource(backgroundRes);
            DebugModule.showView(this.markView);
        } else {
            this.markView.setVisibility(View.GONE);
        }
        this.player.setPageName(this.pageName);
        this.player.setShowRadius(this.showRadius);
        BasicItemValue reportItem = this.itemValue;
        if (!(reportItem == null || reportItem.action == null || this.itemValue.action.report == null)) {
            this.player.setReportExtendDTO(this.itemValue.action.report);
        }
        // New listeners, each given this view, are attached on every bind.
        this.player.setPlayerStateListener(new PlayerStateListener(this));
        this.renderView.setOnClickListener(new PresenterClickListener(this));
    }

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$View
    public void startPlay() {
        // Checks run in this order, and the first that fails sets errorCode, reports it through
        // the player and ends the call: no network, empty liveId, timeOver already set, then a
        // device score below ChannelConfig's limit; only the score check leaves the cover as it
        // is.
        if (!AdStatsReporter.isNetworkAvailable(this.context)) {
            handleCoverImage(true);
            this.errorCode = 4001;
            reportError(4001);
        } else if (TextUtils.isEmpty(this.liveId)) {
            handleCoverImage(true);
            this.errorCode = 4002;
            reportError(4002);
        } else if (this.timeOver) {
            handleCoverImage(true);
            this.errorCode = 4004;
            reportError(4004);
        } else {
            int score = PlayerUtils2.getDeviceScore();
            if (DebugConfig.isDebugEnabled()) {
                Logger.logVerbose("Live_Channel", "startPlay  score = " + score);
            }
            if (score < ChannelConfig.getDeviceLimitScore()) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger.logVerbose("Live_Channel", "startPlay exit score = " + score);
                }
                this.errorCode = 4006;
                reportError(4006);
                return;
            }
            // A liveId already in the shared RecordHolder list, which stopPlay fills, counts as
            // played and is not started again; if reading the list throws, the live counts as not
            // played.
            boolean hadEnteredLiveRoomOrPlayed = false;
            // The result is only logged when the record list could be read or reading it failed
            boolean recordsChecked = false;
            String tmpLiveId = this.liveId;
            try {
                List<RecordBean> records = RecordHolder.getInstance().records;
                if (records != null) {
                    recordsChecked = true;
                    for (int i = 0; i < records.size(); i++) {
                        if (tmpLiveId != null && tmpLiveId.equals(records.get(i).mLiveId)) {
                            hadEnteredLiveRoomOrPlayed = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                hadEnteredLiveRoomOrPlayed = false;
                recordsChecked = true;
            }
            if (recordsChecked && DebugConfig.isDebugEnabled()) {
                Logger.logVerbose("Live_Channel", "hadEnteredLiveRoomOrPlayed had = " + hadEnteredLiveRoomOrPlayed);
            }
            if (hadEnteredLiveRoomOrPlayed) {
                handleCoverImage(true);
                this.errorCode = 4005;
                reportError(4005);
            } else if (this.player != null) {
                // Only liveState 1 requests play control, and only once per view, since nothing in
                // this class clears started; enterRoomTime is stamped just before the request.
                if (this.liveState == 1) {
                    if (!this.started) {
                        LivePerformanceUtil.getInstance().enterRoomTime = System.currentTimeMillis();
                        this.player.setLiveId(this.liveId);
                        this.player.setLiveState(this.liveState);
                        this.player.requestPlayControl(this.liveId, "0", LiveConstants.playControlStartTime + "", false, liveCcodePlay, null, this.refer);
                        this.started = true;
                    }
                } else {
                    this.errorCode = 4003;
                    reportError(4003);
                }
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.livecustom.livevideo.contract.LiveVideoContract$View
    public void stopPlay() {
        // Runs once: it needs a started playback and no earlier timeOver, and it sets timeOver
        // itself, so later calls from timerTask or the presenter do nothing.
        if (this.started && !this.timeOver) {
            if (DebugConfig.isDebugEnabled()) {
                Logger.logVerbose("Live_Channel", "timeOver");
                Logger.logVerbose("Live_Channel", "current thread is mainthread " + (Looper.getMainLooper() == Looper.myLooper()));
            }
            LivePlayer livePlayer = this.player;
            if (livePlayer != null) {
                livePlayer.stopPlay();
            }
            this.isTiming = false;
            // Clearing isTiming and removing the pending timerTask together end the per-second
            // count.
            this.layout.removeCallbacks(this.timerTask);
            handleCoverImage(true);
            this.timeOver = true;
            RecordBean tmpRecordBean = new RecordBean();
            tmpRecordBean.mLiveId = this.liveId;
            RecordHolder holder = RecordHolder.getInstance();
            // Adds the liveId so later startPlay calls skip it; once the list holds 10 or more,
            // the first entry is removed before appending, so this method never grows it past 10.
            if (!holder.records.contains(tmpRecordBean)) {
                if (holder.records.size() < 10) {
                    holder.records.add(tmpRecordBean);
                } else {
                    holder.records.remove(0);
                    holder.records.add(tmpRecordBean);
                }
            }
        }
    }

    public void setPresenter(IContract$Presenter presenter) {
        super.setPresenter((LiveVideoContract$Presenter) presenter);
    }

    /**
     * Errors are dropped when there is no player.
     */
    public final void reportError(int error) {
        LivePlayer livePlayer = this.player;
        if (livePlayer != null) {
            livePlayer.analyticsPlayError(error);
        }
    }

    public void handleCoverImage(boolean isShowCoverImage) {
        if (DebugConfig.isDebugEnabled()) {
            Logger.logVerbose("Live_Channel", "handleCoverImage showCover = " + isShowCoverImage);
        }
        // true shows the cover and hides the player (0 and 8 are View.VISIBLE and View.GONE),
        // false does the reverse, and nothing changes when context is null.
        if (this.context != null) {
            this.coverImage.setVisibility(isShowCoverImage ? 0 : 8);
            this.player.setVisibility(isShowCoverImage ? 8 : 0);
        }
    }
}
