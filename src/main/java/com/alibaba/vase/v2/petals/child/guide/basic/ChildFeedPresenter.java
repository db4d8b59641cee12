/*
 * Presenter for a creator feed guide card that adds the author's avatar, name, description and a
 * follow button to the like and "more" handling of its base class. init binds these fields and,
 * when the model has a follow state, configures one reusable follow widget for the owner. A click
 * on the button checks login and network and then toggles the widget. Results come back through
 * followSubscriber, which writes the new state into the model, shows a toast and redraws the
 * button.
 */
package com.alibaba.vase.v2.petals.child.guide.basic;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.common.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.core.relation.follow.EventBus2;
import app.core.relation.follow.widget.FollowWidgetView;
import app.follow.event.FollowEvent;
import app.core.arch.item.ComponentItem;
import c.q0.g4.util.AppUtils2;
import vase.child.follow.FollowWeakCallback;
import c.i0.z.g.h.b_2;

import com.alibaba.vase.v2.petals.child.guide.BaseGuidePresenterPro;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.youku.arch.view.IService;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

public class ChildFeedPresenter extends BaseGuidePresenterPro<ChildFeedModel, ChildFeedView>{
    public EventBus2 followGuide;
    public Consumer<FollowEvent> followSubscriber = new Consumer<FollowEvent>() {
        @Override
        public void accept(FollowEvent event) throws Exception {
            // Events with no data are ignored. Only valid events change the model and the button.
            if (event == null || event.data == null) {
                return;
            }
            boolean following = event.data.isFollow;
            if (event.valid) {
                mModel.updateFollowStatus(following);
                ToastUtil2.showToast(following ? R.string.child_follow_succ_tips : R.string.child_cancel_follow_tips);
                updateFollowView();
            }
        }
    };

    public ChildFeedPresenter(String feedSpm, String utPageName, View renderView, IService service, String playControlVersion) {
        super(feedSpm, utPageName, renderView, service, playControlVersion);
    }

    /**
     * A null state hides the button. Otherwise the button shows "followed" in the figure color or
     * "add to follow" in the brand color, the reverse of the like colors.
     */
    public final void updateFollowView() {
        if (mModel.following != null) {
            mView.followView.setVisibility(View.VISIBLE);
            mView.followView.setText(mModel.following ? R.string.child_has_followed : R.string.child_add_to_follow);
            int followTextColor = mModel.following ? R.color.ykn_figure_info : R.color.ykn_brand_info;
            TextView followText = mView.followView;
            if (followText != null) {
                Resources resources = followText.getResources();
                if (resources != null) {
                    followText.setTextColor(resources.getColor(followTextColor, null));
                }
            }
            mView.followView.setOnClickListener(this);
        } else {
            mView.followView.setVisibility(View.GONE);
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        PhenixOptions lormedorOptions = new PhenixOptions().bitmapProcessors(new b_2());
        mView.avatarView.setImageUrl(mModel.avatarUrl, lormedorOptions);
        mView.authorView.setText(mModel.nick);
        if (TextUtils.isEmpty(mModel.description)) {
            mView.descView.setVisibility(View.GONE);
        } else {
            mView.descView.setText(mModel.description);
            mView.descView.setVisibility(View.VISIBLE);
        }
        updateFollowView();
        // With no follow state the button is hidden, so the follow widget is not configured.
        if (mModel.following == null) {
            return;
        }
        boolean isFollow = mModel.following;
        String ownerId = mModel.ownerId;

        View anchor = mView.followView;
        // The widget is created once per presenter and reused. Its callback wraps followSubscriber
        // in a FollowWeakCallback.
        if (followGuide == null) {
            FollowWidgetView follow = new FollowWidgetView(anchor.getContext());
            followGuide = follow;
            follow.setFollowCallback(new FollowWeakCallback(followSubscriber));
        }
        EventBus2 helper = followGuide;
        // Reset before each bind because the same widget is reused across items, and it is then
        // pointed at this item's owner and follow state.
        helper.reset();
        helper.setAnchorView(anchor);
        HashMap<String, String> businessExtra = new HashMap<>(1);
        businessExtra.put("disableShowFollowGuide", "1");
        helper.setExtraParams(businessExtra);
        helper.setFollowed(isFollow);
        helper.setTargetId(ownerId);
        helper.setTargetType(-1);
        // The widget's own toast is switched off because followSubscriber shows its own toast.
        helper.setToastEnabled(false);
        helper.setRequestEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // The base class handles like and "more" clicks first.
        super.onClick(v);
        if (v == mView.followView) {
            // isabove holds the follow state before the toggle and is false on every other path.
            // For example, a logged-in user with network on a followed owner reports
            // child_feed_unsubscribe, while a logged-out user is sent to login and
            // child_feed_subscribe is reported.
            boolean isabove;
            if (LoginHelper.isLogin()) {
                if (DeviceUtils.isNetworkAvailable()) {
                    if (followGuide != null) {
                        isabove = followGuide.isFollowed();
                        followGuide.toggleFollow();
                    } else {
                        isabove = false;
                    }
                } else {
                    isabove = false;
                    ToastUtil2.showToast(R.string.child_no_network_retry_tips);
                }
            } else {
                isabove = false;
                if (mView.getRenderView() != null && mView.getRenderView().getContext() != null) {
                    LoginHelper.goLogin(mView.getRenderView().getContext());
                }
            }
            if (mModel.action != null) {
                AppUtils2.sendTrackEvent(mModel.action.report, mModel.actionTrackItem, null,
                        isabove ? "child_feed_unsubscribe" : "child_feed_subscribe", mModel.isGuideType());
            }
        }
    }
}
