/*
 * Holds a pre-projection request and reacts when the casting picker reports a chosen device. The
 * static factories build a DlnaPreProjInfo from a vid, a play item, player video info or an
 * earlier projection request. A handler wraps that info, and start opens the picker.
 * onDevsSelected sets projScene from the picker source and the ad flag. It then either binds the
 * device to the projection view or, on the listener path, drives projection through the FeedModule
 * behind the listener. It ends by sending a tp_on_select_dev analytics event with device and video
 * fields.
 */
package app.dlna.proj;

import android.text.TextUtils;

import com.taobao.tao.log.TLog;
import com.youku.android.dlna_plugin.DlnaPreProjInfo;
import com.youku.android.dlna_plugin.data.ClientModelDesc;
import com.youku.android.dlna_plugin.data.DlnaQualityInfo;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.ui.api.UiApiDef;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.preproj.PreProjHandler;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import app.analytics2.UtAnalyticsTracker;
import app.detail.select.MainHandler;
import app.dlna.biz.data.store.DefinitionStore;
import app.dlna.proj.model.DlnaPlayInfo;
import app.youku.dlna.proj.DlnaUtils;
import app.properties.PropertiesUtils;
import app.util2.Logger2;
import app.util2.StringUtils;

import java.util.HashMap;
import java.util.Properties;

public class PreProjVodHandler extends PreProjHandler {
    /**
     * The request being cast; onDevsSelected reads its ad flag, vid, title, show id and audio
     * language.
     */
    public DlnaPreProjInfo projInfo;
    /**
     * Set from projInfo in the view constructor, and overwritten in onDevsSelected according to
     * the picker source.
     */
    public DlnaPublic.DlnaProjScene projScene;
    /**
     * When non-null, the picked device goes to this view's bindClient and the listener path is
     * skipped.
     */
    public DlnaProjView proj;
    /**
     * Definition name that ProjectRequestTask uses when the scene is CHANGE_DEFINITION; this class
     * never sets it.
     */
    public String qualityName;
    /**
     * onDevsSelected reaches the FeedModule through this listener, cast as
     * FeedModule.SelectCallbackImpl.
     */
    public ProjSelectCallback listener;

    public PreProjVodHandler(final DlnaProjView proj, final DlnaPreProjInfo projInfo) {
        super(projInfo);
        this.proj = proj;
        this.projInfo = projInfo;
        this.projScene = projInfo.mProjScene;
    }

    /**
     * Listener path: proj stays null, and projScene stays null until onDevsSelected sees a known
     * source.
     */
    public PreProjVodHandler(final DlnaPreProjInfo projInfo, ProjSelectCallback listener) {
        super(projInfo);
        this.listener = listener;
        this.projInfo = projInfo;
    }

    /**
     * Has no methods; onDevsSelected expects the implementation FeedModule.SelectCallbackImpl.
     */
    public interface ProjSelectCallback {

    }

    /**
     * Asks the casting UI bundle for a device: it opens the device picker from the activity, and
     * the device picked comes back to onDevsSelected.
     */
    public void start(android.app.Activity activity) {
        com.yunos.tvhelper.ui.api.UiApiBu.instance().ui().showDaldaLio(activity, new UiApiDef.DevpickerOpt(), this);
    }

    /**
     * Builds info for a LIVE_WEEX projection. The title is set to "", and unlike the other
     * factories it sets a scene id and leaves show id and show title unset.
     */
    public static DlnaPreProjInfo newInfoForVid(final Client dev,
                                                final String vid,
                                                final String sceneId,
                                                final DlnaPublic.DlnaProjScene scene,
                                                final UiAppDef.DevpickerScene daldalioScene) {
        final DlnaPreProjInfo info = new DlnaPreProjInfo();
        info.mDevpickeScene = daldalioScene;
        info.mDev = dev;
        info.mTitle = "";
        info.mVid = vid;
        info.sceneId = sceneId;
        info.mProjScene = scene;
        info.mProjMode = DlnaPublic.DlnaProjMode.LIVE_WEEX;
        return info;
    }

