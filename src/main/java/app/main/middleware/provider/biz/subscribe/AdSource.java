package app.main.middleware.provider.biz.subscribe;

import android.content.Context;
import android.view.View;

import java.util.Map;

/** The follow service: binds follow buttons to their targets and follows or unfollows them. */
public interface AdSource {

    /** A follow button bound to its target. */
    interface SubscribeSource {
    }

    void changeSubscribeStatus(SubscribeSource source, SubscribeCallback callback);

    void changeSubscribeStatus(SubscribeSource source, SubscribeStatusCallback callback);

    void setSubscribeTargetInfo(SubscribeSource source, String targetId, boolean subscribed, boolean notify);

    void setSubscribeTargetInfo(SubscribeSource source, String targetId, int targetType, boolean subscribed, boolean notify, Map<String, String> extras);

    SubscribeSource bindSubscribeSource(Context context, View view, FollowStatusListener listener);
}
