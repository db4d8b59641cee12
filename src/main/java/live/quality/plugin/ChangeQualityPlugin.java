/*
 * Keeps the list of qualities the player can switch to, fills a selection panel from it, and
 * answers the player's quality-change events with top tips. Bus events reach the subscriber
 * methods, which hand play-info results to streamListener and quality-change events to
 * qualityChangeListener. streamListener calls updateVideoInfo, which rebuilds the lists qualities,
 * opQualities and qualityInfos from either the bit streams in the video info extras or the live
 * play control, and decides whether the SR row is offered. show copies qualityInfos into the panel
 * adapter and marks the current quality; selectQuality maps a panel index back into opQualities
 * and qualities to request a switch, posting HBR, purchase or 50 fps events on the way. Until a
 * play-info result arrives, videoInfo is null and the lists are empty, so show returns without
 * opening the panel.
 */
package live.quality.plugin;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import app.common.util.lang.CommonUtils;
import app.core.common.api.account.LoginHelper;
import app.plugin.config.PluginConfig;
import core.lib.engine.info.BitStreamInfo;
import player.IInfoListener;
import player.PlayInfoListener;
import app.core.live.player.plugin.quality.ad.QualityAdController;
import player.live.control.LivePlayerUtils;
import app.media.live.playback.player.util.LiveHelper;
import app.core.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.youku.android.liveservice.bean.BizSwitch;
import com.youku.android.liveservice.bean.Fps50Config;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.Quality;
import com.youku.android.liveservice.bean.SrConfig;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dago.oneplayback.player.plugins.quality.LiveQualityInfo;
import com.youku.live.dago.oneplayback.widget.QualityTopAdView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.sr.manager.SRManager;
import com.youku.vip.info.VipUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Quality plugin.
 *  @see QualityAdapter
 */
public class ChangeQualityPlugin extends AbsPlugin implements SrPanelPresenter, OnInflateListener {

    /**
     * Quality entries shown by the panel, indexed the same way as opQualities; selectQuality reads
     * name, hbr and code at the tapped index. loadQualities adds a null entry when a valid stream
     * has no quality.
     */
    public List<Quality> qualities = new ArrayList<>();
    /**
     * Player quality values in panel order; show finds the current quality's index here, and
     * selectQuality turns a tapped index into the quality to switch to.
     */
    public List<OPQuality> opQualities = new ArrayList<>();
    /**
     * Set by updateVideoInfo from the video info; when true, live play takes the bit-stream path,
     * tip texts use LivePlayerUtils.getQualityTitle, and ABR rows can get abrMessage as subtitle.
     */
    public boolean isFps50;

    /**
     * 是否支持 SR版
     */
    public boolean srEnabled;
    /**
     * Filled by updateSrTexts; getQualityPrefix puts it in front of SD, HD and HD3GP names in tips
     * while SR is active.
     */
    public String srTitle;
    /**
     * Driven by onChangeVideo; it keeps the qualities from the last start event so the result
     * event, which carries only a flag, can name one.
     */
    public IInfoListener qualityChangeListener;
    /**
     * Last info passed to updateVideoInfo; stays null until the first successful play-info result.
     */
    public OPVideoInfo videoInfo;
    /**
     * Panel created in the constructor; its presenter is this plugin.
     */
    public SrQualityPanel qualityView;
    /**
     * Driven by onVideoStream, which unpacks the bus event into these callbacks.
     */
    public PlayInfoListener streamListener;

    /**
     * Rows the panel adapter shows; also searched by isFps50Quality and by the VOD branch of
     * canShowSrButton.
     */
    public List<LiveQualityInfo> qualityInfos = new ArrayList<>();

    public ChangeQualityPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        new HashMap<>();
        // Stays false until updateVideoInfo decides from remote config, SRManager and the video
        // info.
        srEnabled = false;
        streamListener = new PlayInfoListener() {
            @Override
            public void onNewRequest() {
                // A new play request makes the listed qualities stale, so an open panel is closed.
                if (qualityView.isShow()) {
                    qualityView.hide();
                }
            }

            @Override
            public void onPlayInfoSuccess(OPVideoInfo opVideoInfo) {
                updateVideoInfo(opVideoInfo);
            }

            @Override
            public void onPlayInfoFailed(OPVideoInfo opVideoInfo, int errorCode, int oldErrorCode, String errorMsg) {

            }
        };

