/*
 * Pre-projection info that, when constructed, sets the audio language from the DLNA projection
 * manager. It prefers the running request, then the previous request, then stored preferences.
 * autoPlay starts false.
 */
package com.youku.android.dlna_plugin;

import app.player.audio.lang.AudioLang;
import app.dlna.biz.data.store.DefinitionStore;

import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjReq;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic.DlnaProjStat;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

public class DlnaPreProjInfo extends UiAppDef.PreProjInfo {
    public String sceneId;
    public int drm_type = 1;
    public int preStartPos;
    public boolean fromAd;
    public boolean autoPlay;
    public int quality;
    public AudioLang audioLang;

    public DlnaPreProjInfo() {
        initUserAudioInfo();
        autoPlay = false;
    }

    private void initUserAudioInfo() {
        audioLang = new AudioLang();

        final DlnaProjMgr mgr = (DlnaProjMgr)DlnaApiBu.api().proj();
        // Uses the current request unless the manager is IDLE, in which case it uses the previous
        // request. Either may be null.
        final DlnaProjReq req = (mgr.stat != DlnaProjStat.IDLE ?
                mgr.getCurReq() : mgr.prevReq);

        if (null != req) {
            audioLang.lang = req.mLang;
            audioLang.langcode = req.mLangCode;
        } else {
            // With no request, both values come from preferences, and each falls back to an empty
            // string when it was never stored.
            audioLang.langcode = DefinitionStore.prefs.getString("last_langcode", "");
            audioLang.lang = DefinitionStore.prefs.getString("last_language_code", "");
        }
    }
}
