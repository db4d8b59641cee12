/*
 * Turns room events into chat tips for a ChatRoomFragment. sendGreetings builds one BuddyInfo per
 * user in a join signal and schedules a greeting 120 ms later on the fragment's main handler.
 * notifyCloudPlayback announces a new video title, either as a cloud-disk tip in the message list
 * or as a toast. Both post nothing without a fragment, and notifyCloudPlayback also needs roomInfo
 * to be assigned first. lastTitle is the only state kept between calls, and it stops the same
 * title from being announced twice in a row.
 */
package app.room.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.chat.msglist.MsgListController;
import app.common.helpers.MiscUtils;

import chat.room.listeners.BuddyClearRunnable;
import chat.room.listeners.BuddyRunnable;

import com.hihonor.youku.video.R;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.yktalk.sdk.base.api.accs.model.ActionCROperateSignal;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomUserInfo;

import java.util.List;

/**
 * Posts system chat messages (greetings, cloud-playback and video change notices)
 * into the room chat, given an inbound {@code ActionCROperateSignal} or a playlist update.
 */
public class RoomMessageNotifier {
    /**
     * Set from outside; while it is null, notifyCloudPlayback returns at once.
     */
    public RoomInfoBean roomInfo;
    public String lastTitle;
    public Context context;
    public ChatRoomFragment fragment;

    public RoomMessageNotifier(Context context, ChatRoomFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        new Handler(Looper.getMainLooper());
    }

    public void sendGreetings(ActionCROperateSignal signal) {
        // Greetings go out when no room config has loaded yet or when the loaded config enables
        // them.
        if (RoomInfoManager.getInstance().getRoomConfigBean() == null
                || RoomInfoManager.getInstance().getRoomConfigBean().isEnableGreeting()) {
            for (ChatRoomUserInfo chatRoomUserInfo : signal.targetUsers) {
                BuddyInfo buddyInfo = new BuddyInfo();
                buddyInfo.setProfilePicture(chatRoomUserInfo.profilePicture);
                buddyInfo.setAppKey(chatRoomUserInfo.appKey);
                buddyInfo.setAccountId(chatRoomUserInfo.accountId);
                buddyInfo.setUtdid(chatRoomUserInfo.utdid);
                buddyInfo.setAccountType(chatRoomUserInfo.accountType);
                buddyInfo.setGender(chatRoomUserInfo.gender);
                buddyInfo.setName(chatRoomUserInfo.nickName);
                if (this.fragment != null) {
                    buddyInfo.setColorValueRoomBack(this.fragment.d3());
                    // A joining user who is the logged-in user gets the greet_hint_text resource
                    // via BuddyRunnable; every other user gets a greeting built from their
                    // nickname via BuddyClearRunnable.
                    if (RoomUtils.getLoginUserId().equals(chatRoomUserInfo.accountId)) {
                        String greetHint = context.getResources().getString(R.string.greet_hint_text);
                        MsgListController msgList = this.fragment.o;
                        // Nothing is scheduled unless the message list exists and is attached; S3
                        // runs on the fragment before the delayed post.
                        if (msgList != null && msgList.attached) {
                            this.fragment.S3();
                            this.fragment.mainHandler.postDelayed(new BuddyRunnable(this.fragment, greetHint, buddyInfo), 120L);
                        }
                    } else {
                        // truncateText always appends "..." for a limit of 5, so "Alexander"
                        // becomes "Alexa..." and "Bob" becomes "Bob...".
                        String greeting = app.room.service.RoomUtils.truncateText(chatRoomUserInfo.nickName, 5) + "来了，和TA打个招呼吧";
                        MsgListController msgList = this.fragment.o;
                        if (msgList != null && msgList.attached) {
                            this.fragment.S3();
                            this.fragment.mainHandler.postDelayed(new BuddyClearRunnable(this.fragment, greeting, buddyInfo), 120L);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only for viewers who are not the room owner, once roomInfo is set and videoId is
     * non-empty.
     */
    public void notifyCloudPlayback(String title, String videoId, List<PlaylistEntity> playlist) {
        if (!RoomInfoManager.getInstance().isRoomOwner() && this.roomInfo != null
                && !TextUtils.isEmpty(videoId)) {
            // With cloud-space display on (flag 1), the first playlist entry whose video id
            // matches and whose source is 1 is treated as a cloud upload, and its uploader becomes
            // the tip's account.
            if (this.roomInfo.enableDisplayCloudSpace == 1) {
                for (PlaylistEntity playlistEntity : playlist) {
                    if (videoId.equals(playlistEntity.getVideoId()) && playlistEntity.getSource() == 1) {
                        BuddyInfo buddyInfo = new BuddyInfo();
                        if (this.fragment != null) {
                            buddyInfo.setColorValueRoomBack(this.fragment.d3());
                        }
                        buddyInfo.setAccountId(playlistEntity.getUploaderUserId());
                        if (this.fragment != null && !TextUtils.isEmpty(title) && !title.equals(this.lastTitle)) {
                            this.lastTitle = title;
                            ChatRoomFragment chatFragment = this.fragment;
                            // For the title "Interstellar" the tip text reads
                            // 房主开始放映：《Interste...》来自; it is added as type 2 together with the
                            // cloud_disk string.
                            String message = MiscUtils.newStringBuilder("房主开始放映：《")
                                    .append(app.room.service.RoomUtils.truncateText(title, Integer.valueOf(8)))
                                    .append("》来自")
                                    .toString();
                            MsgListController msgList = chatFragment.o;
                            if (msgList != null) {
                                msgList.addTipMessage(message, buddyInfo, 2,
                                        chatFragment.getResources().getString(R.string.cloud_disk));
                            }
                        }
                        // Returns after the first cloud match even when the title was a repeat, so
                        // cloud videos never reach the toast path below.
                        return;
                    }
                }
            }
            // Reached for non-cloud videos or when cloud display is off; a new non-empty title
            // produces only a toast.
            if (this.fragment != null && !TextUtils.isEmpty(title) && !title.equals(this.lastTitle)) {
                this.lastTitle = title;
                BuddyInfo buddyInfo = new BuddyInfo();
                buddyInfo.setColorValueRoomBack(this.fragment.d3());
                ToastHelper.showToastOnMain(this.context, "房主切换了视频");
            }
        }
    }
}
