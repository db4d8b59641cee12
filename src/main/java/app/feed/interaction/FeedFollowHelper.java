/*
 * Toggles whether the user follows a feed card's uploader. The first toggleFollow reads
 * feedItem.follow and, depending on its isFollow flag, asks MtopManager to destroy or create the
 * relation; the response callback sets isFollow to the resulting state, sends a local broadcast on
 * success, runs the caller's callback and shows a tip or toast. The second overload wraps an
 * app.social.follow.FollowCallback, turning each outcome into a FollowEvent built from the follow
 * object after it has been updated. Both overloads change the card's FollowDTO in place.
 */
package app.feed.interaction;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.phone.subscribe.ISubscribe;
import com.youku.phone.subscribe.mtop.MtopManager;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.discover.util.DiscoverUtil;
import app.home.follow.tip.FocusManager;
import app.platform.service.api.ui.ToastUtil2;

/**
 * Feed 卡片的关注 / 取消关注
 */
public class FeedFollowHelper {

    public static final String TAG = "a";

    public Context context;

    /**
     * Card value whose follow object every toggle reads and updates in place.
     */
    public FeedItemValue feedItem;

    public FeedFollowHelper(Context context, FeedItemValue feedItem) {
        this.context = context;
        this.feedItem = feedItem;
        Handler mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Does nothing without follow data. isFollow is not changed when the request is sent, only in
     * the callbacks, so until a response arrives another call sends the same kind of request.
     */
    public void toggleFollow(final FollowCallback callback) {
        final FollowDTO follow = feedItem.follow;
        if (follow == null) {
            return;
        }
        if (follow.isFollow) {
            ISubscribe.Callback unsubscribe_callback = new ISubscribe.Callback() {
                @Override
                public void onSuccess() {
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "unsubscribe_callback onSuccess");
                    }
                    // The new state is stored before the broadcast and the caller's callback, so
                    // both see it; the broadcast carries the uploader id under "uid".
                    follow.isFollow = false;
                    sendSubscribeBroadcast(FeedFollowHelper.this, context, false, follow.id);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    FocusManager.getInstance().showTip(context, context.getString(R.string.feed_cancel_focus_success));
                }

                @Override
                public void onError(int errorCode) {
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "unsubscribe_callback onError");
                    }
                    // 取消关注失败，恢复关注状态
                    follow.isFollow = true;
                    if (callback != null) {
                        callback.onFailure();
                    }
                    ToastUtil2.showToast(context.getString(R.string.feed_cancel_focus_fail));
                }

                @Override
                public void onFailed() {
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose(TAG, "unsubscribe_callback onFailed");
                    }
                    // 取消关注失败，恢复关注状态
                    follow.isFollow = true;
                    if (callback != null) {
                        callback.onFailure();
                    }
                    ToastUtil2.showToast(context.getString(R.string.feed_cancel_focus_fail));
                }
            }; // callback结束

            // The unfollow path ends here; the follow request below is sent only when isFollow was
            // false.
            MtopManager.getInstance(context).doRelationDestroy(follow.id, unsubscribe_callback, false);
            return;
        }

        ISubscribe.Callback subscribe_callback = new ISubscribe.Callback() {
            @Override
            public void onSuccess() {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, "subscribe_callback onSuccess");
                }
                follow.isFollow = true;
                sendSubscribeBroadcast(FeedFollowHelper.this, context, true, follow.id);
                if (callback != null) {
                    callback.onSuccess();
                }
                // The success tip shows the uploader's icon with a name-based message from
                // DiscoverUtil when uploader data exists, else a generic message with no icon.
                if (feedItem.uploader != null) {
                    FocusManager.getInstance().tipPresenter.show(context,
                        feedItem.uploader.getIcon(), DiscoverUtil.getSubscribeTip(context, feedItem.uploader.getName()));
                } else {
                    FocusManager.getInstance().tipPresenter.show(context,
                        null, context.getString(R.string.feed_add_focus_success)); // 关注成功
                }

            }

            @Override
            public void onError(int errorCode) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, "subscribe_callback onError");
                }
                // A failed follow leaves the state at not following, which is what it was before
                // the request.
                follow.isFollow = false;
                if (callback != null) {
                    callback.onFailure();
                }
                ToastUtil2.showToast(context.getString(R.string.feed_add_focus_fail));
            }

            @Override
            public void onFailed() {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, "subscribe_callback onFailed");
                }
                follow.isFollow = false;
                if (callback != null) {
                    callback.onFailure();
                }
                ToastUtil2.showToast(context.getString(R.string.feed_add_focus_fail));
            }
        }; // subscribe_callback 结束...

        MtopManager.getInstance(context).doRelationCreate(follow.id, subscribe_callback, false);
    }

    /**
     * The same toggle, reported as a FollowEvent whose data carries the uploader id and the follow
     * state after the request: the new state on success, the old one on failure.
     */
    public void toggleFollow(final app.social.follow.FollowCallback listener) {
        // Same null check as the inner toggle, so the listener is never called when there is no
        // follow data.
        final FollowDTO follow = feedItem.follow;
        if (follow == null) {
            return;
        }
        toggleFollow(new FollowCallback() {
            @Override
            public void onSuccess() {
                listener.onFollowSuccess(buildFollowEvent(follow, true));
            }

            @Override
            public void onFailure() {
                listener.onFollowFailure(buildFollowEvent(follow, false));
            }
        });
    }

    /**
     * Built after the callbacks have set follow.isFollow. Example: unfollow succeeds, so isFollow
     * is false and the action false; unfollow fails, so isFollow is back to true and the action
     * again false, with data.isFollow true.
     */
    private static app.follow.event.FollowEvent buildFollowEvent(FollowDTO follow, boolean success) {
        app.follow.event.FollowEvent event = new app.follow.event.FollowEvent();
        event.setId(follow.id);
        // The requested action: on failure the state went back, so it is the opposite of it.
        event.setFollowAction(success ? follow.isFollow : !follow.isFollow);
        event.data = new app.follow.event.FollowEvent.FollowEventData();
        event.data.targetId = follow.id;
        event.data.isFollow = follow.isFollow;
        event.data.success = success;
        return event;
    }

    /**
     * 发送关注状态改变通知
     */
    public static void sendSubscribeBroadcast(FeedFollowHelper feedFollowHelper, Context context, boolean result, String subscriber) {
        // The action string depends on result; the subscriber id goes in the "uid" extra.
        String action = result ? "com.youku.action.SUBSCRIBE_SUCCESS" : "com.youku.action.UNSUBSCRIBE_SUCCESS";
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action).putExtra("uid", subscriber));
    }

    /**
     * Outcome hook for the first toggleFollow, called after isFollow has been updated, whichever
     * response arrives.
     */
    public interface FollowCallback {
        void onSuccess();
        void onFailure();
    }


}
