/*
 * Contract the full-screen chat view uses to reach its host: click handlers, activity, player
 * context, message list presenter, member adapter, and whether the player controls are showing.
 */
package app.player.chat.fullscreen;

import android.app.Activity;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

import app.chat.msglist.ChatMessageListPresenter;
import app.room.member.RoomMemberAdapter;

public interface FullScreenChatPresenter<V> extends BasePresenter {

    void onAddMemberClick();

    void onChatClick();

    ChatMessageListPresenter getMsgListPresenter();

    Activity getActivity();

    PlayerContext getPlayerContext();

    boolean isControlShowing();

    RoomMemberAdapter getImUserAdapter();
}
