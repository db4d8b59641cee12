package com.youku.newdetail.data.dto;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

/**
 * What the intent that opened the detail player asked for: the video, show and play list, the
 * play mode, the tab to open and the entry's switches.
 */
public class PlayerIntentData {
    /** Set once the page was opened from the Gen-Z entry; read by the orientation logic. */
    public static boolean isFromGenz;

    public String id;
    public String newVid;
    public String lastVid;
    public String showId;
    public String playListId;
    public String title;
    public String mStagePhoto;
    public String playMode;
    /** The page was opened from the VIP pay flow: a pay card also opens the pay center. */
    public boolean isFromVipPay;
    public String from;
    public int wt_from;
    public String ak;
    public String adscm;
    public int mPlayTrigger;
    public String mHighlightPoint;
    public String mSessionId;
    public String langCode;
    public String tabIndex;
    public String tabType;
    public String detailAction;
    public String openHalfUrl;
    public String commentActionJson;
    public String vivoWidgetId;
    public String externalImgUrl;
    /** The external site's page of an external video (opened by the external player). */
    public String externalUrl;
    public String externalOutStationSiteId;
    public boolean isPoliticsSensitive;
    public boolean isNoAdv;
    public boolean isExternal;
    public boolean isFromCache;
    public boolean isFromDK;
    public boolean isFromEdu;
    public boolean enableTransitionAnimator;
    public boolean enableCoverAnimator;
    public boolean enableTransitionBack;
    public boolean enableTransitionPlayBack;
    public JSONObject upsExtras;
    public Bundle bundle;
    /** Start position (ms) the intent asked for; -1 once consumed. */
    public int point = -1;
    /** Episode stage to play when there is no playlist; 0 = none. */
    public int videoStage;
    /** Source shown in the play-info tip. */
    public String tipSource;
    /** The caller asked not to continue with the next video. */
    public boolean isSkipPlayNext;
    /** The caller's auto picture-in-picture wish: positive on, zero or less off unless the user chose; null when not given. */
    public Integer autoPip;
    /** Request id of the DSP (ad landing) entry. */
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    private String actionInfo;
    private boolean ignoreCacheLogic;
    private boolean forceFullScreenBackFinish;
    private boolean verticalStyle;
    private boolean disable4GTips;
    private boolean enable4gAutoPlay;
    private boolean previewMode;
    private String protectBadToken;

    public String getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(String actionInfo) {
        this.actionInfo = actionInfo;
    }

    /** Forgets the tab the intent asked for, so that a later refresh opens the default one. */
    public void clearTabType() {
        tabType = null;
        tabIndex = null;
    }

    public boolean ignoreCacheLogic() {
        return ignoreCacheLogic;
    }

    public void setIgnoreCacheLogicValue(boolean ignore) {
        this.ignoreCacheLogic = ignore;
    }

    public boolean isForceFullScreenBackFinish() {
        return forceFullScreenBackFinish;
    }

    public void setForceFullScreenBackFinish(boolean finish) {
        this.forceFullScreenBackFinish = finish;
    }

    public boolean isVerticalStyle() {
        return verticalStyle;
    }

    public void setVerticalStyle(boolean verticalStyle) {
        this.verticalStyle = verticalStyle;
    }

    public boolean isDisable4GTips() {
        return disable4GTips;
    }

    public void setDisable4GTips(boolean disable4GTips) {
        this.disable4GTips = disable4GTips;
    }

    public boolean isEnable4gAutoPlay() {
        return enable4gAutoPlay;
    }

    public void setEnable4gAutoPlay(boolean enable4gAutoPlay) {
        this.enable4gAutoPlay = enable4gAutoPlay;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public String getProtectBadToken() {
        return protectBadToken;
    }

    public void setProtectBadToken(String protectBadToken) {
        this.protectBadToken = protectBadToken;
    }

    /** The ids and mode in one line, for the tlog. */
    public String getTlogString() {
        return "vid=" + id + ",showId=" + showId + ",playListId=" + playListId + ",playMode=" + playMode
                + ",from=" + from + ",tabType=" + tabType;
    }

    /** Every field the intent filled, one per line, for the debug panel. */
    public String getDebugInfo() {
        StringBuilder sb = new StringBuilder(getTlogString().replace(',', '\n'));
        sb.append("\ntitle=").append(title).append("\nlangCode=").append(langCode)
                .append("\nactionInfo=").append(actionInfo).append("\nadscm=").append(adscm);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                sb.append('\n').append(key).append('=').append(bundle.get(key));
            }
        }
        return sb.toString();
    }
}
