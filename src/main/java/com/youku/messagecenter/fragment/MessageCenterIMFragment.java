package com.youku.messagecenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.message.action.ChatActionListener;
import app.main.message.im.view.MessageListView;
import app.message.chat.ChatListLoader;
import app.paging.view.ListDataListener;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;
import com.youku.messagecenter.chat.vo.ChatItem;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.messagecenter.vo.MessageCenterNewItem;
import com.youku.messagecenter.widget.MessageCenterListIMHeaderView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The message center's private-message list: the chats ChatListLoader loads, with an optional
 * header (one chat pinned at the top). In the half-screen page (halfScreen) only single chats are
 * listed, without the pinned chat topChatId, and chats open half-screen.
 */
public class MessageCenterIMFragment extends Fragment implements ListDataListener, MessageListView, ChatActionListener {
    public Activity activity;
    public MessageCenterListIMHeaderView headerView;
    public int headerType = MessageCenterListIMHeaderView.HEADER_TYPE_TOP_CHAT;
    public boolean halfScreen;
    public String topChatId;

    public ChatListLoader loader;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public final ChatListAdapter adapter = new ChatListAdapter();
    public final List<ChatItem> chatItems = new ArrayList<>();
    /** The pinned message-center items the last load brought; empty when none. */
    public final List<MessageCenterNewItem> topItems = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.message_center_im_fragment, container, false);
        FrameLayout headerContainer = root.findViewById(R.id.im_header_container);
        if (headerView != null) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            headerContainer.addView(headerView);
        }
        recyclerView = root.findViewById(R.id.im_chat_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        emptyView = root.findViewById(R.id.im_chat_empty);

        loader = new ChatListLoader(inflater.getContext(), this, halfScreen, topChatId);
        loader.chatView = this;
        loader.view = this;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loader != null) {
            loader.load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loader != null) {
            loader.chatView = null;
            loader.view = null;
            loader.listener = null;
        }
    }

    @Override
    public void onDataLoaded(List<?> items, Throwable error) {
        if (items != null) {
            chatItems.clear();
            for (Object item : items) {
                if (item instanceof ChatItem) {
                    chatItems.add((ChatItem) item);
                }
            }
            adapter.notifyDataSetChanged();
        } else if (error == null) {
            chatItems.clear();
            adapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            boolean empty = chatItems.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            if (empty) {
                emptyView.setText(error != null && !TextUtils.isEmpty(error.getMessage())
                        ? error.getMessage() : getString(R.string.private_message_no_data));
            }
        }
    }

    @Override
    public void showTopItems(List<MessageCenterNewItem> items) {
        topItems.clear();
        if (items != null) {
            topItems.addAll(items);
        }
    }

    @Override
    public void onChatAction(ActionEventBean event) {
        if (event != null && event.getAction() == ActionEventType.MESSAGE_IM_CLEAR_UNREAD_SUCCESS) {
            updateUnreadState(true);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /** Unread messages of the listed chats (muted ones left out) and of the pinned chat. */
    public int getUnreadCount() {
        int count = headerView == null ? 0 : headerView.getUnreadCount();
        for (ChatItem item : chatItems) {
            if (!item.isNoticeMuteChat()) {
                count += item.getUnreadNum();
            }
        }
        return count;
    }

    /** Marks every listed chat, and the pinned one, read on the server and clears the badges. */
    public void clearAllUnread() {
        if (loader == null) {
            return;
        }
        ArrayList<ChatItem> items = new ArrayList<>(chatItems);
        if (headerView != null && headerView.chatItem != null) {
            items.add(headerView.chatItem);
        }
        loader.markChatsRead(items);
    }

    /** With allRead, shows every chat (and the pinned one) without unread messages. */
    public void updateUnreadState(boolean allRead) {
        if (!allRead) {
            return;
        }
        for (ChatItem item : chatItems) {
            if (item.chatEntity != null) {
                item.chatEntity.setUnreadNum(0);
            }
        }
        adapter.notifyDataSetChanged();
        if (headerView != null && headerView.chatItem != null) {
            if (headerView.chatItem.chatEntity != null) {
                headerView.chatItem.chatEntity.setUnreadNum(0);
            }
            headerView.updateChatItem(headerView.chatItem);
        }
    }

    /** Opens the chat: half-screen in the half-screen page, else the chat page. */
    public void openChat(ChatItem item) {
        if (item == null || TextUtils.isEmpty(item.getChatId()) || getContext() == null) {
            return;
        }
        String route = halfScreen ? "youku://messageChatHalfScreen2" : "youku://messageChat";
        new Nav(getContext()).k(route + "?chatId=" + Uri.encode(item.getChatId()));
    }

    /** The chat rows: picture, name, last message and unread count. */
    public class ChatListAdapter extends RecyclerView.Adapter<ChatViewHolder> {
        @NonNull
        @Override
        public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_center_im_chat_item, parent, false);
            return new ChatViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
            holder.bind(chatItems.get(position));
        }

        @Override
        public int getItemCount() {
            return chatItems.size();
        }
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public final YKCircleImageView avatarView;
        public final TextView nameView;
        public final TextView contentView;
        public final TextView unreadView;
        public ChatItem item;

        public ChatViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.im_chat_item_avatar);
            nameView = itemView.findViewById(R.id.im_chat_item_name);
            contentView = itemView.findViewById(R.id.im_chat_item_content);
            unreadView = itemView.findViewById(R.id.im_chat_item_unread);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(item);
                }
            });
        }

        public void bind(ChatItem chatItem) {
            this.item = chatItem;
            avatarView.setImageUrl(chatItem.getChatThumb());
            nameView.setText(chatItem.getChatName());
            Object last = chatItem.chatEntity == null ? null : chatItem.chatEntity.getLastMsg();
            contentView.setText(last instanceof MessageEntity
                    ? ChatUtil.formatRichContent(((MessageEntity) last).getMsgContent()) : "");
            int unread = chatItem.getUnreadNum();
            unreadView.setText(String.valueOf(unread));
            unreadView.setVisibility(unread > 0 && !chatItem.isNoticeMuteChat() ? View.VISIBLE : View.GONE);
        }
    }
}