        // The panel is built from the quality layout in this plugin's layer and placeholder;
        // pointing its presenter here lets panel actions call back into this plugin.
        this.qualityView = new SrQualityPanel(context.getContext(), context.getPluginManager().getLayerManager(), mLayerId,
                R.layout.dago_change_quality_view, context.getPluginManager().getViewPlaceholder(mName));
        this.qualityView.presenter = this;
        this.mAttachToParent = true;
        qualityChangeListener = new IInfoListener() {
            // Remembered at change start because onQualityChangeResult gets only a success flag:
            // it names newQuality on success and oldQuality on failure.
            public OPQuality oldQuality;
            public OPQuality newQuality;

            @Override
            public void onQualityChangeStart(int beforeChangeCode, int afterChangeCode) {
                // Both codes are looked up among the currently listed qualities, so a change
                // started before the lists are filled gives nothing to name.
                oldQuality = LiveHelper.findQualityByCode(opQualities, beforeChangeCode);
                newQuality = LiveHelper.findQualityByCode(opQualities, afterChangeCode);

                // HD3 HBR targets get no "switching" tip.
                if (newQuality != null && !LivePlayerUtils.isHd3Hbr(newQuality)) {
                    OPQuality preAndTo = newQuality;
                    if (preAndTo != OPQuality.UNKNOWN) {
                        // Name choice: live text by default, the description for VOD play, and the
                        // 50 fps title when isFps50, which overrides both.
                        String qualityName = preAndTo.getLiveText();

                        if (isVodPlay()) {
                            qualityName = preAndTo.getDescription();
                        }
                        if (isFps50) {
                            qualityName = LivePlayerUtils.getQualityTitle(videoInfo, preAndTo);
                        }

                        if (!TextUtils.isEmpty(qualityName)) {
                            // Builds an HTML string such as 正在切换到<pink>画质增强的标清</pink>，请稍候...,
                            // where the SR prefix appears only for SD, HD or HD3GP while SR is
                            // active; the tip stays for 3000 ms.
                            String template = CommonUtils.buildColorPrefix("正在切换到", "<font color=#FF008C>")
                                    .append(getQualityPrefix(preAndTo))
                                    .append(qualityName)
                                    .append("</font>")
                                    .append("，请稍候...")
                                    .toString();
                            Spanned fromHtml = Html.fromHtml(template);
                            LiveHelper.showTopTip(mPlayerContext, "video_quality_change", fromHtml, -1, -1,
                                    3000, true, null, new SrDismissHandler(ChangeQualityPlugin.this));
                        }
                    }
                }
            }

            @Override
            public void onQualityChangeResult(boolean success) {
                // On failure the tip names the quality the player stays on.
                OPQuality preAndTo = success ? newQuality : oldQuality;
                if (preAndTo == null) {
                    return;
                }

                // The 50 fps check uses the target quality whichever way the change went; when it
                // passes, a close-fps notification is posted first and the toast is shown even for
                // an HBR quality.
                if (isFps50Switchable(newQuality)) {
                    Event event = new Event("kubus://player/notification/dago_close_fps");
                    mPlayerContext.getEventBus().post(event);
                    showSwitchedToast(ChangeQualityPlugin.this, preAndTo);
                } else {
                    // Outside the 50 fps case, an HBR result shows no toast.
                    if (!LivePlayerUtils.isHd3Hbr(preAndTo)) {
                        showSwitchedToast(ChangeQualityPlugin.this, preAndTo);
                    }
                }
            }
        };

