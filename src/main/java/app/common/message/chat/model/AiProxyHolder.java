package app.common.message.chat.model;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.youku.messagecenter.util.JumpUtils$JumpEnum;

/**
 * Navigation of the message center's chat items.
 */
public class AiProxyHolder {

    /**
     * Opens url the way jumpType says; only JUMP_TO_SCHEMA (an app route) is known, other types
     * and an empty url open nothing.
     */
    public static void jumpTo(Context context, String jumpType, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (JumpUtils$JumpEnum.JUMP_TO_SCHEMA.toString().equals(jumpType)) {
            new Nav(context).k(url);
        }
    }

    /** The AI proxy's request id of the message; null for a message a person wrote (or no message). */
    public static String getSourceId(ChatMessage message) {
        return message == null || TextUtils.isEmpty(message.sourceId) ? null : message.sourceId;
    }

    /** The tracking text of a message the AI proxy answered (its request id); null for others. */
    public static String getItemText(ChatMessage message) {
        return getSourceId(message);
    }

    /** The signed-in user's id, or null when signed out. */
    public static String getUserId() {
        return app.core.common.api.account.LoginHelper.getUserId();
    }

    /**
     * The IM account id of the signed-in user (the one the IM SDK logged in with, else the user's
     * id, which IM accounts are keyed by); null when signed out.
     */
    public static String getCurrentAccountId() {
        String accountId = app.core.im.sdk.base.config.AccsConfig.accountId;
        return TextUtils.isEmpty(accountId) ? getUserId() : accountId;
    }

    /** True when the buddy list was opened (its "from" source tag) to pick buddies rather than to chat. */
    public static boolean isSelectMode(String sourceTag) {
        return app.core.message.data.remote.AiProxyHolder.isSourceMatched(sourceTag);
    }

    /**
     * Shows the number of buddies picked on the confirm action of the page's tool bar, e.g.
     * "确定(3)"; plain "确定" while none is picked. v is the row that changed the selection.
     */
    public static void refreshSelection(Context context, android.view.View v) {
        if (!(context instanceof androidx.fragment.app.FragmentActivity)) {
            return;
        }
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) context;
        int count = -1;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.common.message.buddy.select.BuddySelection.SelectionView) {
                count = ((app.common.message.buddy.select.BuddySelection.SelectionView) fragment).getSelectedCount();
                break;
            }
        }
        android.view.View bar = activity.findViewById(com.hihonor.youku.video.R.id.toolBar);
        if (count < 0 || !(bar instanceof com.youku.messagecenter.widget.MessageToolBar)) {
            return;
        }
        com.youku.messagecenter.widget.MessageToolBar toolBar = (com.youku.messagecenter.widget.MessageToolBar) bar;
        toolBar.getActionItem(com.youku.messagecenter.widget.MessageToolBar.ITEM_RIGHT).textView
                .setText(count > 0 ? "确定(" + count + ")" : "确定");
    }

    /** True when senderId is the signed-in user's IM account. */
    public static boolean isSelf(String senderId) {
        String self = getCurrentAccountId();
        return !TextUtils.isEmpty(senderId) && senderId.equals(self);
    }

    /** The signed-in user's avatar URL, or "" when signed out. */
    public static String getAvatarUrl() {
        return app.core.common.api.account.LoginHelper.getAvatarUrl();
    }
}
