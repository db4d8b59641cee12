/*
 * Lazily inflated overlay for the full-screen player that shows the uploader avatar with a follow
 * button, and a like button with its count. onInflate must run before the bind methods, because it
 * looks up every view, creates the main-thread handler and binds followAnimHelper to the follow
 * Lottie view. bindFollow and bindLike fill the panels from a CardSlot and a FollowAndLikeTrack,
 * and hide a panel when its data or id is missing. A tap reports tracking through presenter and
 * then starts a subscribe change or posts a like request. FollowStateCallback or
 * LikeResultCallback handles the result.
 */
package app.fullplayer.follow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.main.middleware.provider.biz.subscribe.AdSource;
import app.core.ui.api.toast.ToastUtil;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.player.util.PlayerUtils;
import app.main.player.action.CardSlot;
import app.main.player.action.FollowAndLikeTrack;
import app.plugin.config.PluginConfig;
import app.layer.ViewProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

public class FullFollowAndLikeView extends LazyInflatedView {
    private static final String TAG = "FullFollowAndLikeView";

    /**
     * Supplies tracking helpers, the player context and continueShowControl. It is not assigned in
     * this class and must be set before any click or callback runs.
     */
    public FollowAndLikePlugin presenter;

    public ViewGroup rootView;
    /**
     * Main-looper handler created in onInflate; LikeResultCallback posts its UI updates through
     * it.
     */
    public Handler uiHandler;

    public View followBtnPanel;
    public YKCircleImageView upIcon;
    public LottieAnimationView followBtnLottie;
    public LottieAnimationView liveStateLottie;

    public View likeBtnPanel;
    public TextView likeCountText;
    public LottieAnimationView likeBtnLottie;
    public ImageView likeIcon;

    public CardSlot followInfo;

    /**
     * Subscribe source bound to followBtnLottie in onInflate. bindFollow sets its target, and
     * handleFollowClick passes it to changeSubscribeStatus.
     */
    public AdSource.SubscribeSource followAnimHelper;
    /**
     * Raised when a follow tap starts. It is cleared on a click-triggered failure, on a success
     * without animation, and when the follow animation finishes or fails to load.
     */
    public boolean followAnimating;

    public FullFollowAndLikeView(Context context, ViewProvider<ViewGroup> parent, String tag, ViewPlaceholder placeholder, PluginConfig config) {
        super(context, parent, tag, R.layout.full_follow_and_like_plugin_ly, placeholder, config);
    }

    @Override
    public void onInflate(View root) {
        rootView = root.findViewById(R.id.full_follow_and_up_root_view_id);
        // Bound to the main looper, so results delivered on any thread are applied on the UI
        // thread.
        uiHandler = new Handler(Looper.getMainLooper());

        followBtnPanel = root.findViewById(R.id.follow_btn_panel_id);
        upIcon = root.findViewById(R.id.follow_up_icon_id);
        PlayerUtils.setViewAutoTestTag(followBtnPanel, "fullplayer.follow");
        PlayerUtils.setViewAutoTestTag(upIcon, "fullplayer.profile");
        liveStateLottie = root.findViewById(R.id.follow_live_state_lottie_id);
        // The live-state badge loops until bindFollow pauses and hides it.
        liveStateLottie.setRepeatCount(ValueAnimator.INFINITE);
        followBtnLottie = root.findViewById(R.id.follow_btn_lottie_id);
        followBtnLottie.setAnimation("full_follow_lottie.json");
        // The follow button's idle look is frame 0 of this animation.
        followBtnLottie.setProgress(0.0f);
        // The returned source is kept for the later target and status calls. The listener receives
        // this view as its owner.
        followAnimHelper = youku.player.util.PlayerUtils.bindSubscribeSource(followBtnLottie.getContext(), followBtnLottie, new FollowAndLikeViewListener(this));

        likeBtnPanel = root.findViewById(R.id.like_btn_panel_id);
        likeCountText = root.findViewById(R.id.like_count_text_id);
        likeBtnLottie = root.findViewById(R.id.like_btn_lottie_btn_id);
        likeIcon = root.findViewById(R.id.like_btn_icon_id);
        PlayerUtils.setViewAutoTestTag(likeBtnPanel, "fullplayer.praise");
    }

