package core.base.push.impl.utils;

import com.youku.service.push.PushMsg;

/**
 * The lock-screen push message waiting to be shown, kept in memory beside its copy in the push
 * preferences ("screen_lock_push_msg").
 */
public class PendingPushHolder {
    public static volatile PushMsg pushMsg;
}
