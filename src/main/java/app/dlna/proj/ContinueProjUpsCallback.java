/*
 * Turns a passed projection check into a DLNA projection request and hands it to the main thread,
 * or passes a rejection on to the handler. On proceed it picks a URL that suits the device: either
 * an MP4 address chosen by definition index, or an m3u8 stream matched on quality, audio language
 * and H.265 support. It then fills a ProjReqBuilder with title, ids, duration, DRM data, language,
 * extras and cooperate info. The built request is posted as a ProjReqRunnable, which starts
 * projection through the DLNA projection manager.
 */
package app.dlna.proj;

import app.util2.StringUtils;
import app.login.config.AppConfig;
import app.login.stream.AudioLang;
import lib.player.ups.model.UpsStream;
import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;
import app.dlna.proj.model.DrmHelper;
import app.tvhelper.base.MainThread;
import app.tvhelper.definition.DefinitionStore;
import app.tvhelper.dlna.api.ProjReqBuilder;
import app.tvhelper.dlna.impl.DlnaApiImpl;

import com.taobao.tao.log.TLog;
import com.youku.android.dlna_plugin.data.DlnaQualityInfo;
import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.List;

public class ContinueProjUpsCallback implements ProjCheckListener {
    /**
     * Supplies the options read for the DRM check switch and for the request extras, and is handed
     * on to the runnable.
     */
    public final DlnaConfig ctx;
    public final PreProjVodHandler handler;
    public final Client client;

    public ContinueProjUpsCallback(DlnaConfig ctx, PreProjVodHandler handler, Client client) {
        this.ctx = ctx;
        this.handler = handler;
        this.client = client;
    }

