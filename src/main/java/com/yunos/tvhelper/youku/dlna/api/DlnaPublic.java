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
        public ProjAdInfo mAdInfo;
        public String mCcode;
        public String mDefinition;
        public String mDefinitionInnerDef;
        public com.youku.multiscreen.Client mDev;
        public String mDrmCopyrightKey;
        public int mDrmType;
        public int mDuration;
        public String mLang;
        public String mLangCode;
        public String mLiveTracker;
        public DlnaProjMode mMode;
        public DlnaPlayType mPlayType;
        public int mPreRealStartPos;
        public int mReqSeq;
        public DlnaProjScene mScene;
        public boolean mShowEpisode;
        public String mShowId;
        public String mShowTitle;
        public int mStartPos;
        public int mStopPos;
        public String mTitle;
        public String mUrl;
        public UserInfo mUserInfo;
        public String mVid;
        private boolean tracking;
        private final DlnaProjRuntimeInfo runtimeInfo = new DlnaProjRuntimeInfo();
        /** The builder this request was made from (to make a changed copy of it). */
        public lib.helper.biz.dlna.core.api.ProjReqBuilder mDlnaProjReqBuilder;

        public DlnaProjReq() {
        }

        public DlnaProjReq(lib.helper.biz.dlna.core.api.ProjReqBuilder builder) {
            mDlnaProjReqBuilder = builder;
            mDev = builder.client;
            mUrl = builder.url;
            mMode = builder.mode != null ? builder.mode : DlnaProjMode.NORMAL_2;
            mScene = builder.scene;
            mPlayType = builder.playType != null ? builder.playType : DlnaPlayType.URLTYPE;
            mTitle = builder.title;
            mVid = builder.vid;
            mShowTitle = builder.showTitle;
            mShowId = builder.showId;
            mDuration = builder.duration;
            mStartPos = builder.startPos;
            mDefinition = builder.definition;
            mLang = builder.lang;
            mLangCode = builder.langCode;
            mDrmType = builder.drmType;
            mDrmCopyrightKey = builder.drmInfo;
            mAdInfo = builder.adInfo;
            mUserInfo = builder.userInfo;
            mCcode = builder.ccode;
            mReqSeq = SEQ.incrementAndGet();
        }

        private static final java.util.concurrent.atomic.AtomicInteger SEQ = new java.util.concurrent.atomic.AtomicInteger();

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

    /** One episode of the projected show, as offered to the TV's episode list. */
    public static class EpisodeInfo {
        public String title;
        public String vid;
        public String showId;
        public String episode;
        public String cornerMarkText;
        public String cornerMarkType;
        public int markBgColor;
        public java.util.Map<String, Object> markData;
    }

    public enum DlnaProjMode {
        LIVE_PLAYBACK_WEEX(true), LIVE_WEEX(true), NORMAL_2(false), SMALL_VIDEO(false);

        /** A live stream: it has no start position to seek to. */
        public final boolean mIsLive;

        DlnaProjMode(boolean isLive) {
            mIsLive = isLive;
        }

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

    /** What the metadata sent with a projection tells about it (read back when tracking a cast). */
    public static class DlnaMetadataInfo {
        public String mDefinition;
        public int mDuration;
        public String mLang;
        public DlnaProjMode mProjMode;
        public String mShowId;
        public String mShowTitle;
        public int mStartPos;
        public String mTitle;
        public String mUri;
        public String mVid;

        @Override
        public String toString() {
            return "DlnaMetadataInfo{vid=" + mVid + ", title=" + mTitle + ", showId=" + mShowId + ", mode=" + mProjMode
                    + ", definition=" + mDefinition + ", lang=" + mLang + ", duration=" + mDuration + "}";
        }
    }

    public static class ProjAdInfo {
        public String adVid;
        public String title;
        public String url;
        public int videotime;
    }

    /** The phone user's identity sent with a projection, so the TV can play what the user may. */
    public static class UserInfo {
        public String stoken;
        public String isVip;
        public String nick_name;
        public String verified;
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
