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
}
