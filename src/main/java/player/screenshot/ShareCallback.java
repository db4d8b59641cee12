/*
 * Relays share outcomes to the screenshot view. Each outcome restores the preview size; success
 * also reports the platform, and error shows a failure toast.
 */
package player.screenshot;

import app.platform.service.api.ui.ToastUtil2;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

public class ShareCallback implements IShareCallback {
  public final ScreenShotVideoAndGifView presenter;

  public ShareCallback(ScreenShotVideoAndGifView presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID share_openplatform_id) {
    presenter.resizePreview();
  }

  @Override
  public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID share_openplatform_id) {
    presenter.resizePreview();
    // Success is reported after the preview is resized, with the platform id that came in the
    // callback.
    ScreenShotVideoAndGifView.reportShareSuccess(this.presenter, share_openplatform_id);
  }

  @Override
  public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID share_openplatform_id) {
    presenter.resizePreview();
    ToastUtil2.showToast("分享失败，请稍后再试");
  }
}
