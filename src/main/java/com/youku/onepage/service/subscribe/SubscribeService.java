package com.youku.onepage.service.subscribe;

import android.content.Context;
import android.view.View;

import java.util.Map;

/** A page's follow service: binds follow buttons to their targets and follows or unfollows. */
public interface SubscribeService {
    /**
     * Hears a follow source: its results (the state after a request) and its changes. Listeners
     * override the one they need; the other is ignored.
     */
    abstract class ResultCallback {
        public void onResult(SubscribeResultInfo info) {
        }

        public void onChanged(SubscribeResultInfo.SubscribeChangeInfo info) {
        }
    }

    /**
     * A result callback whose listeners override onSubscribeResult and onSubscribeChanged: told of
     * a follow source's results and of the change a follow request ended in.
     */
    abstract class SubscribeCallback extends ResultCallback {
        public void onSubscribeResult(SubscribeResultInfo info) {
        }

        public void onSubscribeChanged(SubscribeResultInfo.SubscribeChangeInfo changeInfo) {
        }

        @Override
        public void onResult(SubscribeResultInfo info) {
            onSubscribeResult(info);
        }

        @Override
        public void onChanged(SubscribeResultInfo.SubscribeChangeInfo info) {
            onSubscribeChanged(info);
        }
    }

    /** Binds the button to a new follow source; the listener hears the source's results. */
    <T> T bindSubscribeSource(Context context, View button, Object listener);

    /** Sets whom the source follows (the target's id and type) and its known state. */
    void setSubscribeTargetInfo(Object source, String targetId, int targetType, boolean isFollow,
                                boolean showToast, boolean autoFollow, Map<String, String> extras);

    /** Follows the source's target, or unfollows it when it is followed. */
    void changeSubscribeStatus(Object source, Object callback);
}
