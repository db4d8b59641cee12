/*
 * Binds a header follow button to a header value object: it picks the encoded uid to use, sets the
 * accessibility text, and may play a follow animation once. Clicks are throttled, passed to an
 * optional click listener along with the current follow state, and then handed to the presenter's
 * toggle. FollowResultHandler receives follow events through a weak reference and notifies the
 * follow state listener only when the reported state differs from the view's isFollow. The
 * isFollow field is shared by bind, onClick and the handler.
 */
package com.youku.personchannel.card.header.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.core.view.ViewCompat;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.login.channel.page.card.header.AvatarPresenter;
import app.login.channel.page.card.header.ReleaseCallback;
import app.login.channel.util.FeedModule;
import c.q0.g4.util.PersonalPageUtil;
import app.log3.ViewUtils;
import app.core.relation.follow.EventBus2;
import app.follow.event.FollowEvent;
import app.login.stats.report.FeatureSwitch;

import com.youku.personchannel.PersonChannelActivity;
import com.youku.personchannel.fragment.NodePageFragment;

import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

public class PanelPersonFollowView extends FollowButtonLayout implements View.OnClickListener {
    public String uid;
    public FollowStateListener followStateListener;
    public AvatarPresenter followClickListener;
    public EventBus2 presenter;
    public FollowResultHandler followCallback;
    /**
     * Counts how many times the animation has played in this view instance; bind plays it only
     * while the count is zero.
     */
    public int animationPlayCount;
    public boolean isFollow;

    public PanelPersonFollowView(Context context) {
        this(context, null);
    }

    public PanelPersonFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isFollow = false;
        this.animationPlayCount = 0;
        // Registering this object through super sends every click on the layout to onClick below.
        super.setOnClickListener(this);
    }

    public void bind(HeaderVO vo) {
        this.isFollow = vo.follow.isFollow;
        setContentDescription(this.isFollow ? "已关注" : "关注");
        // Reports the view as a Button to accessibility services, so it is announced as a
        // clickable control rather than a plain layout.
        ViewCompat.setAccessibilityDelegate(this, new androidx.core.view.AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
        NodePageFragment fragment;
        // The hosting activity's fragment uid takes precedence; vo.uidEncode is used only when the
        // context is not that activity, when its fragment is null, or when the fragment's encoded
        // uid is empty.
        if (getContext() instanceof PersonChannelActivity
                && (fragment = ((PersonChannelActivity) getContext()).nodePageFragment) != null
                && !TextUtils.isEmpty(fragment.getEncodedUid())) {
            this.uid = fragment.getEncodedUid();
        } else {
            this.uid = vo.uidEncode;
        }
        setText(vo);
        // Example: the first bind with animation true plays the animation and raises the count to
        // 1. A second bind with the same vo skips the animation and applies the followed or
        // unfollowed args according to vo.follow.isFollow.
        if (vo.follow.animation && this.animationPlayCount == 0) {
            this.animationPlayCount++;
            this.followAnimationView.setAnimationFromUrl("https://gw.alicdn.com/bao/uploaded/TB1bITputTfau8jSZFwXXX1mVXa.zip", "https://gw.alicdn.com/bao/uploaded/TB1bITputTfau8jSZFwXXX1mVXa.zip");
            this.followAnimationView.setRepeatCount(1);
            this.followAnimationView.playAnimation();
            FeatureSwitch.apply(FeedModule.followAnimationArgs());
        } else if (vo.follow.isFollow) {
            FeatureSwitch.apply(FeedModule.followedArgs());
        } else {
            FeatureSwitch.apply(FeedModule.unfollowedArgs());
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        boolean isFollow;
        PersonalPageUtil.log("PanelPersonFollowView", "onClick");
        // Clicks that come within the 1000 ms window given to isClickAllowed are dropped before
        // the listener or the toggle runs.
        if (!ViewUtils.isClickAllowed(1000L)) {
            return;
        }
        AvatarPresenter clickListener = this.followClickListener;
        if (clickListener != null) {
            // Exceptions from the listener are caught and printed, so the toggle still runs
            // afterwards.
            try {
                isFollow = this.isFollow;
                ((ReleaseCallback) clickListener).onFollowClick(isFollow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.presenter.toggle();
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setFollowClick(AvatarPresenter clickListener) {
        this.followClickListener = clickListener;
    }

    public void setOnFollowStateChange(FollowStateListener followStateChange) {
        this.followStateListener = followStateChange;
    }

    public interface FollowStateListener {
        void onFollowStateChanged(boolean isFollow);

        void updateFollowState(boolean isFollow);
    }

    /**
     * Holds the view weakly, so a pending follow event does not keep the view alive; an event that
     * arrives after the view has been collected is ignored.
     */
    public static class FollowResultHandler implements Consumer {
        public WeakReference<PanelPersonFollowView> viewRef;

        public FollowResultHandler(PanelPersonFollowView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void accept(Object event) throws Exception {
            FollowEvent followEvent = (FollowEvent) event;
            if (followEvent != null) {
                // A null event, or an event without data, only logs in debug builds and changes
                // nothing.
                if (followEvent.data == null) {
                    if (Logger2.debugEnabled) {
                        Logger2.logErrorWithTag("FollowSDK", "FollowSDK return wrong data!");
                        return;
                    }
                    return;
                }
                WeakReference<PanelPersonFollowView> ref = this.viewRef;
                if (ref != null) {
                    PanelPersonFollowView view = ref.get();
                    if (view != null) {
                        boolean isFollow = followEvent.data.isFollow;
                        if (followEvent.isTriggerFromClick) {
                            if (Logger2.debugEnabled) {
                                Logger2.logErrorWithTag("FollowSDK", MiscUtils.builderOf("followed by isTriggerFromClick，isFollow=", isFollow, ", mIsFollow=").append(view.isFollow).toString());
                            }
                        } else if (Logger2.debugEnabled) {
                            Logger2.logErrorWithTag("FollowSDK", MiscUtils.builderOf("followed by not isTriggerFromClick，isFollow=", isFollow, ", mIsFollow=").append(view.isFollow).toString());
                        }
                        // Listeners are called only on a real change. For example, an event
                        // reporting true while isFollow is already true calls nothing. When both
                        // are called, updateFollowState runs before onFollowStateChanged.
                        if (view.followStateListener != null && isFollow != view.isFollow) {
                            view.followStateListener.updateFollowState(isFollow);
                            view.followStateListener.onFollowStateChanged(isFollow);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("FollowSDK", "FollowSDK return wrong data!");
            }
        }
    }
}
