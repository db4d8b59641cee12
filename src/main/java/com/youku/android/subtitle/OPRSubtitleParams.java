/*
 * Carries the settings for SetOPRSubtitle; the defaults select RENDER_OPR, which requires a
 * three-part mVideoRenderId, and NETWORKSDK downloading.
 */
package com.youku.android.subtitle;

import android.content.Context;

public class OPRSubtitleParams
{
    public Context mContext = null;
    public int mDownloadType = OPR_SUBTITLE_DOWNLOAD_TYPE.NETWORKSDK.ordinal();
    public String mFontPath = "";
    public int mFontSize = 0;
    public String mKey = "";
    public int mLineNum = 1;
    public boolean mbParseTextStyle = false;
    public int mRenderType = OPR_SUBTITLE_RENDER_TYPE.RENDER_OPR.ordinal();
    public int mSecondFontSize = 0;
    public String mSoPath = "";
    public String mUrl = "";
    public String mVideoRenderId = "";
    public boolean mbApplyV4Style = false;

    /**
     * Only ordinal() is used for these fields; the constructor values are discarded.
     */
    public static enum OPR_SUBTITLE_DOWNLOAD_TYPE
    {
        UNKONWN(0),
		NETWORKSDK(1),
		LIBCURL(2),
		HTTP(3);

        private OPR_SUBTITLE_DOWNLOAD_TYPE (int value) { }
    }

    /**
     * Ordinals 0–2 are compared against OPRSubtitleModule.mRenderType; RENDER_SDK is the only type
     * rendered in Java.
     */
    public static enum OPR_SUBTITLE_RENDER_TYPE
    {
        RENDER_INVALID(0),
		RENDER_SDK(1),
		RENDER_OPR(2);

        private OPR_SUBTITLE_RENDER_TYPE (int value) { }
    }
}
