/*
 * Follow button that hands clicks to an EventBus2 toggle and receives follow results through
 * FollowResultConsumer. The consumer holds the view weakly and reads its isFollowing flag and its
 * listener. It passes each result to an AvatarPresenter callback and to a
 * FollowStateChangeHandler. followManager and followResultConsumer are public fields with no
 * setter here, so callers assign them directly.
 */
package com.youku.personchannel.card.header.drawer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.core.base.util.LogUtil;
import app.core.personchannel.card.header.drawer.list.FollowStateChangeHandler;
import app.core.personchannel.card.header.follow.AvatarPresenter;
import app.core.personchannel.card.header.follow.ReleaseCallback;
import app.core.relation.follow.EventBus2;
import app.follow.event.FollowEvent;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

/**
 * description : 关注包装类
 */
public class RecommendFollowView extends OneFollowButton implements View.OnClickListener {
    /**
     * Last known follow state. The consumer compares results against it but never writes it.
     */
    public boolean isFollowing = false;
    public String followId;
    public ReleaseCallback followClickListener;
    public EventBus2 followManager;
    public FollowResultConsumer followResultConsumer;
    public OnFollowStateChangeListener followStateChangeListener;

    public interface OnFollowStateChangeListener {
    }


    public RecommendFollowView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // followManager must be assigned before the first click.
        followManager.toggleFollow();
    }

    public RecommendFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor registers the view as its own click listener. A view built with
        // the one-argument constructor has no click handling unless a listener is set elsewhere.
        super.setOnClickListener(this);
    }

    public void setFollowClick(ReleaseCallback followClick) {
        this.followClickListener = followClick;
    }

    public void setOnFollowStateChange(OnFollowStateChangeListener followStateChange) {
        this.followStateChangeListener = followStateChange;
    }

    // 处理关注SDK返回的关注状态
    public static class FollowResultConsumer implements Consumer {

        /**
         * Held weakly so that a pending subscription does not keep the view reachable. Once the
         * view is collected, accept returns without doing anything.
         */
        public WeakReference<RecommendFollowView> viewRef;
        public ReleaseCallback followClick;

        public FollowResultConsumer(RecommendFollowView view, ReleaseCallback followClick) {
            viewRef = new WeakReference<>(view);
            this.followClick = followClick;
        }

        @Override
        public void accept(Object o) throws Exception {
            // The cast throws ClassCastException for any other event type, and that exception
            // propagates out of accept.
            FollowEvent followEvent = (FollowEvent) o;
            if (followEvent == null) {
                if (LogUtil.debugEnabled) {
                    LogUtil.logErrorWithTag("FollowSDK", "FollowSDK return wrong data!");
                }
                return;
            }
            if (followEvent.data == null) {
                if (LogUtil.debugEnabled) {
                    LogUtil.logErrorWithTag("FollowSDK", "FollowSDK return wrong data!");
                }
                return;
            }
            if (viewRef == null) {
                return;
            }
            RecommendFollowView view = viewRef.get();
            if (view == null) {
                return;
            }
            boolean isFollow = followEvent.data.isFollow;
            // Click-triggered results update the presenter and then the listener. Results from any
            // other source reach only the listener.
            if (followEvent.isTriggerFromClick) {
                if (LogUtil.debugEnabled) {
                    LogUtil.logErrorWithTag("FollowSDK", "followed by isTriggerFromClick，isFollow=" + isFollow + ", mIsFollow=" + view.isFollowing);
                }
                if (null != followClick) {
                    // followClick is assumed to be an AvatarPresenter. Any exception from the cast
                    // or from updateFollowState is swallowed, so the listener step below still
                    // runs.
                    try {
                        LogUtil.logErrorWithTag("FollowSDK", "mFollowClick "+isFollow+", mIsFollow="+isFollow);
                        ((AvatarPresenter) followClick).updateFollowState(isFollow);
                    }catch (Exception e) {

                    }
                }
                // Fires only on a change. With isFollowing true, a result of true is dropped and a
                // result of false calls onFollowStateChange(false). The listener is assumed to be
                // a FollowStateChangeHandler, and this cast is not guarded.
                if (view.followStateChangeListener != null && isFollow != view.isFollowing) {
                    ((FollowStateChangeHandler) view.followStateChangeListener).onFollowStateChange(isFollow);
                }
            } else {
                if (LogUtil.debugEnabled) {
                    LogUtil.logErrorWithTag("FollowSDK", "followed by not isTriggerFromClick，isFollow=" + isFollow + ", mIsFollow=" + view.isFollowing);
                }
                // 关注状态与当前不一致时，以关注SDK的状态为准
                if (view.followStateChangeListener != null && isFollow != view.isFollowing) {
                    ((FollowStateChangeHandler) view.followStateChangeListener).onFollowStateChange(isFollow);
                }
            }
        }
    }

}
