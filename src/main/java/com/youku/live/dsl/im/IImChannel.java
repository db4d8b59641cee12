package com.youku.live.dsl.im;

/**
 * The instant-message channel: tells whether there are unread messages with a user.
 */
public interface IImChannel {
    void checkRedPointWithSomeOne(String userId, RedPointCallBack callBack);
}
