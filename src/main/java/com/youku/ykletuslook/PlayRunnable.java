/*
 * Runs on the activity handler after PlayUrlCallback has put the live URL into videoParams. It
 * marks the room live and starts playback. For a viewer who is not the room owner, it posts a chat
 * tip naming the title of the playing live. It then refreshes the live play state and logs
 * success, taking all its data from the callback held in outer.
 */
package com.youku.ykletuslook;

import android.text.TextUtils;

import app.seltenex.util.SelteNexUtils;
import app.chat.msglist.MsgListController;
import app.room.service.RoomMessageNotifier;

import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import java.util.List;
import java.util.Objects;

/**
 * @Package com.youku.ykletuslook
 * @Description: 用于开始播放直播的runnable
 */
public class PlayRunnable implements Runnable {
    public final PlayUrlCallback outer;

    public PlayRunnable(PlayUrlCallback playUrlCallback) {
        this.outer = playUrlCallback;
    }

    @Override
    public void run() {
        //开播
        RoomInfoManager.getInstance().setLive(true);
        RoomInfoManager.getInstance().setLiveId(outer.liveId);

        outer.activity.startPlayVideoById(outer.videoId, outer.autoPlay, outer.videoParams);

        if (outer.activity.mFragment != null) {
            outer.activity.mFragment.setCurrentVideo(outer.videoParams.liveVideoId);
        }
        RoomMessageNotifier notifier = outer.activity.mShowNoticeHelp;
        String liveId = outer.liveId;
        List playList = outer.activity.mPlayList;
        // Throws NullPointerException when the activity has no notice helper, which ends run
        // before updateLivePlay and the log.
        Objects.requireNonNull(notifier);
        // 非房主时，在聊天室提示房主正在放映的直播标题
        if (!RoomInfoManager.getInstance().isRoomOwner() && notifier.fragment != null && !TextUtils.isEmpty(liveId)) {
            // Only the first playlist entry whose video id equals liveId and that has a title is
            // used. The break stops the loop there, so at most one tip is sent.
            for (Object item : playList) {
                PlaylistEntity entity = (PlaylistEntity) item;
                if (!liveId.equals(entity.getVideoId()) || TextUtils.isEmpty(entity.getTitle())) {
                    continue;
                }
                BuddyInfo info = new BuddyInfo();
                info.setColorValueRoomBack(notifier.fragment.getRoomBackColor());
                // lastTitle suppresses repeats. If lastTitle is A and this title is A, no tip is
                // posted. A title of B posts a tip and becomes the new lastTitle.
                if (notifier.fragment != null && !TextUtils.isEmpty(entity.getTitle())
                        && !entity.getTitle().equals(notifier.lastTitle)) {
                    notifier.lastTitle = entity.getTitle();
                    ChatRoomFragment fragment = notifier.fragment;
                    String message = "房主开始放映：" + entity.getTitle();
                    MsgListController controller = fragment.msgListController;
                    // lastTitle is already updated at this point, so when there is no controller,
                    // later runs with the same title skip the tip as well.
                    if (controller != null) {
                        controller.addTipMessage(message, info, 5, "");
                    }
                }
                break;
            }
        }
        outer.activity.updateLivePlay();

        SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO,
                "SUCCESS", "获取直播[" + outer.videoParams.liveVideoId + "]地址：" + outer.videoParams.liveUrl);
    }
}
