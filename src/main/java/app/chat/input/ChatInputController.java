/*
 * Wraps the chat input bar for the room screen: the constructor builds a ChatInputBar from the
 * given views and hands it this controller, so the bar and the image selector can reach the
 * listener through it. Every other method checks the bar for null, then writes one of its fields
 * or runs a sequence of its hide and reset calls. release, hidePanel and closeChat share the same
 * three hide steps and differ in what follows: a full reset, nothing, or restoring the bottom
 * panel and the room's own input bar.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import chat.input.panel.ChatInputBar;
import app.chat.input.plugin.ChatRoomHost;
import app.room.mic.view.MicSeatView;

import com.youku.resource.widget.YKIconFontTextView;
import com.youku.ykletuslook.chat.ChatRoomFragment;

/**
 * @class ChatInputController
 * @description 聊天输入控制器，用于协调聊天输入相关的组件和操作
 * 职责：管理聊天输入栏的显示和交互，处理输入相关的业务逻辑，管理插件和表情面板
 */
public class ChatInputController {
    /** 聊天输入栏，负责聊天输入的UI呈现和交互 */
    public ChatInputBar presenter;
    /** 聊天输入监听器，用于处理输入相关的事件回调 */
    public ChatInputListener listener;

    /**
     * Passing this into the bar lets it read listener back later, as the image result path does
     * through the bar's controller field; listener is assigned first, so it is already set when
     * the bar is built.
     */
    public ChatInputController(
            Context context,
            ChatInputListener listener,
            EditText feedFloatingInput,
            YKIconFontTextView iconFloatingCalendar,
            YKIconFontTextView iconFloatingEmotion,
            TextView tvFloatingTime,
            RecyclerView rvFloatingTool,
            ConstraintLayout clFloatingToolbox,
            TextView tvFloatingPrivate,
            TextView tvFloatingSend,
            TextView tvFloatingVoice,
            View includeTitle,
            MicSeatView layoutMicSeat,
            ViewGroup emotionLayout) {
        this.listener = listener;
        this.presenter = new ChatInputBar(context, this,
                feedFloatingInput,
                iconFloatingCalendar,
                iconFloatingEmotion,
                tvFloatingTime,
                rvFloatingTool,
                clFloatingToolbox,
                tvFloatingPrivate,
                tvFloatingSend,
                tvFloatingVoice,
                includeTitle,
                layoutMicSeat,
                emotionLayout);
    }

    /**
     * Hides everything and then resets the input views; the image selector calls this right after
     * handing images to the listener, so the bar ends up closed and reset after a send.
     */
    public void release() {
        if (presenter != null) {
            presenter.hideKeyboard();
            presenter.hideAttachPanel();
            presenter.closeEmojiPanel();
            presenter.resetInputViews();
        }
    }

    /** Hides the keyboard, the attach panel and the emoji panel; the typed text stays. */
    public void hidePanel() {
        if (presenter != null) {
            presenter.hideKeyboard();
            presenter.hideAttachPanel();
            presenter.closeEmojiPanel();
        }
    }

    /**
     * Forwards a plugin click to the listener and returns its answer; with no listener the click
     * counts as not handled and false comes back.
     */
    public boolean dispatchPluginClick(View view, boolean isFinish) {
        if (listener != null) {
            return listener.onPluginClick(view, isFinish);
        }

        return false;
    }

    /**
     * @method closeChat
     * @description 关闭聊天输入
     * 职责：隐藏键盘，关闭附件面板和表情面板，恢复底部面板状态，存在聊天房间时恢复输入栏显示
     */
    public void closeChat() {
        if (presenter != null) {
            presenter.hideKeyboard();
            presenter.hideAttachPanel();
            presenter.closeEmojiPanel();
            presenter.restoreBottomPanel();
            // The host is cast to ChatRoomFragment, so only that type may be stored here; after
            // clearChatFragment this branch is skipped and only the bar's own panels close.
            ChatRoomHost roomHost = presenter.chatRoomHost;
            if (roomHost != null) {
                ((ChatRoomFragment) roomHost).showInputBar();
            }
        }
    }

    public void setActivity(Activity activity) {
        if (presenter != null) {
            presenter.activity = activity;
        }
    }

    /**
     * Clears the bar's host link, whatever host is passed in.
     */
    public void clearChatFragment(ChatRoomHost chatFragment) {
        if (presenter != null) {
            presenter.chatRoomHost = null;
        }
    }

    public void setLayout(ConstraintLayout layout) {
        if (presenter != null) {
            presenter.emojiPanel = layout;
        }
    }

    public void setSending(boolean isSending) {
        if (presenter != null) {
            presenter.fullScreen = isSending;
        }
    }

    public void showHint(String hint) {
        if (presenter != null) {
            // A null or empty hint undoes the hint state by resetting the input views instead of
            // showing a blank hint.
            if (TextUtils.isEmpty(hint)) {
                presenter.resetInputViews();
            } else {
                TextView hintText = presenter.hintView;
                if (null != hintText) {
                    hintText.setVisibility(View.VISIBLE);
                    hintText.setText(hint);
                }
                View hintDivider = presenter.divider;
                if (null != hintDivider) {
                    hintDivider.setVisibility(View.VISIBLE);
                }
                TextView hintAction = presenter.tipView;
                if (null != hintAction) {
                    hintAction.setVisibility(View.VISIBLE);
                }
                EditText inputField = presenter.editText;
                if (null != inputField) {
                    // The input text is set to 12dp while a hint is shown.
                    inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                }
            }
        }
    }

    public void setDraftText(String draftText) {
        if (presenter != null) {
            // Stores the given text in the bar's roomId field.
            presenter.roomId = draftText;
        }
    }
}
