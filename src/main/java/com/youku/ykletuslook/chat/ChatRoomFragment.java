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
    public android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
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
    /** The room's members as last listed (the member bar shows them through memberAdapter). */
    public java.util.List<com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo> memberList = new java.util.ArrayList<>();
    /** Replaces the member list (null empties it) and shows it in the member bar. */
    public void setMemberList(java.util.List<com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo> members) {
        memberList = members == null ? new java.util.ArrayList<com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo>() : members;
        refreshMemberList();
    }

    /** Adds entering members (ones already listed, by account id, are not added twice). */
    public void addMembers(java.util.List<com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo> members) {
        if (members == null) {
            return;
        }
        for (com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo member : members) {
            boolean listed = false;
            for (com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo known : memberList) {
                if (known.accountId != null && known.accountId.equals(member.accountId)) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                memberList.add(member);
            }
        }
        refreshMemberList();
    }

    /** The room's user accounts were fetched again (multi-room): they become the member list. */
    @SuppressWarnings("unchecked")
    public void onAccountInfoUpdated(java.util.List accounts) {
        setMemberList(accounts == null ? null
                : new java.util.ArrayList<com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo>(accounts));
    }

    /** Puts the "room set to private / public" notice into the chat. */
    public void addPrivateRoomNotice(String content, com.youku.ykheyui.ui.message.model.BuddyInfo buddyInfo) {
        if (msgListController != null) {
            msgListController.addRoomPrivateNotice(content, buddyInfo, 0, "");
        }
    }

    /** Puts an "invite someone to watch together" message into the chat. */
    public void addInvitedMessage(String content, com.youku.ykheyui.ui.message.model.BuddyInfo buddyInfo) {
        if (msgListController == null) {
            return;
        }
        com.youku.ykheyui.ui.message.model.MsgItemBase item = new com.youku.ykheyui.ui.message.model.MsgItemBase(
                com.youku.ykheyui.ui.message.model.MsgItemType.SYSTEM_INVITE_TEXT);
        item.setContent(content);
        item.setBuddyInfo(buddyInfo);
        msgListController.msgItems.add(item);
        msgListController.notifyMsgAdded(false, true);
    }

    /** Takes the invite messages out of the chat again (someone else entered the room). */
    public void removeInviteMessage() {
        if (msgListController == null || msgListController.msgItems == null) {
            return;
        }
        boolean removed = false;
        java.util.Iterator<com.youku.ykheyui.ui.message.model.MsgItemBase> it = msgListController.msgItems.iterator();
        while (it.hasNext()) {
            if (it.next().getMsgItemType() == com.youku.ykheyui.ui.message.model.MsgItemType.SYSTEM_INVITE_TEXT) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            msgListController.notifyAdapters(false, false);
        }
    }

    /** Shows the member list again in the member bar. */
    public void refreshMemberList() {
        if (memberAdapter != null) {
            memberAdapter.setMembers(memberList);
        }
    }

    /** The room channel's controller the page works the room through (set by the room page). */
    public app.room.sync.RoomMenuController roomManager;
    public void S3() {
    }
    /** The room's background colour as an int (see getRoomBackColor). */
    public int d3() {
        return getRoomBackColor();
    }

    /** Whether the room announcement was already put into the chat (it is shown once). */
    public boolean roomAnnouncementShown;

    /** The room's background colour text ("#RRGGBB"), from the room info. */
    public String roomBackColor;

    /** The room's background colour; 0 while none or an unreadable one is set. */
    public int getRoomBackColor() {
        if (android.text.TextUtils.isEmpty(roomBackColor)) {
            return 0;
        }
        try {
            return android.graphics.Color.parseColor(roomBackColor);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** The video now playing in the room, kept as the room's current vid. */
    public void setCurrentVideo(String videoId) {
        com.youku.ykletuslook.room.manager.RoomInfoManager.getInstance().setCurrentVid(videoId);
    }

    /** The player of the room page, which the fragment's panels (play list, mic) work with. */
    public void setPlayerContext(com.youku.oneplayer.PlayerContext playerContext) {
        this.playerContext = playerContext;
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
