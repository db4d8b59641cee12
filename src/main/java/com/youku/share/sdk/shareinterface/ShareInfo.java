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

    /**
     * A share platform. Its id string (as share data and config list it) is the lower-case name,
     * and its value is its place in this list.
     */
    public enum SHARE_OPENPLATFORM_ID {
        SHARE_OPENPLATFORM_ID_360ASSISTANT,
        SHARE_OPENPLATFORM_ID_ALIPAY,
        SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE,
        SHARE_OPENPLATFORM_ID_BLUETOOTH,
        SHARE_OPENPLATFORM_ID_COPYLINK,
        SHARE_OPENPLATFORM_ID_DINGDING,
        SHARE_OPENPLATFORM_ID_EMAIL,
        SHARE_OPENPLATFORM_ID_FREEVIDEO,
        SHARE_OPENPLATFORM_ID_LINESPOSTER,
        SHARE_OPENPLATFORM_ID_MOMO,
        SHARE_OPENPLATFORM_ID_MOMOTIMELINE,
        SHARE_OPENPLATFORM_ID_OTHER,
        SHARE_OPENPLATFORM_ID_PLANET,
        SHARE_OPENPLATFORM_ID_POSTER,
        SHARE_OPENPLATFORM_ID_QQ,
        SHARE_OPENPLATFORM_ID_QQSPACE,
        SHARE_OPENPLATFORM_ID_SAVETOALUMB,
        SHARE_OPENPLATFORM_ID_SHORTCUT,
        SHARE_OPENPLATFORM_ID_TENCENTWEIBO,
        SHARE_OPENPLATFORM_ID_TEST,
        SHARE_OPENPLATFORM_ID_UNDEFINED,
        SHARE_OPENPLATFORM_ID_WEIBO,
        SHARE_OPENPLATFORM_ID_WEIXIN,
        SHARE_OPENPLATFORM_ID_WEIXINCIRCLE,
        SHARE_OPENPLATFORM_ID_YIXIN,
        SHARE_OPENPLATFORM_ID_YIXINCIRCLE;

        public int getValue() {
            return ordinal();
        }

        /** The platform id string, such as "share_openplatform_id_qq". */
        public String getId() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }

        /** The platform of an id string; null for null or an unknown id. */
        public static SHARE_OPENPLATFORM_ID fromId(String id) {
            for (SHARE_OPENPLATFORM_ID platform : values()) {
                if (platform.getId().equals(id)) {
                    return platform;
                }
            }
            return null;
        }

        /** The platform of the value; UNDEFINED for a value outside the list. */
        public static SHARE_OPENPLATFORM_ID getFromValue(int value) {
            SHARE_OPENPLATFORM_ID[] all = values();
            return value >= 0 && value < all.length ? all[value] : SHARE_OPENPLATFORM_ID_UNDEFINED;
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

    /** Where a share starts from; its value is its place in this list. */
    public enum SHARE_SOURCE_ID {
        SHARE_SOURCE_ID_CHANNEL_FILM,
        SHARE_SOURCE_ID_COMMENT,
        SHARE_SOURCE_ID_COMMUNITY_CONTENT,
        SHARE_SOURCE_ID_CYVANO,
        SHARE_SOURCE_ID_DETAILPAGE,
        SHARE_SOURCE_ID_DetailV,
        SHARE_SOURCE_ID_GRADESHARE,
        SHARE_SOURCE_ID_HOME_FEEDS,
        SHARE_SOURCE_ID_PLAYERMORE,
        SHARE_SOURCE_ID_PLAYERSMALLVIDEO,
        SHARE_SOURCE_ID_PrivateDomain,
        SHARE_SOURCE_ID_REACTION,
        SHARE_SOURCE_ID_REACTIONPro,
        SHARE_SOURCE_ID_SHORTVIDEOIMMERSIVE,
        SHARE_SOURCE_ID_WEBVIEWMORE,
        SHARE_SOURCE_ID_YOUKUADSDK,
        SHARE_SOURCE_ID_YOUKULIVEPUGC;

        public int getValue() {
            return ordinal();
        }

        /** The source of the value, or null for a value outside the list. */
        public static SHARE_SOURCE_ID getFromValue(int value) {
            SHARE_SOURCE_ID[] all = values();
            return value >= 0 && value < all.length ? all[value] : null;
        }
    }
}
