package com.youku.messagecenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.message.chat.model.AiProxyHolder;
import app.shared.messaging.chat.callback.BlacklistListener;
import app.shared.messaging.chat.callback.ChatEventListener;
import app.shared.messaging.chat.callback.ChatInfoListener;
import app.shared.messaging.chat.core.ChatInputController;
import chat.message.text.MessageTextUtils;
import chat.model.ChatPageView;
import chat.presenter.controller.MessageListManager;
import chat.ui.adapter.MessageListController;
import chat.ui.adapter.MessageListPresenter;
import lib.platform.message.chat.callback.ChatEmptyCallback;
import lib.platform.message.chat.callback.ChatNameCallback;
import lib.platform.message.chat.callback.ChatViewCallback;
import lib.platform.message.chat.presenter.ChatPresenter;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.utils.ToastUtil;
import com.youku.ykheyui.ui.message.model.MsgBodyImage;
import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

import java.io.File;

/**
 * A private chat: its messages (the user's on the right, the other side's on the left, older
 * pages when scrolled to the top) and the input bar to send text or a photo. The chat comes from
 * the host activity's intent (see ChatPresenter.resolveChat); the host hears the chat's name,
 * block state and load state, and starts the camera for it.
 */
public class MessageChatFragment extends Fragment implements ChatPresenter.ChatPageListener, ChatInputController.InputListener {
    public static final int REQUEST_TAKE_PHOTO = 1;

    /** What the host lets the chat do. */
    public static class ChatConfig {
        /** The other side's avatar opens their page. */
        public boolean canClickUser = true;
    }

    public final ChatPresenter presenter = new ChatPresenter(this);
    public ChatConfig chatConfig;
    public boolean chatLoaded;
    public ChatEmptyCallback chatCallback;
    public ChatNameCallback chatNameCallback;
    public ChatInfoListener chatInfoListener;
    public ChatEventListener chatEventListener;
    public ChatViewCallback activityListener;
    public ChatInputController inputController;
    /** The message list's scrolling (MessageListPresenter over the page's MessageListView). */
    public MessageListController listController;

    public final MessageAdapter adapter = new MessageAdapter();

    public void setActivityListener(ChatViewCallback listener) {
        this.activityListener = listener;
    }

    public void setStartActivityListener(ChatViewCallback listener) {
        this.activityListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        Intent intent = activity == null ? null : activity.getIntent();
        presenter.resolveChat(intent);
        chatConfig = new ChatConfig();
        if (intent != null && "0".equals(intent.getStringExtra("canClickUser"))) {
            chatConfig.canClickUser = false;
        }
        if (presenter.mChatEntity != null) {
            if (chatNameCallback != null) {
                chatNameCallback.updateChatName(presenter.mChatEntity);
            }
            if (chatInfoListener != null) {
                chatInfoListener.onChatInfoChanged(presenter.mChatEntity);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.message_chat_fragment, container, false);
        ChatPageView chatPage = presenter.chatPage;
        chatPage.adapter = adapter;
        chatPage.olderPageLoader = new Runnable() {
            @Override
            public void run() {
                presenter.loadChat(true, false);
            }
        };
        EditText inputView = root.findViewById(R.id.chat_input);
        MessageListPresenter listPresenter = new MessageListPresenter(inflater.getContext(), chatPage, root);
        listPresenter.manager = new MessageListManager(inputView);
        listController = listPresenter;
        inputController = new ChatInputController(inputView,
                root.findViewById(R.id.chat_send), root.findViewById(R.id.chat_camera), this);
        if (getActivity() instanceof BlacklistListener) {
            inputController.blacklistListener = (BlacklistListener) getActivity();
        }
        presenter.loadChat(false, true);
        return root;
    }

    @Override
    public void onMessagesChanged(boolean sent) {
        if (sent) {
            adapter.notifyDataSetChanged();
            if (listController != null) {
                listController.scrollToBottom(true, ScrollBottomFromType.SendMsg);
            }
        }
        if (chatEventListener != null) {
            chatEventListener.onChatEvent();
        }
    }

    @Override
    public void onBlockStateChanged(boolean userBlockedTarget) {
        if (inputController != null) {
            // The user blocking the other side blocks the chat: the half-screen page shows its tip for it.
            inputController.updateBlockState(userBlockedTarget, userBlockedTarget, false);
        }
        if (chatNameCallback != null) {
            chatNameCallback.updateUserInfoView(false, userBlockedTarget, false);
        }
    }

    @Override
    public void onSendFailed() {
        if (getContext() != null) {
            ToastUtil.showToast(getContext(), getString(R.string.message_chat_send_failed));
        }
    }

    @Override
    public void onSendText(String text) {
        presenter.sendText(text);
    }

    /** Asks the host to start the camera, which writes the photo to a file this app shares. */
    @Override
    public void onTakePhoto() {
        Context context = getContext();
        if (context == null || activityListener == null) {
            return;
        }
        File dir = new File(context.getExternalCacheDir(), "apkpath");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File photoFile = new File(dir, "chat_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("output", uri);
        activityListener.onStartActivityForResult(intent, REQUEST_TAKE_PHOTO, photoFile);
    }

    /** The camera wrote the photo at path: it is sent. */
    public void onPhotoTaken(String path) {
        sendImage(path);
    }

    public void sendImage(String path) {
        presenter.sendImage(path);
    }

    /** The host is closing: the chat stops loading and telling. */
    public void destroy() {
        presenter.destroy();
        chatCallback = null;
        chatNameCallback = null;
        chatInfoListener = null;
        chatEventListener = null;
        activityListener = null;
    }

    public class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_chat_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            holder.bind(presenter.chatPage.messageList.get(position).entity);
        }

        @Override
        public int getItemCount() {
            return presenter.chatPage.messageList.size();
        }
    }

    /** One message: text, or the image of an image message, on the sender's side. */
    public static class MessageHolder extends RecyclerView.ViewHolder {
        public final LinearLayout root;
        public final TextView textView;
        public final TUrlImageView imageView;

        public MessageHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView;
            textView = itemView.findViewById(R.id.chat_item_text);
            imageView = itemView.findViewById(R.id.chat_item_image);
        }

        public void bind(MessageEntity message) {
            String self = AiProxyHolder.getCurrentAccountId();
            boolean mine = !TextUtils.isEmpty(self) && self.equals(message.getSenderId());
            root.setGravity(mine ? Gravity.END : Gravity.START);
            MsgBodyImage image = null;
            if (MessageTextUtils.isImageTemplate(message) && !TextUtils.isEmpty(message.getMsgContent())) {
                try {
                    image = JSON.parseObject(message.getMsgContent(), MsgBodyImage.class);
                } catch (Exception e) {
                    image = null;
                }
            }
            if (image != null) {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageUrl(TextUtils.isEmpty(image.getImgUrl()) ? image.getLocalUrl() : image.getImgUrl());
            } else {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(ChatUtil.formatRichContent(message.getMsgContent()));
            }
        }
    }
}
