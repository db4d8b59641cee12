package app.dlna.proj;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.properties.PropertiesUtils;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.util2.StringUtils;
import app.cast.state.CastStatsReporter;
import lib.media.proj.ErrReporter;
import app.cast.state.AppConfig;
import lib.media.proj.DopCtrlMgr;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;
import app.youku.dlna.proj.DlnaUtils;
import app.dlna.proj.model.DrmHelper;
import app.main.player.dlna.data.SeriesSelection;
import app.dlna.picker.LanguagePicker;
import app.main.player.dlna.dialog.SpeedPicker;
import app.plugin.config.PluginConfig;
import app.main.ui.widget.cast.remote.CastDevUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.player.audio.lang.AudioLang;
import lib.player.ups.model.UpsStream;
import lib.player.ups.model.UpsInfo;
import app.tvhelper.base.MainThread;
import lib.cast.biz.dlna.tv.api.DevsChangeAdapter;
import lib.cast.biz.dlna.tv.api.DlnaDeviceSource;
import lib.helper.biz.dlna.core.api.DlnaInfoListener;
import lib.helper.biz.dlna.core.api.DlnaProjApi;
import lib.helper.biz.dlna.core.api.DlnaProjListener;
import lib.helper.biz.dlna.core.api.ProjReqBuilder;
import dlna.impl.DlnaApiImpl;
import app.tv.biz.dlna.core.impl.event.ProjEventHub;
import lib.helper.biz.dlna.core.biz.proj.DlnaListenerHolder;
import app.tv.biz.dlna.core.impl.proj.QualityRecorder;
import app.api.ApiLogger;
import app.dlna.biz.data.store.DefinitionStore;
import lib.helper.biz.support.api.ProjAudioInfo;
import app.tlog.TLogLogger;
import app.analytics2.UtAnalyticsTracker;
import daldalio.cloudcast.DaldalioStats;
import app.tv.biz.ui.app.kutou.KuTouDeviceManager;
import app.tv.biz.ui.app.trunk.dialog.ChangeDevDialog;
import com.yunos.tvhelper.ui.app.dialog.DialogOptions;
import app.tv.common.ui.popup.task.TaskHandle;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelView;
import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;
import app.multiscreen.biz.ui.api.PanelAction;
import app.tv.biz.ui.control.ControlViewListener;
import multiscreen.init.MultiscreenEntry;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.android.dlna_plugin.DLNA_BIZ_TYPE;
import com.youku.android.dlna_plugin.DlnaPreProjInfo;
import com.youku.android.dlna_plugin.data.DlnaQualityInfo;
import com.youku.android.dlna_plugin.data.DlnaSeriesInfo;
import com.youku.android.dlna_plugin.view.DlnaDlg;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player.plugins.playercore.converts.ObjectConvert;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.axp.item.Quality;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.command.DopChangeLanReq;
import com.yunos.tvhelper.support.api.command.DopChangeLanResp;
import com.yunos.tvhelper.support.api.command.DopChangeQualityReq;
import com.yunos.tvhelper.support.api.command.DopChangeQualityResp;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.ui.api.UiApiBu;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.uielem.nowbar.Nowbar;
import com.yunos.tvhelper.ui.trunk.control.data.FunItem;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DlnaPlugin extends AbsPlugin implements DlnaProjView, OnInflateListener {
    /**
     * Play info for the cast, set through setPlayInfo and showUpsResult; the quality, language and
     * definition-list code reads it, and most of those paths allow it to be null.
     */
    public DlnaPlayInfo dlnaPlayInfo;
    /**
     * Device whose ip devsChangeAdapter waits for while pendingQualityIndex is 0 or more; both are
     * cleared once a matching device is added.
     */
    public Client devClient;
    /**
     * Created on the first startCastNormal call and set to null by releaseDlna; startProj returns
     * at once while it is null, and onSeekChanged ignores seeks.
     */
    public DlnaOperator dlnaOperator;
    /**
     * Cached local video info. onNewRequest and startCastNormal refresh it,
     * onCurrentPositionUpdate writes the cast progress into it, and dismissDialog replays it from
     * that progress.
     */
    public OPVideoInfo videoInfo;
    public ControlPanelView controlView;
    /**
     * True from onProjStarted (or setInKuTouState) until dismissDialog or reset; isLimited returns
     * it, so the pickers open only while it is true, and each change is posted as the sticky mode
     * event.
     */
    public Boolean isDlna = Boolean.FALSE;
    /**
     * Maps vid to title; startProj copies a title from here only into a pre-projection whose own
     * title is empty.
     */
    public HashMap<String, String> titleByVid = new HashMap<String, String>();
    /**
     * updateSpeed acts only while this is true. It turns false after a stored speed has been
     * pushed to the device once, and onProjStarted sets it back to true for each new projection.
     */
    public boolean speedUpdatable = true;

    /**
     * Posted by onProjStarted with a 500 ms delay, so the player shows its controls after the cast
     * has taken over.
     */
    public Runnable showControlTask = new Runnable() {
        @Override
        public void run() {
            mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
        }
    };

    /**
     * Keeps the panel view once ControlPanelActivity reports it ready; showControlIfNeeded passes
     * this listener in.
     */
    public ControlViewListener controlViewListener = new ControlViewListener() {
        @Override
        public void onReady(ControlPanelView view) {
            controlView = view;
        }
    };

    /** A picker callback that also hands the picker this plugin. */
    public abstract class SeriesCallback implements DlnaDlg.SeriesPickerCallback {
        public final DlnaPlugin plugin = DlnaPlugin.this;
    }

    /**
     * Like SeriesCallback, it exposes the enclosing plugin to the language picker through the
     * plugin field.
     */
    public abstract class LanguageCallback implements DlnaDlg.LanguagePickerCallback {
        public final DlnaPlugin plugin = DlnaPlugin.this;
    }

    /**
     * A series callback with no overrides of its own.
     */
    public DlnaDlg.SeriesPickerCallback seriesCallback = new SeriesCallback() {};

    /** What the control panel reaches through its listener: this plugin and its function dialogs. */
    public class PanelHost {
        public final DlnaPlugin delegate = DlnaPlugin.this;
        /** The function area's action handle while the panel shows it, else null. */
        public PanelAction panelAction;

        /** Opens the speed picker for SPEED, else the prompt to change to a device that can do value. */
        public void showSpeedOrDevice(Activity activity, FunItem.FunValue value) {
            // Values other than SPEED fall back to the plugin's activity when none is given,
            // because showChangeDevDialog shows its dialog only for a non-null activity.
            if (value == FunItem.FunValue.SPEED) {
                showSpeedDialog(activity);
            } else {
                showChangeDevDialog(activity != null ? activity : DlnaPlugin.this.activity, value);
            }
        }
    }

    /** The listener this plugin gives the control panel it opens. */
    public class PanelListenerImpl extends ControlPanelActivity.ControlPanelListener {
        /**
         * Each listener gets its own PanelHost, so the action handle stored by onAction belongs to
         * the panel that installed this listener.
         */
        public final PanelHost this$0 = new PanelHost();

        @Override
        public void onAction(PanelAction action) {
            // Keeps the function-area action handle for the PanelHost; nothing here clears it.
            this$0.panelAction = action;
        }

        @Override
        public void onQuit() {
            // Quitting the panel stops a running projection first. reset then releases the
            // listeners and posts DLNA mode off, whether or not anything was running.
            if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stopProj();
            }
            reset();
        }
    }

    public DlnaDlg.LanguagePickerCallback languageCallback = new LanguageCallback() {
        @Override
        public AudioLang getCurrentLanguage() {
            // Three sources, in order. A running VIDTYPE projection asks DlnaUtils for the
            // projected audio language. Any other running projection rebuilds an AudioLang from
            // the current request's lang, code and vid. When idle, the sticky change_language data
            // is used, else dlnaPlayInfo's current language. The result can be null.
            AudioLang language = null;
            if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE
                    && DlnaPublic.DlnaPlayType.VIDTYPE == ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mPlayType) {
                language = DlnaUtils.getProjAudioLang();
            } else if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                DlnaPublic.DlnaProjReq req = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq();
                language = new AudioLang();
                language.lang = req.mLang;
                language.langcode = req.mLangCode;
                language.vid = req.mVid;
            } else {
                AudioLang lang = null;
                if (mPlayerContext != null) {
                    Event event = mPlayerContext.getEventBus().getStickyEvent("kubus://function/dlna/change_language");
                    // The type check matters because dismissDialog posts change_language with no
                    // data, and other posters may attach other types; anything that is not an
                    // AudioLang falls through to the play info.
                    if (event != null && event.data != null && event.data instanceof AudioLang) {
                        lang = (AudioLang) event.data;
                    }
                }
                if (lang != null) {
                    language = lang;
                } else if (dlnaPlayInfo != null) {
                    language = dlnaPlayInfo.currentAudioLang;
                }
            }
            return language;
        }
    };

    public DlnaDlg.SpeedPickerCallback speedCallback = new DlnaDlg.SpeedPickerCallback() {
        @Override
        public String getCurrentSpeed() {
            // Speeds are kept as integer percents and shown as text, for example 150 becomes
            // "1.5". The method returns null when a VIDTYPE projection has no cached control info,
            // or when it is idle and no sticky speed event exists.
            String speed = "1.0";
            if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE
                    && DlnaPublic.DlnaPlayType.VIDTYPE == ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mPlayType) {
                ProjAudioInfo ctrl = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCachedCtrl();
                if (ctrl == null) return null;
                // The device reports a percent in the cached control info: 125 / 100.0 gives 1.25,
                // returned as "1.25".
                speed = String.valueOf(ctrl.speed / 100.0);
            } else if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                int tempSpeed = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getPlaySpeed();
                // A non-positive speed from the manager leaves the default "1.0".
                if (tempSpeed > 0) {
                    speed = String.valueOf(tempSpeed / 100.0);
                }
            } else {
                // When idle, the sticky speed event holds a Double that changeSpeed, onSpeedUpdate
                // or dismissDialog posted; its text form is returned, so 1.5 gives "1.5".
                Event event = mPlayerContext.getEventBus().getStickyEvent("kubus://function/dlna/update_dlna_beisu");
                if (event == null) return null;
                speed = String.valueOf((Double) event.data);
                if (TextUtils.isEmpty(speed)) {
                    speed = "1.0";
                }
            }
            return speed;
        }
    };

    public DlnaDlg.QualityPickerCallback qualityCallback = new DlnaDlg.QualityPickerCallback() {
        @Override
        public List<DlnaQualityInfo> getQualityList() {
            // Built anew on each call from the current projection state; see getDefinitionList.
            return getDefinitionList();
        }

        @Override
        public String getCurrentQuality() {
            DlnaPlugin plugin = DlnaPlugin.this;
            plugin.getDefinitionList();
            Logger2.debug("BaseDlnaPlugin", "getCurQuality,proj.stat:" + ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat);
            String definition;
            // A running projection reports its request's definition. When idle, the stored
            // definition is used first, then the play info's quality name, then a fixed default
            // when the play info has no quality; the result stays empty when there is neither a
            // stored value nor play info.
            if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                definition = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mDefinition;
            } else {
                definition = DefinitionStore.getDefinition();
                if (TextUtils.isEmpty(definition)) {
                    DlnaPlayInfo playInfo = plugin.dlnaPlayInfo;
                    if (playInfo != null) {
                        OPQuality quality = playInfo.quality;
                        definition = quality != null ? DlnaQualityInfo.getDefinitionNameByQuality(quality) : "\u8d85\u6e05 720P";
                    }
                }
            }
            return definition;
        }

        @Override
        public void onQualitySelected(Activity activity, DlnaQualityInfo qualityInfo) {
            // Ordinary entries go to changeQuality. Entries whose isOnlyCibn flag is set need a
            // device of a particular manufacturer at the same ip as the request's device. If none
            // is found, the install dialog opens; otherwise the name is stored and the video is
            // projected again onto that device. Every non-null selection then reports the clarity
            // change.
            if (qualityInfo != null) {
                DlnaPlugin plugin = DlnaPlugin.this;
                if (!qualityInfo.isOnlyCibn()) {
                    plugin.changeQuality(qualityInfo.getQuality());
                } else {
                    DlnaPublic.DlnaProjReq req;
                    if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                        req = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq();
                    } else {
                        // When idle, the previous request is used, so a selection made after the
                        // cast ended still looks for devices at the last device's ip.
                        req = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).prevReq;
                    }
                    if (req != null) {
                        Client dev = req.mDev;
                        if (dev != null && dev.getIp() != null) {
                            List<Client> devs = ((DlnaDevs) DlnaApiBu.instance().deviceSource()).getDevs();
                            if (devs != null) {
                                Client target = null;
                                Client taitan = null;
                                Client cibn = null;
                                // Scans every found device whose ip equals the request device's
                                // ip, ignoring case. A device with the first manufacturer string
                                // beats one with the second, and the second counts only when its
                                // switch is on; with several of one kind, the last one in the list
                                // wins because the loop never breaks.
                                for (Client client : devs) {
                                    if (client.getIp() != null && client.getIp().equalsIgnoreCase(req.mDev.getIp())) {
                                        if (client.getManufacturer().equalsIgnoreCase("www.yunos.com_taitan")) {
                                            taitan = client;
                                        }
                                        String debug_1080p = "0";
                                        // The remote config key gives the default for the debug
                                        // property, and the debug property has the final say; the
                                        // device qualifies only when the result is "1".
                                        if ("1".equals(AppOCfg_multiscreen.getString("enable_cibn_1080", "0"))) {
                                            debug_1080p = "1";
                                        }
                                        if ("1".equals(DatabaseHelperLogger.getDebugProperty("debug.multiscreen.cibn.1080", debug_1080p))
                                                && "www.yunos.com_cibn".equalsIgnoreCase(client.getManufacturer())) {
                                            cibn = client;
                                        }
                                    }
                                }
                                if (taitan != null) {
                                    target = taitan;
                                } else if (cibn != null) {
                                    target = cibn;
                                }
                                TLog.loge("DLNA", "BaseDlnaPlugin", "changeQualitySelected, inClient:" + target);
                                if (target == null) {
                                    DlnaDlg.showInstallDialog(activity, plugin.dlnaPlayInfo, DlnaUtils.getOpVideoInfo(plugin.mPlayerContext),
                                            DlnaDlg.INSTALL_REASON.HIGH_DEFINITION);
                                } else {
                                    // A name equal to "1080p" apart from case is stored in
                                    // lowercase, so "1080P" is saved as "1080p"; other names are
                                    // stored as given.
                                    if (qualityInfo.getName().equalsIgnoreCase("1080p")) {
                                        DefinitionStore.setDefinitionName("1080p");
                                    } else {
                                        DefinitionStore.setDefinitionName(qualityInfo.getName());
                                    }
                                    plugin.changeQualityWithClient(plugin.dlnaPlayInfo, plugin.activity, target);
                                }
                            }
                        }
                    }
                }
                TLog.loge("DLNA", "BaseDlnaPlugin", "onQualitySelected qualityInfo:" + qualityInfo.toString());
                // Both names go through CastStatsReporter.normalize and are joined as old_new
                // under the "clarity" function key.
                String oldQuality = CastStatsReporter.normalize(DlnaPlugin.this.qualityCallback.getCurrentQuality());
                String newQuality = CastStatsReporter.normalize(DlnaQualityInfo.getDefinitionNameByQuality(OPQuality.getQualityByValue(qualityInfo.getQuality())));
                CastStatsReporter.getInstance().commitFunction(false, "clarity", oldQuality + "_" + newQuality);
            }
        }
    };

    /**
     * No overrides. startCastNormal installs it on ProjEventHub and releaseDlna clears the hub's
     * callback.
     */
    public ProjEventHub.Callback projCallback = new ProjEventHub.Callback() {};

    /**
     * -1 means nothing is pending; onDevAdded acts only while this is 0 or more and devClient is
     * set.
     */
    public int pendingQualityIndex = -1;

    public DevsChangeAdapter devsChangeAdapter = new DevsChangeAdapter() {
        @Override
        public void onDevAdded(Client client) {
            // When the awaited device is found again, an AUTOSELECT projection of dlnaPlayInfo
            // starts on it. devClient and the index are then cleared, so this runs once per
            // pending request. The other device callbacks do nothing.
            if (devClient != null && pendingQualityIndex >= 0) {
                // only a yunos device with the pending device's ip is taken
                if (!client.getManufacturer().startsWith("www.yunos.com_")) return;
                if (!devClient.getIp().equals(client.getIp())) return;

                DlnaPreProjInfo info = PreProjVodHandler.fromVideoItem(client, dlnaPlayInfo, DlnaPublic.DlnaProjScene.AUTOSELECT, UiAppDef.DevpickerScene.NONE);
                // The sticky language, when set, replaces whatever language fromVideoItem put into
                // the info.
                if (getAudioLang() != null) {
                    info.audioLang = getAudioLang();
                }
                // Uses the plugin's activity, because the device callback has none of its own.
                new PreProjVodHandler(DlnaPlugin.this, info).start(activity);
                devClient = null;
                pendingQualityIndex = -1;
            }
        }

        @Override
        public void onDevSearchStart() {
        }

        @Override
        public void onDevRemoved(Client client) {
        }

        @Override
        public void onDevSearchStop() {
        }

        @Override
        public void onDevsChanged() {
        }
    };

    public DlnaPlugin selfRef = this;
    /** Retries the projection (showError) after a login or a VIP purchase while casting. */
    public final VipPayReceiver vipPayReceiver = new VipPayReceiver(this);
    public Activity activity;
    /**
     * Only DLNA_PLUGIN_VOD runs the UPS limit check before projecting; other types project at once
     * with the default params built from "-2", "", "false".
     */
    public DLNA_BIZ_TYPE bizType;

    public DlnaPlugin(PlayerContext playerContext, PluginConfig pluginConfig, DLNA_BIZ_TYPE dlna_biz_type) {
        super(playerContext, pluginConfig);
        mAttachToParent = true;
        activity = playerContext.getActivity();
        playerContext.registerSubscriber(this);
        bizType = dlna_biz_type;
        if (activity != null) {
            activity.registerReceiver(vipPayReceiver, app.common.helpers.MiscUtils.createIntentFilter("com.youku.action.LOGIN", "com.youku.action.H5_PAY"));
        }
        final boolean isFromNowBar = DlnaUtils.isFromNowbar(mPlayerContext);
        // Cast statistics are reset unless playback came from the nowbar, so returning through the
        // nowbar keeps the running counts.
        if (!isFromNowBar) {
            CastStatsReporter reporter = CastStatsReporter.getInstance();
            reporter.vid = "NULL";
            reporter.showId = "NULL";
            reporter.clickCount = 0;
            reporter.projCount = 0;
            reporter.errorCount = 0;
        }
        TLog.loge("DLNA", "BaseDlnaPlugin", "new dlna BaseDlnaPlugin, isFromNowBar:" + isFromNowBar);
        Logger2.info("BaseDlnaPlugin", "new dlna BaseDlnaPlugin, isFromNowBar:" + isFromNowBar);
    }

    @Override
    public void setFullScreenMode(boolean bool) {
        // Seekbar clickability follows the full-screen flag through the sticky seekbar event.
        setSeekbarClickable(bool);
    }

    @Override
    public void attachActivity(Activity activity) {
        // Only while casting: opens the language picker on the given activity, or the plugin's
        // activity when null; with both null nothing is shown.
        if (isLimited()) {
            if (activity == null) {
                activity = this.activity;
            }
            DlnaDlg.LanguagePickerCallback callback = languageCallback;
            if (activity != null) {
                WeakReference<Activity> weakRef = new WeakReference<Activity>(activity);
                TaskHandle picker = new LanguagePicker(callback);
                picker.attach(weakRef.get());
                picker.setup();
                picker.show();
            }
        }
    }

    @Override
    public void setClient(Client client) {
        if (!MultiscreenEntry.initialized) return;

        MainThread.handler.post(new Runnable() {
            @Override
            public void run() {
                DlnaDlg.showReasonDialog(activity, dlnaPlayInfo, DlnaUtils.getOpVideoInfo(mPlayerContext), DlnaDlg.INSTALL_REASON.COPYRIGHT_DRM);
            }
        });
    }

    public final void changeQualityWithClient(DlnaPlayInfo playInfo, Activity activity, Client client) {
        // Needs both playInfo and activity. It builds device-pick stats with the caller's class
        // name (or "unknown" when empty), the device count and an internal auto-pick marker. It
        // then starts a DALDALIO pre-projection to the given client in the CHANGE_DEV scene, with
        // those stats attached as the pick result.
        if (playInfo != null && activity != null) {
            DaldalioStats stats = new DaldalioStats();
            String simpleName = this.activity.getClass().getSimpleName();
            if (!StringUtils.hasText(simpleName)) {
                simpleName = "unknown";
            }
            stats.daldalioCaller = simpleName;
            stats.updateDeviceCounts(((DlnaDevs) DlnaApiBu.instance().deviceSource()).getDevs().size());
            stats.setup(client, UiApiDef.DevpickerSource.NORMAL, "normal", "internal_dev_auto_pick");
            UiAppDef.DevpickerResult result = stats.toResult();

            DlnaPreProjInfo info = PreProjVodHandler.fromVideoItem(client, playInfo, DlnaPublic.DlnaProjScene.DALDALIO, UiAppDef.DevpickerScene.CHANGE_DEV);
            if (getAudioLang() != null) {
                info.audioLang = getAudioLang();
            }
            info.mProjDaldalioResult = result;
            new PreProjVodHandler(this, info).start(activity);
            TLog.loge("DLNA", "BaseDlnaPlugin", "changeQualitySelected, preProjInfo:" + info.toString());
        }
    }

    @Override
    public boolean isLimited() {
        // Unboxes the cast-mode flag, so pickers and dialog refreshes act only during a cast.
        return isDlna;
    }

    public final void changeDlnaPlayerQuality(int definition, DlnaPublic.DlnaPlayType dlnaPlayType) {
        // The chosen definition name is stored before anything else, so it is saved even when the
        // switch below fails.
        String definitionName = DlnaQualityInfo.getDefinitionNameByQuality(OPQuality.getQualityByValue(definition));
        DefinitionStore.setDefinitionName(definitionName);

        boolean needUseMp4 = false;
        // VIDTYPE projections keep their request and ask the device to switch quality by command.
        // Every other type is projected again with a new stream URL further down.
        if (DlnaPublic.DlnaPlayType.VIDTYPE == dlnaPlayType) {
            DlnaProjApi projApi = DlnaApiBu.instance().projApi();
            String quality = DatabaseHelperLogger.toOttDefinition(definitionName);
            DlnaProjMgr mgr = (DlnaProjMgr) projApi;
            Logger2.debug(Logger2.tag(mgr), "change quality: " + quality);
            ApiLogger apiLogger = SupportApiBu.instance().log();
            String msg = "changeQuality mStat:" + mgr.stat + ",quality:" + quality;
            ((TLogLogger) apiLogger).logInfo("DlnaProjMgr", msg);
            // Only a PLAYING projection with a non-empty OTT quality string sends the command;
            // otherwise error type 4 (not playing) or 5 (empty quality) is reported.
            if (mgr.stat != DlnaPublic.DlnaProjStat.PLAYING) {
                mgr.reportQualityChange(quality, 4, "mStat not playing");
            } else if (TextUtils.isEmpty(quality)) {
                mgr.reportQualityChange(quality, 5, "quality is empty");
            } else {
                DopChangeQualityReq req = new DopChangeQualityReq();
                req.quality = quality;
                // The reply goes to the manager's qualityCallback later; the change_quality event
                // is reported as soon as the command is sent, not when the reply arrives.
                DopCtrlMgr.getInstance().sendDop(mgr.curReq.mDev, req, DopChangeQualityResp.class, mgr.qualityCallback);
                DopCtrlMgr sender = DopCtrlMgr.getInstance();
                Properties properties = new Properties();
                PropertiesUtils.putProps(properties, "quality", quality);
                sender.reportEvent("change_quality", properties);
            }
            return;
        }

        // Target device: the current request's when running, else the previous request's, else
        // none.
        Client client;
        if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
            client = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mDev;
        } else if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).prevReq != null) {
            client = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).prevReq.mDev;
        } else {
            client = null;
        }

        String projUrl = "";
        int startPos = 0;
        ProjReqBuilder builder = null;
        String definition2 = "";
        // A URL is looked for only while a projection runs and dlnaPlayInfo is set. The start
        // position is the device progress, raised to minPosition when the network is up; for
        // example progress 3000 with minimum 5000 resumes at 5000.
        if (DlnaApiBu.instance().projApi() != null && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
            startPos = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getProgress();
            DlnaPublic.DlnaProjReq projReq = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq();
            definition2 = projReq.mDefinition;
            String audioCode = projReq.mLangCode;
            if (dlnaPlayInfo != null) {
                builder = projReq.mDlnaProjReqBuilder;
                if (DlnaUtils.isNetworkConnected(mPlayerContext)) {
                    int min = dlnaPlayInfo.minPosition;
                    startPos = startPos < min ? min : startPos;
                }

                if (client != null) {
                    // A device that requires MP4 gets a CDN URL for the format matching the
                    // definition, falling back to the preferred m3u8 stream. Other devices go
                    // straight to the preferred stream, with the H.265 support check deciding the
                    // m3u8 choice.
                    needUseMp4 = ((DlnaApiImpl) DlnaApiBu.instance().apiImpl()).requiresMp4(client);
                }

                boolean isM3u8 = DlnaUtils.supportsH265(client);
                if (needUseMp4) {
                    String streamType = DlnaUtils.qualityToFormat(definition);
                    projUrl = DlnaUtils.findCdnUrl(dlnaPlayInfo, audioCode, streamType);
                    if (!StringUtils.hasText(projUrl)) {
                        TLog.loge("DLNA", "BaseDlnaPlugin", "ups get mp4 fail use m3u8");
                        UpsStream mp4_info = DlnaUtils.selectStreamPreferSpd(dlnaPlayInfo, definition, audioCode, isM3u8);
                        if (mp4_info != null) {
                            projUrl = mp4_info.m3u8_url;
                        }
                    }
                } else {
                    UpsStream stream = DlnaUtils.selectStreamPreferSpd(dlnaPlayInfo, definition, audioCode, isM3u8);
                    if (stream != null) {
                        projUrl = stream.m3u8_url;
                    }
                }
            }
        }
        TLog.loge("DLNA", "BaseDlnaPlugin", "shouldUseMp4:" + needUseMp4 + "projUrl:" + projUrl);
        // Only an http URL together with the running request's builder lets the request be reused.
        // Otherwise, with a known device, error type 3 is reported and a full pre-projection runs
        // instead; with neither, nothing happens.
        if (builder != null && StringUtils.hasText(projUrl) && projUrl.startsWith("http")) {
            final ProjReqBuilder reqBuilder = builder;
            final String oldDefinition = definition2;
            // The builder is the one the running request holds, changed in place: proxy cleared,
            // new position and URL, URLTYPE, and the CHANGE_DEFINITION scene.
            reqBuilder.proxyInfo = null;
            reqBuilder.startPos = startPos;
            reqBuilder.url = projUrl;
            // "1080p" (any case) is swapped for the display name the request carries;
            // onChangeLanguage maps that name back to "1080p".
            if (definitionName != null && definitionName.equalsIgnoreCase("1080p")) {
                definitionName = "蓝光 1080P";
            }
            reqBuilder.definition = definitionName;
            DefinitionStore.setDefinition(oldDefinition);
            // Records the switch from the request's old definition to the new name.
            QualityRecorder.record(oldDefinition, definitionName);
            reqBuilder.playType = DlnaPublic.DlnaPlayType.URLTYPE;
            reqBuilder.scene = DlnaPublic.DlnaProjScene.CHANGE_DEFINITION;
            // Cooperating devices also get the user info in the request.
            if (client != null && client.isCooperateDev()) {
                reqBuilder.userInfo = DlnaUtils.buildUserInfo();
            }
            final DlnaPublic.DlnaProjReq newReq = new DlnaPublic.DlnaProjReq(reqBuilder);
            TLog.loge("DLNA", "BaseDlnaPlugin", "vod changeDlnaPlayerQuality, reqBuilder:" + newReq.toString());
            // startProj runs on the main thread, and the report with type 0 marks success once it
            // has been called.
            MainThread.handler.post(new Runnable() {
                @Override
                public void run() {
                    ((DlnaProjMgr) DlnaApiBu.instance().projApi()).startProj(newReq);
                    reportQualityChange(definition, 0, "urlType change quality suc");
                }
            });
        } else if (client != null) {
            reportQualityChange(definition, 3, "retry project url:" + projUrl);
            DlnaPreProjInfo preProjInfo = PreProjVodHandler.fromVideoItem(client, dlnaPlayInfo, DlnaPublic.DlnaProjScene.CHANGE_DEFINITION, UiAppDef.DevpickerScene.NONE);
            if (getAudioLang() != null) {
                preProjInfo.audioLang = getAudioLang();
            }
            TLog.loge("DLNA", "BaseDlnaPlugin", "vod changeDlnaPlayerQuality, preProjInfo:" + preProjInfo.toString());
            new PreProjVodHandler(this, preProjInfo).start(this.activity);
        }
    }

    /**
     * The VOD path checks limits first. If playback may continue, it either re-projects
     * (isHandlePre) or calls projectWithInfo. If not, it shows the forbidden toast in the cash
     * case when an activity exists; otherwise it stops a running projection, or detaches and
     * dismisses. Other types go straight to projectWithInfo with default params.
     */
    public final void requestUpsAndProject(Client client, OPVideoInfo opVideoInfo, final boolean isHandlePre) {
        if (bizType == DLNA_BIZ_TYPE.DLNA_PLUGIN_VOD) {
            Logger2.debug("BaseDlnaPlugin", "dlnaUpsRequest checkLimit");
            DlnaLimitManager.getInstance().requestUpsForVerified(true, mPlayerContext, new DlnaLimitManager.LimitCallback() {
                @Override
                public void onVerified(DlnaPlayInfo playInfo, final HashMap<String, String> params, CastError castError) {
                    if (DlnaUtils.canPlayContinue(params, castError)) {
                        if (isHandlePre) {
                            DlnaPreProjInfo preProjInfo = null;
                            DlnaPublic.DlnaProjReq projReq = null;
                            // A running request is re-projected onto the new client in the
                            // INVOKE_CHANGE_DEV scene; without one, the pre-projection is built
                            // from opVideoInfo in the AUTO scene.
                            if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                                projReq = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq();
                            }
                            if (projReq != null) {
                                preProjInfo = PreProjVodHandler.fromProjReq(client, projReq, DlnaPublic.DlnaProjScene.INVOKE_CHANGE_DEV, UiAppDef.DevpickerScene.NONE);
                                if (getAudioLang() != null) {
                                    preProjInfo.audioLang = getAudioLang();
                                    // getAudioLang returns the sticky event's own object, so these
                                    // writes change the stored language to the current request's
                                    // code and name.
                                    preProjInfo.audioLang.langcode = projReq.mLangCode;
                                    preProjInfo.audioLang.lang = projReq.mLang;
                                }
                            } else if (opVideoInfo != null) {
                                preProjInfo = PreProjVodHandler.fromOpVideoInfoWithFallback(client, opVideoInfo, DlnaPublic.DlnaProjScene.AUTO, UiAppDef.DevpickerScene.NONE);
                                if (getAudioLang() != null) {
                                    preProjInfo.audioLang = getAudioLang();
                                }
                            }

                            if (preProjInfo != null) {
                                preProjInfo.mExtraParams = params;
                                Logger2.debug("BaseDlnaPlugin", "handlePre, preProjInfo.mExtraParams" + params.toString());
                                final PreProjVodHandler handler = new PreProjVodHandler(DlnaPlugin.this, preProjInfo);
                                // The handler is started on the main thread through a posted
                                // BaseActivity2 task.
                                MainThread.handler.post(new BaseActivity2(DlnaPlugin.this, handler));
                            }
                        } else {
                            DlnaPlugin.this.projectWithInfo(client, opVideoInfo, params);
                        }
                    } else {
                        if (DlnaUtils.shouldShowCash(playInfo, params, castError)) {
                            Activity context = activity;
                            if (context != null) {
                                ToastUtil2.showForbidden(context);
                                return;
                            }
                        }

                        if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                            ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stopProj();
                        } else {
                            ((DlnaProjMgr) DlnaApiBu.instance().projApi()).detach();
                            dismissDialog();
                        }
                    }
                }
            });
        } else {
            projectWithInfo(client, opVideoInfo, DlnaLimitManager.buildParams("-2", "", "false"));
        }
    }

    @Override
    public void showToast(String vid) {
        PlayerContext context = mPlayerContext;
        TLog.loge("DLNA", "BaseDlnaPlugin", "playVid,vid:" + vid);
        if (context == null || TextUtils.isEmpty(vid)) return;
        DlnaSeriesInfo callback = null;
        ArrayList<DlnaSeriesInfo> list2 = DlnaSeriesInfo.getSeriesInfoList(context);
        if (list2 != null && list2.size() > 1) {
            Iterator<DlnaSeriesInfo> iterator = list2.iterator();
            while (iterator.hasNext()) {
                DlnaSeriesInfo num = iterator.next();
                if (num != null && vid.equals(num.videoId)) {
                    callback = num;
                    break;
                }
            }

            if (callback != null) {
                this.onSelectSeries(context, callback, DlnaSeriesInfo.getComponentId(context), "tv");
            }
        }
    }

    @Override
    public void hideLoading() {
        PlayerContext playerContext = mPlayerContext;
        // Outside DLNA mode nothing is posted; in DLNA mode the player is told it paused.
        boolean isDlna = ModeManager.isDlna(playerContext);
        if (!isDlna) return;

        mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_player_pause"));
    }

    public final boolean canPlayQuality(DlnaPublic.DlnaPlayType dlnaPlayType, OPQuality quality, String langCode) {
        // VIDTYPE asks DlnaQualityInfo whether a play stream exists. Other types need UPS info
        // with a stream whose audio language equals langCode and whose stream type maps to the
        // quality through the MediaMap table. Missing play info or UPS info gives false.
        if (DlnaPublic.DlnaPlayType.VIDTYPE == dlnaPlayType) {
            if (!DlnaQualityInfo.containPlayStream(quality)) {
                return false;
            }
        } else if (dlnaPlayInfo == null) {
            return false;
        } else {
            boolean contain = false;
            UpsInfo ups = null;
            if (dlnaPlayInfo != null) {
                ups = dlnaPlayInfo.upsInfo;
            }
            if (ups != null) {
                UpsStream[] streams = ups.getStreams();
                // An empty langCode is replaced by the audio language of the last non-null stream.
                if (TextUtils.isEmpty(langCode) && streams != null) {
                    for (UpsStream stream : streams) {
                        if (stream != null) {
                            langCode = stream.audio_lang;
                        }
                    }
                }
                if (streams != null && streams.length > 0) {
                    List<MediaMap.QualityStream> list = MediaMap.getQualityStreamList();
                    Quality quality2 = ObjectConvert.toQuality(quality);
                    List<String> results = new ArrayList<String>();
                    for (MediaMap.QualityStream item : list) {
                        // Collects every stream type the table maps to the requested quality, so a
                        // stream of any of those types counts as a match.
                        if (item != null && item.quality == quality2) {
                            results.add(item.streamType);
                        }
                    }
                    for (UpsStream stream : streams) {
                        if (!TextUtils.isEmpty(langCode) && stream != null && langCode.equals(stream.audio_lang)) {
                            for (String type : results) {
                                if (!TextUtils.isEmpty(type) && type.equals(stream.stream_type)) {
                                    contain = true;
                                }
                            }
                        }
                    }
                }
            }
            if (contain) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public void changeQuality(int definition) {
        // Idle projections are reported as error type 1. Otherwise the language code comes from
        // the request, or from the play info's current language. A playable quality switches
        // directly. Non-VIP users see the forbidden toast. For VIP users the check runs again; if
        // it still fails, error type 2 is reported and a PLAYING projection runs a full
        // CHANGE_DEFINITION pre-projection, which fetches the stream info again.
        if (DlnaApiBu.instance().projApi() != null && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
            DlnaPublic.DlnaPlayType dlnaPlayType = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mPlayType;
            String langcode = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mLangCode;
            if (TextUtils.isEmpty(langcode)) {
                DlnaPlayInfo dlnaPlayInfo = this.dlnaPlayInfo;
                if (dlnaPlayInfo != null) {
                    AudioLang audioLang = dlnaPlayInfo.currentAudioLang;
                    if (audioLang != null) {
                        langcode = audioLang.langcode;
                    }
                }
            }
            if (!canPlayQuality(dlnaPlayType, OPQuality.getQualityByValue(definition), langcode)) {
                int vipState = VipUserService.initTrigger;
                VipUserInfo info = VipUserService.Holder.INSTANCE.getCurrentUserInfo();
                if (info != null && info.isVip()) {
                    if (canPlayQuality(dlnaPlayType, OPQuality.getQualityByValue(definition), langcode)) {
                        changeDlnaPlayerQuality(definition, dlnaPlayType);
                    } else {
                        reportQualityChange(definition, 2, "retry ups");
                        if (DlnaApiBu.instance().projApi() != null && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat == DlnaPublic.DlnaProjStat.PLAYING) {
                            DlnaPublic.DlnaProjReq curReq = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq();

                            final Client client = curReq.mDev;
                            if (client != null) {
                                final DlnaPreProjInfo preProjInfo = PreProjVodHandler.fromProjReq(client, curReq, DlnaPublic.DlnaProjScene.CHANGE_DEFINITION, UiAppDef.DevpickerScene.NONE);
                                if (getAudioLang() != null) {
                                    preProjInfo.audioLang = getAudioLang();
                                }
                                final PreProjVodHandler handler = new PreProjVodHandler(this, preProjInfo);
                                // Passes the target definition name to the handler, so the new
                                // projection asks for that quality.
                                handler.qualityName = DlnaQualityInfo.getDefinitionNameByQuality(OPQuality.getQualityByValue(definition));
                                handler.start(this.activity);
                            }
                        }
                    }
                } else {
                    Activity activity = this.activity;
                    if (activity != null) {
                        ToastUtil2.showForbidden(activity);
                    }
                }
            } else {
                changeDlnaPlayerQuality(definition, dlnaPlayType);
            }
        } else {
            TLog.loge("DLNA", "BaseDlnaPlugin", "dlnaChangeQuality, state is idle");
            reportQualityChange(definition, 1, "state is idle");
        }
    }

    public AudioLang getAudioLang() {
        // Returns the sticky change_language data as an AudioLang, or null when there is no event
        // or it has no data.
        Event stickyEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://function/dlna/change_language");
        if (stickyEvent != null) {
            Object data = stickyEvent.data;
            if (data != null) {
                return (AudioLang) data;
            }
        }
        return null;
    }

    public final void projectWithInfo(Client client, OPVideoInfo opVideoInfo, HashMap<String, String> params) {
        // Builds an AUTO-scene pre-projection from opVideoInfo, copies a non-empty showId,
        // attaches params and starts the handler on the main thread; opVideoInfo and params must
        // be non-null because they are read directly.
        DlnaPreProjInfo projInfo = PreProjVodHandler.fromOpVideoInfoWithFallback(client, opVideoInfo, DlnaPublic.DlnaProjScene.AUTO, UiAppDef.DevpickerScene.NONE);
        if (getAudioLang() != null) {
            projInfo.audioLang = getAudioLang();
        }
        if (!TextUtils.isEmpty(opVideoInfo.showId)) {
            projInfo.mShowId = opVideoInfo.showId;
        }
        projInfo.mExtraParams = params;
        Logger2.debug("BaseDlnaPlugin", "handlePre, preProjInfo.mExtraParams" + params.toString());
        final PreProjVodHandler handler = new PreProjVodHandler(this, projInfo);
        MainThread.handler.post(new Runnable() {
            @Override
            public void run() {
                handler.start(activity);
            }
        });
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isLimited()) {
            // While casting, the quality dialog is rebuilt against the current state when the
            // activity returns.
            DlnaDlg.refresh(this.activity, qualityCallback);
        }
    }

    public final void handlePreProj(DlnaPlayInfo playInfo, Event event, HashMap<String, String> params) {
        // Chooses device and scene from the event. The "kutou" message uses KuTouDeviceManager's
        // current device in the KUTOU scene. An existing DLNA mode means a device change. Ad
        // events use the AD scenes. The "nfc" message with String data carries the NFC id.
        // Anything else is a plain DLNA button press.
        if (this.activity == null) return;
        boolean isKuTouStatue = "kutou".equals(event.message);
        TLog.loge("DLNA", "BaseDlnaPlugin", "handlePreProj isKuTouStatue:" + isKuTouStatue);
        DlnaPreProjInfo projInfo;
        boolean fromAd;
        // from_ad is read from Properties data only when the message is not "nfc", so NFC events
        // are never treated as coming from an ad.
        if (!"nfc".equals(event.message) && event.data instanceof Properties && Properties.class.cast(event.data) != null) {
            fromAd = Boolean.parseBoolean(Properties.class.cast(event.data).getProperty("from_ad", "false"));
        } else {
            fromAd = false;
        }
        if (isKuTouStatue) {
            projInfo = PreProjVodHandler.fromVideoItem(KuTouDeviceManager.getInstance().curDev, playInfo, DlnaPublic.DlnaProjScene.KUTOU, UiAppDef.DevpickerScene.DLNA_BTN);
        } else if (ModeManager.isDlna(mPlayerContext)) {
            projInfo = PreProjVodHandler.fromVideoItem(null, playInfo, DlnaPublic.DlnaProjScene.DALDALIO, UiAppDef.DevpickerScene.CHANGE_DEV);
        } else if (fromAd) {
            if ("nfc".equals(event.message) && event.data instanceof String) {
                projInfo = PreProjVodHandler.fromVideoItem(null, playInfo, DlnaPublic.DlnaProjScene.DALDALIO_AD, UiAppDef.DevpickerScene.NFC_AD);
                projInfo.mNFCID = String.valueOf(event.data);
            } else {
                projInfo = PreProjVodHandler.fromVideoItem(null, playInfo, DlnaPublic.DlnaProjScene.DALDALIO_AD, UiAppDef.DevpickerScene.DLNA_BTN_AD);
            }
        } else if ("nfc".equals(event.message) && event.data instanceof String) {
            projInfo = PreProjVodHandler.fromVideoItem(null, playInfo, DlnaPublic.DlnaProjScene.DALDALIO, UiAppDef.DevpickerScene.NFC);
            projInfo.mNFCID = String.valueOf(event.data);
        } else {
            projInfo = PreProjVodHandler.fromVideoItem(null, playInfo, DlnaPublic.DlnaProjScene.DALDALIO, UiAppDef.DevpickerScene.DLNA_BTN);
        }
        // The sticky language is preferred, then the play info's current language; playInfo must
        // be non-null here.
        if (getAudioLang() != null) {
            projInfo.audioLang = getAudioLang();
        } else if (playInfo.currentAudioLang != null) {
            projInfo.audioLang = playInfo.currentAudioLang;
        }
        // The last device is skipped (false) for kutou, for Boolean data true, for CHANGE_DEV, and
        // for NFC with an id. For example, Boolean data false in the DLNA_BTN scene gives true and
        // reuses the last device.
        if (isKuTouStatue) {
            projInfo.mUseLastDevIfAvailable = false;
        } else if (!fromAd && !"nfc".equals(event.message) && event.data instanceof Boolean) {
            if (((Boolean) event.data).booleanValue()) {
                projInfo.mUseLastDevIfAvailable = false;
            } else if (projInfo.mDevpickeScene == UiAppDef.DevpickerScene.CHANGE_DEV) {
                projInfo.mUseLastDevIfAvailable = false;
            } else {
                projInfo.mUseLastDevIfAvailable = true;
            }
        } else if (projInfo.mDevpickeScene == UiAppDef.DevpickerScene.CHANGE_DEV || ("nfc".equals(event.message) && projInfo.mNFCID != null)) {
            projInfo.mUseLastDevIfAvailable = false;
        } else {
            projInfo.mUseLastDevIfAvailable = true;
        }

        projInfo.mExtraParams = params;
        Logger2.debug("BaseDlnaPlugin", "preProjInfo mExtraParams:" + params.toString());

        PreProjVodHandler handler = new PreProjVodHandler(this, projInfo);
        handler.projInfo.fromAd = fromAd;
        handler.start(this.activity);

        // After the handler starts, a local broadcast asks the detail page to leave
        // picture-in-picture. The remote switch defaults to "1", and the debug property can
        // override it.
        String pip_debug = "1".equals(AppOCfg_multiscreen.getString("enable_send_pip_bc", "1")) ? "1" : "0";
        String send_bc = DatabaseHelperLogger.getDebugProperty("debug.multiscreen.pip.bc", pip_debug);
        if ("1".equals(send_bc)) {
            Intent intent = new Intent("com.youku.phone.detail.force.quit.pip");
            LocalBroadcastManager.getInstance(app.context.AppContext.getAppContext()).sendBroadcast(intent);
        }
        TLog.loge("DLNA", "BaseDlnaPlugin", "handlePreProj, preProjInfo:" + projInfo.toString());
    }

    public boolean isFullOpenScene(DlnaPublic.DlnaProjScene scene) {
        // CHANGE_DEFINITION and CHANGE_LANGUAGE open the panel only while the "open full" switch
        // is on (default on); the five scenes on the last line always do, and every other scene
        // never does.
        String debug_key = "1".equals(AppOCfg_multiscreen.getString("enable_open_full", "1")) ? "1" : "0";
        boolean enable = "1".equals(DatabaseHelperLogger.getDebugProperty("debug.multiscreen.open.full", debug_key));
        if (enable && (DlnaPublic.DlnaProjScene.CHANGE_DEFINITION == scene || DlnaPublic.DlnaProjScene.CHANGE_LANGUAGE == scene)) {
            return true;
        }
        return (DlnaPublic.DlnaProjScene.DALDALIO == scene || DlnaPublic.DlnaProjScene.DALDALIO_AD == scene || DlnaPublic.DlnaProjScene.OTT_SCAN == scene || DlnaPublic.DlnaProjScene.LASTUSEDEV == scene || DlnaPublic.DlnaProjScene.LASTUSEDEV_AD == scene);
    }

    @Override
    public void showLoading() {
        // The "change_dev" message makes showDeviceListInfo leave the entry source alone before it
        // starts the cast flow again.
        Event event = new Event("kubus://dlna/notification/request_dlna_show_fullscreen");
        event.message = "change_dev";
        mPlayerContext.getEventBus().post(event);
    }

    public final void reportQualityChange(int newQuality, int errorType, String msg) {
        // Reports under category 1 with errorType as the code. The message holds the new quality's
        // description (empty for an unknown value), the running request's definition (empty when
        // idle) and the stat, for example "state is idle,newQuality:...,oldQuality:,stat:IDLE".
        String newDesc = OPQuality.getQualityByValue(newQuality) != null ? OPQuality.getQualityByValue(newQuality).getDescription() : "";
        String oldDesc = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE ? ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mDefinition : "";
        ErrReporter.getInstance().report(1, errorType, 0, new StringBuilder().append(msg).append(",newQuality:").append(newDesc).append(",oldQuality:").append(oldDesc).append(",stat:").append(((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat).toString(), null);
    }

    public void releaseDlna() {
        // Removes the operator's projection and info listeners, removes the limit manager's trial
        // listener and clears its cached UPS result and request, then drops the operator. A second
        // call skips all of this because dlnaOperator is null by then.
        DlnaOperator operator = dlnaOperator;
        if (operator != null) {
            DlnaProjApi projApi = DlnaApiBu.instance().projApi();
            DlnaProjListener projListener = operator.projListener;
            ((DlnaProjMgr) projApi).removeProjListener(projListener);
            operator.playerContext = null;
            DlnaLimitManager limitManager = DlnaLimitManager.getInstance();
            limitManager.upsResult = null;
            limitManager.onlineRequest = null;
            AppConfig session = AppConfig.getInstance();
            AppConfig.TrialStatusListener sessionListener = limitManager.statusListener;
            session.listeners.remove(sessionListener);
            DlnaProjApi projApi1 = DlnaApiBu.instance().projApi();
            DlnaInfoListener infoListener = operator.infoListener;
            DlnaListenerHolder holder = ((DlnaProjMgr) projApi1).listenerHolder;
            // The info listener must exist before it is removed from the holder.
            Preconditions.check(infoListener != null);
            holder.infoListeners.remove(infoListener);
            dlnaOperator = null;
        }

        // The event-hub callback and the device listener are cleared even when no operator
        // existed; the device source is touched only once multiscreen has been initialised.
        ProjEventHub.getInstance().callback = null;
        if (MultiscreenEntry.initialized) {
            DlnaDeviceSource deviceSource = DlnaApiBu.instance().deviceSource();
            ((DlnaDevs) deviceSource).removeListener(devsChangeAdapter);
        }
    }

    @Override
    public void setPlayInfo(DlnaPlayInfo playInfo) {
        dlnaPlayInfo = playInfo;
    }

    public final void onSelectSeries(PlayerContext context, DlnaSeriesInfo seriesInfo, long componentId, String src) {
        // The source is mapped for stats ("ott" to "2", "phone" to "1", anything else to "0"). A
        // play_series request starting at 0 with a forced jump is posted unless actionType is
        // exactly "NON".
        if (seriesInfo != null) {
            Logger2.debug("BaseDlnaPlugin", "onSelectSeries,src:" + src);
            String srcCode;
            if ("ott".equals(src)) {
                srcCode = "2";
            } else if ("phone".equals(src)) {
                srcCode = "1";
            } else {
                srcCode = "0";
            }
            TLog.loge("DLNA", "BaseDlnaPlugin", "onSelectSeries stage" + seriesInfo.stage + ",src:" + srcCode);
            CastStatsReporter.getInstance().commitFunction(false, "selectvideo", seriesInfo.stage + "_" + srcCode);
            SeriesSelection selection = new SeriesSelection();
            selection.seriesInfo = seriesInfo;
            boolean isPoliticsSensitive = seriesInfo.isPoliticsSensitive;
            if (TextUtils.isEmpty(seriesInfo.actionType) || !"NON".equals(seriesInfo.actionType)) {
                Event event = new Event("kubus://player/request/play_series");
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("video", selection);
                map.put("currentPosition", 0);
                map.put("component_id", componentId);
                map.put("politicsSensitive", isPoliticsSensitive);
                map.put("force_jump_video", Boolean.TRUE);
                event.data = map;
                context.getEventBus().post(event);
            }
        }
    }

    @Override
    public void dismissDialog() {
        beforeExitDlna();
        releaseDlna();
        isDlna = Boolean.FALSE;
        Event event = new Event("kubus://dlna/notification/on_dlna_mode_change");
        event.data = isDlna;
        mPlayerContext.getEventBus().postSticky(event);
        mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
        Event langEvent = new Event("kubus://function/dlna/change_language");
        // A change_language event with no data clears the sticky language, so getAudioLang returns
        // null afterwards.
        mPlayerContext.getEventBus().postSticky(langEvent);
        setSeekbarClickable(true);
        Event speedEvent = new Event("kubus://function/dlna/update_dlna_beisu");
        // A speed of 0.0 is stored as a sticky value; updateSpeed ignores it because it only acts
        // on positive percents. The stored speed goes back to 100, which is 1.0x.
        speedEvent.data = 0.0;
        mPlayerContext.getEventBus().postSticky(speedEvent);
        DefinitionStore.setSpeed(100);
        OPVideoInfo info = DlnaUtils.getOpVideoInfo(mPlayerContext);
        if (info != null) {
            UpsInfo ups = info.upsInfo;
            // Restores only when the video lists more than one audio language and a current one is
            // known. The "fromDlna" message makes onLocalChangeLanguage ignore this event.
            if (ups != null && ups.getVideoExtra() != null && info.upsInfo.getVideoExtra().audiolang != null && info.upsInfo.getVideoExtra().audiolang.length > 1
                    && DlnaUtils.getCurrentAudioLang(info) != null) {
                // restore the local player's language
                Event changeEvent = new Event("kubus://player/notification/on_change_language");
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("language_code", DlnaUtils.getCurrentAudioLang(info).langcode);
                map.put("language_name", DlnaUtils.getCurrentAudioLang(info).lang);
                changeEvent.message = "fromDlna";
                changeEvent.data = map;
                getPlayerContext().getEventBus().post(changeEvent);
            }
        }
        updateTsStatistics(false);
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing() && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).prevReq != null) {
            if (this.videoInfo == null) {
                this.videoInfo = DlnaUtils.getOpVideoInfo(mPlayerContext);
            }
            if (this.videoInfo != null) {
                // resume local playback from the cast progress
                Event playEvent = new Event("kubus://player/request/play_video");
                OPVideoInfo resumeInfo = this.videoInfo;
                // progress was kept up to date by onCurrentPositionUpdate during the cast, so
                // local playback starts where the device stopped.
                resumeInfo.startPos = resumeInfo.progress;
                resumeInfo.replay = true;
                playEvent.data = resumeInfo;
                mPlayerContext.getEventBus().post(playEvent);
            }
        }
    }

    public void setSeekbarClickable(boolean clickable) {
        Event event = new Event("kubus://notify/dlna/seekbar/clickable");
        // Posted as sticky so onDlnaPlayerStart and later subscribers can read the current state.
        event.data = new Boolean(clickable);
        mPlayerContext.getEventBus().postSticky(event);
    }

    public void changeSpeed(boolean fromClick, Double speed) {
        // Ignored when idle. The Double is turned into a truncated percent (1.25 gives 125, 1.255
        // gives 125), sent to the device and stored. Only clicks post the sticky speed event with
        // the "click" message.
        if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat == DlnaPublic.DlnaProjStat.IDLE) {
            return;
        }
        int speedValue = (int) (speed * 100.0);
        ((DlnaProjMgr) DlnaApiBu.instance().projApi()).setPlaySpeed(speedValue);
        DefinitionStore.setSpeed(speedValue);
        if (fromClick) {
            Event event = new Event("kubus://function/dlna/update_dlna_beisu");
            event.data = speed;
            event.message = "click";
            mPlayerContext.getEventBus().postSticky(event);
        }
    }

    @Override
    public void showSpeedDialog(Activity activity) {
        // Only while casting: the new speed panel opens SpeedPicker on the given activity or the
        // plugin's; otherwise the change-device prompt for SPEED is shown.
        if (isLimited()) {
            if (activity == null) {
                activity = this.activity;
            }
            if (AppConfig.getInstance().newSpeedPanel) {
                DlnaDlg.SpeedPickerCallback callback = this.speedCallback;
                if (activity != null) {
                    WeakReference<Activity> weakRef = new WeakReference<Activity>(activity);
                    TaskHandle picker = new SpeedPicker(callback);
                    picker.attach(weakRef.get());
                    picker.setup();
                    picker.show();
                }
            } else {
                showChangeDevDialog(activity, FunItem.FunValue.SPEED);
            }
        }
    }

    public void setInKuTouState(PlayerContext context, boolean inKuTou) {
        // Sets the cast flag and posts it on the given context's bus, which may differ from
        // mPlayerContext.
        isDlna = inKuTou;
        Event event = new Event("kubus://dlna/notification/on_dlna_mode_change");
        event.data = isDlna;
        context.getEventBus().postSticky(event);
        TLog.loge("DLNA", "BaseDlnaPlugin", "setInKuTouState mIsDlna:" + isDlna);
    }

    public void showControlIfNeeded(DlnaPublic.DlnaProjScene scene) {
        // A fresh PanelListenerImpl is set as the panel's static listener before it opens, so
        // quitting the panel calls back into this plugin.
        if (activity != null && isFullOpenScene(scene)) {
            ControlPanelActivity.controlPanelListener = new PanelListenerImpl();
            ControlPanelActivity.showControl(activity, controlViewListener);
        }
    }

    public final void showChangeDevDialog(Activity activity, FunItem.FunValue value) {
        // Acts only while PLAYING. A current device flagged legacy gets the unsupported message. A
        // filtered device at the same ip opens a cancelable ChangeDevDialog, unless another
        // DlnaDlg dialog is showing or there is no activity. With no matching device, the
        // unsupported message names the requested function.
        if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat == DlnaPublic.DlnaProjStat.PLAYING) {
            Client dev = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mDev;
            String ip = dev.getIp();
            ArrayList<Client> devs = (ArrayList<Client>) CastDevUtils.filterDevs(((DlnaDevs) DlnaApiBu.instance().deviceSource()).getDevs(), false);
            Client target = null;
            if (devs.size() > 0) {
                for (Client client : devs) {
                    if (client != null && !TextUtils.isEmpty(ip) && ip.equals(client.getIp())) {
                        target = client;
                        break;
                    }
                }
            }
            if (CastDevUtils.isLegacyDev(dev)) {
                CastDevUtils.showUnsupported(value.name());
            } else if (target != null) {
                ChangeDevDialog.Listener listener = new ChangeDevDialog.Listener() {};
                if (activity != null) {
                    TaskHandle current = DlnaDlg.curDlg;
                    if (current == null || !current.isShowing()) {
                        WeakReference<Activity> weakRef = new WeakReference<Activity>(activity);
                        DlnaDlg.changeDevDlg = null;
                        DlnaDlg.changeDevDlg = new ChangeDevDialog(value, "changeDev", listener);
                        DlnaDlg.changeDevDlg.attach(weakRef.get());
                        TaskHandle dialog = DlnaDlg.changeDevDlg;
                        DialogOptions options = new DialogOptions();
                        options.cancelable = true;
                        dialog.applyOptions(options);
                        DlnaDlg.changeDevDlg.show();
                    }
                }
            } else {
                CastDevUtils.showUnsupported(value.name());
            }
        }
    }

    @Subscribe(eventType = "kubus://player/dlna/change_dlna_definition", priority = 1, threadMode = ThreadMode.POSTING)
    public void dlnaChangeQuality(Event event) {
        // Event data must be a DlnaQualityInfo. Entries whose isOnlyCibn flag is set open the
        // install dialog at once, without the device search onQualitySelected does; others go to
        // changeQuality.
        if (event != null) {
            Object data = event.data;
            if (data != null) {
                DlnaQualityInfo info = (DlnaQualityInfo) data;
                if (info.isOnlyCibn()) {
                    DlnaDlg.showInstallDialog(activity, dlnaPlayInfo, DlnaUtils.getOpVideoInfo(mPlayerContext), DlnaDlg.INSTALL_REASON.HIGH_DEFINITION);
                } else {
                    changeQuality(info.getQuality());
                }
            }
        }
    }

    public void startCastNormal(Event event) {
        // Needs both a player context and an activity. Multiscreen is initialised on demand, and
        // the method returns if that did not work.
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext != null && activity != null) {
            if (!MultiscreenEntry.initialized) {
                MultiscreenEntry.init(playerContext.getContext());
            }
            if (!MultiscreenEntry.initialized) {
                return;
            }
            // The operator is created once and reused for later casts until releaseDlna drops it.
            if (dlnaOperator == null) {
                dlnaOperator = new DlnaOperator(this.mPlayerContext, this, bizType);
            }
            dlnaOperator.launchIntent = activity.getIntent();
            OPVideoInfo info = DlnaUtils.getOpVideoInfo(this.mPlayerContext);
            videoInfo = info;
            // Without local video info nothing is cast, but videoInfo has already been overwritten
            // with null.
            if (info == null) {
                return;
            }
            DlnaPlayInfo playInfo = DlnaPlayInfo.from(info);
            beforeCast();
            CastStatsReporter.getInstance().showId = playInfo.showId;
            CastStatsReporter.getInstance().vid = playInfo.vid;
            AppConfig session = AppConfig.getInstance();
            int enterCount = session.enterCount;
            boolean isLimitVideo = true;
            // Counts how many times casting was entered.
            session.enterCount = enterCount + 1;
            UpsInfo ups = playInfo.upsInfo;
            boolean forbidden;
            // A cast_screen_forbid_flag of "1" reports the error and shows the forbidden reason
            // dialog instead of projecting.
            if (ups != null && ups.getVideo() != null && "1".equals(playInfo.upsInfo.getVideo().cast_screen_forbid_flag)) {
                reportNoCopyright(true);
                forbidden = true;
            } else {
                forbidden = false;
            }
            TLog.loge("DLNA", "BaseDlnaPlugin", "checkCopyrightForbidden, forbidden:" + forbidden);
            if (forbidden) {
                onCopyrightForbidden();
            } else if (bizType == DLNA_BIZ_TYPE.DLNA_PLUGIN_VOD) {
                DlnaLimitManager limitManager = DlnaLimitManager.getInstance();
                PlayerContext limitContext = this.mPlayerContext;
                PreProjLimitCallback callback = new PreProjLimitCallback(this, playInfo, event);
                UpsInfo limitUps = playInfo.upsInfo;
                // The limit check is strict only for videos whose UPS data marks is_sp_pay;
                // missing UPS or video data counts as not limited.
                if (limitUps == null || limitUps.getVideo() == null || !limitUps.getVideo().is_sp_pay) {
                    isLimitVideo = false;
                }
                TLog.loge("DLNA", "DlnaLimitManager", "isLimitVideo:" + isLimitVideo);
                limitManager.requestUpsForVerified(isLimitVideo, limitContext, callback);
            } else {
                handlePreProj(playInfo, event, DlnaLimitManager.buildParams("-2", "", "false"));
            }
            TLog.loge("DLNA", "BaseDlnaPlugin", "startCastNormal");
            ProjEventHub.getInstance().callback = null;
            // Replaces any callback a previous cast left on the hub with this plugin's one.
            ProjEventHub.getInstance().callback = projCallback;
        }
    }

    @Override
    public void updateSpeed(int speed) {
        // With a stored positive speed whose percent differs from the device's, that speed is
        // pushed once without "click" and the flag locks; for example, a stored 1.5 gives 150
        // against the device's 100, so "1.5X" is shown. Without a stored speed, the device's value
        // is used when it is PLAYING and positive (125 gives "1.25X"), else 1.0.
        if (speedUpdatable) {
            Event stickyEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://function/dlna/update_dlna_beisu");
            if (stickyEvent != null) {
                Double data = (Double) stickyEvent.data;
                int current = (int) (data * 100.0);
                if (current != speed && current > 0) {
                    showSpeedText(data + "X");
                    changeSpeed(false, data);
                    speedUpdatable = false;
                }
            } else {
                double rate = 1.0;
                String text;
                if (MultiscreenEntry.initialized && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING
                        && speed > 0) {
                    rate = speed / 100.0;
                    text = rate + "X";
                } else {
                    text = "1.0X";
                }
                showSpeedText(text);
                // Posted as a click so the sticky speed event exists; the next call then takes the
                // first branch, where equal percents do nothing.
                changeSpeed(true, rate);
            }
        }
    }

    public final void updateTsStatistics(boolean inDlna) {
        // true is posted when a projection starts and false when DLNA mode is left.
        Event event = new Event("kubus://player/notification/update_ts_statistics");
        event.data = inDlna;
        mPlayerContext.getEventBus().post(event);
    }

    @Override
    public void onCopyrightForbidden() {
        // Does nothing before multiscreen is initialised. Otherwise the reason dialog is shown on
        // the main thread and the event is reported without an error entry.
        if (!MultiscreenEntry.initialized) {
            return;
        }
        MainThread.handler.post(new Runnable() {
            @Override
            public void run() {
                DlnaDlg.showReasonDialog(activity, dlnaPlayInfo, DlnaUtils.getOpVideoInfo(mPlayerContext), DlnaDlg.INSTALL_REASON.FORBIDDEN_TP);
            }
        });
        reportNoCopyright(false);
    }

    public void reportNoCopyright(boolean withError) {
        // Title, vid and showId are empty when there is no play info. Only the withError call from
        // startCastNormal's flag check also files error code 31003.
        Properties properties = new Properties();
        String[] args = new String[6];
        args[0] = "videoTitle";
        DlnaPlayInfo playInfo = dlnaPlayInfo;
        args[1] = playInfo == null ? "" : playInfo.title;
        args[2] = "videoId";
        args[3] = playInfo == null ? "" : playInfo.vid;
        args[4] = "videoShowId";
        args[5] = playInfo != null ? playInfo.showId : "";
        PropertiesUtils.putProps(properties, args);
        ((UtAnalyticsTracker) SupportApiBu.instance().ut()).commitEvt("tp_no_copyright", properties);
        if (withError) {
            ErrReporter.getInstance().report(-1, 31003, 0, "tp_no_copyright cast_screen_forbid_flag", properties);
        }
    }

    @Override
    public boolean isFilterHdr() {
        // Read from the remote config each time.
        return ((Orange) SupportApiBu.instance().orange()).config().filter_hdr;
    }

    @Override
    public void startProj(Client client, PreProjVodHandler handler) {
        // Needs an operator, a client, the operator's player context and local video info. The
        // start position is 0 when keepProgress is "0" or the scene is AUTO or REPEAT. REAL_PROJ
        // and RETRY reuse the handler's stored position, and other scenes use local progress. The
        // stream is then requested by a posted ProjectRequestTask or by requestVodInfo.
        if (dlnaOperator == null) {
            return;
        }
        if (handler != null) {
            UiAppDef.PreProjInfo preProjInfo = handler.preProjInfo;
            if (preProjInfo != null) {
                String title = titleByVid.get(preProjInfo.mVid);
                if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(handler.preProjInfo.mTitle)) {
                    handler.preProjInfo.mTitle = title;
                }
            }
        }
        DlnaOperator operator = dlnaOperator;
        if (client != null) {
            PlayerContext playerContext = operator.playerContext;
            if (playerContext != null) {
                OPVideoInfo info = DlnaUtils.getOpVideoInfo(playerContext);
                if (info != null) {
                    boolean isAuto = handler.projScene == DlnaPublic.DlnaProjScene.AUTO;
                    int preStartPos;
                    if (!"0".equals(AppConfig.getInstance().keepProgress) && !isAuto) {
                        DlnaPublic.DlnaProjScene scene = handler.projScene;
                        if (scene != DlnaPublic.DlnaProjScene.REPEAT) {
                            if (scene == DlnaPublic.DlnaProjScene.REAL_PROJ || scene == DlnaPublic.DlnaProjScene.RETRY) {
                                preStartPos = handler.projInfo.preStartPos;
                            } else if (operator.playerContext != null) {
                                preStartPos = info.progress;
                            } else {
                                preStartPos = 0;
                            }
                        } else {
                            preStartPos = 0;
                        }
                    } else {
                        preStartPos = 0;
                    }
                    // handler.projInfo.audioLang must be non-null; an empty code is filled from
                    // the local video info.
                    if (!StringUtils.hasText(handler.projInfo.audioLang.langcode)) {
                        handler.projInfo.audioLang.langcode = info.langCode;
                    }
                    boolean useMp4 = ((DlnaApiImpl) DlnaApiBu.instance().apiImpl()).requiresMp4(client);
                    boolean cooperate = DlnaUtils.needCooperateProj(client);
                    boolean hasPassword = !TextUtils.isEmpty((String) info.extras.get("password"));
                    // A cooperating device gets ProjectRequestTask only when the video has no
                    // password; otherwise the VOD info request runs, with the MP4 flag taken from
                    // the device.
                    if (cooperate && !hasPassword) {
                        MainThread.handler.post(new ProjectRequestTask(operator, handler, info, client, preStartPos));
                    } else if (useMp4) {
                        operator.requestVodInfo(handler, preStartPos, true, client, operator.vodCallback);
                    } else {
                        operator.requestVodInfo(handler, preStartPos, false, client, operator.vodCallback);
                    }
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        // Undoes the constructor's registrations. A cast in progress marks the state holder
        // inactive and detaches it before the listeners are released.
        mPlayerContext.getEventBus().unregister(this);
        if (activity != null) {
            activity.unregisterReceiver(vipPayReceiver);
        }
        if (isDlna) {
            DlnaStateHolder.getInstance().setActive(false);
            DlnaStateHolder.getInstance().detach(mPlayerContext);
        }
        releaseDlna();
        onDestroyed();
    }

    @Subscribe(eventType = "kubus://function/dlna/change_dlna_beisu", priority = 1, threadMode = ThreadMode.POSTING)
    public void onChangeDlnaBeisu(Event event) {
        // Shows the controls, then applies the Double speed as a click.
        mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
        changeSpeed(true, (Double) event.data);
    }

    @Subscribe(eventType = "kubus://function/dlna/change_language", priority = 1, threadMode = ThreadMode.POSTING)
    public void onChangeLanguage(Event event) {
        // Acts only in DLNA mode with a PLAYING projection. Events with the "fromDlna" message and
        // events without data are ignored. The language is stored; VIDTYPE sends a change-language
        // command, and other types are projected again with a stream in the new language.
        if (ModeManager.isDlna(mPlayerContext)) {
            if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat == DlnaPublic.DlnaProjStat.PLAYING) {
                if (StringUtils.hasText(event.message) && event.message.equals("fromDlna")) {
                    Logger2.debug(Logger2.tag(this), "onChangeLanguage return and is fromDlna");
                    return;
                }
                AudioLang audioLang = (AudioLang) event.data;
                if (audioLang == null) {
                    return;
                }
                if (DlnaApiBu.instance().projApi() != null
                        && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                    DefinitionStore.setLang(audioLang.lang);
                    DefinitionStore.setLangCode(audioLang.langcode);
                    TLog.loge("DLNA", "BaseDlnaPlugin", "onChangeLanguage lang:" + audioLang.lang + ",langcode:" + audioLang.langcode);
                    boolean needUseMp4 = false;
                    if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE
                            && DlnaPublic.DlnaPlayType.VIDTYPE == ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mPlayType) {
                        DlnaProjApi projApi = DlnaApiBu.instance().projApi();
                        String langcode = audioLang.langcode;
                        DlnaProjMgr mgr = (DlnaProjMgr) projApi;
                        Logger2.debug(Logger2.tag(mgr), "change lan: " + langcode);
                        ApiLogger apiLogger = SupportApiBu.instance().log();
                        String msg = "changeLanguage mStat:" + mgr.stat + ",lan:" + langcode;
                        ((TLogLogger) apiLogger).logInfo("DlnaProjMgr", msg);
                        if (mgr.stat == DlnaPublic.DlnaProjStat.PLAYING && !TextUtils.isEmpty(langcode)) {
                            DopChangeLanReq req = new DopChangeLanReq();
                            req.lan = langcode;
                            DopCtrlMgr.getInstance().sendDop(mgr.curReq.mDev, req, DopChangeLanResp.class, mgr.lanCallback);
                            DopCtrlMgr sender = DopCtrlMgr.getInstance();
                            Properties properties = new Properties();
                            PropertiesUtils.putProps(properties, "lan", langcode);
                            sender.reportEvent("change_lan", properties);
                        }
                    } else {
                        Client client;
                        if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                            client = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mDev;
                        } else if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).prevReq != null) {
                            client = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).prevReq.mDev;
                        } else {
                            client = null;
                        }
                        String projUrl = "";
                        int startPos;
                        ProjReqBuilder builder;
                        UpsStream stream;
                        if (DlnaApiBu.instance().projApi() != null && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                            startPos = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getProgress();
                            DlnaPublic.DlnaProjReq projReq = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq();
                            if (projReq != null && dlnaPlayInfo != null) {
                                builder = projReq.mDlnaProjReqBuilder;
                                if (DlnaUtils.isNetworkConnected(mPlayerContext)) {
                                    int min = dlnaPlayInfo.minPosition;
                                    if (startPos < min) {
                                        startPos = min;
                                    }
                                }
                                if (client != null) {
                                    needUseMp4 = ((DlnaApiImpl) DlnaApiBu.instance().apiImpl()).requiresMp4(client);
                                }
                                boolean isM3u8 = DlnaUtils.supportsH265(client);
                                // The display name is mapped back to "1080p" so DlnaQualityInfo
                                // can resolve it; an empty definition falls back to HD.
                                String definition = projReq.mDefinition;
                                if (definition != null && definition.equals("\u84dd\u5149 1080P")) {
                                    definition = "1080p";
                                }
                                int code = OPQuality.HD.getCode();
                                if (!TextUtils.isEmpty(definition)) {
                                    code = DlnaQualityInfo.getOpQualityByName(definition).getCode();
                                }
                                if (needUseMp4) {
                                    String streamType = DlnaUtils.qualityToFormat(code);
                                    projUrl = DlnaUtils.findCdnUrl(dlnaPlayInfo, audioLang.langcode, streamType);
                                    if (!StringUtils.hasText(projUrl)) {
                                        TLog.loge("DLNA", "BaseDlnaPlugin", "ups get mp4 fail use m3u8");
                                        stream = DlnaUtils.selectStreamPreferSpd(dlnaPlayInfo, code, audioLang.langcode, isM3u8);
                                        if (stream != null) {
                                            projUrl = stream.m3u8_url;
                                        }
                                    } else {
                                        stream = null;
                                    }
                                } else {
                                    stream = DlnaUtils.selectStreamPreferSpd(dlnaPlayInfo, code, audioLang.langcode, isM3u8);
                                    if (stream != null) {
                                        projUrl = stream.m3u8_url;
                                    }
                                }
                            } else {
                                stream = null;
                                builder = null;
                            }
                        } else {
                            stream = null;
                            builder = null;
                            startPos = 0;
                        }
                        TLog.loge("DLNA", "BaseDlnaPlugin", "shouldUseMp4:" + needUseMp4 + "projUrl:" + projUrl);
                        // DRM data goes on the builder only when a stream was picked, its DRM code
                        // is not -1 and DrmHelper returns data; the MP4 CDN path leaves the stream
                        // null, so it never sets DRM.
                        if (builder != null && StringUtils.hasText(projUrl) && projUrl.startsWith("http")) {
                            if (stream != null) {
                                int drmType = DlnaUtils.getDrmCode(stream);
                                if (dlnaPlayInfo != null) {
                                    TLog.loge("DLNA", "BaseDlnaPlugin", "drmType:" + drmType + "ClientDrmR1:" + dlnaPlayInfo.drmR1);
                                    if (drmType != -1) {
                                        DrmHelper drm = DrmHelper.create(stream, dlnaPlayInfo.drmR1);
                                        if (drm != null) {
                                            builder.drmInfo = drm.drmInfo;
                                            builder.drmType = drmType;
                                        }
                                    }
                                }
                            }
                            // The running request's builder is reused, with the new language, URL,
                            // position and the play info's vid.
                            builder.proxyInfo = null;
                            builder.startPos = startPos;
                            builder.url = projUrl;
                            builder.langCode = audioLang.langcode;
                            builder.lang = audioLang.lang;
                            DlnaPlayInfo playInfo = dlnaPlayInfo;
                            if (playInfo != null) {
                                builder.vid = playInfo.vid;
                            }
                            builder.playType = DlnaPublic.DlnaPlayType.URLTYPE;
                            builder.scene = DlnaPublic.DlnaProjScene.CHANGE_LANGUAGE;
                            if (client != null && client.isCooperateDev()) {
                                builder.userInfo = DlnaUtils.buildUserInfo();
                            }
                            final DlnaPublic.DlnaProjReq newReq = new DlnaPublic.DlnaProjReq(builder);
                            TLog.loge("DLNA", "BaseDlnaPlugin", "onChangeLanguage finalDlnaReq:" + newReq.toString());
                            MainThread.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((DlnaProjMgr) DlnaApiBu.instance().projApi()).startProj(newReq);
                                }
                            });
                        } else if (client != null) {
                            DlnaPreProjInfo info = PreProjVodHandler.fromVideoItem(client, dlnaPlayInfo, DlnaPublic.DlnaProjScene.CHANGE_LANGUAGE,
                                    UiAppDef.DevpickerScene.NONE);
                            info.audioLang = audioLang;
                            new PreProjVodHandler(this, info).start(this.activity);
                            TLog.loge("DLNA", "BaseDlnaPlugin", "onChangeLanguage preProjInfo:" + info.toString());
                        }
                    }
                    return;
                }
                TLog.loge("DLNA", "BaseDlnaPlugin", "onChangeLanguage, state is idle");
                return;
            }
        }
        // Reached only outside DLNA mode or when the projection is not PLAYING.
        Logger2.debug(Logger2.tag(this), "onChangeLanguage return, stat: " + ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat);
    }

    @Override
    public void onCurrentPositionUpdate(int position, int buffer) {
        // Ignored outside DLNA mode and for positions of 0 or less. The position is written into
        // the cached video info for dismissDialog and passed on as a position-change event with
        // the buffer.
        if (!ModeManager.isDlna(mPlayerContext)) {
            return;
        }
        if (position <= 0) {
            return;
        }
        if (this.videoInfo == null) {
            this.videoInfo = DlnaUtils.getOpVideoInfo(mPlayerContext);
        }
        OPVideoInfo info = this.videoInfo;
        if (info != null) {
            info.progress = position;
        }
        Event event = new Event("kubus://player/notification/on_current_position_change");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("currentPosition", position);
        map.put("buffer", buffer);
        event.data = map;
        mPlayerContext.getEventBus().post(event);
    }

    @Subscribe(eventType = "kubus://dlna/notification/request_dlna_quit", priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaExit(Event event) {
        // A running projection is stopped; when idle, dismissDialog is called directly.
        AppConfig.getInstance().castActive = false;
        CastStatsReporter.getInstance().commitControl(true, "close", "0");
        if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
            ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stopProj();
        } else {
            dismissDialog();
        }
    }

    @Subscribe(eventType = "kubus://player/dlna/get_video_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetDlanVideoInfo(Event event) {
        Logger2.debug(Logger2.tag(this), "hit, is dlna: " + isDlna);
        // Answers the request with dlnaPlayInfo, which may be null before any UPS result.
        mPlayerContext.getEventBus().response(event, dlnaPlayInfo);
    }

    @Subscribe(eventType = "kubus://player/dlna/get_dlna_definitions", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetDlnaDefinitions(Event event) {
        Logger2.debug(Logger2.tag(this), "hit, is dlna: " + isDlna);
        mPlayerContext.getEventBus().response(event, getDefinitionList());
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_key_down", priority = 45, threadMode = ThreadMode.POSTING)
    public void onKeyDown(Event event) {
        Map<?, ?> data = (Map<?, ?>) event.data;
        if (data != null) {
            int keyCode = (Integer) data.get("key_code");
            KeyEvent keyEvent = (KeyEvent) data.get("key_event");
            // volume up / down keys are consumed while casting
            if (ModeManager.isDlna(mPlayerContext) && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
                mPlayerContext.getEventBus().release(event);
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_change_language", priority = 1, threadMode = ThreadMode.POSTING)
    public void onLocalChangeLanguage(Event event) {
        String message = event.message;
        // Skips the "fromDlna" events (any case) that dismissDialog posts, so restoring the local
        // language does not feed back into the cast.
        if (message != null && message.equalsIgnoreCase("fromdlna")) {
            return;
        }
        if (!ModeManager.isDlna(mPlayerContext)) {
            return;
        }
        Object data = event.data;
        if (data instanceof HashMap) {
            // The map key is "language_code". The code is forwarded only when it matches one of several
            // known languages, as the sticky event onChangeLanguage listens to.
            String langCode = (String) ((HashMap<?, ?>) data).get("language_code");
            // Forwarding needs dlnaPlayInfo to list more than one language with this exact code.
            // The sticky event then carries that AudioLang, which onChangeLanguage receives.
            if (!TextUtils.isEmpty(langCode)) {
                List<AudioLang> langs = DlnaUtils.getAudioLangs(dlnaPlayInfo);
                if (langs != null && langs.size() > 1) {
                    for (AudioLang lang : langs) {
                        if (lang != null && !TextUtils.isEmpty(lang.langcode) && lang.langcode.equals(langCode)) {
                            Event langEvent = new Event("kubus://function/dlna/change_language");
                            langEvent.data = lang;
                            getPlayerContext().getEventBus().postSticky(langEvent);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        // Refreshes the cache so a new local video's progress is used on exit.
        videoInfo = DlnaUtils.getOpVideoInfo(mPlayerContext);
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekChanged(Event event) {
        // Acts only in DLNA mode with an operator; the "progress" value must be present. A target
        // beyond the device progress is counted as "1" (forward), anything else as "0". The seek
        // itself is sent only when not idle.
        if (!ModeManager.isDlna(mPlayerContext)) {
            return;
        }
        Integer progress = (Integer) ((Map<?, ?>) event.data).get("progress");
        if (dlnaOperator != null) {
            if (progress.intValue() > ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getProgress()) {
                CastStatsReporter.getInstance().commitControl(true, "progressbar", "1");
            } else {
                CastStatsReporter.getInstance().commitControl(true, "progressbar", "0");
            }
            int seekTo = progress;
            if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                ((DlnaProjMgr) DlnaApiBu.instance().projApi()).seek(seekTo);
            }
        }
    }

    @Override
    public void onSpeedUpdate(int speed) {
        // Turns the device percent into the sticky Double marked as a click, for example 200 gives
        // 2.0.
        Event event = new Event("kubus://function/dlna/update_dlna_beisu");
        event.data = speed / 100.0;
        event.message = "click";
        mPlayerContext.getEventBus().postSticky(event);
    }

    @Override
    public boolean isAutoProj() {
        return DlnaUtils.isAutoProj(mPlayerContext);
    }

    public List<DlnaQualityInfo> getDefinitionList() {
        // Builds the quality entries offered to the picker. VIDTYPE projections use the qualities
        // the device reports; all others use the play info's qualities, with unwanted ones
        // filtered out. Either way, 360P is offered only when nothing else remains. When no 1080p
        // entry is present, flagged HD2 and HD3 entries may be put in front.
        ArrayList<DlnaQualityInfo> list = new ArrayList<DlnaQualityInfo>();
        boolean filterHdr = ((Orange) SupportApiBu.instance().orange()).config().filter_hdr;
        ArrayList<OPQuality> ottQualities = new ArrayList<OPQuality>();
        boolean isVidType;
        if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE
                && DlnaPublic.DlnaPlayType.VIDTYPE == ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mPlayType) {
            ProjAudioInfo ctrl = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCachedCtrl();
            if (ctrl != null) {
                JSONObject object = JSON.parseObject(ctrl.definitionsJson);
                if (object != null) {
                    // The device's JSON maps language names to arrays of quality strings. Without
                    // a current language, the last non-empty key is used.
                    String key = ctrl.curLang;
                    if (TextUtils.isEmpty(key)) {
                        for (String name : object.keySet()) {
                            if (!TextUtils.isEmpty(name)) {
                                key = name;
                            }
                        }
                    }
                    try {
                        JSONArray array = JSON.parseArray(object.getString(key));
                        if (array != null) {
                            for (int i = 0; i < array.size(); i++) {
                                OPQuality quality = DlnaQualityInfo.convert2Int((String) array.get(i));
                                // Duplicate qualities are dropped; a parse failure is swallowed
                                // and leaves the list empty.
                                if (!ottQualities.contains(quality)) {
                                    ottQualities.add(quality);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    int size = ottQualities.size();
                    DlnaQualityInfo sdInfo = null;
                    for (int i = 0; i < size; i++) {
                        String ottStr = DlnaQualityInfo.convert2OTTStr(ottQualities.get(i));
                        if (!TextUtils.isEmpty(ottStr)) {
                            if ("360P".equals(ottStr)) {
                                sdInfo = DlnaQualityInfo.getDlnaQuality(ottStr);
                            } else {
                                DlnaQualityInfo dlnaQuality = DlnaQualityInfo.getDlnaQuality(ottStr);
                                if (dlnaQuality != null) {
                                    TLog.loge("DLNA", "BaseDlnaPlugin", dlnaQuality.toString());
                                    list.add(dlnaQuality);
                                }
                            }
                        }
                    }
                    // For example, a device reporting only "360P" ends up with that single entry.
                    if (list.size() == 0 && sdInfo != null) {
                        TLog.loge("DLNA", "BaseDlnaPlugin", "definitionList size is zero, add 360P" + sdInfo.toString());
                        list.add(sdInfo);
                    }
                }
            }
            isVidType = true;
        } else {
            OPVideoInfo info = DlnaUtils.getOpVideoInfo(mPlayerContext);
            DlnaPlayInfo playInfo = dlnaPlayInfo;
            // Without play info, one is built from the local video info; playInfo must be non-null
            // after this.
            if (playInfo == null && info != null) {
                playInfo = DlnaPlayInfo.from(info);
            }
            List<OPQuality> qualities = playInfo.qualityList;
            // A PLAYING projection with no quality list parses the UPS stream types for the
            // request's language.
            if (qualities == null && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat == DlnaPublic.DlnaProjStat.PLAYING) {
                String langCode = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mLangCode;
                qualities = new ArrayList<OPQuality>();
                UpsInfo ups = playInfo.upsInfo;
                if (ups != null && ups.getVideo() != null) {
                    qualities = DlnaUtils.parseQualities(ups.getVideo().stream_types, langCode);
                }
            }
            OPQuality sdQuality = null;
            if (qualities != null) {
                for (OPQuality quality : qualities) {
                    String definitionName = DlnaQualityInfo.getDefinitionNameByQuality(quality);
                    String ottStr = DlnaQualityInfo.convert2OTTStr(quality);
                    // AUTO, DOLBY and HD3GP are never offered. HD3_HBR and HD4K need their remote
                    // switches, and HDR qualities are dropped while filtering is on.
                    if (quality != OPQuality.AUTO && quality != OPQuality.DOLBY && quality != OPQuality.HD3GP) {
                        if (!((Orange) SupportApiBu.instance().orange()).config().isEnable_zreal() && quality == OPQuality.HD3_HBR) {
                            TLog.loge("DLNA", "BaseDlnaPlugin", "skip zreal");
                            continue;
                        }
                        if (!((Orange) SupportApiBu.instance().orange()).config().isEnable_4k() && quality == OPQuality.HD4K) {
                            TLog.loge("DLNA", "BaseDlnaPlugin", "4K");
                            continue;
                        }
                        if (filterHdr && DlnaUtils.isHdrQuality(quality)) {
                            continue;
                        }
                        if (quality == OPQuality.SD) {
                            sdQuality = quality;
                            continue;
                        }
                        DlnaQualityInfo qualityInfo = new DlnaQualityInfo(quality.getCode(), definitionName, ottStr, false);
                        TLog.loge("DLNA", "BaseDlnaPlugin", qualityInfo.toString());
                        list.add(qualityInfo);
                    }
                }
            }
            if (list.size() == 0 && sdQuality != null) {
                DlnaQualityInfo qualityInfo = new DlnaQualityInfo(sdQuality.getCode(), "\u6807\u6e05 360P", "360P", false);
                TLog.loge("DLNA", "BaseDlnaPlugin", "definitionList size is zero, add 360P" + qualityInfo.toString());
                list.add(qualityInfo);
            }
            isVidType = false;
        }
        // Compared with a 1080p HD3 entry through DlnaQualityInfo's equality. Only when it is
        // missing are flagged HD2 and HD3 entries added, for qualities the local UPS data offers
        // and the list lacks.
        if (!list.contains(new DlnaQualityInfo(OPQuality.HD3.getCode(), "1080p", "1080P", false))) {
            // offer HD2 / HD3 entries that need a cibn capable device
            ArrayList<DlnaQualityInfo> current = new ArrayList<DlnaQualityInfo>();
            current.addAll(list);
            list.clear();
            OPVideoInfo info = DlnaUtils.getOpVideoInfo(mPlayerContext);
            String langCode = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE
                    ? ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mLangCode : "";
            UpsInfo ups;
            List<OPQuality> playQualities;
            if (info != null && (ups = info.upsInfo) != null && ups.getVideo() != null) {
                playQualities = DlnaUtils.parseQualities(info.upsInfo.getVideo().stream_types, langCode);
                TLog.loge("DLNA", "BaseDlnaPlugin", "playVideoQualityList:" + playQualities.toString());
            } else {
                playQualities = null;
            }
            if (playQualities != null && playQualities.size() > 0) {
                boolean hasHd2 = false;
                boolean hasHd3 = false;
                // Records which of HD2 and HD3 the list already has, so neither is offered twice.
                for (DlnaQualityInfo qualityInfo : current) {
                    TLog.loge("DLNA", "BaseDlnaPlugin", "definitionList:" + qualityInfo.toString());
                    OPQuality qualityByValue = OPQuality.getQualityByValue(qualityInfo.getQuality());
                    if (qualityByValue == OPQuality.HD2) {
                        hasHd2 = true;
                        continue;
                    }
                    if (qualityByValue == OPQuality.HD3) {
                        hasHd3 = true;
                    }
                }
                for (OPQuality quality : playQualities) {
                    // Only HD2 and HD3 pass. For VIDTYPE they must also be reported by the device;
                    // ottQualities is empty for other types, so that part only applies to VIDTYPE.
                    if (quality != OPQuality.HD2 && quality != OPQuality.HD3
                            || (isVidType && !ottQualities.contains(quality))) {
                        continue;
                    }
                    boolean honorWhiteBox = AppOCfg_multiscreen.isHonorWhiteBox();
                    // No flagged entries are added while the white-box switch is on.
                    if (quality == OPQuality.HD2 && !hasHd2 && !honorWhiteBox) {
                        list.add(new DlnaQualityInfo(quality.getCode(),
                                DlnaQualityInfo.getDefinitionNameByQuality(quality), "", true));
                        continue;
                    }
                    if (quality == OPQuality.HD3 && !hasHd3 && !honorWhiteBox) {
                        list.add(new DlnaQualityInfo(quality.getCode(),
                                DlnaQualityInfo.getDefinitionNameByQuality(quality), "", true));
                    }
                }
            }
            // Flagged entries come first, then the earlier list; for example, current [HD] with
            // UPS [HD, HD2, HD3] gives [HD2*, HD3*, HD].
            list.addAll(current);
        }
        return list;
    }

    @Subscribe(eventType = {"kubus://dlna/notification/request_dlna_show_small",
            "kubus://dlna/notification/request_dlna_show_fullscreen",
            "kubus://dlna/notification/request_nfc_show_small", "kubus://dlna/notification/request_nfc_show_fullscreen"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void showDeviceListInfo(Event event) {
        // Runs on the main thread. Except for "change_dev", the entry source is set: "else.tv" by
        // default, then auto cast, small or full screen by message and type, with from_ad in
        // Properties data overriding all. Other data types are caught and logged. The click time
        // is saved, and the cast flow always starts.
        if (event != null && !"change_dev".equals(event.message)) {
            AppConfig.getInstance().entrySource = "else.tv";
            if ("auto_cast".equals(event.message)) {
                AppConfig.getInstance().entrySource = "auto_cast.tv";
            } else if ("kubus://dlna/notification/request_dlna_show_small".equals(event.type)) {
                AppConfig.getInstance().entrySource = "smallplayer.tv";
            } else if ("kubus://dlna/notification/request_dlna_show_fullscreen".equals(event.type)) {
                AppConfig.getInstance().entrySource = "fullplayer.tv";
            }
            try {
                Object data = event.data;
                if (data != null && "true".equals(((Properties) data).get("from_ad"))) {
                    AppConfig.getInstance().entrySource = "ad.tv";
                }
            } catch (Exception e) {
                Logger2.info("BaseDlnaPlugin", "showDeviceListInfo, e:" + e.toString());
            }
            DatabaseHelperLogger.putLong(mContext, "dlna_click_time", System.currentTimeMillis());
        }
        boolean intlNormal = "1".equals(AppOCfg_multiscreen.getString("enable_intl_cast_normal", "0"));
        Logger2.debug("BaseDlnaPlugin", "showDeviceListInfo, mDlnaOpreater:" + dlnaOperator + ",starIntlNormal:" + intlNormal);
        startCastNormal(event);
    }

    @Subscribe(eventType = "kubus://dlna/request/toggle_dlna_play_pause_status", priority = 1, threadMode = ThreadMode.POSTING)
    public void toggleDlnaPlayPauseStatus(Event event) {
        // Only in DLNA mode with a projection that is not idle: a playing device is paused (stat
        // "0"), anything else is resumed (stat "1").
        if (!ModeManager.isDlna(mPlayerContext)) {
            return;
        }
        if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat == DlnaPublic.DlnaProjStat.IDLE) {
            return;
        }
        if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING) {
            ((DlnaProjMgr) DlnaApiBu.instance().projApi()).pauseProj();
            CastStatsReporter.getInstance().commitControl(true, "playorpause", "0");
        } else {
            ((DlnaProjMgr) DlnaApiBu.instance().projApi()).playProj();
            CastStatsReporter.getInstance().commitControl(true, "playorpause", "1");
        }
    }

    @Override
    public void onUpsError(DlnaPlayInfo playInfo, CastError castError, Client client) {
        // Reports the UPS error with device and video fields as key/value pairs; client must be
        // non-null, and the video fields are empty without play info.
        int code = castError.code;
        String msg = castError.msg;
        Properties properties = new Properties();
        String[] args = new String[16];
        args[0] = "errorCode";
        args[1] = String.valueOf(code);
        args[2] = "errorMsg";
        args[3] = msg;
        args[4] = "deviceName";
        args[5] = client.getName();
        args[6] = "deviceManufacturer";
        args[7] = client.getManufacturer();
        args[8] = "deviceModel";
        args[9] = client.getModel();
        args[10] = "videoTitle";
        DlnaPlayInfo current = dlnaPlayInfo;
        args[11] = current == null ? "" : current.title;
        args[12] = "videoId";
        args[13] = current == null ? "" : current.vid;
        args[14] = "videoShowId";
        args[15] = current != null ? current.showId : "";
        PropertiesUtils.putProps(properties, args);
        ((UtAnalyticsTracker) SupportApiBu.instance().ut()).commitEvt("tp_ups_error", properties);
        ErrReporter.getInstance().report(-1, code, 0, msg, properties);
    }

    @Override
    public void onProjStarted(DlnaPublic.DlnaProjScene scene) {
        // Start order: mark the video as cast, stop local playback if not yet in DLNA mode, skip
        // the ad (its layer hides 150 ms later), hide loading and cover, schedule the controls,
        // post mode on, open the panel for full-open scenes, and send exposure. The seekbar stays
        // disabled until onDlnaPlayerStart.
        OPVideoInfo info = DlnaUtils.getOpVideoInfo(this.mPlayerContext);
        if (info != null) {
            String isDlnaValue = String.valueOf(1);
            if (isDlnaValue != null) {
                info.extras.put("isDlna", isDlnaValue);
            } else {
                info.extras.remove("isDlna");
            }
        }
        if (!ModeManager.isDlna(this.mPlayerContext)) {
            Event event = new Event("kubus://player/request/stop");
            this.mPlayerContext.getEventBus().post(event);
        }
        this.mPlayerContext.getEventBus().post(new Event("kubus://advertisement/request/skip_ad_for_dlna"));
        Handler mainHandler = MainThread.handler;
        // AdVisibilityTask (hiding the ad layer) runs 150 ms later and the control request runs
        // 500 ms later, both after the mode flag below has been posted.
        mainHandler.postDelayed(new AdVisibilityTask(this), 150L);
        this.mPlayerContext.getEventBus().post(new Event("kubus://detail/request/request_hide_loading"));
        this.mPlayerContext.getEventBus().post(new Event("kubus://flow/request/hide_player_cover"));
        mainHandler.postDelayed(showControlTask, 500L);
        isDlna = Boolean.TRUE;
        Event modeEvent = new Event("kubus://dlna/notification/on_dlna_mode_change");
        modeEvent.data = isDlna;
        this.mPlayerContext.getEventBus().postSticky(modeEvent);
        showControlIfNeeded(scene);
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext != null) {
            OPVideoInfo exposureInfo = DlnaUtils.getOpVideoInfo(playerContext);
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (exposureInfo != null) {
                map.put("vid", exposureInfo.vid);
                map.put("showid", exposureInfo.showId);
            }
            Event exposureEvent = new Event("kubus://player/notification/dlna_exposure");
            exposureEvent.data = map;
            this.mPlayerContext.getEventBus().post(exposureEvent);
        }
        setSeekbarClickable(false);
        if (activity != null && Nowbar.getInstance().isShowing(activity)) {
            Nowbar.getInstance().hide(activity, true);
        }
        // Each new projection may push a stored speed once more; the speed control is hidden
        // through its sticky event.
        speedUpdatable = true;
        Event beisuEvent = new Event("kubus://notify/dlna/on_beisu_visible");
        beisuEvent.data = Boolean.FALSE;
        this.mPlayerContext.getEventBus().postSticky(beisuEvent);
        OPVideoInfo curInfo = DlnaUtils.getOpVideoInfo(this.mPlayerContext);
        if (curInfo != null) {
            DlnaPlayInfo playInfo;
            UpsInfo ups;
            // For a multi-language video with no chosen language, the device's language name from
            // the request is published, with its code looked up in the play info's languages; the
            // code stays unset when no name matches.
            if (curInfo.multiLang && getAudioLang() == null && (playInfo = dlnaPlayInfo) != null && (ups = playInfo.upsInfo) != null && ups.getVideoExtra() != null
                    && dlnaPlayInfo.upsInfo.getVideoExtra().audiolang != null && dlnaPlayInfo.upsInfo.getVideoExtra().audiolang.length > 1) {
                // take the language the device is playing
                Event langEvent = new Event("kubus://function/dlna/change_language");
                AudioLang audioLang = new AudioLang();
                audioLang.lang = ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mLang;
                for (AudioLang item : dlnaPlayInfo.audioLangs) {
                    String lang = item.lang;
                    if (lang != null && lang.equals(audioLang.lang)) {
                        audioLang.langcode = item.langcode;
                        break;
                    }
                }
                langEvent.data = audioLang;
                getPlayerContext().getEventBus().postSticky(langEvent);
            } else {
                AudioLang audioLang = getAudioLang();
                if (audioLang == null) {
                    DlnaPlayInfo current = dlnaPlayInfo;
                    // Otherwise a missing language is matched by the request's language name, the
                    // last match winning. With more than one language, LanguageSyncTask runs 1.5 s
                    // later.
                    if (current != null && DlnaUtils.getAudioLangs(current).size() > 1) {
                        List<AudioLang> langs = dlnaPlayInfo.audioLangs;
                        if (langs != null) {
                            for (AudioLang item : langs) {
                                if (item.lang != null && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mLang != null
                                        && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getCurReq().mLang.equals(item.lang)) {
                                    audioLang = new AudioLang();
                                    audioLang.lang = item.lang;
                                    audioLang.langcode = item.langcode;
                                }
                            }
                        }
                    }
                }
                if (DlnaUtils.getAudioLangs(dlnaPlayInfo).size() > 1 && audioLang != null) {
                    String lang = audioLang.lang;
                    String langcode = audioLang.langcode;
                    MainThread.handler.postDelayed(new LanguageSyncTask(this, langcode, lang), 1500L);
                }
            }
        }
        updateTsStatistics(true);
    }

    @Override
    public void onDlnaPlayerStart() {
        // Only in DLNA mode: announces that the device player started and enables the seekbar
        // unless the sticky value is already true.
        if (!ModeManager.isDlna(mPlayerContext)) {
            return;
        }
        mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_dlna_player_start"));
        Event stickyEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://notify/dlna/seekbar/clickable");
        if (stickyEvent != null) {
            Object data = stickyEvent.data;
            if (data != null && (Boolean) data) {
                return;
            }
        }
        setSeekbarClickable(true);
    }

    /**
     * Empty hooks: beforeCast runs before the cast checks, beforeExitDlna before releasing,
     * onDestroyed after releasing, onDlnaReset at the end of reset, and showSpeedText when a speed
     * is shown.
     */
    public void beforeCast() {
    }

    @Override
    public void onProjPrepare() {
    }

    /** A retry the user asked for (or a login / VIP payment while limited) checks the limits again and re-projects. */
    @Override
    public void onProjRetry() {
        // Other business types do nothing on retry.
        if (bizType == DLNA_BIZ_TYPE.DLNA_PLUGIN_VOD) {
            DlnaLimitManager.getInstance().requestUpsForVerified(true, mPlayerContext, new ProjVodCallback(this));
        }
    }

    public void beforeExitDlna() {
    }

    @Override
    public void onProjReady() {
    }

    public void onDestroyed() {
    }

    public void onDlnaReset() {
    }

    public void showSpeedText(String text) {
    }

    /** The scene of the projection request started last, used once it succeeds. */
    public DlnaPublic.DlnaProjScene projScene;

    /**
     * The DlnaProjView callbacks below forward to this plugin's own handlers; showProjecting uses
     * the scene stored here.
     */
    @Override
    public void setProjScene(DlnaPublic.DlnaProjScene scene) {
        projScene = scene;
    }

    @Override
    public void showProjecting() {
        onProjStarted(projScene);
    }

    @Override
    public void dismiss() {
        onDlnaPlayerStart();
    }

    @Override
    public void showError() {
        onProjRetry();
    }

    @Override
    public void bindClient(Client client, PreProjVodHandler handler) {
        startProj(client, handler);
    }

    @Override
    public void setProgress(int speed) {
        updateSpeed(speed);
    }

    @Override
    public void showUpsResult(DlnaPlayInfo playInfo) {
        setPlayInfo(playInfo);
    }

    @Override
    public void onUpsFailureWithClient(DlnaPlayInfo playInfo, CastError castError, Client client) {
        onUpsError(playInfo, castError, client);
    }

    /** Leaves the cast: the listeners are let go and the player is told DLNA mode is over. */
    @Override
    public void reset() {
        // Unlike dismissDialog, it leaves the sticky language and speed alone, does not resume
        // local playback, and skips the mode event when there is no player context.
        beforeExitDlna();
        releaseDlna();
        isDlna = Boolean.FALSE;
        if (mPlayerContext != null) {
            Event modeEvent = new Event("kubus://dlna/notification/on_dlna_mode_change");
            modeEvent.data = isDlna;
            mPlayerContext.getEventBus().postSticky(modeEvent);
        }
        onDlnaReset();
    }

    /** Closes the picker or prompt showing over the paused activity. */
    @Override
    public void onActivityPaused(Activity activity) {
        TaskHandle dlg = DlnaDlg.curDlg;
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }

    /** A projection is running (not idle). */
    @Override
    public boolean isProjecting() {
        return ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE;
    }

    /** The TV's player is playing the projected video. */
    @Override
    public boolean isPlaying() {
        return ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE
                && ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING;
    }

    @Override
    public void refresh() {
        // Rebuilds the quality dialog even when not casting, unlike onActivityResumed.
        DlnaDlg.refresh(activity, qualityCallback);
    }

    @Override
    public void onInflate() {
    }
}
