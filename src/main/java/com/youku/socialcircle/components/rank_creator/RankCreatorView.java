/*
 * Renders one creator ranking row: a rank number styled by position, avatar, verification badge,
 * name, a subtitle line and a follow button. bindData fills the views from a UserListDTO, hands
 * the follow state to a CardPresenter and tags the row for tracking. Follow events come back
 * through the presenter's listener, which updates isFollow and calls updateFollowStatus, which
 * restyles the button and re-tags it via bindAttention. Button taps require login; other taps
 * report the row's action.
 */
package com.youku.socialcircle.components.rank_creator;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.core.follow.presenter.CardPresenter;
import common.app.feature.tracker.model.TrackerHolder;
import app.core.arch.report.ReportUtils;
import app.unic.util.CollectionUtils;
import app.core.platform.api.config.RemoteConfig;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.socialcircle.data.RecommendCreatorsBean.UserListDTO;
import com.youku.uikit.arch.BaseView;
import com.youku.uikit.base.BaseBean;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Map;

public class RankCreatorView extends BaseView<IContract$Presenter> implements View.OnClickListener {
    private YKIconFontTextView rankIndex;
    private YKCircleImageView userIcon;
    private YKCircleImageView medalIcon;
    private TextView title;
    private TextView subTitle;
    private YKIconFontTextView subscribeBtn;
    /**
     * Last bound row; the follow callback, click handler and tracking helpers all read it and
     * return early while it is null.
     */
    public UserListDTO userListData;
    private CardPresenter subscribeHelper;

    public RankCreatorView(View view) {
        super(view);
        initView();
    }


    /**
     * The null check keeps one presenter per view; its listener drops events for other user ids,
     * so only this row's button changes.
     */
    private void initFollowSdk(Context context) {
        if (subscribeHelper == null) {
            subscribeHelper = new CardPresenter(context);
            CardPresenter.FollowListener followCallback = new CardPresenter.FollowListener() {
                @Override
                public void onFollowChanged(String followId, boolean isFollow) {
                    if (userListData==null||userListData.user==null||TextUtils.isEmpty(userListData.user.id)){
                        return;
                    }
                    if (userListData.user.id.equals(followId)){
                        userListData.isFollow = isFollow;
                        updateFollowStatus();
                    }
                }
            };
            // the callback is only taken when the follow sdk is available
            if (subscribeHelper.eventBus != null) {
                subscribeHelper.followListener = followCallback;
            }
            subscribeHelper.attachView(subscribeBtn);
        }
    }


    private void initView() {
        rankIndex = (YKIconFontTextView) findViewById(R.id.rankIndex);
        userIcon = (YKCircleImageView) findViewById(R.id.userIcon);
        medalIcon = (YKCircleImageView) findViewById(R.id.medalIcon);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.subTitle);
        subscribeBtn = (YKIconFontTextView) findViewById(R.id.subscribeBtn);

