// Stand-in for the Honor ad SDK (com.hihonor.adsdk) API: a loaded picture-and-text ad.
package com.hihonor.adsdk.base.api.feed;

import android.view.View;

import java.util.List;

import com.hihonor.adsdk.base.api.AdVideo;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.CustomVideo;
import com.hihonor.adsdk.base.callback.AdListener;

public interface PictureTextExpressAd extends BaseExpressAd {
    boolean hasVideo();

    CustomVideo getCustomVideo();

    /** The video the SDK plays itself, when the ad has one. */
    AdVideo getAdVideo();

    @Override
    List<String> getImages();

    String getTitle();

    String getBrand();

    String getLogo();

    String getCoverUrl();

    int getVideoWidth();

    int getVideoHeight();

    int getImgHeight();

    /** Width to height ratio of the creative. */
    float getProportion();

    /** 0 when the ad shows a close button. */
    int getCloseFlag();

    void setAdListener(AdListener listener);

    View getExpressAdView();

    /** The listener told of the SDK's dislike panel: shown, cancelled, or a reason picked. */
    void setDislikeClickListener(com.hihonor.adsdk.base.callback.DislikeItemClickListener listener);

    /** Reports that the loaded ad is not used, with a reason. */
    void unUseAd(int code, String reason);

    /** The handler told about the user's dislike of this ad. */
    com.hihonor.adsdk.base.api.AdDislike getAdDislike();
}
