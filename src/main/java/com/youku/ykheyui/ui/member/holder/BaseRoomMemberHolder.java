/*
 * Base view holder for one room-member row. It keeps the item view's context, the room host and
 * the action listener for subclasses, offers an empty bind hook that subclasses override, and
 * supplies a rounding dp-to-pixel helper.
 */
package com.youku.ykheyui.ui.member.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.input.plugin.ChatRoomHost;
import app.room.member.RoomMemberAdapter;

/**
 * 抽象基础类房间成员类
 *
 */
public abstract class BaseRoomMemberHolder extends RecyclerView.ViewHolder {
    public MemberActionListener actionListener;
    public ChatRoomHost chatRoom;
    public Context context;

    public interface MemberActionListener {

    }

    public BaseRoomMemberHolder(View itemView, ChatRoomHost chatRoom, MemberActionListener actionListener) {
        super(itemView);
        context = itemView.getContext();
        this.chatRoom = chatRoom;
        this.actionListener = actionListener;
    }

    /**
     * 绑定成员
     *
     * @param memberItem 成员Item
     * @param position   位置
     */
    public void bindMember(RoomMemberAdapter.MemberItem memberItem, int position, boolean isSmartUi) {
    }


    /**
     * Adds 0.5 before truncating, so positive input rounds to the nearest pixel: 50 dp at density
     * 3.0 gives 150.5, which is returned as 150.0.
     */
    public static float dpToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);

    }
}
