package com.yunos.tvhelper.youku.dlna.api;

public class DlnaPublic {
    /** Where a device was found. */
    public enum DlnaDiscoverSource {
        SSDP, SERVER;

        /**
         * The debug setting DLNA_DISCOVER_SOURCES lists the sources to use (names, any case);
         * empty means all.
         */
        public boolean isEnabled() {
            String val = app.debug.DebugCfg.getInstance().getString("DLNA_DISCOVER_SOURCES", "");
            return val.isEmpty() || val.toUpperCase(java.util.Locale.ROOT).contains(name());
        }
    }

    public static class DlnaProjReq {
        public Object mAdInfo;
        public String mCcode;
        public String mDefinition;
        public Object mDefinitionInnerDef;
        public Object mDev;
        public String mDrmCopyrightKey;
        public Object mDrmType;
        public int mDuration;
        public String mLang;
        public String mLangCode;
        public String mLiveTracker;
        public Object mMode;
        public Object mPlayType;
        public int mPreRealStartPos;
        public Object mReqSeq;
        public Object mScene;
        public Object mShowEpisode;
        public String mShowId;
        public String mShowTitle;
        public int mStartPos;
        public int mStopPos;
        public String mTitle;
        public String mUrl;
        public Object mUserInfo;
        public String mVid;
        private boolean tracking;
        private final DlnaProjRuntimeInfo runtimeInfo = new DlnaProjRuntimeInfo();

        /** A request needs a device and something to play (a URL or a video id). */
        public boolean checkValid() {
            boolean hasMedia = (mUrl != null && !mUrl.isEmpty()) || (mVid != null && !mVid.isEmpty());
            return mDev != null && hasMedia && mStartPos >= 0;
        }

        /** Whether the request has been started (and its projection is being tracked). */
        public boolean isTracking() {
            return tracking;
        }

        /** Times and results of this request's projection. */
        public DlnaProjRuntimeInfo runtime() {
            return runtimeInfo;
        }

        /** Marks the request as started; a request is started only once. */
        public void setUsed() {
            tracking = true;
            runtimeInfo.mReqTick = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "DlnaProjReq{vid=" + mVid + ", showId=" + mShowId + ", title=" + mTitle + ", mode=" + mMode
                    + ", playType=" + mPlayType + ", startPos=" + mStartPos + ", definition=" + mDefinition
                    + ", lang=" + mLang + "}";
        }
    }

    public enum DlnaProjMode {
        LIVE_PLAYBACK_WEEX, LIVE_WEEX, NORMAL_2, SMALL_VIDEO;
        /** The mode of this name; NORMAL_2 for an unknown or missing name. */
        public static DlnaProjMode safeValueOf(String name) {
            if (name != null) {
                for (DlnaProjMode m : values()) {
                    if (m.name().equalsIgnoreCase(name.trim())) {
                        return m;
                    }
                }
            }
            return NORMAL_2;
        }
    }

    public enum DlnaProjStat {
        IDLE, PLAYING, STARTING;
    }

    public enum DlnaPlayType {
        URLTYPE, VIDTYPE;
    }

    public enum DlnaPlayerAttr {
        DURATION, PLAYSPEED, PROGRESS, STAT, VOLUME, URI, METADATA, DEFINITION, LANGUAGE, DAMAKUSTATUS;
    }

    /** Why a projection ended; whether the user may retry, and whether a fast re-request applies. */
    public enum DlnaProjExitReason {
        NEW_REQ(false, true), STOP_REQ(false, false), DETACH_REQ(false, false), UNREGISTER_LISTENER(false, false),
        NO_NETWORK(true, false), PLAYER_COMPLETE(false, false), PLAYER_KICKOUT(false, false),
        PLAYER_TERMINATE(true, false), PRE_BIZ_FAILED(true, false), USER_RETRY(true, true);

        public final boolean mNeedRetry;
        public final boolean mProcessFastReq;

        DlnaProjExitReason(boolean needRetry, boolean processFastReq) {
            mNeedRetry = needRetry;
            mProcessFastReq = processFastReq;
        }
    }

    public enum DlnaProjScene {
        AUTO_2, INVOKE_CHANGE_DEV, REAL_PROJ, AUTO, AUTOSELECT, CHANGE_DEFINITION, CHANGE_LANGUAGE,
        DALDALIO, DALDALIO_AD, KUTOU, LASTUSEDEV, LASTUSEDEV_AD, OTT_SCAN, REPEAT, RETRY, TRACKING;
    }

    public enum DlnaProjSuccMode {
        STAT_AND_PROG, STAT_OR_PROG;
    }

    public enum DlnaProjSuccReason {
        PROG, STAT;
    }

    /** State the remote player reports; mIsStatSucc tells whether it proves the projection started. */
    public enum DlnaPlayerStat {
        NONE(false), PLAYING(true), STOPPED(false);

        public final boolean mIsStatSucc;

        DlnaPlayerStat(boolean isStatSucc) {
            mIsStatSucc = isStatSucc;
        }

        /** The state of a player's status string (e.g. "PLAYING"); NONE when unknown. */
        public static DlnaPlayerStat safeValueOf(String name) {
            if (name != null) {
                for (DlnaPlayerStat st : values()) {
                    if (st.name().equalsIgnoreCase(name.trim())) {
                        return st;
                    }
                }
            }
            return NONE;
        }
    }

    public static class DlnaMetadataInfo {
        public Object mDefinition;
        public Object mDuration;
        public Object mLang;
        public Object mProjMode;
        public Object mShowId;
        public Object mShowTitle;
        public Object mStartPos;
        public Object mTitle;
        public Object mUri;
        public Object mVid;
    }

    public static class ProjAdInfo {
        public Object adVid;
        public Object title;
        public Object url;
        public Object videotime;
    }

    /** Times (ms) and results of one request's projection. */
    public static class DlnaProjRuntimeInfo {
        public long mPreReqTick;
        public long mReqTick;
        public long mReqRespTick;
        public int mReqRespCode;
        public long mStatSuccTick;
        public long mProgSuccTick;
        public long mExitTick;
        public DlnaProjExitReason mExitReason;

        /** The recorded times are in order: pre-request before request, request before the successes. */
        public boolean checkTick() {
            if (mReqTick <= 0 || (mPreReqTick > 0 && mPreReqTick > mReqTick)) {
                return false;
            }
            return (mStatSuccTick == 0 || mStatSuccTick >= mReqTick) && (mProgSuccTick == 0 || mProgSuccTick >= mReqTick)
                    && (mExitTick == 0 || mExitTick >= mReqTick);
        }

        @Override
        public String toString() {
            return "DlnaProjRuntimeInfo{preReq=" + mPreReqTick + ", req=" + mReqTick + ", resp=" + mReqRespTick + "/" + mReqRespCode
                    + ", statSucc=" + mStatSuccTick + ", progSucc=" + mProgSuccTick + ", exit=" + mExitTick + " " + mExitReason + "}";
        }
    }

    public enum DlnaCtrlPanelStat {
        UNKNOWN;
    }
}
