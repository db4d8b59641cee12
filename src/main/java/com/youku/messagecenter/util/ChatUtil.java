package com.youku.messagecenter.util;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;

import java.util.Collection;

/**
 * Helpers of the message center's chats.
 */
public class ChatUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The account id of the chat's other side, its receiver; null without a target or a
     * receiver.
     */
    public static String getTargetAccountId(ChatTarget target) {
        if (target == null || target.getReceiver() == null) {
            return null;
        }
        Object receiver = target.getReceiver();
        if (receiver instanceof ChatTarget.Account) {
            return ((ChatTarget.Account) receiver).getYtid();
        }
        return String.valueOf(receiver);
    }

    public static String getAccountId(ChatTarget target) {
        return getTargetAccountId(target);
    }

    /**
     * The plain text of a rich message's content: its "text" with each {key} placeholder replaced
     * by the text of the link meta[key]; the content itself when it is no such JSON.
     */
    public static String formatRichContent(String content) {
        if (content == null) {
            return "";
        }
        try {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(content);
            String text = json == null ? null : json.getString("text");
            if (text == null) {
                return content;
            }
            com.alibaba.fastjson.JSONObject meta = json.getJSONObject("meta");
            if (meta != null) {
                for (String key : meta.keySet()) {
                    com.alibaba.fastjson.JSONObject link = meta.getJSONObject(key);
                    String linkText = link == null ? null : link.getString("text");
                    text = text.replace("{" + key + "}", linkText == null ? "" : linkText);
                }
            }
            return text;
        } catch (RuntimeException e) {
            return content;
        }
    }

    /** Shows the text in the view in the given colour (an empty text for null). */
    public static void setColoredText(android.widget.TextView view, String text, int color) {
        if (view == null) {
            return;
        }
        view.setTextColor(color);
        view.setText(text == null ? "" : text);
    }

    /**
     * Sizes the image view of a chat image of width x height px: at most 2/3 of the screen wide
     * and as high as wide, keeping the image's ratio (a square of the largest size when the size
     * is unknown). The view (and the progress cover over it, if any) gets the size, which is
     * returned.
     */
    public static app.main.message.chat.model.ImageSize adjustImageSize(android.content.Context context,
            android.view.View imageView, android.view.View cover, int width, int height) {
        int max = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        int shownWidth = max;
        int shownHeight = max;
        if (width > 0 && height > 0) {
            float scale = Math.min(1f, Math.min((float) max / width, (float) max / height));
            shownWidth = Math.max(1, Math.round(width * scale));
            shownHeight = Math.max(1, Math.round(height * scale));
        }
        for (android.view.View view : new android.view.View[]{imageView, cover}) {
            if (view != null && view.getLayoutParams() != null) {
                view.getLayoutParams().width = shownWidth;
                view.getLayoutParams().height = shownHeight;
                view.requestLayout();
            }
        }
        return new app.main.message.chat.model.ImageSize(shownWidth, shownHeight);
    }

    /** The image url as loaded: trimmed, and a scheme-less "//host/..." url gets https. */
    public static String processImageUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        return trimmed.startsWith("//") ? "https:" + trimmed : trimmed;
    }

    /** A size that an image can be requested at: both sides over 0. */
    public static boolean isValidImageSize(app.main.message.chat.model.ImageSize size) {
        return size != null && size.width > 0 && size.height > 0;
    }

    /** Sizes a sent image's view and its upload progress cover like {@link #adjustImageSize}. */
    public static app.main.message.chat.model.ImageSize calculateImageSize(android.content.Context context,
            android.view.View imageView, android.view.View progressCover, int width, int height) {
        return adjustImageSize(context, imageView, progressCover, width, height);
    }

    /** Same as {@link #isValidImageSize}. */
    public static boolean isSizeValid(app.main.message.chat.model.ImageSize size) {
        return isValidImageSize(size);
    }

    /** The value URL-encoded (UTF-8), so it can sit in an scm or a url; null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The buddy of a user id from a link (uid=...): the IM account id of a user is the user's
     * id, of account type 1 (a user).
     */
    public static com.youku.ykheyui.ui.message.model.BuddyInfo buddyInfoFromUid(String uid) {
        com.youku.ykheyui.ui.message.model.BuddyInfo buddyInfo = new com.youku.ykheyui.ui.message.model.BuddyInfo();
        buddyInfo.setAccountId(uid);
        buddyInfo.setAccountType(1);
        return buddyInfo;
    }

    /** The buddy of a chat's receiver (an account, or its id); null without a receiver. */
    public static com.youku.ykheyui.ui.message.model.BuddyInfo buddyInfoFromReceiver(Object receiver) {
        if (receiver == null) {
            return null;
        }
        if (receiver instanceof ChatTarget.Account) {
            return buddyInfoFromUid(((ChatTarget.Account) receiver).getYtid());
        }
        return buddyInfoFromUid(String.valueOf(receiver));
    }

    /**
     * A single chat (type 1) of chatId with the buddy, named and pictured after the buddy when it
     * is known.
     */
    public static com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity createChatEntity(String chatId,
            com.youku.ykheyui.ui.message.model.BuddyInfo buddyInfo) {
        com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity chatEntity = new com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity();
        chatEntity.setChatId(chatId);
        chatEntity.setChatType(1);
        if (buddyInfo != null) {
            chatEntity.setChatName(buddyInfo.getName());
            chatEntity.setChatThumb(buddyInfo.getProfilePicture());
        }
        return chatEntity;
    }

    /** The account id a chat target id names; null for an empty id. */
    public static String toAccountId(String targetId) {
        if (targetId == null) {
            return null;
        }
        String accountId = targetId.trim();
        return accountId.isEmpty() || "null".equals(accountId) ? null : accountId;
    }

    /** The same as isEmpty (the name the chat list's paging calls it by). */
    public static boolean o(Collection<?> collection) {
        return isEmpty(collection);
    }
}
