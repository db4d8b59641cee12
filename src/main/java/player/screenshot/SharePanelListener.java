/*
 * Turns share-grid clicks into actions on the screenshot view. A platform click records a tracking
 * event, then builds a ShareInfo for a GIF file taken from the view's cover path. The share text
 * comes from a JSON user-operation string and falls back to the video title. The finished
 * ShareInfo goes to the share manager with a ShareCallback, and the two action clicks delegate to
 * the comment and save-local handlers.
 */
package player.screenshot;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.screenshot.upload.Utils;
import app.player.helpers.PlayerUtHelper;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePanelListener implements ShareGridAdapter.ItemClickListener {
  public final ScreenShotVideoAndGifView presenter;

  public SharePanelListener(ScreenShotVideoAndGifView presenter) {
    this.presenter = presenter;
  }

  @Override public void onPlatformClick(View view, ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
    String vid = presenter.getVid();
    String showId = presenter.getShowId();
    String apsClassification = String.valueOf(Utils.getSharePlatFormCode(platformId));
    HashMap<String, String> map = new HashMap<>();
    // Empty or null values are tracked as empty strings, so every key is always present.
    map.put("vid", TextUtils.isEmpty(vid) ? "" : vid);
    map.put("showid", TextUtils.isEmpty(showId) ? "" : showId);
    map.put("share", TextUtils.isEmpty(apsClassification) ? "" : apsClassification);
    PlayerUtHelper.trackWithSpm("fullplayer_giftothirdparty", map, "fullplayer.giftothirdparty");

    // shareMode and the receiver are set before the share starts.
    presenter.shareMode = 0;
    presenter.registerReceiver();

    String data = Utils.getUserOperationId(presenter.playerContext);
    final ShareInfo shareInfo = new ShareInfo();
    shareInfo.b = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_PLAYERSMALLVIDEO;
    shareInfo.c_4 = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_GIF;
    String gifPath = MiscUtils.createFileUrlBuilder("file:///")
        .append(presenter.coverPath + ".gif")
        .toString();
    shareInfo.g = gifPath;
    // Text is picked per platform from SHARE_CONTENT, and a non-empty priorityText overrides it.
    // For example, for WeChat with wechatText "A" and priorityText "B", d becomes "B" while e
    // keeps wechatSubText. optString gives "" for missing keys, and malformed JSON is ignored,
    // leaving the fallbacks below to act.
    try {
      if (!TextUtils.isEmpty(data)) {
        JSONObject jsonObject = new JSONObject(data);
        if (jsonObject.optJSONObject("SHARE_CONTENT") != null) {
          JSONObject userContent = jsonObject.optJSONObject("SHARE_CONTENT");
          if (platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO) {
            shareInfo.d = userContent.optString("weiboText");
          } else if (platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN) {
            shareInfo.d = userContent.optString("wechatText");
            shareInfo.e = userContent.optString("wechatSubText");
          } else if (platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE) {
            shareInfo.d = userContent.optString("wechatMomentsText");
          } else {
            shareInfo.d = userContent.optString("defaultText");
          }
          if (!TextUtils.isEmpty(userContent.optString("priorityText"))) {
            shareInfo.d = userContent.optString("priorityText");
          }
        }
      }
    } catch (JSONException ex) {
    }
    // An empty title text falls back to the current video title when player and video info exist.
    if (TextUtils.isEmpty(shareInfo.d)) {
      if (presenter.playerContext.getPlayer() != null && presenter.playerContext.getPlayer().getVideoInfo() != null) {
        shareInfo.d = presenter.playerContext.getPlayer().getVideoInfo().getTitle();
      }
    }


    // Only WeChat uses the subtitle, so only WeChat gets a title fallback for an empty e.
    if (platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN
        && TextUtils.isEmpty(shareInfo.e)) {
      if (presenter.playerContext.getPlayer() != null && presenter.playerContext.getPlayer().getVideoInfo() != null) {
        shareInfo.e = presenter.playerContext.getPlayer().getVideoInfo().getTitle();
      }
    }
    // The planet platform also gets a JSON string of page, show, video and share-type fields in k.
    if (platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_PLANET) {
      com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
      jsonObject.put("fromPage", "PlayerPage");
      jsonObject.put("showId",presenter.getShowId());
      jsonObject.put("vid",presenter.getVid());
      jsonObject.put("noui",false);
      jsonObject.put("shareType","2");
      shareInfo.k=jsonObject.toJSONString();
    }


    HashMap<ShareInfo.SHARE_OPENPLATFORM_ID, ShareInfo> map2 = new HashMap<>();
    map2.put(platformId, shareInfo);

    presenter.shareManager.shareToOpenPlatform(presenter.playerContext.getActivity(), shareInfo, new ShareCallback(this.presenter), platformId);

  }

  /**
   * frameCount 0 items map to the comment action.
   */
  @Override public void onFirstActionClick() {
    this.presenter.onCommentClick();
  }

  @Override public void onSecondActionClick() {
    this.presenter.onSaveLocalClick();
  }
}
