/*
 * A top bar follow button. On a click that passes the 1000 ms throttle, it notifies an optional
 * click listener with the current isFollow, then asks the relation manager to remove the follow
 * when isFollow is true or to create it when false. Here isFollow is only set to false in the
 * constructors, and the click does not change it.
 */
package com.youku.personchannel.card.header.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.login.channel.page.card.header.AvatarPresenter;
import app.login.channel.page.card.header.ReleaseCallback;
import app.login.channel.page.card.header.TopBarAccessibilityDelegate;
import app.log3.ViewUtils;

import com.youku.phone.subscribe.ISubscribe;
import com.youku.phone.subscribe.mtop.MtopManager;

public class TopBarPersonFollowView extends StateOptPersonFollowView implements View.OnClickListener {
    public String uid;
    public boolean isFollow;
    public AvatarPresenter followClickListener;

    public TopBarPersonFollowView(Context context) {
        super(context, null);
        this.isFollow = false;
        // Registering through super makes this object the click listener, so every click is routed
        // to onClick.
        super.setOnClickListener(this);
        setAccessibilityDelegate(new TopBarAccessibilityDelegate(this));
    }

    public TopBarPersonFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isFollow = false;
        super.setOnClickListener(this);
        setAccessibilityDelegate(new TopBarAccessibilityDelegate(this));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!ViewUtils.isClickAllowed(1000L)) {
            return;
        }
        AvatarPresenter avatarPresenter = this.followClickListener;
        // The flag is read once, so the listener and the chosen relation request both see the same
        // value.
        boolean isFollow = this.isFollow;
        if (avatarPresenter != null) {
            // Exceptions from the listener are swallowed, so the relation request is still sent.
            try {
                ((ReleaseCallback) avatarPresenter).onFollowClick(isFollow);
            } catch (Exception e2) {
            }
        }
        if (isFollow) {
            final String uid = this.uid;
            // The uid is passed exactly as stored; whatever the outcome, the callbacks leave the
            // view's state and label unchanged.
            MtopManager.getInstance(getContext()).doRelationDestroy(uid, -1, false, new ISubscribe.Callback() {
                @Override // com.youku.phone.subscribe.ISubscribe.Callback
                public void onSuccess() {
                }

                @Override // com.youku.phone.subscribe.ISubscribe.Callback
                public void onError(int errorCode) {
                }

                @Override // com.youku.phone.subscribe.ISubscribe.Callback
                public void onFailed() {
                }
            }, false);
        } else {
            final String uid2 = this.uid;
            // Mirrors the destroy request with the same uid and flags, plus one extra source
            // string argument.
            MtopManager.getInstance(getContext()).doRelationCreate(uid2, -1, false, new ISubscribe.Callback() {
                @Override // com.youku.phone.subscribe.ISubscribe.Callback
                public void onError(int errorCode) {
                }

                @Override // com.youku.phone.subscribe.ISubscribe.Callback
                public void onFailed() {
                }

                @Override // com.youku.phone.subscribe.ISubscribe.Callback
                public void onSuccess() {
                }
            }, false, "app-other");
        }
    }

    public void setTopBarFollowClick(AvatarPresenter avatarPresenter) {
        this.followClickListener = avatarPresenter;
    }
}