        // Registration comes after both listeners and the panel exist, since the subscriber
        // methods below dereference them.
        LivePlayerUtils.registerListener(getPlayerContext(), this);
    }

    /**
     * Same naming rules as the start tip, but the text reads 已为您切换到 plus the colored name, without
     * the "please wait" tail, and uses QualityDismissHandler; UNKNOWN shows nothing.
     */
    public static void showSwitchedToast(ChangeQualityPlugin plugin, OPQuality preAndTo) {
        if (preAndTo != OPQuality.UNKNOWN) {
            String qualityName = preAndTo.getLiveText();

            if (plugin.isVodPlay()) {
                qualityName = preAndTo.getDescription();
            }
            if (plugin.isFps50) {
                qualityName = LivePlayerUtils.getQualityTitle(plugin.videoInfo, preAndTo);
            }

            if (!TextUtils.isEmpty(qualityName)) {
                StringBuilder text = CommonUtils.buildColorPrefix("已为您切换到", "<font color=#FF008C>");
                String template = text.append(plugin.getQualityPrefix(preAndTo)).append(qualityName).append("</font>").toString();
                Spanned fromHtml = Html.fromHtml(template);
                LiveHelper.showTopTip(plugin.mPlayerContext, "video_quality_change", fromHtml, -1, -1,
                        3000, true, null, new QualityDismissHandler(plugin));
            }
        }
    }

    /**
     * Returns srTitle followed by 的 only when isSrEnabled holds and the quality is HD, SD or
     * HD3GP; otherwise returns an empty string. Example: srTitle 画质增强 and SD give 画质增强的, which the
     * tips put before the quality name.
     */
    public final String getQualityPrefix(OPQuality quality) {
        StringBuffer sb = new StringBuffer("");
        if (isSrEnabled()
                && (quality == OPQuality.HD || quality == OPQuality.SD || quality == OPQuality.HD3GP)) {
            sb.append(srTitle);
            sb.append("的");
        }
        return sb.toString();
    }

    /**
     * True for HD3_HBR, DOLBY, HD4K, HD3, any code from SD_HDR up to HD3_HBR inclusive, or a
     * description containing 蓝光; loadQualities marks such entries as member qualities, and
     * selectQuality asks non-VIP users to log in for them in VOD play.
     */
    public static boolean isHighQuality(OPQuality quality) {
        if (quality.getCode() == OPQuality.HD3_HBR.getCode()
                || quality.getCode() == OPQuality.DOLBY.getCode()
                || quality.getCode() == OPQuality.HD4K.getCode()
                || (quality.getCode() >= OPQuality.SD_HDR.getCode() && quality.getCode() <= OPQuality.HD3_HBR.getCode())) {
            return true;// 会员清晰度
        }

        if (quality.getCode() == OPQuality.HD3.getCode()) {
            return true;
        }
        if (quality.getDescription().contains("蓝光")) {
            return true;
        }
        return false;
    }

    /**
     * Appends to the three lists without clearing them, so each caller clears them first; a
     * missing or empty qualityList map leaves them untouched.
     */
    public final void loadQualities(OPVideoInfo videoInfo) {
        Map<String, List<BitStreamInfo>> dash = (Map<String, List<BitStreamInfo>>)videoInfo
                .extras.get("qualityList");
        if (dash == null || dash.keySet().size() <= 0) {
            return;
        }
        // Only the first key whose list is non-null is read; the break after its loop ends the
        // scan even when all its streams were rejected.
        for (String key : dash.keySet()) {
            List<BitStreamInfo> bitStreamInfoList = (List<BitStreamInfo>) dash.get(key);
            // 逐条查看是否可以播放，将可以播放的视频放入播放列表
            if (bitStreamInfoList != null) {
                for (BitStreamInfo bitStream : bitStreamInfoList) {
                    // 判断码率是否可播放
                    if (!LivePlayerUtils.isValidQuality(bitStream)) {
                        continue;
                    }
                    // Each accepted stream adds exactly one item to each of opQualities, qualities
                    // and qualityInfos, so the same index refers to the same stream in all three.
                    opQualities.add(bitStream.quality);
                    Quality quality = null;
                    OPQuality opQuality = bitStream.quality;
                    if (opQuality != null) {
                        quality = new Quality();
                        quality.code = opQuality.getCode();
                        quality.selectionName = opQuality.getDescription();
                        quality.name = opQuality.getDescription();
                        quality.bizSwitch = new BizSwitch();
                        // A memberQuality of 1 marks qualities that isHighQuality treats as
                        // member-only.
                        if (isHighQuality(opQuality)) {
                            quality.bizSwitch.memberQuality = 1;// 是否需要会员
                        }
                    }
                    qualities.add(quality);

                    LiveQualityInfo info = LiveQualityInfo.convertFrom(bitStream, isFps50);
                    // qualityInfo is 0 for live play and 1 for any other play type.
                    if (videoInfo.playType ==
                            OPVideoInfo.PlayType.LIVE) {
                        info.qualityInfo = 0;
                    } else {
                        info.qualityInfo = 1;
                    }
                    // abrMessage comes from the last ABR switch event, so an ABR row gets its
                    // subtitle only on a rebuild after that event.
                    if (isFps50 && !TextUtils.isEmpty(abrMessage) && info.isAbr) {
                        info.subtitle = abrMessage;
                    }
                    qualityInfos.add(info);
                }
                // 只处理第一个非空列表
                break;
            }
        }
    }

    /**
     * The panel closes before the tag is read, so an out-of-range index still closes it. The
     * view's tag holds the row index, which is checked against the adapter's rows rather than the
     * plugin's lists.
     */
    @Override
    public void onMoreClicked(View v) {
        if (qualityView != null) {
            qualityView.hide();
        }

        Integer index = (Integer) v.getTag();
        List<LiveQualityInfo> infos = qualityView.qualityAdapter.items;
        if (index == null || index < 0 || index >= infos.size()) {
            return;
        }

        boolean isHbr = infos.get(index).isHbr;
        // Only HBR rows lead on to the HBR introduction request, tagged with source_from 1.
        if (mPlayerContext != null && isHbr) {
            Map<String,String> map = CommonUtils.newParamMap("source_from", "1");
            Event event = new Event("kubus://player/request/dago_show_hbr_introduction");
            event.data = map;
            mPlayerContext.getEventBus().post(event);
        }
    }

    /**
     * Walks videoInfo, livePlayControl and playerWidget; returns null when any link is missing.
     */
    public final Fps50Config fps50Config() {
        if (videoInfo != null
                && videoInfo.livePlayControl != null
                && videoInfo.livePlayControl.playerWidget != null) {
            return videoInfo.livePlayControl.playerWidget.fps50Config;
        }
        return null;
    }

    /**
     * The info is pushed to the panel and its adapter before the lists are rebuilt, so both hold
     * the same object as this plugin.
     */
    public final void updateVideoInfo(OPVideoInfo opVideoInfo) {
        this.videoInfo = opVideoInfo;

        qualityView.videoInfo = opVideoInfo;
        if (qualityView.qualityAdapter != null) {
            qualityView.qualityAdapter.videoInfo = opVideoInfo;
        }

        isFps50 = LivePlayerUtils.usesNewQualityConfig(opVideoInfo);
        // Live play with the new quality config rebuilds from bit streams, decides SR, fills SR
        // texts and returns early.
        if (OPVideoInfo.PlayType.LIVE == opVideoInfo.playType) {// 直播
            if (isFps50) {
                qualities.clear();
                opQualities.clear();
                qualityInfos.clear();
                loadQualities(opVideoInfo);

                srEnabled = canShowSrButton(opVideoInfo);
                if (srEnabled) {
                    updateSrTexts(opVideoInfo);
                }
                return;
            }

            // Other live play refreshes the lists only when streamMode is live; with any other
            // stream mode, the lists and srEnabled keep their previous values.
            LivePlayControl livePlayControl = opVideoInfo.livePlayControl;
            if (livePlayControl != null
                    && "live".equals(livePlayControl.streamMode)) {
                qualities.clear();
                qualityInfos.clear();
                if (livePlayControl.qualities != null) {
                    qualities.addAll(livePlayControl.qualities);
                    qualityInfos.addAll(LiveQualityInfo.convertFrom(livePlayControl.qualities));
                }

                opQualities.clear();
                // opQualities comes from availableQualities while qualities comes from the play
                // control, and selectQuality uses one index for both, so this path depends on the
                // two lists being in the same order.
                if (opVideoInfo.availableQualities !=
                        null) {
                    opQualities.addAll(opVideoInfo.availableQualities);
                }
            }
        } else if (OPVideoInfo.PlayType.VOD == opVideoInfo.playType) {
            qualities.clear();
            opQualities.clear();
            qualityInfos.clear();
            loadQualities(opVideoInfo);
            // Must follow loadQualities: for VOD, canShowSrButton looks for an SD, HD or HD3GP row
            // in qualityInfos.
            srEnabled = canShowSrButton(opVideoInfo);
        } else {
            // For other play types the lists are emptied, so show will not open the panel;
            // srEnabled keeps its previous value.
            qualities.clear();
            opQualities.clear();
            qualityInfos.clear();
        }
        if (srEnabled) {
            updateSrTexts(opVideoInfo);
        }
    }

    public boolean canShowSrButton(OPVideoInfo opVideoInfo) {
        IConfigBase service = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
        // Remote switch live_quality_config / live_Sr_capacity, defaulting to true when the config
        // service is absent; false ends the check.
        boolean config = service != null ? service.getBoolean("live_quality_config", "live_Sr_capacity", true) : true;
        if (!config) {
            return false;
        }

        // SRManager must exist and allow the SR button before the play-type checks run.
        SRManager srManager = SRManager.getInstance();
        if (srManager == null) {
            return false;
        }
        boolean canshow = srManager.canShowSRBtn();
        if (!canshow) {
            return false;
        }

        // Live play needs the SR config from the player widget with srEntranceEnable equal to 1; a
        // missing config gives false.
        if (OPVideoInfo.PlayType.LIVE == opVideoInfo.playType) {// 直播检查后台配置
            SrConfig srConfig = opVideoInfo.livePlayControl != null &&
                    opVideoInfo.livePlayControl.playerWidget != null ?
                    opVideoInfo.livePlayControl.playerWidget.srConfig : null;
            if (srConfig == null) {
                return false;
            }
            return srConfig.srEntranceEnable == 1;// 是否开启按钮
        } else if (OPVideoInfo.PlayType.VOD == opVideoInfo.playType) {
            // VOD qualifies when any listed row is HD, SD or HD3GP; other play types give false.
            boolean has480 = false;
            List<LiveQualityInfo> infos = qualityInfos;
            if (infos != null && !infos.isEmpty()) {
                for (LiveQualityInfo info : infos) {
                    if (info.opQuality == OPQuality.HD
                            || info.opQuality == OPQuality.SD
                            || info.opQuality == OPQuality.HD3GP) {
                        has480 = true;
                        break;
                    }
                }
            }
            if (has480) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks at the first qualityInfos row whose quality is the same enum value and returns its
     * fps50 flag; false for null, an empty list or no match.
     */
    public final boolean isFps50Quality(OPQuality quality) {
        if (quality == null) {
            return false;
        }
        List<LiveQualityInfo> infos = qualityInfos;
        if (infos == null || infos.isEmpty()) {
            return false;
        }
        for (LiveQualityInfo liveQualityInfo : qualityInfos) {
            if (liveQualityInfo.opQuality == quality) {
                return liveQualityInfo.fps50;
            }
        }
        return false;
    }

    /**
     * A quality is switchable only when it is a 50 fps row and the fps50 config has non-empty
     * switchAnimation, switchImg and switchTitle.
     */
    public final boolean isFps50Switchable(OPQuality targetQuality) {
        if (targetQuality == null) {
            return false;
        }
        if (!isFps50Quality(targetQuality)) {
            return false;
        }
        Fps50Config config = fps50Config();
        boolean switchable = config != null
                && !TextUtils.isEmpty(config.switchAnimation)
                && !TextUtils.isEmpty(config.switchImg)
                && !TextUtils.isEmpty(config.switchTitle);
        return switchable;
    }

    public final boolean isVodPlay() {
        return videoInfo != null && OPVideoInfo.PlayType.VOD ==
                videoInfo.playType;
    }

    /**
     * For live play the texts come from the SR config; without one, srTitle and the panel texts
     * keep their previous values. Other play types change nothing.
     */
    public void updateSrTexts(OPVideoInfo opVideoInfo) {
        if (OPVideoInfo.PlayType.LIVE == opVideoInfo.playType) {
            SrConfig srConfig = opVideoInfo.livePlayControl != null &&
                    opVideoInfo.livePlayControl.playerWidget != null ?
                    opVideoInfo.livePlayControl.playerWidget.srConfig : null;

            if (srConfig == null) {
                return;
            }
            // The entrance text becomes the panel title, srTitle fills both prefDesc and
            // prefTitle, and the subtitle goes to prefSubtitle.
            srTitle = srConfig.srTitle;
            String srSubTitle = srConfig.srSubTitle;
            String srEntranceText = srConfig.srEntranceText;
            if (qualityView != null) {
                qualityView.title = srEntranceText;
                qualityView.prefDesc = srTitle;
                qualityView.prefTitle = srTitle;
                qualityView.prefSubtitle = srSubTitle;
            }
        } else if (OPVideoInfo.PlayType.VOD == opVideoInfo.playType) {
            // All three VOD texts are read from the same helper, each with its own fallback: if it
            // returns a non-empty string, title, prefix and subtitle all become that string; if
            // empty, the title and prefix become 画质增强 and the subtitle the default explanation.
            String title = LiveHelper.getSrTitleContext();

            srTitle = "画质增强";
            if (!TextUtils.isEmpty(title)) {
                srTitle = title;
            }

            String subTitle = LiveHelper.getSrTitleContext();
            if (TextUtils.isEmpty(subTitle)) {
                subTitle = "开启后当清晰度为标清时生效，无额外流量消耗，轻微增加耗电";
            }

            String srText = LiveHelper.getSrTitleContext();

            String srTextTitle = "画质增强";
            if (!TextUtils.isEmpty(srText)) {
                srTextTitle = srText;
            }

            if (qualityView != null) {
                qualityView.title = srTextTitle;
                qualityView.prefDesc = srTitle;
                qualityView.prefTitle = srTitle;
                qualityView.prefSubtitle = subTitle;
            }
        }
    }

    /**
     * 画质选择
     *
     * @param index 选择的index
     */
    @Override
    public void selectQuality(int index) {
        // VOD path: picking the current quality just closes the panel; a member quality for a
        // non-VIP user closes it and opens login; otherwise it asks for the switch and closes it.
        // The index must be valid for opQualities.
        if (isVodPlay()) {
            OPQuality newQuality = opQualities.get(index);
            if (newQuality.getCode() == videoInfo.currentQuality.getCode()) {
                qualityView.hide();
                return;
            }

            if (isHighQuality(newQuality)
                    && !VipUserService.Holder.INSTANCE.isVip()) {

                qualityView.hide();
                PlayerContext context = getPlayerContext();
                if (context != null) {
                    LoginHelper.showLogin(context.getActivity());
                }
                return;
            }

            LivePlayerUtils.changeQuality(getPlayerContext(), newQuality);
            qualityView.hide();
            return;
        }

        // Live path: nothing but closing the panel happens when the tapped quality has the current
        // code.
        OPQuality newQuality = opQualities.get(index);
        int newQualityCode = newQuality.getCode();
        OPQuality curQuality = videoInfo.currentQuality;
        int curQualityCode = curQuality.getCode();
        if (newQualityCode != curQualityCode) {
            // The click notification carries the name of the qualities entry at the same index.
            Event event = new Event("kubus://player/notification/dago_frame_quality_change_click");
            Map<String, String> map = new HashMap<>();
            map.put("quality", qualities.get(index).name);
            event.data = map;
            mPlayerContext.getEventBus().post(event);

            // The quality to switch to is taken from availableQualities by code, so
            // changeToQuality stays null when that code is not listed there.
            OPQuality changeToQuality = null;
            if (videoInfo.availableQualities !=
                    null) {
                List<OPQuality> playedBitstreamList = videoInfo.availableQualities;
                for (OPQuality quality : playedBitstreamList) {
                    if (quality.getCode() == newQualityCode) {
                        changeToQuality = quality;
                        break;
                    }
                }
            }

            // HBR entries: code 1001 posts the buy view with payType 3 and returns before both the
            // switch and the panel close; other HBR codes post the open-HBR notification and then
            // switch.
            Quality selectedQuality = qualities.get(index);
            if (selectedQuality != null && selectedQuality.hbr == 1) {
                if (qualities.get(index).code == 1001) {
                    OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(getPlayerContext());
                    Event buyEvent = new Event("kubus://player/notification/show_buy_view");
                    Map<String, Object> params = new HashMap<>();
                    params.put("playControl", videoInfo.livePlayControl);
                    params.put("payType", 3);
                    buyEvent.data = params;
                    mPlayerContext.getEventBus().post(buyEvent);
                    return;
                } else {
                    Event hbrEvent = new Event("kubus://player/notification/dago_open_hbr");
                    mPlayerContext.getEventBus().post(hbrEvent);
                }
            } else {
                // A switchable 50 fps target posts the open-fps notification with the config and
                // video info, then reports the choice as event 2101 on page_youkulive under
                // 50zhen.choice.
                if (isFps50Switchable(changeToQuality)) {
                    Event fpsEvent = new Event("kubus://player/notification/dago_open_fps");
                    Map<String, Object> fpsParams = new HashMap<>(2);
                    fpsParams.put("fps50Config", fps50Config());
                    fpsParams.put("opVideoInfo", videoInfo);
                    fpsEvent.data = fpsParams;
                    mPlayerContext.getEventBus().post(fpsEvent);
                    OPVideoInfo videoInfo = this.videoInfo;
                    if (videoInfo != null) {
                        String spmCnt = LiveHelper.nullToEmpty("50zhen.choice");
                        String spmModule = "50zhen-choice";
                        if (!TextUtils.isEmpty(spmCnt) && !TextUtils.isEmpty(spmModule)) {
                            Map<String,String> params = LiveHelper.buildTrackParams(videoInfo, spmCnt, spmModule);
                            params.put("spm", spmCnt);
                            StatsReporter.reportEvent("page_youkulive",
                                    2101, spmModule, "", "", params);
                        }
                    }
                }
            }

            // The switch is requested with changeToQuality as resolved above, whichever branch
            // ran, except the buy path.
            LivePlayerUtils.changeQuality(getPlayerContext(), changeToQuality);
        }

        // Reached by every live path except the buy path, which returns earlier.
        qualityView.hide();
    }

    @Override
    public boolean isSrEnabled() {
        SRManager manager = SRManager.getInstance();
        if (manager == null) {
            return false;
        }

        boolean isSRBtnStatus = SRManager.getInstance().getSRBtnStatus();
        return srEnabled && isSRBtnStatus;
    }

    @Override
    public boolean hasSrSupport() {
        return srEnabled;
    }

    @Override
    public View getHolderView() {
        if (mHolderView == null) {
            if (qualityView != null) {
                mHolderView = qualityView.getInflatedView();
            }
        }
        return mHolderView;
    }
    /**
     * Last ABR message; loadQualities uses it as subtitle for ABR rows in the 50 fps case.
     */
    public String abrMessage = "";
    @Subscribe(eventType = {"kubus://player/notification/on_abr_switch_finished"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onAbrSwitchFinished(Event event) {
        if (qualityInfos == null || event == null) {
            return;
        }
        if ("kubus://player/notification/on_abr_switch_finished".equals(event.type)) {
            Map<String, String> eventData = null;
            if (event.data != null) {
                eventData = (Map<String, String>) event.data;
            }
            if (eventData != null) {
                abrMessage = eventData.get("msg");
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_video_quality_change_start",
            "kubus://player/notification/on_video_quality_change_success",
            "kubus://player/notification/on_video_quality_change_failed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onChangeVideo(Event event) {
        // Maps the three change events onto qualityChangeListener; success and failure are always
        // forwarded, and the result names qualities kept from the last start event.
        if (qualityChangeListener == null || event == null) {
            return;
        }

        // -1 marks a missing code; a start event without both fromquality and toquality produces
        // no tip and leaves the previous start's qualities in place.
        int oldCode = -1;
        int newCode = -1;
        if ("kubus://player/notification/on_video_quality_change_start".equals(event.type)) {
            Map<String, Object> data = LivePlayerUtils.getMapData(event);
            if (data != null) {
                Integer fromCode = (Integer) data.get("fromquality");
                Integer toCode = (Integer) data.get("toquality");
                oldCode = fromCode != null ? fromCode : -1;
                newCode = toCode != null ? toCode : -1;
            }
            if (oldCode != -1 && newCode != -1) {
                qualityChangeListener.onQualityChangeStart(oldCode, newCode);
            }
        } else if ("kubus://player/notification/on_video_quality_change_success".equals(event.type)) {
            qualityChangeListener.onQualityChangeResult(true);
        } else if ("kubus://player/notification/on_video_quality_change_failed".equals(event.type)) {
            qualityChangeListener.onQualityChangeResult(false);
        }
    }

    @Override
    public void onInflate() {
        // Keeps the holder view in step with the panel once its layout is inflated.
        mHolderView = qualityView.getInflatedView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(eventType = "kubus://player/request/InSideScreen/OpenInSideScreen", priority = 1,threadMode = ThreadMode.MAIN)
    public void onOpenInSideScreen(Event event) {
        if (qualityView.isShow()) {
            qualityView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/request/on_show_tinywindow_result", priority = 1, threadMode = ThreadMode.POSTING)
    public void onTinyWindows(Event event) {
        if (qualityView.isShow()) {
            qualityView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/on_request_playInfo_result"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoStream(Event event) {
        if (streamListener == null || event == null) {
            return;
        }

        OPVideoInfo info = null;
        if ("kubus://player/notification/on_new_request".equals(event.type)) {
            streamListener.onNewRequest();
        } else if ("kubus://player/notification/on_request_playInfo_result".equals(event.type)) {
            Map eventData = (Map) event.data;
            boolean success = false;
            int errorCode = 0;
            int oldErrorCode = 0;
            String errorMsg = "";

            Object obj = eventData.get("success");
            if (obj instanceof Boolean) {
                success = ((Boolean) obj).booleanValue();
            }
            if (eventData.containsKey("opVideoInfo")) {
                obj = eventData.get("opVideoInfo");
                if (obj instanceof OPVideoInfo) {
                    info = (OPVideoInfo) obj;
                }
            }
            if (eventData.containsKey("errorCode")) {
                obj = eventData.get("errorCode");
                if (obj instanceof Integer) {
                    errorCode = (Integer) obj;
                }
            }
            if (eventData.containsKey("oldErrorCode")) {
                obj = eventData.get("oldErrorCode");
                if (obj instanceof Integer) {
                    oldErrorCode = (Integer) obj;
                }
            }
            if (eventData.containsKey("errormsg")) {
                obj = eventData.get("errormsg");
                if (obj instanceof String) {
                    errorMsg = (String) obj;
                }
            }
            // Only a success result reaches updateVideoInfo; the failure callback does nothing.
            if (success) {
                streamListener.onPlayInfoSuccess(info);
            } else {
                streamListener.onPlayInfoFailed(info, errorCode, oldErrorCode, errorMsg);
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1,threadMode = ThreadMode.MAIN)
    public void screenModeChange(Event event) {
        if (!LivePlayerUtils.isLandScreen(mPlayerContext)) {
            if (qualityView.isShow()) {
                qualityView.hide();
            }
        }
    }

    @Subscribe(eventType = "kubus://function/notification/change_quality_show", priority = 1,threadMode = ThreadMode.MAIN)
    public void show(Event event) {
        if (videoInfo != null) {
            updateVideoInfo(videoInfo);
        }
        if (qualities == null || qualities.isEmpty()) {
            return;
        }
        qualityView.show();

        // The SR row is shown or hidden on every open to match srEnabled.
        if (srEnabled) {
            RelativeLayout srLayout = qualityView.srLayout;
            if (srLayout != null) {
                srLayout.setVisibility(View.VISIBLE);
            }
        } else {
            RelativeLayout srLayout = qualityView.srLayout;
            if (srLayout != null) {
                srLayout.setVisibility(View.GONE);
            }
        }

        if (videoInfo != null) {
            SrQualityPanel panel = qualityView;
            // 首次绑定时加载顶部广告位，并据此调整清晰度列表的位置
            if (panel.panelHost == null) {
                View inflatedView = panel.mInflatedView;
                if (inflatedView != null) {
                    panel.panelHost = new QualityAdController();
                    QualityAdController adPresenter = panel.panelHost;
                    View adView = null;
                    if (adPresenter.adView == null) {
                        ViewStub stub = (ViewStub) inflatedView.findViewById(R.id.live_quality_ad_container_stub);
                        // A ViewStub loses its parent after inflating, so the parent check stops a
                        // second inflate.
                        if (stub != null && stub.getParent() != null) {
                            QualityTopAdView topAdView = (QualityTopAdView) stub.inflate();
                            adPresenter.adView = topAdView;
                            if (topAdView != null) {
                                topAdView.setActionListener(adPresenter);
                                adView = adPresenter.adView;
                            }
                        }
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panel.qualityLayout.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // The quality list is placed below the ad view when one was inflated,
                    // otherwise centred vertically.
                    if (adView != null) {
                        layoutParams.addRule(RelativeLayout.BELOW, adView.getId());
                    } else {
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    }
                    panel.qualityLayout.setLayoutParams(layoutParams);
                }
            }
            if (panel.panelHost != null) {
                panel.panelHost.bind(videoInfo);
            }
        }
        // Before inflation the adapter is not filled, so nothing below runs.
        if (!qualityView.isInflated()) {
            return;
        }
        if (qualities == null) {
            return;
        }
        // The adapter's rows are replaced with qualityInfos, so adapter indexes match the plugin's
        // lists.
        QualityAdapter adapter = qualityView.qualityAdapter;
        adapter.items.clear();
        adapter.items.addAll(qualityInfos);
        qualityView.qualityAdapter.notifyDataSetChanged();
        OPQuality curQuality = videoInfo.currentQuality;
        int size = opQualities.size();
        // Selects the first opQualities index whose code equals the current quality's; with no
        // match, selectedIndex keeps its previous value.
        for (int index = 0; index < size; index++) {
            OPQuality quality = opQualities.get(index);
            int qCode = quality.getCode();
            if (qCode == curQuality.getCode()) {
                qualityView.qualityAdapter.selectedIndex = index;
                break;
            }
        }

        // Exposure reports for each listed quality: a 50 fps choice report for 50 fps rows, then a
        // fullplayer report with ids built from the quality code, skipped when either id is empty.
        for (OPQuality q : opQualities) {
            if (isFps50Quality(q)) {
                OPVideoInfo videoInfo = this.videoInfo;
                if (videoInfo != null) {
                    String spmCnt = "50zhen.choice";
                    LiveHelper.reportPageEvent(videoInfo, spmCnt,
                            "50zhen-choice");
                }
            }
            OPVideoInfo videoInfo = this.videoInfo;
            if (videoInfo == null || q == null) {
                continue;
            }
            String code = LiveHelper.qualityToCode(q);
            String spmCnt = LiveHelper.buildPrefixedIdAlt("fullplayer", code);
            if (TextUtils.isEmpty(spmCnt)) {
                continue;
            }
            String spmModule = LiveHelper.buildPrefixedId("fullplayer", code);
            if (TextUtils.isEmpty(spmModule)) {
                continue;
            }
            LiveHelper.reportPageEvent(videoInfo, spmCnt, spmModule);
        }
    }
}
