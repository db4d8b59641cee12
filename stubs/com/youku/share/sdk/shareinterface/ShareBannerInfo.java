// Stand-in for the share SDK's ShareBannerInfo (com.youku.share.sdk.shareinterface): the banner a
// share panel shows above its platforms, of a kind (text, image, ...) with its content fields.
package com.youku.share.sdk.shareinterface;

public class ShareBannerInfo {

    /** What the banner shows. */
    public enum SHARE_BANNER_INFO_TYPE {
        SHARE_BANNER_INFO_TYPE_TEXT,
        SHARE_BANNER_INFO_TYPE_IMAGE
    }

    public final SHARE_BANNER_INFO_TYPE a;
    /** The banner's content (its text or image url) and its extra content; null leaves it empty. */
    public Object b;
    public Object c_4;

    public ShareBannerInfo(SHARE_BANNER_INFO_TYPE type) {
        this.a = type;
    }
}
