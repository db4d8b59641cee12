/*
 * Receives the outcome of one status report built by sendStatusUpdate, holding that report's type,
 * summary text and video id. Failure, play-state and detail-refresh outcomes only show debug
 * toasts; success and language-change outcomes do nothing.
 */
package app.seltenex.playstatus;

import app.seltenex.request.callback.PlayStatusCallback2;
import app.log3.Logger2;
import app.room.service.ToastHelper;

/**
 * 播放状态上报请求的回调
 */
public class PlayStatusUpdateListener implements PlayStatusCallback2.Listener {
    public final PlayStatusSyncManager manager;
    /**
     * The report type this listener belongs to; onRequestException ignores errors carrying a
     * different type.
     */
    public final int type;
    public final StringBuilder uploadResult;
    public final String videoId;

    public PlayStatusUpdateListener(PlayStatusSyncManager manager, int type, StringBuilder uploadResult, String videoId) {
        this.manager = manager;
        this.type = type;
        this.uploadResult = uploadResult;
        this.videoId = videoId;
    }

    @Override
    public void onRequestException(int from, String errCode) {

        // For example, an error with from 2 is dropped by a listener built for a type 4 report.
        if (from == type)
            if (Logger2.debugEnabled) {
                String msg = "失败:" + manager.activity.getLocalClassName() + uploadResult.toString() + ",msg:" + errCode;
                ToastHelper.showToastOnMain(manager.activity, msg);
            }
    }

    @Override
    public void onRequestSuccess() {

    }

    @Override
    public void onShouldBePlay(boolean shouldBePlay, int status) {
        // Reads the owner state at callback time, not when the report was sent.
        boolean isRoomOwner = manager.isSelteNexRoomOwnerState();
        if (Logger2.debugEnabled) {
            String msg = "shouldBePlay:" + shouldBePlay + ",status:" + status + ",isRoomOwner:" + isRoomOwner;
            ToastHelper.showToastOnMain(manager.activity, msg);
        }
    }

    @Override
    public void onShouldDetailRefreshed(int from) {
        if (Logger2.debugEnabled) {
            ToastHelper.showToastOnMain(manager.activity, "视频发生变化：" + manager.activity.getLocalClassName() + uploadResult.toString());
        }
    }

    @Override
    public void onShouldChangeLanguage(int from) {

    }
}
