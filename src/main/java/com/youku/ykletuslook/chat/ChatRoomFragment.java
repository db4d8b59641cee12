package com.youku.ykletuslook.chat;

public class ChatRoomFragment extends androidx.fragment.app.Fragment implements app.chat.mic.ContextProvider,
        app.chat.input.plugin.ChatRoomHost, app.chat.msglist.MsgListController.ChatFragmentHost {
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
    public boolean inputHidden;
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
    public app.chat.view.ChatToolbarHolder toolbarHolder;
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
        playListCount = p0;
        if (toolbarHolder != null) {
            toolbarHolder.setPlaylistCount(p0);
        }
        if (playListView != null) {
            playListView.setCounts(p0);
        }
        return null;
    }
    public void showAccountInfo(Object p0) {
    }
    public Object showInputBar() {
        return null;
    }

    /** Chat bubble colours of the room ("#AARRGGBB"): own messages and others' messages. */
    public String chatWithMyselfColor;
    public String chatWithOthersColor;
    /** Greeting and welcome pictures of the room (room info's JSON lists). */
    public java.util.List<String> greetImgs;
    public java.util.List<String> welcomeImgs;
    /** Account ids of the listed members, kept in step with memberList. */
    public java.util.Set<String> memberIds = new java.util.HashSet<>();
    /** The chat tabs (all messages / star messages) and their chat fragments, by tab position. */
    public com.youku.newdetail.ui.view.SimpleTabLayout tabLayout;
    public java.util.List<com.youku.ykletuslook.chat.view.ChatMsgFragment> chatFragments = new java.util.ArrayList<>();
    /** The chat list view the session shows its messages in. */
    public app.chat.view.ChatMarker chatView;
    /** The room page that shows member cards for this fragment. */
    public com.youku.ykletuslook.listener.IChatListener memberView;
    /** The room's anthology as last loaded, whether more pages follow, and its series tabs. */
    public java.util.List<com.youku.pagecanvas.player.PlaylistEntity> anthologyPlayList = new java.util.ArrayList<>();
    public boolean anthologyHasMore;
    public java.util.List<com.youku.pagecanvas.player.SeriesDataBean> seriesList;
    /** The owner's hint view of the play list panel ("add videos"), handed to PlayListView.bindPlaylist. */
    public android.view.View playList;
    /** Whether the page lays out for a large (responsive) screen. */
    public boolean responsiveLayout;

    {
        // The fragment's mic manager (the page reaches it as micManager and as micController).
        com.youku.ykletuslook.chat.mic.MicManager manager = new com.youku.ykletuslook.chat.mic.MicManager(this);
        micManager = manager;
        micController = manager;
    }

    /**
     * The chat panel over the room's background colour: the member bar, and below it the chat list
     * of all messages (a ChatMsgFragment), which shows the session's messages once its view exists.
     */
    /** The id of the chat list's container in the panel. */
    public int chatContainerId;

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
            android.os.Bundle savedInstanceState) {
        android.widget.LinearLayout panel = new android.widget.LinearLayout(inflater.getContext());
        panel.setOrientation(android.widget.LinearLayout.VERTICAL);
        rootView = panel;
        if (getRoomBackColor() != 0) {
            panel.setBackgroundColor(getRoomBackColor());
        }
        // The member bar: the room's members in a row above the chat.
        androidx.recyclerview.widget.RecyclerView memberBar = new androidx.recyclerview.widget.RecyclerView(inflater.getContext());
        memberBar.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(inflater.getContext(),
                androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false));
        if (memberAdapter == null) {
            memberAdapter = new app.room.member.RoomMemberAdapter(inflater.getContext());
            memberAdapter.chatHost = this;
            memberAdapter.roomId = com.youku.ykletuslook.room.manager.RoomInfoManager.getInstance().getRoomId();
            memberAdapter.setMembers(memberList);
        }
        memberBar.setAdapter(memberAdapter);
        panel.addView(memberBar, new android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        android.widget.FrameLayout root = new android.widget.FrameLayout(inflater.getContext());
        // One id for the fragment's life, so the chat fragment finds its container again when the
        // view is created anew.
        if (chatContainerId == 0) {
            chatContainerId = android.view.View.generateViewId();
        }
        root.setId(chatContainerId);
        panel.addView(root, new android.widget.LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (chatFragments.isEmpty()) {
            com.youku.ykletuslook.chat.view.ChatMsgFragment all = new com.youku.ykletuslook.chat.view.ChatMsgFragment();
            all.chatRoom = this;
            chatFragments.add(all);
            chatView = all;
            if (msgListController != null) {
                msgListController.chatFragment = all;
            }
            getChildFragmentManager().registerFragmentLifecycleCallbacks(new ChatListBinder(), false);
            getChildFragmentManager().beginTransaction().add(root.getId(), all).commit();
        }
        return panel;
    }

    /** Shows the session's messages in the chat fragment's list and tells the chat service about the list. */
    public void bindChatList(com.youku.ykletuslook.chat.view.ChatMsgFragment fragment) {
        app.chat.msglist.ChatMessageListPresenter presenter = fragment.controller;
        if (presenter == null || presenter.messageView == null || presenter.messageView.recyclerView == null
                || msgListController == null) {
            return;
        }
        com.youku.widget.YKRecyclerView list = presenter.messageView.recyclerView;
        list.setAdapter(msgListController.msgAdapter);
        msgListController.recyclerView = list;
        if (getActivity() != null) {
            com.youku.ykletuslook.chat.service.LetUsChatSessionService service =
                    app.seltenex.util.SelteNexUtils.getChatSessionService(getActivity());
            if (service != null) {
                service.setRecycleView(list);
                service.setMsgListPresenter(presenter);
            }
        }
    }

    /** Binds each chat fragment's list once its view is created. */
    public class ChatListBinder extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f,
                android.view.View v, android.os.Bundle savedInstanceState) {
            if (f instanceof com.youku.ykletuslook.chat.view.ChatMsgFragment) {
                bindChatList((com.youku.ykletuslook.chat.view.ChatMsgFragment) f);
            }
        }
    }

    /** Takes the room's info: its colours go to the chat, its background to the room. */
    public void applyRoomInfo(com.youku.ykletuslook.chat.network.vo.RoomInfoBean bean) {
        if (bean == null) {
            return;
        }
        roomInfo = bean;
        if (!android.text.TextUtils.isEmpty(bean.colorValueChatWithMyself)) {
            chatWithMyselfColor = bean.colorValueChatWithMyself;
        }
        if (!android.text.TextUtils.isEmpty(bean.colorValueChatWithOthers)) {
            chatWithOthersColor = bean.colorValueChatWithOthers;
        }
        if (!android.text.TextUtils.isEmpty(bean.colorValueRoomBack)) {
            roomBackColor = bean.colorValueRoomBack;
        }
        if (msgListController != null) {
            com.youku.ykheyui.ui.message.model.BuddyInfo style = msgListController.roomBuddyStyle;
            if (style == null) {
                style = msgListController.roomBuddyStyle = new com.youku.ykheyui.ui.message.model.BuddyInfo();
            }
            style.setColorValueRoomBack(parseColor(roomBackColor));
            style.setColorValueChatWithMyself(parseColor(chatWithMyselfColor));
            style.setColorValueChatWithOthers(parseColor(chatWithOthersColor));
            msgListController.notifyAdapters(false, false);
        }
        if (rootView != null && getRoomBackColor() != 0) {
            rootView.setBackgroundColor(getRoomBackColor());
        }
        if (!android.text.TextUtils.isEmpty(bean.roomStyleAtmosphereBack)) {
            loadRoomBackground(bean.roomStyleAtmosphereBack);
        }
    }

    /** A "#AARRGGBB" colour text as an int; 0 when empty or unreadable. */
    private static int parseColor(String color) {
        if (android.text.TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return android.graphics.Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** Shows the room's background picture behind the chat. */
    public void loadRoomBackground(String url) {
        if (atmosphereImage != null && !android.text.TextUtils.isEmpty(url)) {
            atmosphereImage.setImageUrl(url);
        }
    }

    /** Shows how many videos the room's play list holds. */
    public void refreshPlayListCount() {
        setPlayListCount(com.youku.ykletuslook.room.manager.RoomInfoManager.getInstance().getPlayList() == null ? 0
                : com.youku.ykletuslook.room.manager.RoomInfoManager.getInstance().getPlayList().size());
    }

    /** Takes the room's play list as the anthology the panel shows. */
    public void initPlaylistData() {
        java.util.List<com.youku.pagecanvas.player.PlaylistEntity> list =
                com.youku.ykletuslook.room.manager.RoomInfoManager.getInstance().getPlayList();
        anthologyPlayList = list == null ? new java.util.ArrayList<com.youku.pagecanvas.player.PlaylistEntity>()
                : new java.util.ArrayList<>(list);
        refreshPlayListCount();
    }

    /** The room's play list changed: the panel shows it again with its count. */
    public void onPlayListUpdated() {
        initPlaylistData();
        if (playListView != null) {
            playListView.bindPlaylist(playList, anthologyPlayList, anthologyHasMore);
        }
    }

    /** Keeps the member id set in step with the member list and shows the list again. */
    public void updateMemberListLayout() {
        memberIds.clear();
        for (com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo account : memberList) {
            if (account != null && account.accountId != null) {
                memberIds.add(account.accountId);
            }
        }
        if (memberAdapter != null) {
            memberAdapter.fullScreen = com.youku.ykletuslook.room.manager.RoomInfoManager.getInstance().isCurrentFullScreen();
        }
    }

    /** The page switched between a large (responsive) and a phone layout. */
    public void setResponsiveLayout(boolean responsive) {
        responsiveLayout = responsive;
        if (rootView != null) {
            rootView.requestLayout();
        }
    }

    /** The player goes full screen: the input panel and the play list of the half screen close. */
    public void stopVideoPlayback() {
        if (inputController != null) {
            inputController.hidePanel();
        }
        if (messageInput != null && getActivity() != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
            }
        }
        hidePlayListAndMask();
    }

    /** The room got a new owner: the owner moves to the front of the member list. */
    public void onRoomOwnerChanged(String ownerId, String formerOwnerId) {
        com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo owner = null;
        for (com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo account : memberList) {
            if (account == null) {
                continue;
            }
            if (android.text.TextUtils.equals(account.accountId, ownerId)) {
                account.accountType = 1;
                owner = account;
            } else if (formerOwnerId != null && android.text.TextUtils.equals(account.accountId, formerOwnerId)
                    && account.accountType == 1) {
                account.accountType = 2;
            }
        }
        if (owner != null) {
            memberList.remove(owner);
            memberList.add(0, owner);
        }
        refreshMemberList();
        updateMemberListLayout();
    }

    /** Shows the received benefit (a VIP gift) in the benefit dialog, as already given. */
    public void showBenefitPresentDialog(com.youku.ykletuslook.room.bean.BenefitInfoBean bean) {
        if (bean == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        app.seltenex.room.dialog.BenefitPresentDialog dialog = new app.seltenex.room.dialog.BenefitPresentDialog();
        dialog.presentBean = com.youku.ykletuslook.room.bean.BenefitInfoBean.parseToGetBenefitPresentBean(bean);
        dialog.alreadyGiven = true;
        dialog.show(getActivity().getFragmentManager(), "benefit_present");
    }

    /** A mic message item for the chat: the sender's name and picture come from the mic signal. */
    private com.youku.ykheyui.ui.message.model.MsgItemBase micItem(com.youku.ykheyui.ui.message.model.MsgItemType type,
            com.youku.ykletuslook.room.bean.ConnectMicroInfoBean bean) {
        com.youku.ykheyui.ui.message.model.MsgItemBase item = new com.youku.ykheyui.ui.message.model.MsgItemBase(type);
        com.youku.ykheyui.ui.message.model.BuddyInfo buddy = new com.youku.ykheyui.ui.message.model.BuddyInfo();
        if (bean != null) {
            buddy.setName(bean.nickName);
            buddy.setProfilePicture(bean.profilePicture);
            buddy.setAccountId(bean.getAccountId());
            buddy.setUtdid(bean.getUtdid());
            buddy.setAppKey(bean.getAppKey());
        }
        item.setBuddyInfo(buddy);
        return item;
    }

    private void addChatItem(com.youku.ykheyui.ui.message.model.MsgItemBase item) {
        if (msgListController == null || msgListController.msgItems == null) {
            return;
        }
        msgListController.msgItems.add(item);
        msgListController.notifyMsgAdded(false, true);
    }

    /** The owner gets a member's mic request (the item offers accept). */
    public void addMicReceivedMateToHost(com.youku.ykheyui.ui.message.model.BuddyInfo buddyInfo) {
        com.youku.ykheyui.ui.message.model.MsgItemBase item = new com.youku.ykheyui.ui.message.model.MsgItemBase(
                com.youku.ykheyui.ui.message.model.MsgItemType.MIC_RECEIVED_MATE_TO_HOST);
        item.setBuddyInfo(buddyInfo);
        addChatItem(item);
    }

    /** A member gets the owner's invitation onto the mic (the item offers accept). */
    public void addMicReceivedHostToMate(com.youku.ykheyui.ui.message.model.BuddyInfo buddyInfo) {
        com.youku.ykheyui.ui.message.model.MsgItemBase item = new com.youku.ykheyui.ui.message.model.MsgItemBase(
                com.youku.ykheyui.ui.message.model.MsgItemType.MIC_RECEIVED_HOST_TO_MATE);
        item.setBuddyInfo(buddyInfo);
        addChatItem(item);
    }

    /** The answer to this user's mic request (signal 201). */
    public void addMicInviteMessage(com.youku.ykheyui.ui.message.model.MsgItemType type,
            com.youku.ykletuslook.room.bean.ConnectMicroInfoBean bean) {
        com.youku.ykheyui.ui.message.model.MsgItemBase item = micItem(type, bean);
        addChatItem(item);
    }

    /** Someone went on or off the mic (signal 202). */
    public void addMicMessage(com.youku.ykheyui.ui.message.model.MsgItemType type,
            com.youku.ykletuslook.room.bean.ConnectMicroInfoBean bean) {
        addChatItem(micItem(type, bean));
    }

    /** A member refused the owner's mic invitation (signal 206). */
    public void addMicOpenedMessage(com.youku.ykheyui.ui.message.model.MsgItemType type,
            com.youku.ykletuslook.room.bean.ConnectMicroInfoBean bean) {
        addChatItem(micItem(type, bean));
    }

    /** The owner took this user off the mic. */
    public void onLeaveMicByHost() {
        com.youku.ykheyui.ui.message.model.MsgItemBase item = new com.youku.ykheyui.ui.message.model.MsgItemBase(
                com.youku.ykheyui.ui.message.model.MsgItemType.SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_LEAVE_ON_MATE);
        addChatItem(item);
    }

    /** Whether the listed member is one of the room's stars/admins (account type 4). */
    public boolean isAdminMember(String accountId) {
        for (com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo account : memberList) {
            if (account != null && android.text.TextUtils.equals(account.accountId, accountId)) {
                return app.room.service.RoomUtils.isAccountTypeFour(account.accountType);
            }
        }
        return false;
    }

    private app.room.member.RoomMemberAdapter.MemberItem memberItem(String accountId) {
        if (memberAdapter == null || memberAdapter.members == null) {
            return null;
        }
        return memberAdapter.findMemberById(accountId);
    }

    /** An admin's mic was switched on or off: its seat in the member bar shows it. */
    public void updateMicrophoneStatus(com.youku.ykletuslook.room.bean.ConnectMicroInfoBean bean) {
        updateMicOnStatus(bean);
    }

    /** Someone went on or off the mic: the member's seat shows the mic state. */
    public void updateMicOnStatus(com.youku.ykletuslook.room.bean.ConnectMicroInfoBean bean) {
        if (bean == null) {
            return;
        }
        app.room.member.RoomMemberAdapter.MemberItem item = memberItem(bean.getAccountId());
        if (item != null) {
            item.micOn = bean.openMic == 1;
            memberAdapter.notifyDataSetChanged();
        }
    }

    /** A member was muted or unmuted. */
    public void updateMuteStatus(com.youku.ykletuslook.room.bean.ConnectMicroInfoBean bean) {
        if (bean == null) {
            return;
        }
        app.room.member.RoomMemberAdapter.MemberItem item = memberItem(bean.getAccountId());
        if (item != null) {
            item.unmuted = bean.mute != 1;
            memberAdapter.notifyDataSetChanged();
        }
    }

    /** The owner's mic status came with the user list ("1" on the mic). */
    public void updateMicStatus(String accountId, String statusType) {
        app.room.member.RoomMemberAdapter.MemberItem item = memberItem(accountId);
        if (item != null) {
            item.micOn = "1".equals(statusType);
            memberAdapter.notifyDataSetChanged();
        }
    }

    /** The input bar was shown (true) or hidden again. */
    public void onInputStateChanged(boolean shown) {
        inputBarHidden = !shown;
    }

    /** The chat fragment of the "all" tab (true) or of the star tab (false); null when not built. */
    public com.youku.ykletuslook.chat.view.ChatMsgFragment findChatFragment(boolean isAll) {
        int index = isAll ? 0 : 1;
        return chatFragments != null && index < chatFragments.size() ? chatFragments.get(index) : null;
    }

    /** The chat fragment shown now: in full screen the "all" messages, else the selected tab's. */
    public com.youku.ykletuslook.chat.view.ChatMsgFragment getChatMsgFragment(boolean fullscreen) {
        if (fullscreen || tabLayout == null) {
            return findChatFragment(true);
        }
        return findChatFragment(tabLayout.getSelectedTabPosition() == 0);
    }

    /** Whether the tab of "all" messages (true) or of star messages is the selected one. */
    public boolean isPageSelected(boolean isAll) {
        int selected = tabLayout == null ? 0 : tabLayout.getSelectedTabPosition();
        return (selected == 0) == isAll;
    }

    /** Whether the chat messages are on screen (the chat fragment is visible). */
    public boolean isChatMsgVisible(boolean fullscreen) {
        com.youku.ykletuslook.chat.view.ChatMsgFragment fragment = getChatMsgFragment(fullscreen);
        return fragment != null && fragment.isVisible();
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

    /** Gets the room's play list count answer (PlaylistCountCallback) for this fragment. */
    public class PlaylistCountHandler implements app.seltenex.request.callback.PlaylistCountCallback.PlaylistCountListener {
        public final ChatRoomFragment this$0 = ChatRoomFragment.this;
    }

    public static class BenefitPresentHandler {
        public Object onBenefitPresentLoaded(Object p0) {
            return null;
        }
    }
}
