package com.youku.ykletuslook.chat;

public class ChatRoomFragment extends androidx.fragment.app.Fragment implements app.chat.mic.ContextProvider {
    public static final String U = "u";
    public chat.activity.callback.ActivityResultListener activityResultListener;
    public com.taobao.uikit.extend.feature.view.TUrlImageView atmosphereImage;
    public Object chatController;
    public com.youku.ykletuslook.listener.IChatListener chatListener;
    public android.view.View cornerApproachLayout;
    public int delayMillis;
    public Runnable delayedLoadTask;
    public app.seltenex.room.dialog.VolumeSettingDialog dialogHelper;
    public boolean followed;
    public java.util.List<String> greetTexts;
    public android.view.ViewGroup halfScreenContainer;
    public app.seltenex.room.dialog.HalfScreenPanel halfScreenPanel;
    public app.chat.msglist.MsgListController imChatController;
    public boolean inputBarHidden;
    public app.chat.input.ChatInputController inputController;
    public Object inputHidden;
    public app.chat.input.ChatInputController inputManager;
    public boolean isPopupShown;
    public boolean isPresentGuideVisible;
    public android.os.Handler mainHandler;
    public app.room.member.RoomMemberAdapter memberAdapter;
    public android.widget.EditText messageInput;
    public Object messageSender;
    public Object micController;
    public Object micManager;
    public core.module.room.chat.mic.MicRequestListener micRequestListener;
    public app.chat.msglist.MsgListController msgListController;
    public app.chat.msglist.MsgListController o;
    public Object ownerFollowed;
    public boolean pendingShowInput;
    public com.youku.ykletuslook.listener.IChatListener playControl;
    public com.youku.ykletuslook.chat.playlist.PlayListView playListView;
    public com.youku.oneplayer.PlayerContext playerContext;
    public java.util.List<String> presetMessages;
    public android.widget.TextView repliedTextInput;
    public app.seltenex.room.dialog.ChatInputDialog responsiveDialog;
    public com.youku.ykletuslook.chat.network.vo.RoomInfoBean roomInfo;
    public android.view.View rootView;
    public java.util.List<String> sayHiTexts;
    public Object tipShowing;
    public Object toolbarHolder;
    public Object waitingForResult;
    public java.util.List<String> welcomeTexts;
    public void S3() {
    }
    public int d3() {
        return 0;
    }
    public Object handleMemberAction(int p0, Object p1) {
        return null;
    }
    public Object handleMemberAction(int p0, String p1) {
        return null;
    }
    public Object handleMicApply(boolean p0, Object p1) {
        return null;
    }
    public Object hideInputBar() {
        return null;
    }
    public void hideMemberBar() {
    }
    public Object hidePlayList() {
        return null;
    }
    public void hidePlayListAndMask() {
    }
    private boolean micEnabled;
    public boolean isMicEnabled() {
        return micEnabled;
    }
    public Object onMemberClick(Object p0) {
        return null;
    }
    public Object openInviteShare() {
        return null;
    }
    public void prepareSelectMovie() {
    }
    public void reportTabStatistics(boolean p0, boolean p1) {
    }
    public Object scheduleRoomNotice() {
        return null;
    }
    public void sendText(String p0) {
    }
    private int playListCount;
    /** The room's play list got (more) entries: keeps how many it now holds. */
    public void onPlayListLoaded(java.util.List<com.youku.pagecanvas.player.PlaylistEntity> playlist,
            java.util.List<com.youku.pagecanvas.player.AnthologyDataBean> anthologyBeans) {
        playListCount = playlist == null ? 0 : playlist.size();
    }
    public Object setPlayListCount(int p0) {
        return null;
    }
    public void showAccountInfo(Object p0) {
    }
    public Object showInputBar() {
        return null;
    }

    /**
     * The volume dialog's host: the fragment whose player and mic the dialog's seek bar drives
     * (this$0 is the fragment, the name the dialog reads it by).
     */
    public static class VolumeCallback implements app.seltenex.room.dialog.VolumeSettingDialog.VolumeHost {
        public final ChatRoomFragment this$0;

        public VolumeCallback(ChatRoomFragment fragment) {
            this.this$0 = fragment;
        }
    }

    /** Asks for the room config again; its answer comes back to a ResultListener of this fragment. */
    public class RoomLoadTask implements Runnable {
        @Override
        public void run() {
            if (getContext() != null) {
                app.room.service.RoomConfigLoader.loadRoomConfig(getContext(),
                        new chat.room.listeners.ResultListener(ChatRoomFragment.this));
            }
        }
    }

    public static class BenefitPresentHandler {
        public Object onBenefitPresentLoaded(Object p0) {
            return null;
        }
    }
}
