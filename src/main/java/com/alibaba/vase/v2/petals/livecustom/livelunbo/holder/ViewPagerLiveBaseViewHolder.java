/*
 * Binds one live gallery page from a ComponentItem and drives its playback. The constructor gets
 * the info holder from the subclass hook initCellCardVideo, and initData fills it with the title,
 * status icon, subtitle, reserve button and tracking. A subclass may also set
 * mLiveGalleryVideoView, a GalleryPlayerHolder whose cover, ids, report data and play mode setData
 * fills after initData. startPlay reads the live status and video id that initData stored,
 * together with the player fields from setData, and starts live or pre-play video through
 * LivePlayManager, so setData must run first. stopPlay stops the player holder.
 */
package com.alibaba.vase.v2.petals.livecustom.livelunbo.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.lib.stats.ad.internal.helper.AdStatsReporter;
import app.common.log.LogUtils;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import image.loader.ImageLoader;
import app.stats.StatsReporter;
import vase.live.gallery.callback.GalleryItemView;
import vase.live.gallery.holder.BaseGalleryHolder;
import vase.live.gallery.holder.CompositionLoadListener;
import vase.live.gallery.holder.GalleryPlayerHolder;
import vase.live.gallery.holder.GalleryViewHolderLive;
import vase.live.gallery.holder.HolderPlaybackCallback;
import vase.live.gallery.holder.HolderPlaybackListener;
import vase.live.gallery.holder.LottieErrorListener;
import vase.live.gallery.holder.ReserveClickListener;
import live.v0.config.ChannelConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.arch.view.IService;
import com.youku.basic.pom.property.Channel;
import com.youku.live.dsl.utils.DrawableUtils;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

public abstract class ViewPagerLiveBaseViewHolder extends DefaultViewHolder<ComponentItem> {
    private static final String TAG = "ViewPagerAtmosphereChildBaseViewHolder";
    /**
     * Info-area holder returned by initCellCardVideo. initData casts it to GalleryViewHolderLive,
     * so a hook that returns another BaseGalleryHolder type fails there with ClassCastException.
     */
    public BaseGalleryHolder mCellCardVideo;
    /**
     * Player-area holder. It stays null unless a subclass sets it, and while it is null setData
     * skips player binding and startPlay and stopPlay do nothing. It is always cast to
     * GalleryPlayerHolder.
     */
    public GalleryItemView mLiveGalleryVideoView = null;
    public ComponentItem mItemDTO;
    public View mItemView;
    public Context mContext;
    public IService mService;
    public AbsPresenter mPresenter;

    public BaseGalleryHolder getCellCardVideo() {
        return this.mCellCardVideo;
    }

    /**
     * The fields are assigned before initCellCardVideo runs, so the subclass hook can use
     * mContext, mItemView, mService and mPresenter. The hook runs before any subclass constructor
     * body, so fields set there are still unset. initView then needs a non-null mCellCardVideo.
     */
    public ViewPagerLiveBaseViewHolder(View view, IService iService, AbsPresenter absPresenter) {
        super(view);
        this.mItemView = view;
        this.mContext = view.getContext();
        this.mService = iService;
        this.mPresenter = absPresenter;
        this.mCellCardVideo = initCellCardVideo();
        initView();
    }

    public abstract BaseGalleryHolder initCellCardVideo();

