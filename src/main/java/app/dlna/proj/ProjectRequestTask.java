/*
 * Builds and starts a DLNA projection request from a pre-projection handler, the player's video
 * info and a target client. run picks the definition and resolves duration and show id with
 * fallbacks. It then fills a ProjReqBuilder and passes the built request to the projection
 * manager's startProj. It writes the chosen definition back to DefinitionStore, and when the video
 * info has a positive duration, it keeps that duration on the owner for later runs.
 */
package app.dlna.proj;

import android.text.TextUtils;

import com.taobao.tao.log.TLog;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import app.dlna.biz.data.store.DefinitionStore;
import app.player.audio.lang.AudioLang;
import app.youku.dlna.proj.DlnaUtils;
import lib.helper.biz.dlna.core.api.ProjReqBuilder;
import app.util2.Logger2;
import app.util2.StringUtils;

public class ProjectRequestTask implements Runnable {
    public final DlnaOperator owner;
    public final PreProjVodHandler preProjHandler;
    public final OPVideoInfo videoInfo;
    public final Client client;
    /**
     * Passed to the builder as the start position.
     */
    public final int index;

    public ProjectRequestTask(final DlnaOperator owner,
                              final PreProjVodHandler preProjHandler,
                              final OPVideoInfo videoInfo,
                              final Client client,
                              final int index) {
        this.owner = owner;
        this.preProjHandler = preProjHandler;
        this.videoInfo = videoInfo;
        this.client = client;
        this.index = index;
    }

    @Override
    public void run() {
        DlnaPublic.DlnaProjScene projScene = this.preProjHandler.projScene;
        String definition;
        // A definition change takes the handler's qualityName, and any other scene reuses the
        // stored definition. Either way, the store holds that value before any default is applied.
        if (DlnaPublic.DlnaProjScene.CHANGE_DEFINITION == projScene) {
            definition = this.preProjHandler.qualityName;
            DefinitionStore.setDefinition(definition);
        } else {
            definition = DefinitionStore.getDefinition();
            DefinitionStore.setDefinition(definition);
        }

        int duration = this.videoInfo.r;
        String showId = "";
        // A positive duration is cached on the owner, and only in this case is the show id taken
        // from the video info.
        if(duration > 0){
            this.owner.duration = duration;
            showId = this.videoInfo.y;
        }

        // fall back to the request of the running projection
        if(duration == 0
                && DlnaProjMgr.hasInstance()
                && DlnaApiBu.h0().c() != null){
            // The running request curReq is read only when r was 0. Its show id and duration replace
            // the local ones, and that duration may still be 0.
            DlnaPublic.DlnaProjReq prevReq = ((DlnaProjMgr)DlnaApiBu.h0().c()).curReq;
            if(prevReq != null){
                showId = prevReq.mShowId;
                duration = prevReq.mDuration;
            }
        }

        Logger2.log("DlnaOpreater", "duration:" + duration);
        // Example: r is 0, there is no running request and owner.duration is 0, so the duration
        // becomes 60000. A non-zero duration from the running request skips both fallbacks.
        if(duration == 0){
            duration = this.owner.duration;
            if(duration == 0){
                duration = 60 * 1000;
            }
        }

        // An empty definition gets a fixed default name for this request only; DefinitionStore
        // keeps the empty value.
        if(TextUtils.isEmpty(definition)){
            definition = "超清 720P";
        }

        final ProjReqBuilder builder = new ProjReqBuilder();
        builder.client = this.client;
        UiAppDef.PreProjInfo projInfo = this.preProjHandler.projInfo;
        builder.title = projInfo.mTitle;
        builder.vid = projInfo.mVid;
        builder.showTitle = this.videoInfo.z;
        builder.showId = showId;
        builder.duration = duration;
        builder.startPos = this.index;
        builder.scene = projScene;
        builder.definition = definition;
        builder.sceneId = this.videoInfo.p;
        builder.ccode = "01010301";
        builder.playType = DlnaPublic.DlnaPlayType.VIDTYPE;
        builder.userInfo = DlnaUtils.buildUserInfo();
        DlnaProjView view = this.owner.view;
        // playing is set only when the owner has a view.
        if(view != null){
            builder.playing = view.isPlaying();
        }
        // The handler's audio language is used when its lang code is non-empty. Otherwise the
        // current audio language of the video info is used. With neither, the builder's lang
        // fields stay unset.
        if(StringUtils.isNotEmpty(this.preProjHandler.projInfo.audioLang.langcode)){
            AudioLang audioLang = this.preProjHandler.projInfo.audioLang;
            builder.lang = audioLang.lang;
            builder.langCode = audioLang.langcode;
        }else if(DlnaUtils.getCurrentAudioLang(this.videoInfo) != null){
            builder.lang = DlnaUtils.getCurrentAudioLang(this.videoInfo).lang;
            builder.langCode = DlnaUtils.getCurrentAudioLang(this.videoInfo).langcode;
        }
        builder.mode = this.owner.projMode;

        final DlnaPublic.DlnaProjReq req = new DlnaPublic.DlnaProjReq(builder);

        ((DlnaProjMgr)DlnaApiBu.h0().c()).startProj(req);
        TLog.loge("DLNA", "DlnaOpreater", req.toString());
    }
}
