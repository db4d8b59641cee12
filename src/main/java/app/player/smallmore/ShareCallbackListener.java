/*
 * Share-result callback bound to a SmallMoreDialog. Its three outcome methods are all empty, so
 * cancel, completion and error have no effect.
 */
package app.player.smallmore;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

public class ShareCallbackListener implements IShareCallback {
  public final SmallMoreDialog host;

  public ShareCallbackListener(SmallMoreDialog host) {
    this.host = host;
  }

  // 分享结果无需处理
  @Override
  public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID shareOpenplatformId) {
  }

  @Override
  public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID shareOpenplatformId) {
  }

  @Override
  public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID shareOpenplatformId) {
  }
}