    public void bindFollow(final CardSlot info) {
        // With no card or an empty owner uid, the whole follow panel is hidden, and followInfo and
        // any listeners from an earlier bind stay as they were.
        if (info == null || TextUtils.isEmpty(info.getOwnerUid())) {
            followBtnPanel.setVisibility(View.GONE);
            return;
        }
        followInfo = info;
        followBtnPanel.setVisibility(View.VISIBLE);
        // info.isSelected() shows the looping live badge loaded from a remote Lottie archive.
        // Otherwise a running loop is paused before the badge is hidden.
        if (info.isSelected()) {
            liveStateLottie.setVisibility(View.VISIBLE);
            String remoteUrl = "https://files.cdn.example/tpsservice/7cbc8a4fde261e6242485b5e1591ab3e.zip";
            PlayerUtils.playLottieUrl(liveStateLottie, remoteUrl, "live_remote_lottie");
        } else {
            if (liveStateLottie.isAnimating()) {
                liveStateLottie.pauseAnimation();
            }
            liveStateLottie.setVisibility(View.INVISIBLE);
        }

        upIcon.setContentDescription("用户头像");
        // The avatar image URL comes from getSubtitle().
        upIcon.setImageUrl(info.getSubtitle());
        upIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking uses the card's spm, scm, owner uid, track info and title. live_room_id
                // is added from getIconUrl() only when that value is non-empty.
                HashMap<String, String> trackParams = presenter.buildTrackParams(info.getSpm(), info.getScm(), info.getOwnerUid(), info.getTrackInfo(), info.getTitle());
                if (!TextUtils.isEmpty(info.getIconUrl())) {
                    trackParams.put("live_room_id", info.getIconUrl());
                }
                presenter.trackClick("follow_and_like", trackParams);

                PlayerContext playerContext = presenter.getPlayerContext();
                // Without a player context, the avatar tap is tracked but not broadcast.
                if (playerContext != null) {
                    Event event = new Event("kubus://player/notification/follow_and_like_follow_avatar_click");
                    event.data = info;
                    playerContext.getEventBus().post(event);
                }
            }
        });

        // Enabled cards hide the follow button at frame 0. Other cards show it at frame 0, ready
        // to play. FollowStateCallback applies the same rule after a change.
        if (info.isEnabled()) {
            followBtnLottie.cancelAnimation();
            followBtnLottie.setProgress(0.0f);
            followBtnLottie.setVisibility(View.INVISIBLE);
        } else {
            followBtnLottie.setVisibility(View.VISIBLE);
            followBtnLottie.setProgress(0.0f);
        }

        followBtnLottie.setContentDescription(info.isEnabled() ? "取消关注" : "关注");

        // Only a card that is not enabled gets a click handler, so an enabled card's button cannot
        // start another change.
        if (info.isEnabled()) {
            followBtnLottie.setOnClickListener(null);
        } else {
            followBtnLottie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FullFollowAndLikeView.handleFollowClick(FullFollowAndLikeView.this, info);
                }
            });
        }

        // The target is set again on each bind with the owner uid, -1, the enabled flag, false,
        // and the card URL under "from", so followAnimHelper matches the latest bound card.
        HashMap<String, String> extParams = new HashMap<>();
        extParams.put("from", info.getUrl());
        youku.player.util.PlayerUtils.setSubscribeTargetInfoWithMap(followAnimHelper, info.getOwnerUid(), -1, info.isEnabled(), false, extParams);
    }

    public void bindLike(final FollowAndLikeTrack info) {
        // With no track or an empty uid, the like panel is hidden and the method returns before
        // any listener is set.
        if (info == null || TextUtils.isEmpty(info.getUid())) {
            likeBtnPanel.setVisibility(View.GONE);
            return;
        }
        likeBtnPanel.setVisibility(View.VISIBLE);
        final int count = info.getCount();
        final String likeHint = info.getCountText();

        // A positive count shows getCountText(), e.g. count 12 shows that text. A count of 0 or
        // below shows the plain like label.
        likeCountText.setText(count > 0 ? likeHint : "点赞");

        if (DebugConfig.isDebug()) {
            Log.e(TAG, MiscUtils.newBuilder("bindLike: ").append(info.isPraised()).append(",count = ").append(info.getCount()).toString());
        }

        // The icon and its description both follow isPraised(), so a praised track shows the like
        // icon with the cancel-like description.
        likeIcon.setImageResource(info.isPraised()
                ? R.drawable.full_follow_and_like_like_icon
                : R.drawable.full_follow_and_like_unlike_icon);

        likeIcon.setContentDescription(info.isPraised() ? "取消点赞" : "点赞");

        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = v.getContext();
                info.isPraised();
                presenter.trackClick("follow_and_like", presenter.buildTrackParams(info.getPraiseLabel(), info.getSCM(), info.getUid(), info.getTrackInfo(), null));
                // Tracking and continueShowControl run on every tap, before the throttle, network
                // and Passport checks.
                presenter.continueShowControl();

                // A tap stops at the first failing check. If isClickAllowed is false, nothing
                // happens. Without a network, a toast appears. If Passport.D() is false,
                // Passport.T is called with the context instead of sending a request.
                if (common.collection.ListUtils.isClickAllowed()) {
                    if (DeviceUtils.isNetworkAvailable()) {
                        if (Passport.D()) {
                            // The request asks for the opposite of the current state: a praised
                            // track requests false and an unpraised one requests true. The
                            // callback keeps this value to pick the icon and animation on success.
                            final boolean likeRequestTemp = !info.isPraised();
                            LikeResultCallback callback = new LikeResultCallback(FullFollowAndLikeView.this, info, likeRequestTemp);
                            PlayerContext playerContext = presenter.getPlayerContext();
                            // Without a player context, no request is posted and the callback is
                            // not handed to anyone.
                            if (playerContext != null) {
                                Event event = new Event("kubus://player/request/follow_and_like_request_remote_like_state_change");
                                HashMap<String, Object> map = new HashMap<>(2);
                                map.put("follow_and_like_like_info_key", info);
                                map.put("follow_and_like_like_state_key", likeRequestTemp);
                                map.put("follow_and_like_like_callback_key", callback);
                                event.data = map;
                                playerContext.getEventBus().post(event);
                            }
                        } else {
                            Passport.T(c);
                        }
                    } else {
                        ToastUtil.showToast("当前无网络连接");
                    }
                }
            }
        });
    }

    /**
     * Handles a follow tap. It reports tracking, keeps the controls shown, raises followAnimating
     * and starts the status change. The result reaches a new FollowStateCallback built for this
     * card.
     */
    public static void handleFollowClick(final FullFollowAndLikeView owner, final CardSlot info) {
        if (DebugConfig.isDebug()) {
            Log.e(TAG, "onClick: ");
        }
        FollowAndLikePlugin plugin = owner.presenter;
        info.isEnabled();
        plugin.trackClick("follow_and_like", plugin.buildTrackParams(info.getFollowLabel(), info.getScmInfo(), info.getOwnerUid(), info.getTrackInfoString(), info.getTitle()));
        owner.presenter.continueShowControl();
        // Raised before the request so that it covers the whole round trip until a callback lowers
        // it.
        owner.followAnimating = true;
        youku.player.util.PlayerUtils.changeSubscribeStatus(owner.followAnimHelper, new FollowStateCallback(owner, info));
    }
}