    /**
     * Fills the info holder from mItemDTO. When mItemDTO is null, the holder keeps the itemValue
     * of its earlier bind, and nothing is written if that value is null too. The subtitle branches
     * and the unconditional setText calls overwrite what a previous bind left on a recycled page.
     */
    @Override
    public void initData() {
        GalleryViewHolderLive galleryViewHolderLive = (GalleryViewHolderLive) this.mCellCardVideo;
        Objects.requireNonNull(galleryViewHolderLive);
        if (this.mItemDTO != null) {
            galleryViewHolderLive.itemValue = DebugModule.getBasicItemValue(this.mItemDTO);
        }
        BasicItemValue basicItemValue = galleryViewHolderLive.itemValue;
        if (basicItemValue != null) {
            if (!TextUtils.isEmpty(basicItemValue.title)) {
                galleryViewHolderLive.titleText.setText(galleryViewHolderLive.itemValue.title);
            }
            // One try covers both steps. If liveStatus is missing or not an integer, the parse
            // throws and neither position nor label changes, so both keep their earlier values.
            // startPlay plays the live stream when position is 1 and the label video when it is 0.
            try {
                galleryViewHolderLive.position = Integer.parseInt(this.mItemDTO.getProperty().getData().getString("liveStatus"));
                Map<String, Serializable> map = galleryViewHolderLive.itemValue.extraExtend;
                if (map != null) {
                    // label is the video id startPlay plays when liveStatus is 0. An absent key
                    // leaves it null.
                    Serializable prepareVideoId = map.get("prepareVideoId");
                    galleryViewHolderLive.label = prepareVideoId == null ? null : String.valueOf(prepareVideoId);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            galleryViewHolderLive.action = DebugModule.getEntityAction(this.mItemDTO);
            JSONObject data = galleryViewHolderLive.itemValue.getData();
            if (data != null) {
                String statusIconBg = data.getString("statusIconBg");
                if (!TextUtils.isEmpty(statusIconBg)) {
                    // All four corners get a 9dp radius, which gives a rounded-rectangle badge.
                    // Color.parseColor accepts forms such as #RRGGBB and throws
                    // IllegalArgumentException otherwise, and that exception is not caught here.
                    float radius = AdStatsReporter.dpToPx(9.0f);
                    galleryViewHolderLive.stateIcon.setBackground(DrawableUtils.generateRecDrawable(Color.parseColor(statusIconBg), radius, radius, radius, radius));
                }
                String statusLottieIcon = data.getString("statusLottieIcon");
                if (!TextUtils.isEmpty(statusLottieIcon)) {
                    LottieAnimationView lottieAnimationView = galleryViewHolderLive.stateIcon;
                    if (!TextUtils.isEmpty(statusLottieIcon)) {
                        try {
                            // The icon view is shown first, then the composition loads
                            // asynchronously from the URL. Both the success and failure listeners
                            // receive the holder and the icon view.
                            DebugModule.showView(lottieAnimationView);
                            LottieTask<LottieComposition> fetch = LottieCompositionFactory.fromUrl(galleryViewHolderLive.reserveButton.getContext(), statusLottieIcon);
                            fetch.addListener(new CompositionLoadListener(galleryViewHolderLive, lottieAnimationView));
                            fetch.addFailureListener(new LottieErrorListener(galleryViewHolderLive, lottieAnimationView));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DebugModule.hideView(lottieAnimationView);
                    }
                }
                String benefitText = data.getString("benefitText");
                // Subtitle priority is benefitText in yellow, else the item subtitle in white,
                // else an empty INVISIBLE view that keeps its layout space. For example, a null
                // benefitText with subtitle "Tonight" shows white "Tonight".
                if (!TextUtils.isEmpty(benefitText)) {
                    galleryViewHolderLive.subtitleText.setVisibility(View.VISIBLE);
                    galleryViewHolderLive.subtitleText.setTextColor(Color.parseColor("#FFD013"));
                    galleryViewHolderLive.subtitleText.setText(benefitText);
                } else if (!TextUtils.isEmpty(galleryViewHolderLive.itemValue.subtitle)) {
                    galleryViewHolderLive.subtitleText.setVisibility(View.VISIBLE);
                    galleryViewHolderLive.subtitleText.setTextColor(Color.WHITE);
                    galleryViewHolderLive.subtitleText.setText(galleryViewHolderLive.itemValue.subtitle);
                } else {
                    galleryViewHolderLive.subtitleText.setText("");
                    galleryViewHolderLive.subtitleText.setVisibility(View.INVISIBLE);
                }
                String statusText = data.getString("statusText");
                galleryViewHolderLive.stateText.setText(statusText);
                galleryViewHolderLive.descText.setText(data.getString("countDownTime"));
                String buttonName = data.getString("buttonName");
                galleryViewHolderLive.reserveButton.setText(buttonName);
                galleryViewHolderLive.subscribeId = data.getString("anchorUserId");
                // fastjson's getIntValue gives 0 for a missing key. So a missing followed counts
                // as not subscribed, and a missing buttonStatus gives state 0.
                galleryViewHolderLive.subscribed = data.getIntValue("followed") == 1;
                galleryViewHolderLive.roomId = data.getString("liveId");
                galleryViewHolderLive.screenId = data.getString("screenId");
                galleryViewHolderLive.buttonState = data.getIntValue("buttonStatus");
                String reserveContentType = data.getString("reserveContentType");
                String reserveContentId = data.getString("reserveContentId");
                String reserveBizId = data.getString("reserveBizId");
                String reserveVmpCode = data.getString("reserveVmpCode");
                galleryViewHolderLive.updateButtonState(galleryViewHolderLive.buttonState, "");
                // setOnClickListener replaces the previous listener, so on a recycled page clicks
                // use this item's reserve type, content id, biz id and code.
                galleryViewHolderLive.reserveButton.setOnClickListener(new ReserveClickListener(galleryViewHolderLive, reserveContentType, reserveContentId, reserveBizId, reserveVmpCode));
                // When the button is in the holder's defaultState, a custom event with id 2201 is
                // sent at bind time with spm, screenid and roomid. In any other state, the item's
                // report is bound to the button as an auto tracker instead.
                if (galleryViewHolderLive.defaultState == galleryViewHolderLive.buttonState) {
                    HashMap hashMap = new HashMap();
                    String spmAB = "";
                    Action action = galleryViewHolderLive.action;
                    // spmAB starts as "" and is the fallback for both pageName and spmAB before it
                    // is reassigned.
                    String pageName = action == null || action.report == null ? spmAB : action.report.pageName;
                    Action spmAction = galleryViewHolderLive.action;
                    if (!(spmAction == null || spmAction.report == null)) {
                        spmAB = spmAction.report.spmAB;
                    }
                    MiscUtils.putSpm(spmAB, ".liveogccard.live_button_reserve", hashMap, "spm");
                    hashMap.put("screenid", galleryViewHolderLive.screenId);
                    hashMap.put("roomid", galleryViewHolderLive.roomId);
                    StatsReporter.sendCustomEvent(pageName, 2201, "liveogccard.live_button_reserve", "", "", hashMap);
                } else {
                    Action entityAction = DebugModule.getEntityAction(this.mItemDTO);
                    if (entityAction != null) {
                        ReportExtend reportExtend = entityAction.report;
                        if (reportExtend != null) {
                            galleryViewHolderLive.presenter.bindAutoTracker(galleryViewHolderLive.reserveButton, reportExtend, null, "all_tracker");
                        }
                    }
                }
                // Each entry becomes a ButtonTextItem with its buttonName and its buttonStatus,
                // which is 0 when absent. A missing list sets reserveItems to null so a recycled
                // holder drops the previous entries, and an empty list gives an empty, non-null
                // list.
                JSONArray buttonInfoList = data.getJSONArray("buttonInfoList");
                if (buttonInfoList != null) {
                    galleryViewHolderLive.reserveItems = new ArrayList<>();
                    for (int i = 0; i < buttonInfoList.size(); i++) {
                        JSONObject buttonInfo = buttonInfoList.getJSONObject(i);
                        GalleryViewHolderLive.ButtonTextItem buttonTextItem = new GalleryViewHolderLive.ButtonTextItem();
                        buttonTextItem.text = buttonInfo.getString("buttonName");
                        buttonTextItem.state = buttonInfo.getIntValue("buttonStatus");
                        galleryViewHolderLive.reserveItems.add(buttonTextItem);
                    }
                } else {
                    galleryViewHolderLive.reserveItems = null;
                }
            }
            // This runs for any non-null data, apart from the block above, and passes
            // interactTypeIconLottie on even when it is null.
            if (data != null) {
                String interactIcon = data.getString("interactTypeIconLottie");
                AdStatsReporter.setInteractIcon(galleryViewHolderLive.liveLottieView, interactIcon);
            }
        }
    }

    /**
     * Called once from the constructor, it binds the info holder's child views before any data
     * arrives.
     */
    public void initView() {
        this.mCellCardVideo.bindViews();
    }

    public void onStartPlay() {
        BaseGalleryHolder baseGalleryHolder = this.mCellCardVideo;
        if (baseGalleryHolder != null) {
            Objects.requireNonNull((GalleryViewHolderLive) baseGalleryHolder);
        }
    }

    public void onStopPlay() {
        BaseGalleryHolder baseGalleryHolder = this.mCellCardVideo;
        if (baseGalleryHolder != null) {
            Objects.requireNonNull((GalleryViewHolderLive) baseGalleryHolder);
        }
    }

    /**
     * The playback path is chosen from the status initData stored in position. A status of 1 calls
     * LivePlayManager.doPlay with the player's videoId, 0 calls playByVid with the label video id,
     * and any other value does nothing. Both paths also need playMode above 0, which setData
     * copies from playSecondes.
     */
    public void startPlay() {
        LogUtils.log("live-vase", "onOwnMessage = mLiveGalleryVideoView startPlay()");
        if (this.mLiveGalleryVideoView == null || this.mCellCardVideo == null) {
            return;
        }
        int liveStatus = this.mCellCardVideo.position;
        if (liveStatus == 1) {
            GalleryPlayerHolder galleryPlayerHolder = (GalleryPlayerHolder) this.mLiveGalleryVideoView;
            if (galleryPlayerHolder.playMode > 0) {
                LivePlayManager playManager = LivePlayManager.getInstance();
                // The player holder's toString is the key given to LivePlayManager, and playByVid
                // below uses the same form of key.
                String holderKey = galleryPlayerHolder.toString();
                ViewGroup viewGroup = galleryPlayerHolder.playerContainer;
                String videoId = galleryPlayerHolder.videoId;
                ReportExtend reportExtend = galleryPlayerHolder.reportExtend;
                HolderPlaybackListener holderPlaybackListener = new HolderPlaybackListener(galleryPlayerHolder);
                String configTag = ChannelConfig.TAG;
                String liveTvSwitch = OrangeConfigImpl.a.a("yklive_cms_config", "supportCmsLunboLiveTV", "1");
                // Live playback needs both the CMS live switch and the carousel live TV switch
                if (ChannelConfig.isCmsLivePlaySupported() && ChannelConfig.parseSwitch(liveTvSwitch)) {
                    playManager.doPlay(holderKey, viewGroup, null, videoId, reportExtend, 2, holderPlaybackListener);
                }
            }
        } else if (liveStatus == 0) {
            String vid = this.mCellCardVideo.label;
            GalleryPlayerHolder galleryPlayerHolder = (GalleryPlayerHolder) this.mLiveGalleryVideoView;
            if (galleryPlayerHolder.playMode > 0 && !TextUtils.isEmpty(vid)) {
                ReportExtend reportExtend = galleryPlayerHolder.reportExtend;
                // The vid is recorded in the report's extraArgs, and the map is created when
                // absent. Without a reportExtend, playback still starts with a null report.
                if (reportExtend != null) {
                    if (reportExtend.extraArgs == null) {
                        reportExtend.extraArgs = new HashMap<>();
                    }
                    galleryPlayerHolder.reportExtend.extraArgs.put("vid", vid);
                }
                LivePlayManager.getInstance().playByVid(galleryPlayerHolder.toString(), galleryPlayerHolder.playerContainer, galleryPlayerHolder.videoId, vid, galleryPlayerHolder.reportExtend, 2, new HolderPlaybackCallback(galleryPlayerHolder));
            }
        }
    }

    /**
     * Only the player holder is stopped. position, label and playMode stay as bound, so a later
     * startPlay uses the same values.
     */
    public void stopPlay() {
        if (this.mLiveGalleryVideoView != null) {
            ((GalleryPlayerHolder) this.mLiveGalleryVideoView).stopPlayer();
        }
    }

    /**
     * Entry point for binding. It stores the item, fills the info holder through initData, then
     * fills the player fields startPlay reads when a player holder exists and the item is
     * non-null. With a null item the player holder is left as it was.
     */
    @Override
    public void setData(ComponentItem componentItem) {
        this.mItemDTO = componentItem;
        initData();
        if (this.mLiveGalleryVideoView != null) {
            GalleryPlayerHolder galleryPlayerHolder = (GalleryPlayerHolder) this.mLiveGalleryVideoView;
            if (componentItem != null) {
                int playSeconds = 0;
                try {
                    // playSecondes is read from the component's data, not the item's. A missing or
                    // non-numeric value throws, leaves playSeconds at 0 and skips the rest of this
                    // try.
                    playSeconds = Integer.valueOf(componentItem.getComponent().getProperty().getData().getString("playSecondes"));
                    Bundle arguments = componentItem.getPageContext().getFragment().getArguments();
                    if (arguments != null && arguments.containsKey("channelv2")) {
                        Serializable serializable = arguments.getSerializable("channelv2");
                        if (serializable instanceof Channel) {
                            Channel channel = (Channel) serializable;
                            Map<String, String> extend = channel.extend;
                            if (extend != null && extend.containsKey("refer")) {
                                channel.extend.get("refer");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike initData, this always replaces itemValue with the lookup result for this
                // item.
                BasicItemValue basicItemValue = DebugModule.getBasicItemValue(componentItem);
                galleryPlayerHolder.itemValue = basicItemValue;
                if (basicItemValue != null) {
                    JSONObject data = basicItemValue.getData();
                    if (data != null) {
                        String cover = data.getString("cover");
                        galleryPlayerHolder.coverImage.setImageUrl(cover);
                        String frame = data.getString("frame");
                        galleryPlayerHolder.coverFrame.setImageUrl(frame);
                    }
                    try {
                        Action action = DebugModule.getEntityAction(componentItem);
                        if (action != null) {
                            ReportExtend reportExtend = action.report;
                            // The holder keeps the report object itself, not a copy. The extraArgs
                            // entries added below and in startPlay therefore go into
                            // action.report.
                            galleryPlayerHolder.reportExtend = reportExtend;
                            if (reportExtend != null) {
                                galleryPlayerHolder.sessionId = reportExtend.pageName;
                            }
                        }
                        if (data != null) {
                            galleryPlayerHolder.videoId = data.getString("liveId");
                            try {
                                // Here liveStatus is read from the item value's data and stored as
                                // playState. A non-integer value throws, is caught, and skips the
                                // report entries. For example, liveStatus "1" and screenId "s9"
                                // add screen_id=s9 and liveState=1.
                                galleryPlayerHolder.playState = Integer.parseInt(data.getString("liveStatus"));
                                String screenId = data.getString("screenId");
                                ReportExtend reportExtend = galleryPlayerHolder.reportExtend;
                                if (reportExtend != null) {
                                    if (reportExtend.extraArgs == null) {
                                        reportExtend.extraArgs = new HashMap<>();
                                    }
                                    galleryPlayerHolder.reportExtend.extraArgs.put("screen_id", screenId);
                                    galleryPlayerHolder.reportExtend.extraArgs.put("liveState", String.valueOf(galleryPlayerHolder.playState));
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            String.valueOf(data.get("roomSource"));
                            String playInfo = String.valueOf(data.get("playInfo"));
                            if (!TextUtils.isEmpty(playInfo)) {
                                JSONObject playInfoObject = JSON.parseObject(playInfo);
                                if (playInfoObject != null) {
                                    playInfoObject.getString("url");
                                }
                            }
                            // This line runs only when data is non-null and nothing above threw in
                            // this try. Otherwise the holder keeps the playMode from its previous
                            // bind.
                            galleryPlayerHolder.playMode = playSeconds;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null or empty videoId is replaced by ChannelConfig.getChannelLiveId().
                    if (TextUtils.isEmpty(galleryPlayerHolder.videoId)) {
                        galleryPlayerHolder.videoId = ChannelConfig.getChannelLiveId();
                    }
                    if (DebugConfig.isDebugEnabled()) {
                        LogUtils.log("Live_Channel",
                                MiscUtils.newBuilder("setDataGetter mLiveId = ").append(galleryPlayerHolder.videoId).append(" mPageName = ")
                                .append(galleryPlayerHolder.sessionId).toString());
                    }
                }
                // Creates the shared PlayerState on first use. The second null check inside the
                // class lock stops two threads that both saw null from each creating one.
                if (GalleryPlayerHolder.PlayerState.instance == null) {
                    synchronized (GalleryPlayerHolder.PlayerState.class) {
                        if (GalleryPlayerHolder.PlayerState.instance == null) {
                            GalleryPlayerHolder.PlayerState.instance = new GalleryPlayerHolder.PlayerState();
                        }
                    }
                }
                GalleryPlayerHolder.PlayerState preloader = GalleryPlayerHolder.PlayerState.instance;
                // Preload the live icons only once per process
                if (!preloader.initialized) {
                    // The flag is checked again under the instance lock, so only the first caller
                    // to get there sets it and starts the preload, even if several binds pass the
                    // outer check together.
                    synchronized (preloader) {
                        if (!preloader.initialized) {
                            preloader.initialized = true;
                            LinkedList<String> list = new LinkedList<>();
                            list.add("https://cdn.example/icons/live-icon-1.png");
                            list.add("https://cdn.example/icons/live-icon-2.png");
                            ImageLoader.getInstance().preload("youkulive", list);
                        }
                    }
                }
            }
        }
    }
}
