package com.youku.newdetail.cms.card.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.core.service.lookup.TLogReporter;

import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

/**
 * The follow button of the detail page's cards: bound through the page's follow service to the
 * user it follows (targetId); a tap follows or unfollows, and the owner hears the results through a
 * {@link FollowStateListener}.
 */
public class DetailFollowView extends TextView implements View.OnClickListener {

    /** Told of the follow state: synced from elsewhere, or changed by a tap on this button. */
    public interface FollowStateListener {
        void onFollowSynced(boolean loadingAnimation, boolean isSuccess);

        void onFollowChanged(boolean followed, boolean loadingAnimation);
    }

    /** The id of the user this button follows. */
    public String targetId;
    /** The target's type for the follow service; -1 is a user. */
    public int targetType = -1;
    public boolean followed;
    public Object subscribeSource;
    public FollowStateListener followStateListener;

    public DetailFollowView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public DetailFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public DetailFollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    private SubscribeService getService(Context context) {
        return context instanceof Activity ? TLogReporter.getSubscribeService((Activity) context) : null;
    }

    /** Binds the button view to a new follow source of the page's follow service. */
    public void bindSource(Context context, View button) {
        SubscribeService service = getService(context);
        if (service == null) {
            return;
        }
        subscribeSource = service.bindSubscribeSource(context, button, new SubscribeService.SubscribeCallback() {
            @Override
            public void onSubscribeResult(SubscribeResultInfo info) {
                boolean changed = info.isFollow != followed;
                setFollowed(info.isFollow);
                if (followStateListener == null) {
                    return;
                }
                if (info.isChangedFromClick()) {
                    followStateListener.onFollowChanged(info.isFollow, false);
                } else if (changed) {
                    followStateListener.onFollowSynced(false, info.isFollow);
                }
            }
        });
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        setSelected(followed);
    }

    /** Tells the follow service whom this button follows and whether that user is followed. */
    public void updateSubscribeState(boolean subscribed) {
        setFollowed(subscribed);
        SubscribeService service = getService(getContext());
        if (service != null && subscribeSource != null) {
            service.setSubscribeTargetInfo(subscribeSource, targetId, targetType, subscribed, false, false, null);
        }
    }

    public void setOnFollowStateChange(FollowStateListener listener) {
        this.followStateListener = listener;
    }

    @Override
    public void onClick(View v) {
        SubscribeService service = getService(getContext());
        if (service != null && subscribeSource != null) {
            service.changeSubscribeStatus(subscribeSource, null);
        }
    }
}
