/*
 * Shows one recommended creator as a card with an avatar, badge, nickname, description and follow
 * button, and sends each tap either to following or to the creator's action. The constructor
 * inflates the child layout, and onFinishInflate looks up the child views and creates a
 * CardPresenter wired to a CreatorFollowListener for this view. After that, setCreatorData fills
 * the views and hands the user id and follow flag to that presenter. updateSubscribeButton sets
 * the button's colour, background, label and tracking from creatorData.isFollow, so it only has
 * effect once creatorData is set.
 */
package com.youku.socialcircle.components.recommend_creators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.display.util.CornerUtils;
import app.core.event.bus.EventBus2;
import app.core.follow.presenter.CardPresenter;
import app.core.platform.api.config.RemoteConfig;
import app.core.arch.report.ReportUtils;
import social.recommend.creator.CreatorFollowListener;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.socialcircle.data.RecommendCreatorsBean;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Map;

public class CreatorView extends ConstraintLayout implements View.OnClickListener {
    public YKCircleImageView userIconView;
    public YKCircleImageView medalIconView;
    public TextView nickNameView;
    public TextView userDescView;
    public YKIconFontTextView subscribeBtnView;
    /**
     * Set by setCreatorData and read by onClick and updateSubscribeButton; it is null until the
     * first bind.
     */
    public RecommendCreatorsBean.UserListDTO creatorData;
    /**
     * Created once in onFinishInflate; setCreatorData uses it without a null check, so binding
     * must come after inflation has finished.
     */
    public CardPresenter followPresenter;

    public CreatorView(Context context) {
        this(context, null);
    }

    public CreatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the child layout with this ConstraintLayout as its parent, so findViewById on this
     * view finds the child ids.
     */
    public CreatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(
                        R.layout.view_creator_with_subscribe_btn,
                        CreatorView.this
                );
    }

    /**
     * Looked up in onFinishInflate; setCreatorData gives it the rounded background.
     */
    public View bgView;

    /**
     * Only the subscribe button id takes the follow path. Any other view using this listener,
     * including the card itself, opens the creator's action instead.
     */
    @Override
    public void onClick(View v) {
        if (R.id.subscribeBtn == v.getId()) { // 关注按钮
            if (!Passport.isLogin()) {  // 未登录
                Passport.startLogin(getContext());
                // Returning right after starting login means no follow request is sent while
                // logged out.
                return;
            }
            if (followPresenter != null) {
                followPresenter.onSubscribeClick();
            }
        } else {
            // Each link of the chain is checked because the bean may come from JSON only partly
            // filled.
            if (creatorData != null && creatorData.user != null && creatorData.user.action != null) {
                DebugModule.reportActionClick(getContext(), creatorData.user.action, null);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        userIconView = findViewById(R.id.userIcon);
        medalIconView = findViewById(R.id.medalIcon);
        nickNameView = findViewById(R.id.nickName);
        userDescView = findViewById(R.id.userDesc);
        subscribeBtnView = findViewById(R.id.subscribeBtn);
        bgView = findViewById(R.id.bg);
        // Registers this view as the click listener for both the card and the subscribe button, so
        // onClick tells them apart by view id.
        CollectionUtils.setClickListeners(this,
                CreatorView.this, subscribeBtnView);
        Context context = getContext();
        // The guard keeps an existing presenter from being replaced or registered again.
        if (followPresenter == null) {
            CardPresenter presenter = new CardPresenter(context);
            followPresenter = presenter;
            CreatorFollowListener listener = new CreatorFollowListener(CreatorView.this);
            EventBus2 eventBus = presenter.eventBus;
            if (eventBus != null) {
                presenter.followListener = listener;
            }
            eventBus.register(this);
            presenter.eventBus.setCallback(new CardPresenter.FollowCallback(presenter));
        }
        // Accessibility description for the card as a whole, matching its action of opening the
        // creator's page.
        setContentDescription("前往个人主页");
    }

    /**
     * The bean is stored before the check, even when it is null or has no user. In that case
     * nothing on screen changes, but later updateSubscribeButton calls read the new value.
     */
    public void setCreatorData(RecommendCreatorsBean.UserListDTO userCreator) {
        creatorData = userCreator;
        if (creatorData == null || creatorData.user == null) {
            return;
        }
        updateSubscribeButton();
        userIconView.setImageUrl(userCreator.user.icon);
        nickNameView.setText(userCreator.user.name);
        userDescView.setText(userCreator.user.desc);
        medalIconView.setImageUrl(userCreator.user.verifyIcon);
        // The corner radius comes from CornerUtils.toPx(7). In dark mode the colour is white with
        // alpha 0xcc (about 80 percent opacity); otherwise it is opaque white.
        bgView.setBackground(
                CollectionUtils.createRoundDrawable(
                        CornerUtils.toPx(7),
                        RemoteConfig.isDarkMode() ? 0xccffffff : 0xffffffff
                )
        );

        // Extra parameters handed to the presenter together with the user id and the isFollow
        // flag.
        HashMap<String, String> param = new HashMap<>(2);
        param.put("disableShowFollowGuide", "1");
        param.put("from", "a2h08.8165823.newcommentcardfollow");
        followPresenter.setFollowState(
                userCreator.user.id,
                userCreator.isFollow,
                param
        );
        // Click-only tracking on the card is bound only when the item carries an action; its
        // report extend is turned into track params.
        final Action action = userCreator.action;
        if (action == null) {
            return;
        }
        YKTrackerManager.Holder.INSTANCE.bindTrackInfo(
                CreatorView.this,
                "",
                ReportUtils.buildTrackParams(action.getReportExtend()),
                "default_click_only"
        );
    }

    /**
     * Both the look and the tracking switch on isFollow. A followed creator gets the cg_3 colour,
     * the subscribed background and label, and reports unattention. Otherwise the button gets the
     * brand colour, the subscribe background and label, and reports attention.
     */
    public void updateSubscribeButton() {
        if (creatorData == null) {
            return;
        }
        subscribeBtnView.setTextColor(
                CollectionUtils.getColorRes(
                        creatorData.isFollow ? R.color.cg_3 : R.color.ykn_brand_info
                )
        );
        subscribeBtnView.setBackgroundResource(
                creatorData.isFollow ? R.drawable.back_yk_social_subscribed : R.drawable.back_yk_social_subscribe
        );
        subscribeBtnView.setText(creatorData.isFollow ?
                R.string.yk_social_circle_subscribed :
                R.string.yk_social_circle_subscribe
        );
        if (creatorData != null) {
            // Tracking is rebound on every call so the reported name matches the current follow
            // state. Without a report extend, no binding call is made.
            if (creatorData.action != null && creatorData.action.getReportExtend() != null) {
                final Map<String, String> trackInfo =
                        DebugModule.buildParamsFromExtend(
                                creatorData.action.getReportExtend(),
                                creatorData.isFollow ? "unattention" : "attention",
                                creatorData.isFollow ? "unattention" : "attention",
                                creatorData.isFollow ? "unattention" : "attention"
                        );
                YKTrackerManager.Holder.INSTANCE.bindTrackInfo(
                        subscribeBtnView,
                        "",
                        trackInfo,
                        "default_click_only"
                );
            }
        }
    }
}
