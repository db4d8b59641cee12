/*
 * Callbacks a corner scene controller receives: show requests, clicks, closes, showing, corner
 * permission and progress.
 */
package ad.corner.scene;

import fenmenix.detail.FenmeNixController;

public interface SceneAdListener extends FenmeNixController {
    // 第一次进入角标广告播放区域
    void onShowRequest();

    // 点击角标广告
    void onClick();

    // 关闭角标广告
    void onClose();

    // 角标广告需要显示
    void onShow();

    boolean canShowCorner();

    void setProgress(int progress);
}