        CollectionUtils.setClickListeners(this, renderView, subscribeBtn);
        // Runs after subscribeBtn is found, because the presenter attaches to that button.
        initFollowSdk(getContext());
    }



    /**
     * Tags the follow button for click tracking; all three status fields name what the next tap
     * does: unattention when followed, attention otherwise.
     */
    public void bindAttention() {
        if (userListData==null||((BaseBean) userListData).action==null||((BaseBean) userListData).action.getReportExtend()==null){
            return;
        }
        String attstatus = userListData.isFollow ? "unattention" : "attention";
        Map<String, String> map = DebugModule.buildParamsFromExtend(userListData.action.getReportExtend(), attstatus, attstatus, attstatus);
        TrackerHolder holder = YKTrackerManager.trackerHolder;
        YKTrackerManager.InstanceHolder.INSTANCE.setTrackerTagParam(subscribeBtn, "", map, "default_click_only");
    }


    @Override
    public void bindData(Object data) {
        if (!(data instanceof UserListDTO)) {
            return;
        }
        userListData = (UserListDTO) data;
        // Without a user nothing is drawn and no follow state is pushed.
        if (userListData.user==null){
            return;
        }

        rankIndex.setText(String.valueOf(userListData.rank));
        CollectionUtils.resetTextStyle(rankIndex);
        // Ranks 1 to 3 clear any shader the paint still holds from an earlier bind of a lower
        // rank, so their solid colours show; rank 4 and above get a new gradient below.
        if (userListData.rank <= 3 && rankIndex.getPaint() != null) {
            rankIndex.getPaint().setShader(null);
        }
        // Ranks below 10 use 24dp text, others 18dp; e.g. rank 12 gets 18dp.
        rankIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, userListData.rank < 10 ? 24f : 18f);
        if (userListData.rank == 1) {
            rankIndex.setTextColor(CollectionUtils.getColor(R.color.ykn_brand_info));
        } else if (userListData.rank == 2) {
            rankIndex.setTextColor(0xfffb503d);
        } else if (userListData.rank == 3) {
            rankIndex.setTextColor(0xfffc8f26);
        } else if (rankIndex.getPaint() != null) {
            int color = 0xff999999;
            if (RemoteConfig.isDarkMode()) {
                color = 0xffcccccc;
            }

            float height = rankIndex.getPaint().getTextSize();
            LinearGradient shader = new LinearGradient(0, 0, 0, height, CollectionUtils.withAlpha(color, 1f), CollectionUtils.withAlpha(color, 0.2f), Shader.TileMode.CLAMP);
            rankIndex.getPaint().setShader(shader);
            rankIndex.invalidate();
        }

        userIcon.setImageUrl(userListData.user.icon);

        medalIcon.setImageUrl(userListData.user.verifyIcon);

        title.setText(userListData.user.name);

        // A null subtitle becomes empty; for the top three a non-empty subtitle is tinted in the
        // brand colour along its whole length.
        SpannableStringBuilder builder = new SpannableStringBuilder(userListData.user.subtitle == null ? "" : userListData.user.subtitle);
        if (userListData.rank <= 3&&!TextUtils.isEmpty(userListData.user.subtitle)) {
            builder.setSpan(new ForegroundColorSpan(CollectionUtils.getColor(R.color.ykn_brand_info)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        boolean hasDesc = !TextUtils.isEmpty(userListData.user.desc);

        // The separator appears only when both parts are non-empty: subtitle a and desc b give "a
        // · b", while an empty subtitle gives just "b".
        if (builder.length() > 0 && hasDesc) {
            builder.append(" · ");
        }
        if (hasDesc) {
            builder.append(userListData.user.desc);
        }
        subTitle.setText(builder);

        // The button is restyled from isFollow before the presenter gets the same state.
        updateFollowStatus();
        HashMap<String, String> followMap = new HashMap<>(2);
        followMap.put("disableShowFollowGuide", "1");
        followMap.put("from", "a2h08.8165823.newcommentcardfollow");

        subscribeHelper.setFollowState(userListData.user.id, userListData.isFollow, followMap);
        Action action = ((BaseBean) userListData).action;
        if (action == null) {
            return;
        }
        TrackerHolder holder = YKTrackerManager.trackerHolder;
        YKTrackerManager.InstanceHolder.INSTANCE.setTrackerTagParam(renderView, "", ReportUtils.toTrackMap(action.getReportExtend()), "CIRCLE_ALL_TRACKER");
    }

    @Override
    public void onClick(View v) {
        // The follow button is matched by id; any other click, including the root view, reports
        // the row's action.
        if (v.getId() == R.id.subscribeBtn) {
            // Without login the login screen opens and the tap is dropped.
            if (!Passport.isLogin()) {
                Passport.startLogin(getContext());
                return;
            }
            if (subscribeHelper != null) {
                subscribeHelper.onSubscribeClick();
            }
            return;
        }
        if (userListData == null) {
            return;
        }
        DebugModule.reportActionClick(getContext(), ((BaseBean) userListData).action, null);
    }


    /**
     * Picks text colour, background and label from isFollow, the subscribed set when followed and
     * the subscribe set otherwise, then re-tags the button so its tracking matches the new state.
     */
    public void updateFollowStatus() {
        if (userListData==null){
            return;
        }
        int color = CollectionUtils.getColor(userListData.isFollow ? R.color.cg_3 : R.color.ykn_brand_info);
        subscribeBtn.setTextColor(color);
        subscribeBtn.setBackgroundResource(userListData.isFollow ? R.drawable.back_yk_social_subscribed : R.drawable.back_yk_social_subscribe);
        subscribeBtn.setText(userListData.isFollow ? R.string.yk_social_circle_subscribed : R.string.yk_social_circle_subscribe);

        bindAttention();
    }

}