    /**
     * Copies title, vid and show fields from a play item and uses NORMAL_2 mode, the same mode the
     * other converters use.
     */
    public static DlnaPreProjInfo fromVideoItem(Client dev, DlnaPlayInfo item, DlnaPublic.DlnaProjScene scene, UiAppDef.DevpickerScene daldalioScene) {
        DlnaPreProjInfo info = new DlnaPreProjInfo();
        info.mDevpickeScene = daldalioScene;
        info.mDev = dev;
        info.mTitle = item.title;
        info.mVid = item.vid;
        info.mProjScene = scene;
        info.mShowId = item.showId;
        info.mShowTitle = item.showTitle;
        info.mProjMode = DlnaPublic.DlnaProjMode.NORMAL_2;
        return info;
    }

    /**
     * Takes the title from m, the vid from d, the show id from y and the show title from z,
     * copying empty values unchanged.
     */
    public static DlnaPreProjInfo fromOpVideoInfo(Client dev, OPVideoInfo videoInfo, DlnaPublic.DlnaProjScene scene, UiAppDef.DevpickerScene daldalioScene) {
        DlnaPreProjInfo info = new DlnaPreProjInfo();
        info.mDevpickeScene = daldalioScene;
        info.mDev = dev;
        info.mTitle = videoInfo.m;
        info.mVid = videoInfo.d;
        info.mProjScene = scene;
        info.mShowId = videoInfo.y;
        info.mShowTitle = videoInfo.z;
        info.mProjMode = DlnaPublic.DlnaProjMode.NORMAL_2;
        return info;
    }

    /**
     * ProjVodCallback uses this to rebuild a request from the running or previous projection so it
     * can be cast again.
     */
    public static DlnaPreProjInfo fromProjReq(Client dev, DlnaPublic.DlnaProjReq procReq, DlnaPublic.DlnaProjScene scene, UiAppDef.DevpickerScene daldalioScene) {
        DlnaPreProjInfo info = new DlnaPreProjInfo();
        info.mDevpickeScene = daldalioScene;
        info.mDev = dev;
        info.mTitle = procReq.mTitle;
        info.mVid = procReq.mVid;
        info.mProjScene = scene;
        info.mShowId = procReq.mShowId;
        info.mShowTitle = procReq.mShowTitle;
        info.mProjMode = DlnaPublic.DlnaProjMode.NORMAL_2;
        return info;
    }

    /**
     * Unlike fromOpVideoInfo, it never leaves title, show id or show title empty: the title falls
     * back to "", and show id and show title fall back to "unknown". The show title is taken from
     * z, as in fromOpVideoInfo.
     */
    public static DlnaPreProjInfo fromOpVideoInfoWithFallback(Client dev, OPVideoInfo videoInfo, DlnaPublic.DlnaProjScene scene, UiAppDef.DevpickerScene daldalioScene) {
        DlnaPreProjInfo info = new DlnaPreProjInfo();
        info.mDevpickeScene = daldalioScene;
        info.mDev = dev;
        info.mTitle = TextUtils.isEmpty(videoInfo.m)? "" : videoInfo.m;
        info.mVid = videoInfo.d;
        info.mProjScene = scene;
        info.mShowId = StringUtils.isNotEmpty(videoInfo.y)? videoInfo.y : "unknown";
        info.mShowTitle = StringUtils.isNotEmpty(videoInfo.z)? videoInfo.z : "unknown";
        info.mProjMode = DlnaPublic.DlnaProjMode.NORMAL_2;
        return info;
    }

