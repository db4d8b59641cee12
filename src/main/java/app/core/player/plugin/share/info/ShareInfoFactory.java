package app.core.player.plugin.share.info;

import android.app.Activity;
import android.text.TextUtils;

import app.player.detail.DetailServiceProxy;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.HashMap;

/**
 * Builds the {@link ShareInfo} of the video a player panel shares.
 */
public class ShareInfoFactory {

    /**
     * The share of the playing video: its title, ids, cover and description. With
     * useDefaultInfo (the player has no video info) the empty title and ids are taken from the
     * detail page instead. shareParam, the page's share parameters, travels in the extra params
     * under "shareParam", with the platform and the page's class name.
     */
    public static ShareInfo create(DetailServiceProxy detailService, String platformId, ShareInfo.SHARE_SOURCE_ID sourceId,
                                   String title, String vid, String showId, String imageUrl,
                                   String description, String playlistId, String shareParam,
                                   boolean useDefaultInfo, Activity activity) {
        if (useDefaultInfo && detailService != null) {
            if (TextUtils.isEmpty(title)) {
                title = detailService.getTitle();
            }
            if (TextUtils.isEmpty(vid)) {
                vid = detailService.getVideoId();
            }
            if (TextUtils.isEmpty(showId)) {
                showId = detailService.getShowId();
            }
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.contentOutputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_VIDEO;
        shareInfo.sourceId = sourceId;
        shareInfo.title = title;
        shareInfo.description = description;
        shareInfo.imageUrl = imageUrl;
        shareInfo.videoId = vid;
        shareInfo.contentId = TextUtils.isEmpty(showId) ? vid : showId;
        HashMap<String, String> extras = new HashMap<>();
        extras.put("platformId", platformId);
        if (!TextUtils.isEmpty(playlistId)) {
            extras.put("playlistId", playlistId);
        }
        if (!TextUtils.isEmpty(shareParam)) {
            extras.put("shareParam", shareParam);
        }
        if (activity != null) {
            extras.put("page", activity.getClass().getName());
        }
        shareInfo.extraParams = extras;
        return shareInfo;
    }
}
