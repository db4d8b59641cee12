package com.youku.share.sdk.shareinterface;

public class ShareInfo {
    public Object a;
    public Object b;
    public Object c_4;
    public Object contentId;
    public com.youku.share.sdk.shareinterface.ShareInfo.SHARE_CONTENT_OUTPUT_TYPE contentOutputType;
    public Object contentType;
    public Object customItem;
    public String d;
    public String description;
    public String e;
    public Object extParam;
    public Object extraInfo;
    public Object extraParams;
    public Object f;
    public Object g;
    public Object i;
    public String imageUrl;
    public Object j;
    public Object k;
    public Object l;
    public Object miniProgram;
    public Object n;
    public com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId;
    public Object openPlatformShare;
    public Object outputType;
    public Object posterParams;
    public Object shareSource;
    public Object shareSourceId;
    public Object sourceId;
    public Object subtitle;
    public String title;
    public String url;
    public String videoId;

    public static class SHARE_OPENPLATFORM_ID {
        public static final String SHARE_OPENPLATFORM_ID_360ASSISTANT = "share_openplatform_id_360assistant";
        public static final String SHARE_OPENPLATFORM_ID_ALIPAY = "share_openplatform_id_alipay";
        public static final String SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE = "share_openplatform_id_alipaycircle";
        public static final String SHARE_OPENPLATFORM_ID_BLUETOOTH = "share_openplatform_id_bluetooth";
        public static final String SHARE_OPENPLATFORM_ID_COPYLINK = "share_openplatform_id_copylink";
        public static final String SHARE_OPENPLATFORM_ID_DINGDING = "share_openplatform_id_dingding";
        public static final String SHARE_OPENPLATFORM_ID_EMAIL = "share_openplatform_id_email";
        public static final String SHARE_OPENPLATFORM_ID_FREEVIDEO = "share_openplatform_id_freevideo";
        public static final String SHARE_OPENPLATFORM_ID_LINESPOSTER = "share_openplatform_id_linesposter";
        public static final String SHARE_OPENPLATFORM_ID_MOMO = "share_openplatform_id_momo";
        public static final String SHARE_OPENPLATFORM_ID_MOMOTIMELINE = "share_openplatform_id_momotimeline";
        public static final String SHARE_OPENPLATFORM_ID_OTHER = "share_openplatform_id_other";
        public static final String SHARE_OPENPLATFORM_ID_PLANET = "share_openplatform_id_planet";
        public static final String SHARE_OPENPLATFORM_ID_POSTER = "share_openplatform_id_poster";
        public static final String SHARE_OPENPLATFORM_ID_QQ = "share_openplatform_id_qq";
        public static final String SHARE_OPENPLATFORM_ID_QQSPACE = "share_openplatform_id_qqspace";
        public static final String SHARE_OPENPLATFORM_ID_SAVETOALUMB = "share_openplatform_id_savetoalumb";
        public static final String SHARE_OPENPLATFORM_ID_SHORTCUT = "share_openplatform_id_shortcut";
        public static final String SHARE_OPENPLATFORM_ID_TENCENTWEIBO = "share_openplatform_id_tencentweibo";
        public static final String SHARE_OPENPLATFORM_ID_TEST = "share_openplatform_id_test";
        public static final String SHARE_OPENPLATFORM_ID_UNDEFINED = "share_openplatform_id_undefined";
        public static final String SHARE_OPENPLATFORM_ID_WEIBO = "share_openplatform_id_weibo";
        public static final String SHARE_OPENPLATFORM_ID_WEIXIN = "share_openplatform_id_weixin";
        public static final String SHARE_OPENPLATFORM_ID_WEIXINCIRCLE = "share_openplatform_id_weixincircle";
        public static final String SHARE_OPENPLATFORM_ID_YIXIN = "share_openplatform_id_yixin";
        public static final String SHARE_OPENPLATFORM_ID_YIXINCIRCLE = "share_openplatform_id_yixincircle";
        private int value;
        public int getValue() {
            return value;
        }
    }

    /** What a share sends out; callers keep it typed (fields, parameters, == compares). */
    public enum SHARE_CONTENT_OUTPUT_TYPE {
        SHARE_CONTENT_OUTPUT_TYPE_GIF,
        SHARE_CONTENT_OUTPUT_TYPE_IMAGE,
        SHARE_CONTENT_OUTPUT_TYPE_MINIPROGRAM,
        SHARE_CONTENT_OUTPUT_TYPE_SMALL_VIDEO,
        SHARE_CONTENT_OUTPUT_TYPE_VIDEO,
        SHARE_CONTENT_OUTPUT_TYPE_WEB
    }

    public static class SHARE_SOURCE_ID {
        public static final String SHARE_SOURCE_ID_CHANNEL_FILM = "share_source_id_channel_film";
        public static final String SHARE_SOURCE_ID_COMMENT = "share_source_id_comment";
        public static final String SHARE_SOURCE_ID_COMMUNITY_CONTENT = "share_source_id_community_content";
        public static final String SHARE_SOURCE_ID_CYVANO = "share_source_id_cyvano";
        public static final String SHARE_SOURCE_ID_DETAILPAGE = "share_source_id_detailpage";
        public static final String SHARE_SOURCE_ID_DetailV = "share_source_id_detailv";
        public static final String SHARE_SOURCE_ID_GRADESHARE = "share_source_id_gradeshare";
        public static final String SHARE_SOURCE_ID_HOME_FEEDS = "share_source_id_home_feeds";
        public static final String SHARE_SOURCE_ID_PLAYERMORE = "share_source_id_playermore";
        public static final String SHARE_SOURCE_ID_PLAYERSMALLVIDEO = "share_source_id_playersmallvideo";
        public Object SHARE_SOURCE_ID_PrivateDomain;
        public static final String SHARE_SOURCE_ID_REACTION = "share_source_id_reaction";
        public Object SHARE_SOURCE_ID_REACTIONPro;
        public static final String SHARE_SOURCE_ID_SHORTVIDEOIMMERSIVE = "share_source_id_shortvideoimmersive";
        public static final String SHARE_SOURCE_ID_WEBVIEWMORE = "share_source_id_webviewmore";
        public static final String SHARE_SOURCE_ID_YOUKUADSDK = "share_source_id_youkuadsdk";
        public static final String SHARE_SOURCE_ID_YOUKULIVEPUGC = "share_source_id_youkulivepugc";
        public Object getFromValue(int p0) {
            return null;
        }
    }
}
