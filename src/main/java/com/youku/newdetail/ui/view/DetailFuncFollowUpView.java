/*
 * A follow row showing an avatar, a name and a follow button for a content creator. Taps require a
 * logged-in user: a tap on the avatar reports a click and runs the avatar action. A tap on the
 * follow area, while not yet followed, reports a click, plays a Lottie animation and asks the
 * subscribe service to change the follow status. The service answers through SubscribeListener,
 * which updates the "added" label and isFollowed and then notifies the FollowStateHandler set with
 * setOnFollowStateChange.
 */
package com.youku.newdetail.ui.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.modules.detail.view.widget.FollowStateHandler;

import app.log3.Logger2;

import app.common.helpers.MiscUtils;

import app.player.helpers.PlayerUtHelper;

import app.player.util.PlayerUtils;

import app.core.service.lookup.TLogReporter;

import app.core.detailbase.data.followup.FollowUpInfo;

import app.main.middleware.provider.biz.subscribe.AdSource;

import app.core.debug.api.config.DebugConfig;

import detail.util.DetailUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.usercenter.passport.api.Passport;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DetailFuncFollowUpView extends RelativeLayout implements View.OnClickListener {

    /**
     * These child views are bound in the constructor from detail_follow_up_view_layout.
     */
    public YKCircleImageView avatarView;
    public TextView usernameText;
    public TextView subTitleText;
    public TextView addedText;
    public View followBtnView;
    public LottieAnimationView followLottieView;
    public RelativeLayout upHolderLayout;
    public View clickPartView;
    public RelativeLayout avatarLayout;
    public Activity activity;
    public FollowUpInfo itemData;
    public AdSource.SubscribeSource subscribeAction;
    /**
     * The follow state last known to this view. SubscribeListener compares results against it and
     * updates it.
     */
    public boolean isFollowed;
    /**
     * SubscribeListener casts this to FollowStateHandler, so any other implementation fails at
     * that cast.
     */
    public FollowStateListener followStateListener;
    public SubscribeListener subscribeListener;
    private Animator.AnimatorListener followAnimatorListener;

    public DetailFuncFollowUpView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DetailFuncFollowUpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 超出范围也显示允许
        setClipChildren(false);
        setClipToPadding(false);
        // The context must be an Activity. This cast throws for any other context.
        activity = (Activity) getContext();
        // The row has a fixed height of 44dp and fills its parent's width.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DetailUtil.dpToPxDefault(44.0F)));
        // The layout is inflated with this view as the attached parent, so the ids below are
        // looked up among its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.detail_follow_up_view_layout, this, true);
        usernameText = findViewById(R.id.tv_username);
        subTitleText = findViewById(R.id.sub_title);
        avatarView = findViewById(R.id.follow_up_icon_id);
        followLottieView = findViewById(R.id.follow_btn_lottie);
        followBtnView = findViewById(R.id.follow_btn_id);
        addedText = findViewById(R.id.tv_added);
        upHolderLayout = findViewById(R.id.rl_up_holder);
        clickPartView = findViewById(R.id.follow_up_click_part);
        avatarLayout = findViewById(R.id.user_avatar_layout);
        avatarView.setOnClickListener(this);
        clickPartView.setOnClickListener(this);
    }

    /**
     * Builds the click-report parameters and sends them under the "followup" spm D part. The old
     * format calls trackWithSpm with spmC. Otherwise, trackShowContentParams is called with the
     * spm built from spmC.
     */
    public void trackFollow(boolean isOldFormat, String spmC, ReportBean reportBean) {

        HashMap<String, String> dataMap = new HashMap<>();

        // The track_info and utparam values are added only when a report is given. The spm entry
        // is always present.
        if(reportBean != null) {
            dataMap.put("track_info", reportBean.getTrackInfoStr());
            dataMap.put("utparam", reportBean.getUtParam());
        }
        final String spmD = "followup";
        final String spmAB = PlayerUtHelper.buildSpm(spmC);
        dataMap.put("spm", spmAB);
        if (isOldFormat) {
            PlayerUtHelper.trackWithSpm(spmD, dataMap, spmC);
        } else {
            PlayerUtHelper.trackShowContentParams(spmAB, spmD, dataMap, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Users who are not logged in are sent to the login screen with request code 1, and
        // nothing else happens for this tap.
        if (!Passport.isLogin()) {
            Activity activity = (Activity) getContext();
            Passport.startLoginActivity(activity, 1);
            return;
        }
        if(v.getId() == R.id.follow_up_icon_id) {
            // Without data or an avatar action, the tap is ignored.
            if(itemData == null || itemData.avatarAction == null) {
                return;
            }
            trackFollow(true, itemData.avatarAction.getReport().getSpmC()+".avatar", itemData.avatarAction.getReport());
            TLogReporter.getActionService(activity).doAction(itemData.avatarAction);
        } else if(v.getId() == R.id.follow_up_click_part) {
            // A hidden "added" label is treated as already followed, so the tap does nothing.
            if(addedText.getVisibility() == View.GONE) {
                // 已关注
                return;
            }
            // 关注
            followLottieView.setVisibility(View.VISIBLE);
            // The animator listener is created and added only once, so repeated taps do not stack
            // duplicate listeners on the Lottie view.
            if (followAnimatorListener == null) {
            followAnimatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    DebugConfig.logAnimationEvent();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    DebugConfig.logAnimationEvent();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            };
            followLottieView.addAnimatorListener(followAnimatorListener);
            }
            // The report's spmC is suffixed with ".follow", just as the avatar click uses
            // ".avatar".
            trackFollow(true, itemData.followAction.getReport().getSpmC()+".follow", itemData.followAction.getReport());
            String url = "https://static.example/eva-assets/232aab0fef7ed91bb97cc4e291ea1a00/0.0.1/tmp/cb612c7/cb612c7.json";
            PlayerUtils.playLottieUrl(followLottieView, url, "FuncFollowUpView");

            // One listener is reused across taps. It refers to this view only weakly, so a pending
            // service callback does not keep the view alive.
            if (subscribeListener == null) {
                subscribeListener = new SubscribeListener(new WeakReference<>(this));
            }
            // subscribeAction is passed as given. The result arrives later in
            // SubscribeListener.onResult.
            TLogReporter.getSubscribeService((Activity) getContext()).changeSubscribeStatus(subscribeAction, subscribeListener);
        }
    }

    /**
     * Handles the subscribe service result for the view in viewRef. Results caused by a click
     * update the state and always notify the handler. Results from a sync notify only when the
     * state differs.
     */
    public class SubscribeListener extends SubscribeService.SubscribeCallback {

        public SubscribeListener(WeakReference<DetailFuncFollowUpView> viewRef) {
            this.viewRef = viewRef;
        }

        public WeakReference<DetailFuncFollowUpView> viewRef;

        @Override
        public void onResult(SubscribeResultInfo subscribeResultInfo) {
            if(viewRef == null){
                return;
            }

            // Once the view has been collected, the result is dropped.
            DetailFuncFollowUpView view = viewRef.get();

            if(view == null) {
                return;
            }

            boolean currentFollow = subscribeResultInfo.isFollow;
            if(subscribeResultInfo.isChangedFromClick()) {
                if (view.followStateListener != null) {
                    boolean oldFollow = isFollowed;
                    // The label and flag are updated on the handler's followUpView only when the
                    // result differs from the known state. Following hides the "added" label, and
                    // unfollowing shows it again.
                    if(currentFollow != view.isFollowed) {
                        DetailFuncFollowUpView followUpView = ((FollowStateHandler) view.followStateListener).followUpView;
                        followUpView.isFollowed = currentFollow;
                        if(currentFollow) {
                            followUpView.addedText.setVisibility(View.GONE);
                        } else {
                            followUpView.addedText.setVisibility(View.VISIBLE);
                        }
                    }
                    ((FollowStateHandler) view.followStateListener).onFollowStateChanged(currentFollow, oldFollow);
                }
            } else {
                if(Logger2.debugEnabled) {
                    Logger2.logErrorWithTag("FuncFollowUpView",
                            MiscUtils.buildLogMessage("followed onUpdateFollowFromSync\uff0ccurrent isFollow=",currentFollow, " oldFollow=")
                                    .append(isFollowed).toString());
                }
                // For a synced change, the handler is told only when the new state differs from
                // the view's state. No label or flag is changed here.
                if(view.followStateListener != null && currentFollow != view.isFollowed) {
                    ((FollowStateHandler) view.followStateListener).onFollowStateChanged(currentFollow, isFollowed);
                }
            }
        }
    }

    /**
     * The listener given here must be a FollowStateHandler for SubscribeListener to use it.
     */
    public void setOnFollowStateChange(FollowStateListener followUpStateListener) {
        this.followStateListener = followUpStateListener;
    }

    /**
     * A marker type with no methods. Callers of it cast to FollowStateHandler.
     */
    public interface FollowStateListener {}
}
