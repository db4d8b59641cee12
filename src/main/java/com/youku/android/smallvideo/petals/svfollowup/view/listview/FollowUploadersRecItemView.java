/*
 * One row of the recommended-accounts list, showing avatar, verified icon and description,
 * nickname, recommendation reason and a follow button. After inflation it finds its child views
 * and loads a default avatar image as the placeholder over the avatar. Tapping follow calls
 * startFollow, which creates or reuses a follow operator aimed at the bean's uid, toggles the
 * follow and blocks further taps. The operator's callback, FollowStateConsumer, updates the bean
 * and button and then re-enables taps. The bean and the presenter must be set before startFollow
 * or trackFollowEvent runs, because both use them without a null check.
 */
package com.youku.android.smallvideo.petals.svfollowup.view.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.relation.follow.EventBus2;
import app.core.relation.follow.widget.FollowWidgetView;
import app.follow.event.FollowEvent;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.petals.svfollowup.bean.FollowUploadersRecBean;
import com.youku.android.smallvideo.petals.svfollowup.contract.FollowUploadersRecContract;
import com.youku.android.smallvideo.widget.SVCircleImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import io.reactivex.functions.Consumer;

/**
 * 关注的账号的item
 */
public class FollowUploadersRecItemView extends ConstraintLayout {
    /**
     * The account shown in this row; it is read for its uid and follow flag and is changed by the
     * follow callback.
     */
    public FollowUploadersRecBean bean;

    public SVCircleImageView avatarView;//用户头像
    public TUrlImageView verifiedIconView;//v认证图标
    public TextView nickNameView;//用户昵称
    public TextView verifiedDescView;//v认证描述
    public TextView recReasonView;//推荐理由
    public TextView followView;//关注按钮

    /**
     * Created lazily by getFollowOperator and reused by later follows from this row.
     */
    public EventBus2 followOperator;
    public FollowUploadersRecContract.Presenter presenter;

    public FollowUploadersRecItemView(Context context) {
        super(context);
    }

    public FollowUploadersRecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowUploadersRecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child views are found here, after inflation, so they are null before onFinishInflate
        // runs.
        avatarView = (SVCircleImageView) findViewById(R.id.uploader_info_avatar);//用户头像
        verifiedIconView = (TUrlImageView)findViewById(R.id.uploader_info_vef_icon);//v认证图标
        nickNameView = (TextView)findViewById(R.id.uploader_info_nick_name);//用户昵称
        verifiedDescView = (TextView)findViewById(R.id.uploader_info_vef_desc);//v认证描述
        recReasonView =(TextView) findViewById(R.id.uploader_info_rec_reason);//推荐理由
        followView = (TextView)findViewById(R.id.uploader_info_follow);//关注按钮

        //加载默认头像，作为头像的占位前景
        ImageRequest imageRequest = ImageLoader.instance()
                .load("https://cdn.example/images/default_avatar.png");
        // When the default image loads, it becomes the avatar's placeholder foreground; if loading
        // fails the avatar has no placeholder.
        imageRequest.successListener = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                BitmapDrawable bd = ((ImageSuccessEvent) event).drawable;
                if (bd != null) {
                    if (avatarView != null) {
                        avatarView.setPlaceHoldForeground(bd);
                    }
                }
                // Returning true marks the success event as handled.
                return true;
            }
        };
        imageRequest.fetch();
    }


    public FollowUploadersRecBean getBean() {
        return bean;
    }


    //点击事件
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener goes to the child views, not to this layout; super is not called, so a tap
        // on empty space in the row does nothing.
        nickNameView.setOnClickListener(onClickListener);
        verifiedDescView.setOnClickListener(onClickListener);
        recReasonView.setOnClickListener(onClickListener);


        avatarView.setOnClickListener(onClickListener);
        followView.setOnClickListener(onClickListener);
    }

    private EventBus2 getFollowOperator() {
        // The operator is built once, anchored to the root view, with toasts off and display mode
        // -1. Its callback holds this row only weakly.
        if (followOperator == null) {
            Context context = getRootView().getContext();
            followOperator = new FollowWidgetView(context);
            followOperator.attachAnchor(getRootView());
            followOperator.setCallback(new FollowStateConsumer(this));
            followOperator.setDisplayMode(-1);
            followOperator.setToastEnabled(false);
        }

        // Each call aims the operator at the current bean, so a recycled row follows the account
        // it now shows. It also resets the operator's known state to not followed before toggling.
        followOperator.setTargetId(bean.uid);
        followOperator.setFollowed(false);
        return followOperator;
    }


    public void setPresenter(FollowUploadersRecContract.Presenter presenter) {
        this.presenter = presenter;
    }


    public final void trackFollowEvent(HashMap map) {
        // The prefix comes from bean.follow: 0 gives "follow_" and any other value gives
        // "unfollow_". The row's position comes from an Integer tag, or is 0 without one. For
        // example, after a successful follow on the row tagged 3, the callback sets follow to 1,
        // which gives "unfollow_3".
        String prefix = bean.follow == 0 ? "follow_" : "unfollow_";
        Integer itemPos;
        if (getTag() instanceof Integer) {
            itemPos = (Integer) getTag();
        } else {
            itemPos = 0;
        }
        presenter.bindTracker(followView, prefix + itemPos, map);
    }


    /**
     * Receives follow results from the operator. The weak reference means a pending result does
     * not keep a removed row alive.
     */
    public static class FollowStateConsumer implements Consumer {
        public WeakReference<FollowUploadersRecItemView> viewRef;

        public FollowStateConsumer(FollowUploadersRecItemView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void accept(Object event) throws Exception {
            FollowEvent subscribeEvent = (FollowEvent) event;
            FollowUploadersRecItemView v = viewRef.get();
            if (v != null) {
                Object followEventData = subscribeEvent.data;
                // Only a result whose targetId equals this row's uid changes the bean and the
                // button; results for other accounts are ignored.
                if (followEventData != null && TextUtils.equals(((FollowEvent.FollowEventData) followEventData).targetId, v.bean.uid)) {
                    boolean isFollow = followEventData != null && ((FollowEvent.FollowEventData) followEventData).isFollow;
                    // The bean is updated before tracking, so trackFollowEvent picks its prefix
                    // from the new state.
                    v.bean.follow = isFollow  ? 1 : 0;
                    v.setFollowState(isFollow);
                    v.trackFollowEvent(v.bean.converMapInfo());
                }
                // Taps are re-enabled whatever the result's target, which undoes the block set in
                // startFollow.
                v.followView.setClickable(true);
            }
        }
    }

    /**
     * Returns false and changes nothing when the button already shows the requested state.
     * Otherwise it updates the button's selected state, its text color and its text, and returns
     * true.
     */
    public final boolean setFollowState(boolean isSelected) {
        if (followView.isSelected() == isSelected) return false;

        followView.setSelected(isSelected);
        int color = Color.parseColor(isSelected ? "#999999" : "#FF008C");
        followView.setTextColor(color);
        String text= isSelected ? getContext().getResources().getString(R.string.svf_follow_uploaders_rec_follow) : getContext().getResources().getString(R.string.svf_follow_uploaders_rec_unfollow);
        followView.setText(text);

        return  true;
    }

    public void startFollow() {
        EventBus2 operator = getFollowOperator();
        operator.toggleFollow();
        // Blocks repeat taps until FollowStateConsumer reports a result.
        followView.setClickable(false);
    }

}
