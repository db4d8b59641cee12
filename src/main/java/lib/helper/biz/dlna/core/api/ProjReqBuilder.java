package lib.helper.biz.dlna.core.api;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

/**
 * What a projection request is made of; a DlnaProjReq is built from it (new DlnaProjReq(builder)).
 * Unset fields keep their defaults: mode NORMAL_2, play type URLTYPE, start at 0.
 */
public class ProjReqBuilder {
    public Client client;
    /** The media to play (URLTYPE), or empty when the TV plays the video id (VIDTYPE). */
    public String url;
    public DlnaPublic.DlnaProjMode mode = DlnaPublic.DlnaProjMode.NORMAL_2;
    public DlnaPublic.DlnaProjScene scene;
    public DlnaPublic.DlnaPlayType playType = DlnaPublic.DlnaPlayType.URLTYPE;
    public String title;
    public String vid;
    public String showTitle;
    public String showId;
    /** The receiver-side code of the video and the user's VIP flag. */
    public String tvCode;
    public String vipFlag;
    /** Duration and start position, ms. */
    public int duration;
    public int startPos;
    /** The definition (quality) name, e.g. "超清 720P". */
    public String definition;
    /** The audio language's name and code. */
    public String lang;
    public String langCode;
    public int drmType;
    public String drmInfo;
    public DlnaPublic.ProjAdInfo adInfo;
    public DlnaPublic.UserInfo userInfo;
    /** The phone-side proxy the receiver plays the url through; null for a direct url. */
    public String proxyInfo;
    /** The client code the receiver reports the play under (the request's ccode). */
    public String ccode;
    /** The scene id of the phone's play the cast was started from. */
    public String sceneId;
    /** The phone's player was playing when the cast started. */
    public boolean playing;
}
