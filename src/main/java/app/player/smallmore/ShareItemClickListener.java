/*
 * Handles a tap on a share row. It reads the FuncItem from the view tag and gathers title, vid,
 * showId, image URL and share param from the host dialog's controller plugin. It hands them to the
 * dialog's share manager for the item's platform, dismisses the dialog and reports a numeric share
 * type. Nothing happens unless the tag is a FuncItem and both shareManager and controller are set.
 * Title and vid use two fallbacks; showId and imageUrl use one.
 */
package app.player.smallmore;

import android.app.Activity;
import android.view.View;

import app.log3.Logger2;
import app.player2.Player;
import app.player.detail.DetailServiceProxy;
import app.player.func.FuncItem;
import app.core.player.helpers.PlayerContextUtils;
import app.core.player.plugin.share.info.ShareInfoFactory;

import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;

public class ShareItemClickListener implements View.OnClickListener {

  public final SmallMoreDialog host;

  public ShareItemClickListener(SmallMoreDialog host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    final Object tag = v.getTag();
    // Only views tagged with a FuncItem are share entries. Anything else returns before the dialog
    // is touched.
    if (tag == null || !(tag instanceof FuncItem) ) {
      return;
    }

    SmallMoreDialog dialog = this.host;
    FuncItem item = (FuncItem) tag;
    // Stays 0 unless the clicked platform id matches one of the ids checked below.
    int shareType = 0;
    if (Logger2.debugEnabled) {
      Logger2.logVerbose("smallmore", "onClickFunc " + item);
    }
    IShareManager shareManager = dialog.shareManager;
    // Both the share manager and the controller plugin must be present. Otherwise the click does
    // nothing and the dialog stays open.
    if (shareManager != null && dialog.controller != null) {
      Activity activity = dialog.getActivity();
      SmallMorePlugin plugin = dialog.controller;
      String platformId = item.platformId;
      DetailServiceProxy detailInfo = plugin.moreHelper;
      // Prefers plugin.player's video info. Without it, falls back to the player context's media
      // info, and to "" when that player is null too. vid below uses the same order.
      String title = plugin.player != null && plugin.player.getVideoInfo() != null
          ? plugin.player.getVideoInfo().getTitle()
          : plugin.mPlayerContext.getPlayer() != null
              ? plugin.mPlayerContext.getPlayer().getMediaInfo().getTitle() : "";
      String vid = plugin.player != null && plugin.player.getVideoInfo() != null
          ? plugin.player.getVideoInfo().getVid()
          : plugin.mPlayerContext.getPlayer() != null
              ? plugin.mPlayerContext.getPlayer().getMediaInfo().getVid() : "";
      Player player = plugin.player;
      // showId and imageUrl have no media-info fallback, so they are "" whenever plugin.player or
      // its video info is missing.
      String showId = player != null && player.getVideoInfo() != null
          ? plugin.player.getVideoInfo().showId : "";
      String imageUrl = plugin.player != null && plugin.player.getVideoInfo() != null
          ? plugin.player.getVideoInfo().getImgUrl()
          : "";
      String shareParam = PlayerContextUtils.getShareParam(plugin.mPlayerContext);
      Player currentPlayer = plugin.player;
      // True exactly in the case where plugin.player's video info was unavailable, which is also
      // when showId and imageUrl are empty.
      boolean useDefaultInfo = currentPlayer == null
          || currentPlayer.getVideoInfo() == null;
      Activity hostActivity = plugin.mPlayerContext.getActivity();
      // The share starts from the dialog's activity, while the player context's activity is passed
      // separately to the factory. The ShareCallbackListener given here ignores every outcome.
      shareManager.shareToOpenPlatform(activity,
          ShareInfoFactory.create(detailInfo, platformId,
              ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_DetailV, title, vid, showId, imageUrl,
              null, null, shareParam, useDefaultInfo, hostActivity),
          new ShareCallbackListener(dialog), item.platformId);
      // Dismissed right after the share starts, tolerating state loss.
      dialog.dismissAllowingStateLoss();

      // 分享渠道对应的埋点编号
      SmallMorePlugin trackPlugin = dialog.controller;
      // Worked case: an id equal to the third constant checked gives shareType 3, and the test id
      // gives 100. The code is then sent as a decimal string, such as "3", under sharetype with an
      // empty parameter map.
      ShareInfo.SHARE_OPENPLATFORM_ID clickedId = ShareInfo.SHARE_OPENPLATFORM_ID.fromId(item.platformId);
      if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO) {
        shareType = 1;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN) {
        shareType = 2;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE) {
        shareType = 3;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_TENCENTWEIBO) {
        shareType = 4;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ) {
        shareType = 5;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_YIXIN) {
        shareType = 6;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_YIXINCIRCLE) {
        shareType = 7;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_BLUETOOTH) {
        shareType = 8;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_EMAIL) {
        shareType = 9;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_360ASSISTANT) {
        shareType = 10;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_OTHER) {
        shareType = 11;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE) {
        shareType = 12;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAY) {
        shareType = 13;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE) {
        shareType = 14;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING) {
        shareType = 15;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_MOMO) {
        shareType = 16;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_MOMOTIMELINE) {
        shareType = 17;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_PLANET) {
        shareType = 18;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK) {
        shareType = 19;
      } else if (clickedId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_TEST) {
        shareType = 100;
      }
      // Unlisted ids keep shareType 0.
      trackPlugin.trackSmallPlayerClick("sharetype",
          Integer.toString(shareType),
          "sharetype", new java.util.HashMap<String, String>());
    }
  }
}
