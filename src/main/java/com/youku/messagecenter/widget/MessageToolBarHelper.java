package com.youku.messagecenter.widget;

import app.core.message.action.ChatActionListener;

/**
 * Sets up a message-center page's tool bar for its page type: the title, the right action the page
 * offers, and the listener its clicks go to.
 */
public class MessageToolBarHelper {
    public static final int PAGE_START_TALK = 3;
    public static final int PAGE_CHAT = 4;
    public static final int PAGE_CHAT_SETTING = 5;
    public static final int PAGE_BLOCK_LIST = 7;
    public static final int PAGE_IM_SETTING = 8;
    public static final int PAGE_PRIVACY_SETTING = 9;
    public static final int PAGE_COMPLAINT = 11;

    /** Right action of the chat page: opens its settings. */
    public static final int ACTION_SETTING = 1;
    /** Right action of the buddy list opened to pick buddies: confirms the choice. */
    public static final int ACTION_CONFIRM = 10;

    public MessageToolBar toolBar;
    public final int pageType;

    public MessageToolBarHelper(MessageToolBar toolBar, int pageType, ChatActionListener listener) {
        this.toolBar = toolBar;
        this.pageType = pageType;
        if (toolBar == null) {
            return;
        }
        toolBar.setOnActionListener(listener);
        String title = getTitle(pageType);
        if (title != null) {
            toolBar.getActionItem(MessageToolBar.ITEM_TITLE).textView.setText(title);
        }
        if (pageType == PAGE_CHAT) {
            showAction(ACTION_SETTING);
        }
    }

    /** The fixed title of the page type; null for the chat page, which shows the chat's name. */
    public static String getTitle(int pageType) {
        switch (pageType) {
            case PAGE_START_TALK:
                return "发起私信";
            case PAGE_CHAT_SETTING:
                return "聊天设置";
            case PAGE_BLOCK_LIST:
                return "黑名单";
            case PAGE_IM_SETTING:
                return "消息设置";
            case PAGE_PRIVACY_SETTING:
                return "隐私设置";
            case PAGE_COMPLAINT:
                return "举报";
            default:
                return null;
        }
    }

    /** Shows the right action of the given type; its clicks carry the type as their index. */
    public void showAction(int actionType) {
        if (toolBar == null) {
            return;
        }
        MessageToolBar.ActionItem item = toolBar.getActionItem(MessageToolBar.ITEM_RIGHT);
        item.actionType = actionType;
        item.textView.setText(actionType == ACTION_SETTING ? "设置" : "确定");
        item.textView.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Shows the red point of an entry: hidden when count is not above minCount; style 2 is a plain
     * dot (no number), other styles show the count (99+ above 99). Sizes follow scale (the
     * large-font mode's font scale, else 1).
     */
    public static void updateRedPoint(android.content.Context context, android.widget.TextView view, int count,
            int minCount, int style, float scale) {
        if (view == null) {
            return;
        }
        if (count <= minCount) {
            view.setVisibility(android.view.View.GONE);
            return;
        }
        view.setVisibility(android.view.View.VISIBLE);
        float density = context.getResources().getDisplayMetrics().density;
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (style == 2) {
            view.setText("");
            int size = Math.round(8 * density * scale);
            if (params != null) {
                params.width = size;
                params.height = size;
                view.setLayoutParams(params);
            }
        } else {
            view.setText(count > 99 ? "99+" : String.valueOf(count));
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 10 * scale);
            if (params != null) {
                params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = Math.round(16 * density * scale);
                view.setLayoutParams(params);
            }
        }
    }
}
