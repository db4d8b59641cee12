/*
 * Shows a feed item as a full-screen popup preview dialog with a cover, title image and text, tip,
 * description, favor button and an inline video. Callers fill the public data fields, then
 * onCreateDialog inflates and wires the views and runs bindData when feedItem is set. bindData
 * fills the views and posts RealPlayTask 500 ms later, which plays previewDTO.vid through the
 * shared TalvoTiaPlayerManager. onResume plays the show animation once per showing and sends
 * exposure events. Back press, outside taps and onPause go through hideWithAnimation, and
 * InnerDialog.dismiss resets the hiding and firstResume flags so the next showing animates again.
 */
package com.youku.onefeed.poppreivew;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.animation.interpolator.BezierInterpolator;
import app.animation.interpolator.SymmetricBezierInterpolator;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.discover.util.DiscoverUtil;
import app.core.preview.callback.MaterialResult;
import app.preview.FavoriteToggleListener;
import app.preview.PreviewAlphaListener;
import app.preview.PreviewAnimatorListener;
import app.preview.PreviewDismissListener;
import app.preview.PreviewFadeListener;
import app.preview.PreviewPlayerListener;
import app.preview.PreviewScaleListener;
import app.core.tracking.ut.proxy.AiProxyHolder;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.newfeed.talvotia.TalvoTiaPlayerManager;
import com.youku.phone.favorite.manager.FavoriteProxy;
import com.youku.resource.widget.YKImageView;

import java.util.HashMap;

/**
 * Clicks on the container, cover, player, mute and favor views come to onClick here; the root view
 * has its own listener that hides the dialog.
 */
