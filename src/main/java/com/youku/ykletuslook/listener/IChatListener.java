package com.youku.ykletuslook.listener;

public interface IChatListener {
    void hideNewMessageBar(boolean p0);
    void onGetCustomSignalMessage(com.youku.yktalk.sdk.base.api.accs.model.ActionSDOperateSignal p0);
    void onGetOperateSignalMessage(com.youku.yktalk.sdk.base.api.accs.model.ActionCROperateSignal p0);
    void onInputHide();
    void onJoinChannel();
    void onPlayByVid(String p0, boolean p1);
    void onPlaySelectMovie(com.youku.pagecanvas.player.PlaylistEntity p0);
    void showNewMessageBar(boolean p0, int p1);
    /** Whether the room page was entered again from the background (resume) rather than fresh. */
    boolean isResumeEntry();
    /** Account infos of room members have arrived. */
    void onGetAccountInfo(java.util.List<com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo> accountInfoList);
    /** The mic/record permission was granted. */
    void onGetPermission();
    /** The room playlist has arrived. */
    void onGetPlayList(java.util.List<com.youku.pagecanvas.player.PlaylistEntity> playlist);
    /** The full-screen mask over the page is hidden again. */
    void onHideFullMask();
    /** The chat input was shown. */
    void onInputShow();
    /** A full-screen mask (a panel over the page) is shown. */
    void onShowFullMask();
}