    /**
     * The superclass sees every call first. A null device, or a source that is not NORMAL,
     * LAST_USE or UNKNOWN, returns before binding and analytics.
     */
    @Override
    public void onDevsSelected(final Client dev, final UiApiDef.DevpickerSource src) {
        super.onDevsSelected(dev, src);
        Logger2.log("", "hit, daldalio source: " + src+ ", from ad: " + this.projInfo.fromAd);

        if (null == dev) {
            return;
        }

        // Example: a NORMAL pick with fromAd true gives DALDALIO_AD, and LAST_USE with fromAd
        // false gives LASTUSEDEV. UNKNOWN keeps the scene carried by projInfo.
        if (src == UiApiDef.DevpickerSource.NORMAL) {
            this.projScene = this.projInfo.fromAd ?
                    DlnaPublic.DlnaProjScene.DALDALIO_AD :
                    DlnaPublic.DlnaProjScene.DALDALIO;
        } else if (src == UiApiDef.DevpickerSource.LAST_USE) {
            this.projScene = this.projInfo.fromAd ?
                    DlnaPublic.DlnaProjScene.LASTUSEDEV_AD :
                    DlnaPublic.DlnaProjScene.LASTUSEDEV;
        } else if (src == UiApiDef.DevpickerSource.UNKNOWN) {
            this.projScene = this.projInfo.mProjScene;
        } else {
            Logger2.log("", "unknown source: " + src);
            return;
        }

        // If both proj and listener are null, no projection is started, but the log and the
        // analytics below still run.
        if(this.proj != null){
            this.proj.bindClient(dev, this);
        }else {
            if(this.listener != null){
                FeedModule feedModule = ((FeedModule.SelectCallbackImpl) this.listener).outer;
                Client selectedClient = feedModule.client;
                // Clients that fetch the stream by vid themselves get projection posted to the main
                // thread. The rest go through the limit check with the vid, a history flag, the language code, the stored
                // definition's quality and the client's model description.
                if(DlnaUtils.supportsVidPlay(selectedClient)){
                    MainHandler.getHandler().post(new MainThreadProjTask(feedModule, selectedClient, this));
                }else {
                    ClientModelDesc desc = DlnaUtils.getClientModelDesc(selectedClient);
                    DlnaPreProjInfo info = this.projInfo;
                    String vid = info.mVid;
                    String langCode = info.audioLang.langcode;
                    OPQuality opQuality = DlnaQualityInfo.getOpQualityByName(DefinitionStore.getDefinition());
                    HashMap params = new HashMap();
                    params.put("vodVid", vid);
                    params.put("needHistory", Boolean.TRUE);
                    params.put("langCode", langCode);
                    params.put("opQuality", opQuality);
                    params.put("clientModelDesc", desc);
                    // The result of the check is handled by a DevSelectLimitCallback built from
                    // the feed module, this handler and the client.
                    feedModule.limitChecker.check(feedModule.context, feedModule.playInfo, selectedClient, params,
                            new DevSelectLimitCallback(feedModule, this, selectedClient));
                }
            }
        }

        TLog.loge("DLNA", "DlnaPreProjHandler", "onDevsSelected client:"+dev.toString());

        if (null != this.projInfo) {
            // A null or empty title, vid or show id is sent to analytics as "".
            final String title = StringUtils.isNotEmpty(this.projInfo.mTitle) ?
                    this.projInfo.mTitle : "";
            final String vid = StringUtils.isNotEmpty(this.projInfo.mVid) ?
                    this.projInfo.mVid : "";
            final String showId = StringUtils.isNotEmpty(this.projInfo.mShowId) ?
                    this.projInfo.mShowId : "";

            final Properties props = new Properties();
            // putValues takes alternating keys and values. Device name, manufacturer and model
            // come from the picked Client.
            PropertiesUtils.putValues(props, "deviceName", dev.getName(), "deviceManufacturer",
                        dev.getManufacturer(), "deviceModel", dev.getModel(),
                        "videoTitle", title, "videoId", vid,
                        "videoShowId", showId);
            ((UtAnalyticsTracker) SupportApiBu.h0().d0()).sendEvent("tp_on_select_dev", props);
        }
    }
}