    @Override
    public void onProceed(DlnaPlayInfo playInfo) {
        // Success goes to the handler before any URL is chosen, so this report stands even when a
        // later step returns early.
        handler.c(0, "ups success");
        final String definition = DefinitionStore.getDefinition();
        final String langcode = playInfo.audioLang != null ? playInfo.audioLang.langcode : null;
        boolean is_h265 = DlnaUtils.supportsH265(client);
        // The stored definition name is mapped to a quality code, which drives both the MP4 index
        // and the stream search.
        int realDefinition = DlnaQualityInfo.getOpQualityByName(definition).getCode();
        boolean shouldUseMp4 = ((DlnaApiImpl) DlnaApiBu.h0().N()).shouldUseMp4(client);

        UpsStream _streamInfo = null;
        String projUrl = "";
        // Starts from the play info's duration; only a matched m3u8 stream replaces it with that
        // stream's video length, so the MP4 path keeps this value.
        int milliSeconds = playInfo.durationMs;
        if (shouldUseMp4) {
            int index = DlnaUtils.getDefinitionIndex(realDefinition);
            projUrl = DlnaUtils.getMp4Url(playInfo, langcode, index);
        } else {
            _streamInfo = DlnaUtils.findStream(playInfo, realDefinition, langcode, is_h265);
            if (_streamInfo != null) {
                projUrl = _streamInfo.m3u8_url;
                milliSeconds = _streamInfo.milliseconds_video;
            }
        }
        // In the MP4 branch this stays null, so the DRM code below is taken from a null stream and
        // no DRM session is parsed.
        final UpsStream streamInfo = _streamInfo;

        String finalProjUrl = projUrl;
        TLog.loge("DLNA", "DlnaContinueProjMgr", "shouldUseMp4:" + shouldUseMp4
                + "projUrl:" + finalProjUrl);
        if (StringUtils.isNotEmpty(finalProjUrl) && finalProjUrl.startsWith("http://")) {
            final String sourceTag = playInfo.sourceTag;
            boolean is1080p = false;
            if (StringUtils.isNotEmpty(definition)) {
                is1080p = definition.equalsIgnoreCase("1080p");
            }
            int drmCode = DlnaUtils.getDrmCode(streamInfo);
            // The play info's DRM check value is used only when the options enable it, and a
            // global switch value of "0" forces it to 0 either way.
            int checkDrm = DlnaUtils.isDrmCheckEnabled(ctx.options) ? playInfo.checkDrm : 0;
            if ("0".equals(AppConfig.getInstance().drmCheckSwitch)) {
                checkDrm = 0;
            }
            ProjReqBuilder builder = new ProjReqBuilder();
            if (drmCode == -1) {
                builder.client = client;
                builder.url = finalProjUrl;
                builder.title = playInfo.title;
                builder.mode = DlnaPublic.DlnaProjMode.NORMAL_2;
                builder.sourceTag = sourceTag;
                builder.videoId = playInfo.videoId;
                builder.showId = playInfo.showId;
                builder.durationMs = milliSeconds;
                builder.checkDrm = checkDrm;
                builder.scene = DlnaPublic.DlnaProjScene.AUTO_2;
                builder.definition = definition;
                builder.qualityTag = playInfo.qualityTag;
                builder.playType = DlnaPublic.DlnaPlayType.URLTYPE;
                new DlnaPublic.DlnaProjReq(builder);
            } else {
                // Stop when the device reports no DRM support or a lower DRM type than the stream needs
                if (client.getExtInfo().drm_type == 0 || client.getExtInfo().drm_type / drmCode < 1) {
                    // Because of integer division, a device type of 1 with a stream code of 2
                    // gives 0, so the request is dropped here without telling the handler.
                    return;
                }

                String finalSession = "";
                if (streamInfo != null) {
                    // The session is built from the stream and the play info's DRM key; if parsing
                    // gives null, the session stays empty.
                    DrmHelper drmInfo = DrmHelper.parse(streamInfo, playInfo.drmKey);
                    if (drmInfo != null) {
                        finalSession = drmInfo.session;
                    }
                }

                builder.client = client;
                builder.url = finalProjUrl;
                builder.title = playInfo.title;
                builder.mode = DlnaPublic.DlnaProjMode.NORMAL_2;
                builder.sourceTag = sourceTag;
                builder.videoId = playInfo.videoId;
                builder.showId = playInfo.showId;
                builder.durationMs = milliSeconds;
                builder.checkDrm = checkDrm;
                builder.session = finalSession;
                builder.drmCode = drmCode;
                builder.scene = DlnaPublic.DlnaProjScene.AUTO_2;
                builder.definition = definition;
                builder.qualityTag = playInfo.qualityTag;
                builder.playType = DlnaPublic.DlnaPlayType.URLTYPE;
            }

            // Set after the branch, so both the plain request and the DRM request carry the
            // extras.
            builder.extra = DlnaUtils.getProjExtra(ctx.options);

            List<AudioLang> langs = playInfo.audioLangs;
            // Language is attached only when the title offers more than one audio track, and it
            // uses the selected track; an empty name or code leaves that field unset.
            if (langs != null && langs.size() > 1) {
                String lang = null;
                String code = null;
                AudioLang lang0 = playInfo.audioLang;
                if (lang0 != null) {
                    lang = lang0.lang;
                    code = lang0.langcode;
                }

                if (StringUtils.isNotEmpty(lang)) {
                    builder.lang = lang;
                }

                if (StringUtils.isNotEmpty(code)) {
                    builder.langCode = code;
                }
            }

            // Cooperate info is added only for devices that report themselves as cooperating.
            if (client != null && client.isCooperateDev()) {
                builder.cooperateInfo = DlnaUtils.getCooperateInfo();
            }

            DlnaPublic.DlnaProjReq dlnaReq = new DlnaPublic.DlnaProjReq(builder);
            TLog.loge("DLNA", "DlnaContinueProjMgr", "vod nowbar handleUpsResult dlnaReq:" +
                    dlnaReq.toString());
            // The request is started from the main thread's handler, not from the thread that
            // called onProceed.
            MainThread.handler.post(new ProjReqRunnable(ctx, dlnaReq));
        }
    }

    @Override
    public void onReject(DlnaPlayInfo playInfo, CastError error) {
        // Passes the rejection's code and message straight to the handler.
        handler.c(error.code, error.msg);
    }
}