public class VideoPreviewFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Used for tracking and page properties. While it is null, onCreateDialog skips bindData and
     * RealPlayTask does not play.
     */
    public FeedItemValue feedItem;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    /**
     * Created in onCreateDialog; hideWithAnimation reads it, so hiding needs the dialog to exist
     * first.
     */
    public VideoPreviewFragment.InnerDialog dialog;
    public View containerView;
    public YKImageView coverImg;
    public FrameLayout playerContainer;
    public ImageView muteIcon;
    public ImageView playIcon;
    public View bottomShape;
    public GradientDrawable bottomGradient;
    public YKImageView titleImg;
    public TextView titleText;
    public TextView tipText;
    public TextView descText;
    public TextView favorText;
    public TalvoTiaPlayerManager playerManager;

    public ShowRecommend showRecommend;
    public Guidance guidance;
    public Poster poster;
    public Action jumpAction;
    public Action previewAction;
    public FavorDTO favorDTO;
    public PreviewDTO previewDTO;

    /**
     * Null until onCreateDialog. bindData and releasePlayer post to it and remove callbacks from
     * it, so both need the view created first.
     */
    public View rootView = null;
    /**
     * Flipped by the mute icon while playing; RealPlayTask sends its inverse as the mute flag, so
     * the first play has sound.
     */
    public boolean voiceEnabled = true;
    /**
     * Cleared when onResume starts the show animation, so later resumes of the same showing skip
     * it; InnerDialog.dismiss sets it back.
     */
    public boolean firstResume = true;
    /**
     * Drives updatePlayerVisibility; releasePlayer clears it.
     */
    public boolean playing;

    public Boolean pendingFavor = Boolean.FALSE;

    public PreviewListener previewListener = null;
    /**
     * One reused instance, so removeCallbacks can cancel a play still waiting from an earlier
     * post.
     */
    public RealPlayTask realPlayTask;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Fills the views from the data fields, then releases any current player and schedules a fresh
     * play.
     */
    public final void bindData() {
        // 大背景预览图片
        if (poster != null) {
            ImageLoader.loadImage(coverImg, poster.img, false);
        }

        // 标题图片/文案/描述/角标/按钮
        if (showRecommend != null) {
            ImageLoader.loadImage(titleImg, showRecommend.img, false);
            titleText.setText(showRecommend.title);
            descText.setText(showRecommend.desc);

            if (guidance != null) {
                tipText.setText(guidance.desc);
                updateFavorState();
            }

            // Runs after layout, when positions are known. If the tip's right edge overlaps the
            // favor button, the title is narrowed to favor left minus tip width minus title left,
            // minus two dim_5 margins; e.g. 600 - 200 - 40 = 360 before the margins.
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    if (tipText.getRight() > favorText.getLeft()) {
                        int newTextWidth = favorText.getLeft() - tipText.getWidth() - titleText.getLeft();

                        // 重新计算titleText的宽度
                        newTextWidth = newTextWidth - 2 * DimenUtils.getDimen(getContext(), R.dimen.dim_5);
                        ViewGroup.LayoutParams lp = titleText.getLayoutParams();
                        lp.width = newTextWidth;
                        titleText.setLayoutParams(lp);
                    }
                }
            });
        }

        // Cancels any pending play and destroys the current player, so a rebind never leaves the
        // old video running under the new data.
        releasePlayer();

        // 播放预览视频
        if (realPlayTask == null) {
            realPlayTask = new RealPlayTask();
        }
        // Removing before posting keeps at most one play pending when bindData runs more than
        // once.
        rootView.removeCallbacks(realPlayTask);
        rootView.postDelayed(realPlayTask, 500L);
    }

    /**
     * Sends a UT click for the item. Nothing is sent without previewAction and its report extend,
     * even for jump clicks. Empty pageName, spmD and scmD are filled from that report extend, and
     * spmD is passed to buildItemSpmParams twice. A NullPointerException while building the map
     * drops the event, with a log only in debug builds.
     */
    public final void trackClickEvent(BasicItemValue itemValue, String pageName, String spm, String spmD, String scmD) {
        if (itemValue == null || previewAction == null || previewAction.getReportExtend() == null) {
            return;
        }

        pageName = TextUtils.isEmpty(pageName) ? previewAction.getReportExtend().pageName : pageName;
        spmD = TextUtils.isEmpty(spmD) ? previewAction.getReportExtend().spmD : spmD;
        scmD = TextUtils.isEmpty(scmD) ? previewAction.getReportExtend().scmD : scmD;

        HashMap<String, String> map = new HashMap<>();
        try {
            map.putAll(DebugModule.buildItemSpmParams(itemValue, spmD, scmD, spmD));
            // Marks clicks with holdclk=1; exposure events do not carry it.
            map.put("holdclk", "1");
        } catch (NullPointerException e) {
            if (DebugConfig.isDebug())
                Logger2.logError("VideoPreviewFragment", "onClickEvent: can not get tracker map from itemValue.");
            return;
        }

        ServiceFacade.utControlClick(pageName, spm, map);
    }

    /**
     * Uses the same guards and fallbacks as trackClickEvent, but sends a custom event with code
     * 2201 and no holdclk entry.
     */
    public final void trackExposureEvent(BasicItemValue itemValue, String pageName, String spm, String spmD, String scmD) {
        if (itemValue == null || previewAction == null || previewAction.getReportExtend() == null) {
            return;
        }

        pageName = TextUtils.isEmpty(pageName) ? previewAction.getReportExtend().pageName : pageName;
        spmD = TextUtils.isEmpty(spmD) ? previewAction.getReportExtend().spmD : spmD;
        scmD = TextUtils.isEmpty(scmD) ? previewAction.getReportExtend().scmD : scmD;

        HashMap<String, String> map = new HashMap<>();
        try {
            map.putAll(DebugModule.buildItemSpmParams(itemValue, spmD, scmD, spmD));
        } catch (NullPointerException e) {
            if (DebugConfig.isDebug())
                Logger2.logError("VideoPreviewFragment", "onClickEvent: can not get tracker map from itemValue.");
            return;
        }

        ServiceFacade.sendCustomEvent(pageName, 2201, spm, "", "", map);
    }

    public final void hideWithAnimation() {
        // The hiding flag stops back presses, outside taps and onPause from restarting the fade;
        // InnerDialog.dismiss clears it.
        if (dialog.hiding) return;
        if (!dialog.isShowing()) return;
        dialog.hiding = true;

        // 如果show动画还在运行,先停止
        if (showAnimator != null && (showAnimator.isStarted() || showAnimator.isRunning())) {
            showAnimator.cancel();
        }

        // Built once and reused: a 265 ms fade from 1 to 0 whose updates go to
        // PreviewFadeListener, with PreviewDismissListener attached to the set.
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
            ValueAnimator alpha = ValueAnimator.ofFloat(1, 0.0f);
            alpha.setDuration(265);
            alpha.addUpdateListener(new PreviewFadeListener(this));
            hideAnimator.addListener(new PreviewDismissListener(this));

            hideAnimator.playTogether(alpha);
        }
        hideAnimator.start();
    }

    public void releasePlayer() {
        // Created here only so removeCallbacks has the same instance that bindData posts.
        if (realPlayTask == null) {
            realPlayTask = new RealPlayTask();
        }
        // 销毁播放器
        rootView.removeCallbacks(realPlayTask);
        if (playerManager != null) {
            playerManager.destroyPlayer();
            // Dropping the reference makes mute clicks do nothing until RealPlayTask fetches the
            // manager again.
            playerManager = null;
        }

        playing = false;
        updatePlayerVisibility();
    }

    /**
     * Hides the favor button when there is no favorDTO; otherwise shows it in the favored or
     * not-favored text, color and background. Returns right after showing it when there is no
     * context, as when the fragment is detached.
     */
    public void updateFavorState() {
        // 非预约节目，预约入口隐藏
        if (favorDTO == null) {
            DebugModule.hideView(favorText);
            return;
        }

        DebugModule.showView(favorText);
        if (getContext() == null || getContext().getResources() == null) {
            return;
        }
        if (favorDTO != null && favorDTO.isFavor) {
            favorText.setText(getContext().getString(R.string.trackshowed));
            favorText.setTextColor(getContext().getResources().getColor(R.color.ykn_tertiary_info));
            favorText.setBackground(getContext().getResources().getDrawable(R.drawable.trackshowed_shape));
        } else {
            favorText.setText(getContext().getString(R.string.trackshow));
            favorText.setTextColor(getContext().getResources().getColor(R.color.ykn_primary_button_info));
            favorText.setBackground(getContext().getResources().getDrawable(R.drawable.trackshow_shape));
        }
    }

    /**
     * The cover becomes INVISIBLE rather than GONE, so it keeps its layout space while the video
     * plays.
     */
    public final void updatePlayerVisibility() {
        if (playing) {
            coverImg.setVisibility(View.INVISIBLE);
            muteIcon.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        } else {
            coverImg.setVisibility(View.VISIBLE);
            muteIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (DebugConfig.isDebug())
            Logger2.debug("VideoPreviewFragment", "onClick: v=" + v);

        switch (v.getId()) {
            // Container and cover open the jump action and report a click; they do nothing when
            // the jump action has no report extend.
            case R.id.video_preview_container:
            case R.id.video_preview_cover_img:
                if (jumpAction == null || jumpAction.getReportExtend() == null) {
                    return;
                }

                DebugModule.reportActionClick(getContext(), jumpAction, null);
                trackClickEvent(feedItem, jumpAction.getReportExtend().pageName, jumpAction.getReportExtend().spmD,
                        jumpAction.getReportExtend().spmD, jumpAction.getReportExtend().scmD);
                break;
            // Taps on the player are swallowed here, so they don't reach the root listener that
            // hides the dialog.
            case R.id.video_preview_player_container:
                break;
            case R.id.video_preview_player_mute:
                // Mute toggles only while the shared player is playing, and the icon is updated to
                // match.
                if (playerManager != null && playerManager.isPlaying()) {
                    voiceEnabled = !voiceEnabled;
                    playerManager.enableVoice(voiceEnabled);
                    muteIcon.setImageResource(voiceEnabled ? R.drawable.yk_feed_mute_on : R.drawable.yk_feed_mute_off);
                }
                break;
            case R.id.video_preview_favor:
                // Asks for the opposite of the current state, and FavoriteToggleListener gets the
                // old state. favorDTO.isFavor is not changed here, so the tracking below still
                // sees the pre-click value; e.g. a favored item reports cancelwatching.
                if (favorDTO != null && !TextUtils.isEmpty(favorDTO.id)) {
                    FavoriteProxy
                            .getInstance(getContext())
                            .addOrCancelFavorite(!favorDTO.isFavor, favorDTO.id,
                                    favorDTO.type, null,
                                    new FavoriteToggleListener(this, favorDTO.isFavor)
                            );
                }

                // UT上报
                if (favorDTO != null && previewAction != null && previewAction.getReportExtend() != null) {
                    trackClickEvent(feedItem, "",
                            previewAction.getReportExtend().spmD, favorDTO.isFavor ? "cancelwatching" : "watching", "");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Plays previewDTO.vid in playerContainer. If the shared manager already holds the same vid, a
     * playing video is left alone and a paused one is resumed; any other case starts a new play
     * with the request built here. Logs and stops when feedItem or the vid is missing.
     */
    public class RealPlayTask implements Runnable {
        @Override
        public void run() {
            if (feedItem == null || (previewDTO == null || TextUtils.isEmpty(previewDTO.vid))) {
                TLog.loge("VideoPreviewFragment", "realPlayVideo currVideoId is empty");
                return;
            }

            String currVideoId = previewDTO.vid;
            Logger2.logError("VideoPreviewFragment", MiscUtils.concat("realPlayVideo currVideoId : ", currVideoId));
            MaterialResult playRequest = new MaterialResult(currVideoId, playerContainer);
            // 设置封面图
            playRequest.coverImageUrl = poster != null ? poster.img : null;
            playRequest.mute = !voiceEnabled;
            playRequest.skipAd = false;
            playRequest.loop = false;
            playRequest.playTrigger = "1";
            playRequest.playStyle = "2";

            // Reassigns the field to the shared instance, which releasePlayer later destroys and
            // clears.
            playerManager = TalvoTiaPlayerManager.getInstance();
            if (playerManager != null && playerManager.getPopPlayInfo() != null) {
                if (playerManager.getPopPlayInfo().vid != null && playerManager.getPopPlayInfo().vid.equals(currVideoId)) {
                    if (DebugConfig.isDebug())
                        Logger2.debug("VideoPreviewFragment", "is same vid:" + currVideoId + " isPlaying:" + playerManager.isPlaying() + " PlayerState:" + playerManager.getPlayerState());
                    if (playerManager.isPlaying()) {
                        return;
                    } else if (playerManager.isPause()) {
                        playerManager.start();
                        return;
                    }
                }
            }

            playerManager.playVideo(playRequest, new PreviewPlayerListener(VideoPreviewFragment.this), true);
        }
    }

    /**
     * Builds the InnerDialog with the fragment's theme, inflates and wires every view, binds data
     * when feedItem is already set, then makes the window transparent and full screen. Views are
     * looked up only here, so bindData and the click handlers need this to have run.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 通过重写onCreateDialog方法来构建你想要的dialog
        dialog = new VideoPreviewFragment.InnerDialog(getActivity(), getTheme());
        if(dialog.getWindow()!=null){
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // 布局view并绑定事件...
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.vase_video_preview_fragment, null);
        // Taps on the root outside the card hide the dialog; the card's own click listeners keep
        // its taps from reaching here.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWithAnimation();
            }
        });

        containerView = rootView.findViewById(R.id.video_preview_container);
        containerView.setOnClickListener(this);
        ViewUtils.setRoundCorner(containerView,  DimenUtils.getDimen(rootView.getContext(), R.dimen.radius_large));

        // cover
        int radius = DimenUtils.getDimen(rootView.getContext(), R.dimen.radius_secondary_medium);
        coverImg = (YKImageView) rootView.findViewById(R.id.video_preview_cover_img);
        coverImg.setOnClickListener(this);
        ViewUtils.setRoundCorner(coverImg, radius);

        // player
        playerContainer = (FrameLayout)rootView.findViewById(R.id.video_preview_player_container);
        playerContainer.setOnClickListener(this);
        ViewUtils.setRoundCorner(playerContainer, radius);

        muteIcon = (ImageView) rootView.findViewById(R.id.video_preview_player_mute);
        muteIcon.setOnClickListener(this);
        muteIcon.setImageResource(voiceEnabled ? R.drawable.yk_feed_mute_on : R.drawable.yk_feed_mute_off);

        playIcon = (ImageView) rootView.findViewById(R.id.video_preview_player_play_icon);
        playIcon.setOnClickListener(this);

        bottomShape = rootView.findViewById(R.id.video_preview_player_bottom_shape);

        // Created once and kept across recreated dialogs, running from fully transparent at the
        // top to translucent black at the bottom.
        if (bottomGradient == null) {
            bottomGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x33000000});
        }

        bottomShape.setBackground(bottomGradient);
        ViewUtils.setRoundCorner(bottomShape, radius);

        // info
        titleImg = (YKImageView) rootView.findViewById(R.id.video_preview_title_img);
        titleText = (TextView) rootView.findViewById(R.id.video_preview_title);
        tipText = (TextView) rootView.findViewById(R.id.video_preview_tip);

        // tipsText的uri图标的点击色值需要动态修改
        Drawable[] drawables = tipText.getCompoundDrawables();
        // Index 2 of getCompoundDrawables is the right drawable; it is tinted with the theme's
        // brand color when the layout sets one.
        if (drawables[2] != null) {
            int color = ThemeManager2.getColor("ykn_brandInfo").intValue();
            drawables[2].setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        descText = (TextView) rootView.findViewById(R.id.video_preview_desc);
        favorText = (TextView) rootView.findViewById(R.id.video_preview_favor);
        favorText.setOnClickListener(this);

        if (feedItem != null) {
            bindData();
        }

        // 将自定义好的布局设置进dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 is MATCH_PARENT, so the dialog window covers the whole screen.
        window.setLayout(-1, -1);
        return dialog;
    }

    /**
     * Routes back presses through the animated hide. Once dismissed, it clears hiding and sets
     * firstResume, so the next showing plays the show animation again.
     */
    public class InnerDialog extends Dialog {
        public boolean hiding = false;

        public InnerDialog(Context context, int theme) {
            super(context, theme);

        }

        @Override
        public void dismiss() {
            super.dismiss();

            hiding = false;
            firstResume = true;
        }

        @Override
        public void onBackPressed() {
            hideWithAnimation();
        }
    }

    /**
     * Starts the fade-out whenever the fragment pauses. If the host is a GenericActivity that
     * reports itself in front, it then starts that activity again with REORDER_TO_FRONT. Any
     * exception there is printed and swallowed.
     */
    @Override
    public void onPause() {
        super.onPause();

        hideWithAnimation();
        AiProxyHolder.refreshActivity(getActivity());

        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof GenericActivity) {
                boolean isFront = ((GenericActivity) activity).isFront();
                if (isFront) {
                    Intent intent = new Intent(getActivity(), activity.getClass());
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the show animation only on the first resume of a showing, cancelling a hide still in
     * progress, and sends exposure events on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (firstResume) {
            if (hideAnimator != null && (hideAnimator.isStarted() || hideAnimator.isRunning())) {
                hideAnimator.cancel();
            }

            // Built once: a 265 ms Bezier alpha from 0 to 1 runs alongside a 495 ms symmetric
            // Bezier scale with tension 1.07, and each update goes to its listener.
            if (showAnimator == null) {
                showAnimator = new AnimatorSet();

                ValueAnimator alpha = ValueAnimator.ofFloat(0.0f, 1.0f);
                alpha.setDuration(265);
                alpha.setInterpolator(new BezierInterpolator());
                alpha.addUpdateListener(new PreviewAlphaListener(this));

                ValueAnimator scale = ValueAnimator.ofFloat(0.0f, 1.0f);
                scale.setDuration(495);
                SymmetricBezierInterpolator bezierInterpolator = new SymmetricBezierInterpolator();
                bezierInterpolator.tension = 1.07f;
                scale.setInterpolator(bezierInterpolator);
                scale.addUpdateListener(new PreviewScaleListener(this));
                showAnimator.addListener(new PreviewAnimatorListener(this));

                showAnimator.playTogether(alpha, scale);
            }
            showAnimator.start();
            firstResume = false;
        }

        // ut上报-可见性上报
        if (previewAction != null && previewAction.getReportExtend() != null && favorDTO != null) {
            // Favor exposure reports mark when the item is already favored and cancelmark
            // otherwise, passing previewAction's spmD as the spm.
            trackExposureEvent(feedItem, "",
                    previewAction.getReportExtend().spmD, favorDTO.isFavor ? "mark" : "cancelmark", "");
        }

        // ut上报-可见性上报
        if (jumpAction != null && jumpAction.getReportExtend() != null) {
            trackExposureEvent(feedItem, jumpAction.getReportExtend().pageName, jumpAction.getReportExtend().spmD,
                    jumpAction.getReportExtend().spmD, jumpAction.getReportExtend().scmD);
        }

        AiProxyHolder.refreshActivity(this.getActivity());
        AiProxyHolder.updateActivity(this.getActivity());

        // Page properties come from the feed item's own action and are set only when both pageName
        // and spmAB are non-empty.
        if (feedItem == null || feedItem.action == null || feedItem.action.getReportExtend() == null) {
            return;
        }

        try {
            BasicItemValue value = feedItem;
            String pageName = value.action.getReportExtend().pageName;
            String spmAB = value.action.getReportExtend().spmAB;
            if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(spmAB)) {
                ServiceFacade.updatePageProperties(getActivity(), pageName, spmAB, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the fragment in its own transaction with commit, so calling this after the host's state
     * is saved throws as any commit does.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    /**
     * Returns the transaction's commit identifier.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        return transaction.commit();
    }


    /**
     * Declares no methods; previewListener, of this type, starts null and is not read in this
     * class.
     */
    public interface PreviewListener {

    }
}
