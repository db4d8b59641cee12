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
}
