/*
 * Handles the result of a DLNA limit check for VOD projection. When DlnaUtils allows playback to
 * continue, it rebuilds a pre-projection request from the current or previous projection request
 * and reopens the device picker through a new PreProjVodHandler. Otherwise it may show a toast, or
 * it stops or detaches the projection manager.
 */
package app.dlna.proj;

import android.app.Activity;

import com.taobao.tao.log.TLog;
import com.youku.android.dlna_plugin.DlnaPreProjInfo;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;
import app.toast.ToastUtil2;
import app.youku.dlna.proj.DlnaUtils;

import java.util.HashMap;

public class ProjVodCallback implements DlnaLimitManager.LimitCallback {
    /**
     * Supplies the activity, video info, audio language and dialog that onVerified uses.
     */
    public final DlnaPlugin vodPresenter;

    public ProjVodCallback(DlnaPlugin vodPresenter) {
        this.vodPresenter = vodPresenter;
    }

    @Override
    public void onVerified(DlnaPlayInfo info, HashMap<String, String> extraParams, CastError error) {
        if(DlnaUtils.canPlayContinue(extraParams, error)){
            DlnaPlugin presenter = this.vodPresenter;
            DlnaPublic.DlnaProjScene scene = DlnaPublic.DlnaProjScene.RETRY;
            DlnaPublic.DlnaProjReq req;
            int startPos;
            // While the manager is PLAYING, the live request and the device's progress are reused
            // as REAL_PROJ. Otherwise the scene stays RETRY and the position comes from the local progress; a
            // missing video info or a value ≤ 0 becomes -1.
            if(((DlnaProjMgr)DlnaApiBu.instance().projApi()).stat == DlnaPublic.DlnaProjStat.PLAYING){
                req = ((DlnaProjMgr)DlnaApiBu.instance().projApi()).getCurReq();
                startPos = ((DlnaProjMgr)DlnaApiBu.instance().projApi()).getProgress();
                scene = DlnaPublic.DlnaProjScene.REAL_PROJ;
            }else {
                OPVideoInfo videoInfo = presenter.videoInfo;
                // Example: a progress of 0 gives -1, while a progress of 3500 keeps 3500.
                if(videoInfo == null || (startPos = videoInfo.progress) <= 0){
                    startPos = -1;
                }
                req = ((DlnaProjMgr)DlnaApiBu.instance().projApi()).prevReq;
            }
            // With no request from the manager, nothing is reopened and the call ends without
            // feedback.
            if(req != null){
                DlnaPreProjInfo projInfo = PreProjVodHandler.fromProjReq(req.mDev, req, scene, UiAppDef.DevpickerScene.NONE);
                // The presenter's audio language replaces the one in the rebuilt info only when it
                // is non-null.
                if(presenter.getAudioLang() != null){
                    projInfo.audioLang = presenter.getAudioLang();
                }
                projInfo.mExtraParams = extraParams;
                // preProjInfo is only touched for a positive position, so -1 leaves the info's own
                // preStartPos.
                if(startPos > 0){
                    projInfo.preStartPos = startPos;
                }
                TLog.loge("DLNA", "BaseDlnaPlugin",
                        "handlePreProjVod preProjInfo.mExtraParams:" + extraParams.toString());
                // The handler is built with the view constructor, so a picked device goes to the
                // presenter's bindClient.
                new PreProjVodHandler(presenter, projInfo).start(presenter.activity);
            }
        }else {
            // The early return happens only when an activity exists. Without one, the manager is
            // still stopped or detached below.
            if(DlnaUtils.shouldShowCash(info, extraParams, error)){
                Activity activity = this.vodPresenter.activity;
                if(activity != null){
                    ToastUtil2.show(activity);
                    return;
                }
            }

            // A non-idle manager is stopped. An idle one is detached, and the dialog is dismissed.
            if(((DlnaProjMgr)DlnaApiBu.instance().projApi()).stat != DlnaPublic.DlnaProjStat.IDLE){
                ((DlnaProjMgr)DlnaApiBu.instance().projApi()).stopProj();
            }else {
                ((DlnaProjMgr)DlnaApiBu.instance().projApi()).detach();
                this.vodPresenter.dismissDialog();
            }
        }
    }
}
