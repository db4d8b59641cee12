/*
 * Renders a two-sided live PK battle bar: the scores and progress bar, a countdown, win streak
 * digits, a treasure box whose fill follows the left side's score, up to five supporter avatars
 * per side, and follow and first-blood controls for the opposing anchor. Views are bound either in
 * the constructor, from a shared view pool or a fresh inflation, or through an async inflater
 * callback; viewsReady, set at the end of synchronous binding, gates increaseTime and the battle
 * update path. Battle updates enter through updateBattleWithAnchor, which moves to the main thread
 * and dispatches on the state code t (15, 16, 17 or 18) to refresh views, replace the running
 * CountDownTimer and start effects. Per-battle flags make reports and animations fire once, and
 * release clears them so the bar can serve the next battle. Timers, event-bus registration and
 * delayed tasks are tied to window attach and detach.
 */
package com.youku.live.laifengcontainer.wkit.component.pk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.login.lib.base.http.config.ApiConfig;
import app.live.base.helper.ActionHelper;
import app.core.base.common.event.follow.FollowEvent;
import app.core.base.common.event.follow.UnfollowEvent;
import app.core.base.common.event.room.RoomEvent;
import app.core.base.common.net.http.HttpClient;
import app.core.base.common.report.room.ReportHelper;
import app.core.service.ServiceLocator;
import app.live.kit.room.ui.util.UtEvents;
import app.live.base.util.AppPaths;
import app.live.base.common.util.ScreenUtil;
import app.logging.core.Logger2;
import shared.image.load.bitmap.process.AvatarBitmapProcessor;
import app.live.util.LiveUtils;
import app.core.live.feature.pk.bar.event.bus.FirstBloodEvent;
import app.core.live.feature.pk.bar.event.bus.PkBoxEvent;
import app.core.live.feature.pk.bar.event.bus.PkEvent;
import app.login.live.container.component.widget.pk.bar.FollowRequestCallback;
import app.login.live.container.component.widget.pk.bar.LeftGroupSendTask;
import app.login.live.container.component.widget.pk.bar.PkBarImageListener;
import app.login.live.container.component.widget.pk.bar.PkBarViewBinder;
import app.login.live.container.component.widget.pk.bar.PkCountdownTimer;
import app.core.live.feature.pk.bar.ui.widget.PkDelayTask;
import app.core.live.feature.pk.bar.ui.widget.PkPkingTimer;
import app.core.live.feature.pk.bar.ui.widget.PkReadyTimer;
import app.core.live.feature.pk.bar.ui.widget.PkWaitTimer;
import app.login.live.container.component.widget.pk.bar.RightGroupSendTask;
import app.core.live.thread.LiveThreadManager;
import c.live.sdk.core.thread.ThreadTaskWrapper;
import app.core.live.thread.pool.ThreadPools;
import app.live.util.DimensionUtils;
import live.room.resource.LiveResourceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import app.userinfo.UserInfoProvider;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.gift.showframe.frameAnimation.FrameAnimatorView;
import com.youku.laifeng.usercard.activity.NewUserCardActivity;
import com.youku.live.dago.widgetlib.ailpbaselib.image.DagoImageLoader;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;
import com.youku.live.dsl.config.IConfig;
import com.youku.live.dsl.view.LiveViewPool;
import com.youku.live.laifengcontainer.wkit.component.pk.PKBar;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.FirstBloodBean;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.PkBattle;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.RankBean;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.RoomTypeBean;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bus.event.core.EventBus2;

/**
 * Acts as both the PKBar implementation handed to the host and the click listener for its own
 * actor, follow, treasure, first-blood and rank views, so onClick dispatches on the clicked view's
 * id.
 */
public class CommonPKBar extends RelativeLayout implements PKBar, View.OnClickListener {
    public PkProgressBar progressBar;
    public TUrlImageView stateBg;
    public TextView leftScore;
    public TextView rightScore;
    public TextView countdownText;
    public TextView leftDesc;
    public TextView rightDesc;
    public TUrlImageView leftImg;
    public TUrlImageView rightImg;
    /**
     * The one running phase timer; every state branch cancels it before assigning a new one, so
     * two phase countdowns never tick into countdownText at once.
     */
    public CountDownTimer countDownTimer;
    /**
     * Five-second timer started when the extended countdown in increaseTime finishes; it is
     * cancelled on entering the punish state, on detach and on release.
     */
    public CountDownTimer exitTimer;
    public ImageView followIcon;
    public TextView actorName;
    /**
     * Mirrors the follow relation to the opposing anchor (battle.baid); the follow icon is shown
     * only while this is false.
     */
    public boolean isFollowed = false;
    public String roomId;
    /**
     * Updated only by non-zero screenId arguments, so a later update that passes 0 keeps the
     * previous value; it feeds the user card intent and the UT reports.
     */
    public long screenId;
    public boolean isAnchor;
    /**
     * Latest non-null PkBattle from updateBattleWithAnchor; most helpers below read it without a
     * null check and so must run only after the first update.
     */
    public PkBattle battle;
    public FrameLayout leftWinStreakLayout;
    public TUrlImageView leftWinStreakIcon;
    public FrameLayout rightWinStreakLayout;
    public TUrlImageView rightWinStreakIcon;
    public FrameLayout bottomLayout;
    public LinearLayout stateLayout;
    public TextView meText;
    public TextView heText;
    public LinearLayout playerSpace;
    public FrameLayout otherActorLayout;
    public TUrlImageView firstBloodIcon;
    public TUrlImageView leftRankCorner;
    public TUrlImageView rightRankCorner;
    public TUrlImageView leftMvp;
    public TUrlImageView leftTwo;
    public TUrlImageView leftThree;
    public TUrlImageView leftFour;
    public TUrlImageView leftFive;
    public TUrlImageView leftMvpIcon;
    public TUrlImageView leftFirstIcon;
    public TUrlImageView leftSecondIcon;
    public TUrlImageView leftThirdIcon;
    public TUrlImageView rightMvp;
    public TUrlImageView rightTwo;
    public TUrlImageView rightThree;
    public TUrlImageView rightFour;
    public TUrlImageView rightFive;
    public TUrlImageView rightMvpIcon;
    public TUrlImageView rightFirstIcon;
    public TUrlImageView rightSecondIcon;
    public TUrlImageView rightThirdIcon;
    public TUrlImageView rightActorHead;
    public ImageView leftWinL;
    public ImageView leftWinR;
    public TextView leftWinNine;
    public ImageView rightWinL;
    public ImageView rightWinR;
    public TextView rightWinNine;
    /**
     * Supporter lists for the avatar rows; updateRankAvatars replaces these references with the
     * lists from the battle's battleTopRank, and registerBoxEvent forwards them.
     */
    public List<RankBean> leftRanks = new ArrayList<>();
    public List<RankBean> rightRanks = new ArrayList<>();
    /**
     * Non-null only when the constructor took the layout from LiveViewPool; release hands it back
     * and nulls it, so the view is returned at most once.
     */
    public LiveViewPool.CachedView cachedView = null;
    public ImageView leftBloodHead;
    public ImageView rightBloodHead;
    /**
     * reportedLevel1..3 make each treasure tier animation fire once per battle; updateTreasureBox
     * sets them and release clears them.
     */
    public boolean reportedLevel1 = false;
    public boolean reportedLevel2 = false;
    public boolean reportedLevel3 = false;
    /**
     * silverTaskDone and goldTaskDone record that the charge has reached the first and second box
     * thresholds; the host reads them through getSliverTaskState and getGoldTaskState.
     */
    public boolean silverTaskDone = false;
    public boolean goldTaskDone = false;
    /**
     * True while the smoke bomb effect runs, which blocks a second start and keeps the treasure
     * and rank views disabled until onAnimEnd or stopSmokeBombAnim.
     */
    public boolean treasureAnimPlaying = false;
    /**
     * firstTreasureReport and firstBloodReport limit the matching UT exposure event to the first
     * display after construction or release.
     */
    public boolean firstTreasureReport = true;
    public boolean firstBloodReport = true;

    /**
     * Base for the extended countdown in increaseTime, which adds 60 seconds to it; it keeps the
     * default 0 unless set from outside.
     */
    public long baseTime;

    public RelativeLayout bottomBar;
    public FrameLayout treasureBoxLayout;
    public LinearLayout leftRankLayout;
    public LinearLayout rightRankLayout;
    public FrameLayout leftMvpLayout;
    public FrameLayout rightMvpLayout;
    public FrameAnimatorView smokeBombView;
    public FrameAnimatorView leftGroupOutView;
    public FrameAnimatorView rightGroupOutView;
    public TUrlImageView leftOutIcon;
    public TUrlImageView rightOutIcon;
    public FrameAnimatorView treasureAnimBox;

    public TUrlImageView treasureBox;
    public TUrlImageView treasureEmptyIcon;
    public ImageView waveBoxBg;
    public ImageView bgList;
    public TUrlImageView noBoxIcon;
    /**
     * Fill drawable of the treasure box, driven by level 0..10000; while it is null,
     * updateTreasureBox only shows the wave background.
     */
    public ClipDrawable treasureDrawable;
    /**
     * Set to 1 by setStatePking and reset to 0 by the punish branch, so the result reports and
     * delayed task of the punish state run only when a pking state came before.
     */
    public int lastState;
    public ImageView bloodSpace;

    /**
     * Guards animateMvpRanks so the losing side's gray-out and group-send effect start once per
     * battle; only release clears it.
     */
    public boolean moveAnimStarted = false;
    /**
     * Chosen once in the constructor; it decides whether views are bound here or by the async
     * inflater callback, and setPlayerHeight branches on it.
     */
    public boolean asyncInflate = false;
    /**
     * True after the synchronous path has bound every view; increaseTime and the posted battle
     * update return early while it is false.
     */
    public boolean viewsReady = false;
    /**
     * Height remembered by setPlayerHeight in async mode so that it is kept even if playerSpace is
     * not yet bound.
     */
    public int playerHeight = 0;
    /**
     * Delayed runnables posted through postTask; onDetachedFromWindow removes all of them from the
     * view's queue so none runs after detach.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Binds the layout in one of two ways and, in both cases, finishes by loading one extra image
     * through DagoImageLoader with a PkBarImageListener bound to this bar.
     */
    public CommonPKBar(Context context) {
        super(context);
        // The async switch comes from the room player's LiveUtils, a different class from the
        // LiveUtils imported at the top of this file.
        asyncInflate = app.main.live.room.player.util.LiveUtils.isAsyncInflaterEnabled();
        if (asyncInflate) {
            // The inflater calls PkBarViewBinder when inflation completes, so in this path no
            // field is bound and viewsReady is not set by the constructor itself.
            new AsyncLayoutInflater(getContext())
                    .inflate(R.layout.lfcontainer_layout_bar_pk, this, new PkBarViewBinder(this, context));
        } else {
            // The pool is keyed by the layout id as a string, so every bar asks for the same
            // cached entry.
            LiveViewPool pool = LiveViewPool.getInstance(context.getApplicationContext());
            int viewId = R.layout.lfcontainer_layout_bar_pk;
            cachedView = pool.getView(viewId + "");
            View view = null;
            // A pool entry with no view counts as a miss, and the layout is inflated fresh.
            if (cachedView == null || cachedView.getView() == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // With attachToRoot true, inflate returns the root, so view is this bar itself; in
                // the cached branch view is a child, and either way lookups through view or
                // through this reach the same views.
                view = inflater.inflate(viewId, this, true);
            } else {
                // The pooled view is added as a child; release later returns it to the pool
                // through cachedView.
                view = cachedView.getView();
                addView(view);
            }

            progressBar = (PkProgressBar) view.findViewById(R.id.leanprogressBar);
            stateBg = (TUrlImageView) view.findViewById(R.id.statebg);
            stateBg.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i1/O1CN01Ath1Cu1wq13CFwnea_!!6000000006358-2-tps-48-48.png");
            leftScore = (TextView) view.findViewById(R.id.leftscore);
            rightScore = (TextView) view.findViewById(R.id.rightscore);
            countdownText = (TextView) findViewById(R.id.countpking);
            leftDesc = (TextView) findViewById(R.id.leftdesc);
            rightDesc = (TextView) findViewById(R.id.rightdesc);
            leftImg = (TUrlImageView) findViewById(R.id.leftimg);
            rightImg = (TUrlImageView) findViewById(R.id.rightimg);
            followIcon = (ImageView) findViewById(R.id.followBIv);
            actorName = (TextView) findViewById(R.id.tv_actor);
            leftWinStreakLayout = (FrameLayout) findViewById(R.id.lf_win_streak_img);
            leftWinStreakIcon = (TUrlImageView) view.findViewById(R.id.tiv_left_win_steak);
            leftWinStreakIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i2/O1CN010DH6pN1nTjEY7oliv_!!6000000005091-2-tps-132-132.png");

            rightWinStreakLayout = (FrameLayout) findViewById(R.id.lf_win_streak_img_right);
            rightWinStreakIcon = (TUrlImageView) view.findViewById(R.id.tiv_right_win_steak);
            rightWinStreakIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i2/O1CN010DH6pN1nTjEY7oliv_!!6000000005091-2-tps-132-132.png");
            FrameLayout leftWinFl = (FrameLayout) findViewById(R.id.wl_left_fl);
            FrameLayout rightWinFl = (FrameLayout) findViewById(R.id.wl_right_fl);
            bottomLayout = (FrameLayout) findViewById(R.id.pkBar_bottom);
            stateLayout = (LinearLayout) findViewById(R.id.pkState);
            meText = (TextView) findViewById(R.id.tv_me);
            heText = (TextView) findViewById(R.id.tv_he);
            playerSpace = (LinearLayout) findViewById(R.id.space_player);
            otherActorLayout = (FrameLayout) view.findViewById(R.id.fl_other_actor);
            firstBloodIcon = (TUrlImageView) findViewById(R.id.first_blood_iv);
            firstBloodIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01dq67il246EAeH9q1d_!!6000000007341-2-tps-144-144.png");
            leftRankCorner = (TUrlImageView) findViewById(R.id.tiv_left_rank_corner);
            leftRankCorner.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01kv8Wgc294SvvIv1cr_!!6000000008014-2-tps-38-38.png");
            rightRankCorner = (TUrlImageView) findViewById(R.id.tiv_right_rank_corner);
            rightRankCorner.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01kv8Wgc294SvvIv1cr_!!6000000008014-2-tps-38-38.png");
            leftMvp = (TUrlImageView) findViewById(R.id.left_rank_mvp);
            leftTwo = (TUrlImageView) findViewById(R.id.left_two);
            leftThree = (TUrlImageView) findViewById(R.id.left_three);
            leftFour = (TUrlImageView) findViewById(R.id.left_four);
            leftFive = (TUrlImageView) findViewById(R.id.left_five);
            leftMvpIcon = (TUrlImageView) view.findViewById(R.id.tiv_left_mvp_icon);
            leftMvpIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01OYUhc01bC4ZrNHixr_!!6000000003428-2-tps-56-60.png");
            leftFirstIcon = (TUrlImageView) view.findViewById(R.id.tiv_left_first_icon);
            leftFirstIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i2/O1CN01365T2c1nuICuX5O4W_!!6000000005149-2-tps-56-60.png");
            leftSecondIcon = (TUrlImageView) view.findViewById(R.id.tiv_left_second_icon);
            leftSecondIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i4/O1CN01wf18OV1Pkd4VzgqCB_!!6000000001879-2-tps-56-60.png");
            leftThirdIcon = (TUrlImageView) view.findViewById(R.id.tiv_left_third_icon);
            leftThirdIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01gxioI020qi73eceY5_!!6000000006901-2-tps-56-60.png");
            rightMvp = (TUrlImageView) findViewById(R.id.right_rank_mvp);
            rightTwo = (TUrlImageView) findViewById(R.id.right_two);
            rightThree = (TUrlImageView) findViewById(R.id.right_three);
            rightFour = (TUrlImageView) findViewById(R.id.right_four);
            rightFive = (TUrlImageView) findViewById(R.id.right_five);
            rightMvpIcon = (TUrlImageView) view.findViewById(R.id.tiv_right_mvp_icon);
            rightMvpIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01OYUhc01bC4ZrNHixr_!!6000000003428-2-tps-56-60.png");
            rightFirstIcon = (TUrlImageView) view.findViewById(R.id.tiv_right_first_icon);
            rightFirstIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i2/O1CN01365T2c1nuICuX5O4W_!!6000000005149-2-tps-56-60.png");
            rightSecondIcon = (TUrlImageView) view.findViewById(R.id.tiv_right_second_icon);
            rightSecondIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i4/O1CN01wf18OV1Pkd4VzgqCB_!!6000000001879-2-tps-56-60.png");
            rightThirdIcon = (TUrlImageView) view.findViewById(R.id.tiv_right_third_icon);
            rightThirdIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01gxioI020qi73eceY5_!!6000000006901-2-tps-56-60.png");
            rightActorHead = (TUrlImageView) findViewById(R.id.right_actor_head);
            leftWinL = (ImageView) findViewById(R.id.left_win_l);
            leftWinR = (ImageView) findViewById(R.id.left_win_r);
            leftWinNine = (TextView) findViewById(R.id.left_win_nine);
            rightWinL = (ImageView) findViewById(R.id.right_win_l);
            rightWinR = (ImageView) findViewById(R.id.right_win_r);
            rightWinNine = (TextView) findViewById(R.id.right_win_nine);
            leftBloodHead = (ImageView) findViewById(R.id.left_blood_head);
            rightBloodHead = (ImageView) findViewById(R.id.right_blood_head);

            bottomBar = (RelativeLayout) findViewById(R.id.layout_bottom);
            LinearLayout followBLayout = (LinearLayout) findViewById(R.id.followBLayout);

            treasureBoxLayout = (FrameLayout) findViewById(R.id.treasure_box_ly);
            leftRankLayout = (LinearLayout) findViewById(R.id.left_rank_ly);
            rightRankLayout = (LinearLayout) findViewById(R.id.right_rank_ly);
            leftMvpLayout = (FrameLayout) findViewById(R.id.left_mvp_ly);
            rightMvpLayout = (FrameLayout) findViewById(R.id.right_mvp_ly);

            smokeBombView = (FrameAnimatorView) findViewById(R.id.smoke_bom_view);
            leftGroupOutView = (FrameAnimatorView) findViewById(R.id.left_group_out_iv);
            rightGroupOutView = (FrameAnimatorView) findViewById(R.id.right_group_out_iv);
            leftOutIcon = (TUrlImageView) findViewById(R.id.left_out_iv);
            rightOutIcon = (TUrlImageView) findViewById(R.id.right_out_iv);
            treasureAnimBox = (FrameAnimatorView) findViewById(R.id.treasure_anim_box);

            treasureBox = (TUrlImageView) findViewById(R.id.treasure_box);
            treasureEmptyIcon = (TUrlImageView) view.findViewById(R.id.tiv_treasure_box_empty);
            treasureEmptyIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i4/O1CN01IjA8Z81MSMFqIDZwZ_!!6000000001433-2-tps-159-186.png");
            waveBoxBg = (ImageView) findViewById(R.id.wave_box_bg);
            bgList = (ImageView) findViewById(R.id.bg_list);
            noBoxIcon = (TUrlImageView) findViewById(R.id.pk_no_box);
            noBoxIcon.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i4/O1CN01dRnQga1aGotM1TZub_!!6000000003303-2-tps-72-54.png");
            bloodSpace = (ImageView) findViewById(R.id.blood_space);


            // Only these ten views get this bar as click listener; onClick handles their ids and
            // ignores any others.
            otherActorLayout.setOnClickListener(this);
            actorName.setOnClickListener(this);
            followIcon.setOnClickListener(this);
            treasureBox.setOnClickListener(this);
            firstBloodIcon.setOnClickListener(this);
            rightActorHead.setOnClickListener(this);
            leftRankLayout.setOnClickListener(this);
            rightRankLayout.setOnClickListener(this);
            leftMvpLayout.setOnClickListener(this);
            rightMvpLayout.setOnClickListener(this);

            // Set only after every field above is bound, because the update methods dereference
            // these views without null checks.
            viewsReady = true;
        }
        // Loaded in both inflation modes, after the branch, so the listener is registered even
        // before async binding completes.
        DagoImageLoader.getInstance().load(getContext(),
                "https://img.alicdn.com/imgextra/i1/O1CN01hdoAHT1TsBu2LigPU_!!6000000002437-2-tps-159-186.png",
                new PkBarImageListener(this));
    }

    /**
     * Picks background alpha 178 of 255 (about 70% opaque) when translucent, or fully opaque
     * otherwise; bgList must be bound and have a background.
     */
    private void setBgListAlpha(boolean translucent) {
        if (translucent) {
            bgList.getBackground().setAlpha(178);
        } else {
            bgList.getBackground().setAlpha(255);
        }
    }

    /**
     * Renders a win count as up to two digit images, or as plain text when it has more than two
     * digits. For 12, firstImg shows digit 1, secondImg shows digit 2 and countText is hidden; for
     * 7, only firstImg is shown; for 100, both images are hidden and countText reads "100".
     */
    public final void showWinStreak(int winCount, ImageView firstImg, ImageView secondImg, TextView countText) {
        String win = String.valueOf(winCount);
        // Only one- and two-digit counts use images; updateWinStreak calls this only with counts
        // above 1, so the leading digit there is 1 to 9.
        if (win.length() > 0 && win.length() < 3) {
            ScreenUtil.setGone(false, firstImg);
            String first = String.valueOf(win.charAt(0));
            if (first.equals("1")) {
                firstImg.setImageResource(R.drawable.lfcontainer_icon_win_1);
            } else if (first.equals("2")) {
                firstImg.setImageResource(R.drawable.lfcontainer_icon_win_2);
            } else if (first.equals("3")) {
                firstImg.setImageResource(R.drawable.lfcontainer_icon_win_3);
            } else if (first.equals("4")) {
                firstImg.setImageResource(R.drawable.lfcontainer_icon_win_4);
            } else if (first.equals("5")) {
                firstImg.setImageResource(R.drawable.lfcontainer_icon_win_5);
            } else if (first.equals("6")) {
                firstImg.setImageResource(R.drawable.lfcontainer_icon_win_6);
            } else if (first.equals("7")) {
                firstImg.setImageResource(R.drawable.lfcontainer_icon_win_7);
            } else if (first.equals("8")) {
                firstImg.setImageResource(R.drawable.lfcontainer_icon_win_8);
            } else if (first.equals("9")) {
                firstImg.setImageResource(R.drawable.lfcontainer_icon_win_9);
            }
            // A single digit hides the second image and the text; two digits show the second
            // image, which, unlike the first, can also be 0 (as in 10 or 20).
            if (win.length() == 1) {
                ScreenUtil.setGone(true, secondImg, countText);
            } else {
                ScreenUtil.setGone(false, secondImg);
                ScreenUtil.setGone(true, countText);
                String second = String.valueOf(win.charAt(1));
                if (second.equals("0")) {
                    secondImg.setImageResource(R.drawable.lfcontainer_icon_win_0);
                } else if (second.equals("1")) {
                    secondImg.setImageResource(R.drawable.lfcontainer_icon_win_1);
                } else if (second.equals("2")) {
                    secondImg.setImageResource(R.drawable.lfcontainer_icon_win_2);
                } else if (second.equals("3")) {
                    secondImg.setImageResource(R.drawable.lfcontainer_icon_win_3);
                } else if (second.equals("4")) {
                    secondImg.setImageResource(R.drawable.lfcontainer_icon_win_4);
                } else if (second.equals("5")) {
                    secondImg.setImageResource(R.drawable.lfcontainer_icon_win_5);
                } else if (second.equals("6")) {
                    secondImg.setImageResource(R.drawable.lfcontainer_icon_win_6);
                } else if (second.equals("7")) {
                    secondImg.setImageResource(R.drawable.lfcontainer_icon_win_7);
                } else if (second.equals("8")) {
                    secondImg.setImageResource(R.drawable.lfcontainer_icon_win_8);
                } else if (second.equals("9")) {
                    secondImg.setImageResource(R.drawable.lfcontainer_icon_win_9);
                }
            }
        } else {
            // Three or more digits fall back to text because only two digit slots exist.
            ScreenUtil.setGone(true, firstImg, secondImg);
            ScreenUtil.setGone(false, countText);
            countText.setText(win);
        }
    }

    /**
     * Shows a side's streak badge when its count exceeds 1 (wc for the left, bwc for the right). A
     * badge that is already visible is not redrawn, so a changed count shows only after the punish
     * state or release has hidden the badge.
     */
    public final void updateWinStreak(PkBattle pkBattle) {
        Logger2.debug("CommonPKBar",
                "pkBattle.wc =" + pkBattle.wc + ",pkBattle.bwc = " + pkBattle.bwc + ",pkBattle t = " + pkBattle.t);
        if (pkBattle.wc > 1 && leftWinStreakLayout.getVisibility() != View.VISIBLE) {
            ScreenUtil.setGone(false, leftWinStreakLayout);
            showWinStreak(pkBattle.wc, leftWinL, leftWinR, leftWinNine);
        }
        if (pkBattle.bwc > 1 && rightWinStreakLayout.getVisibility() != View.VISIBLE) {
            ScreenUtil.setGone(false, rightWinStreakLayout);
            showWinStreak(pkBattle.bwc, rightWinL, rightWinR, rightWinNine);
        }
    }

    /**
     * Restarts the countdown at baseTime + 60 seconds; only whether time is zero matters, because
     * its value is not otherwise used.
     */
    @Override
    public void increaseTime(int time) {
        if (!viewsReady) {
            return;
        }
        if (time != 0) {
            long totalTime = baseTime + 60;
            countdownText.setText(formatCountdown(totalTime));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The timer runs one second longer than the shown time so that onTick's
            // millisUntilFinished / 1000 - 1 starts at totalTime. With baseTime 120, totalTime is
            // 180, the timer runs 181000 ms and the first tick shows 181 - 1 = 180, i.e. "03:00".
            countDownTimer = new CountDownTimer((totalTime + 1) * 1000L, 1000) {
                @Override
                public void onFinish() {
                    startExitCountdown();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    long secondsRemained = millisUntilFinished / 1000 - 1;
                    countdownText.setText(formatCountdown(secondsRemained));
                    // Fires the "8000" tracking event once, when the display reaches 11 seconds
                    // left.
                    if (secondsRemained == 11) {
                        MiscUtils.trackPkEvent("8000", EventBus2.getDefault());
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Applies the player height to the layout; values of 0 or below are ignored so the layout is
     * not collapsed.
     */
    public final void syncPlayerHeight(int height) {
        Logger2.info("PK_BAR", "sync set player height : " + height);
        if (height <= 0) {
            return;
        }
        // An empty config value counts as immersive, as does the default "1"; any other value
        // turns immersion off.
        String result = Dsl.getService(IConfig.class).getString("localconfig", "immerse", "1");
        boolean isImmerse = TextUtils.isEmpty(result) ? true : result.equals("1");

        Logger2.debug("isAnchor", "translatePkBarDown" + isAnchor);
        // Only non-anchor viewers in immersive mode are pushed down by the status bar height;
        // anchors always get a zero top margin.
        boolean translateDown = isAnchor ? false : isImmerse;

        int immerseHeight = DimensionUtils.getStatusBarHeight(getContext());
        int topMargin = !translateDown ? 0 : immerseHeight;
        // The bar is given MATCH_PARENT in both directions plus the computed top margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, topMargin, 0, 0);
        setLayoutParams(params);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerSpace.getLayoutParams();
        // Non-anchors get the player height less ScreenUtil.dp(58), leaving that band for the bar;
        // anchors get the full height. For example, with height 600 px and dp(58) returning 174
        // px, the spacer becomes 426 px.
        layoutParams.height = isAnchor ? height : height - ScreenUtil.dp(58);
        playerSpace.setLayoutParams(layoutParams);
        Logger2.warn("CommonPKBar","PK栏加载完成");
    }

    /**
     * Plain updates never restart the timer in state 17, because sendSignal is false.
     */
    @Override
    public void updateBattle(PkBattle pkBattle, long screenId) {
        updateBattleWithAnchor(pkBattle, false, screenId);
    }

    /**
     * Safe to call from any thread: all work is posted to the main handler, so updates run in the
     * order they were posted. A null battle is ignored, and a state code other than 15 to 18 only
     * stores the battle and screenId.
     */
    @Override
    public void updateBattleWithAnchor(final PkBattle pkBattle, final boolean sendSignal, final long screenId) {
        ThreadPools pools = LiveThreadManager.getInstance().pools;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Checked at run time rather than at post time, so an update posted before async
                // binding finishes is dropped if the views are still not ready when it runs.
                if (!viewsReady) {
                    return;
                }
                if (screenId != 0) {
                    CommonPKBar.this.screenId = screenId;
                }
                // battle is assigned before the switch because the helpers called below read the
                // field and not the parameter.
                if (pkBattle != null) {
                    battle = pkBattle;
                    switch (pkBattle.t) {
                        // Ready state: resets the progress bar to 50 of 100 on both tracks and
                        // zeroes both scores before the first gift arrives.
                        case 15:
                            // 准备
                            progressBar.stopAnim();
                            progressBar.setMax(100);
                            progressBar.setProgress(50);
                            progressBar.setSecondaryProgress(50);
                            countdownText.setText(formatCountdown(new Long(pkBattle.ct)));
                            countdownText.setVisibility(VISIBLE);

                            leftScore.setText("0");
                            rightScore.setText("0");
                            actorName.setText(pkBattle.btn);

                            hideFirstBlood();
                            // Charge is the left score times 100; for aq = 3, updateTreasureState
                            // receives 300 and compares it with the box open conditions.
                            updateTreasureState(battle.aq * 100);
                            resetTreasureBox();
                            loadImageUrl(pkBattle.btu, rightActorHead);
                            updateWinStreak(pkBattle);

                            updateBottomBar();
                            setStatePre(battle);
                            resetAnimations();

                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // Timer durations use (ct + 1) seconds in milliseconds, matching the
                            // off-by-one display convention used in increaseTime.
                            countDownTimer = new PkReadyTimer(CommonPKBar.this, (pkBattle.ct + 1) * 1000, 1000L);
                            countDownTimer.start();
                            stateLayout.setVisibility(VISIBLE);
                            // The follow status is queried again at each phase start, because the
                            // opponent can change between battles.
                            queryFollowStatus(battle.baid);
                            break;
                        // Engage state: refreshes everything from the battle and always replaces
                        // the timer with a PkPkingTimer; unlike state 15, it does not touch
                        // stateLayout visibility.
                        case 16:
                            //engage 交战状态===========================
                            queryFollowStatus(pkBattle.baid);
                            progressBar.stopAnim();
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            leftScore.setText(String.valueOf(pkBattle.aq));
                            rightScore.setText(String.valueOf(pkBattle.bq));
                            countdownText.setText(formatCountdown(new Long(pkBattle.ct)));
                            actorName.setText(pkBattle.btn);

                            resetStateImages();
                            showFirstBlood(battle.aq, battle.bq);
                            updateTreasureState(battle.aq * 100);
                            resetTreasureBox();
                            loadImageUrl(pkBattle.btu, rightActorHead);
                            updateWinStreak(pkBattle);

                            updateBottomBar();
                            setStatePking(battle);
                            resetAnimations();
                            // The previous timer was already cancelled at the top of this branch.
                            countDownTimer = new PkPkingTimer(CommonPKBar.this, (pkBattle.ct + 1) * 1000, 1000L);
                            countDownTimer.start();
                            break;
                        // State 17 refreshes scores, effects and the treasure fill; the timer is
                        // replaced only when sendSignal is true, otherwise the current timer keeps
                        // running.
                        case 17:
                            leftScore.setText(String.valueOf(pkBattle.aq));
                            rightScore.setText(String.valueOf(pkBattle.bq));
                            countdownText.setText(formatCountdown(new Long(pkBattle.ct)));

                            progressBar.stopAnim();
                            // Here the progress bar takes both scores directly instead of the
                            // fixed 50/50 split used in the ready state.
                            progressBar.setScore(pkBattle.aq, pkBattle.bq);
                            updateWinStreak(pkBattle);
                            setStatePking(battle);
                            resetAnimations();
                            actorName.setText(pkBattle.btn);
                            resetStateImages();

                            showFirstBlood(battle.aq, battle.bq);

                            // hideAq starts the smoke bomb effect; startSmokeBombAnim ignores the
                            // call while one is already playing.
                            if (battle.hideAq) {
                                startSmokeBombAnim();
                            }

                            // Only in state 17 can updateTreasureBox start the tier animations,
                            // because it compares the status it is given with 17.
                            updateTreasureBox(pkBattle.aq * 100, pkBattle.t);
                            updateTreasureState(battle.aq * 100);
                            resetTreasureBox();
                            updateBottomBar();
                            loadImageUrl(pkBattle.btu, rightActorHead);

                            // Restarting the timer and querying follow status happen only on
                            // signalled updates, so repeated plain score updates do not reset the
                            // countdown.
                            if (sendSignal) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                countDownTimer = new PkWaitTimer(CommonPKBar.this, (pkBattle.ct + 1) * 1000, 1000L);
                                countDownTimer.start();

                                stateLayout.setVisibility(VISIBLE);
                                queryFollowStatus(battle.baid);
                            }
                            break;
                        // punish 惩罚状态===========================
                        case 18:
                            // Punish state: stops both timers, hides the streak badges, shows the
                            // result texts and the result-state background, then starts a
                            // PkCountdownTimer.
                            queryFollowStatus(pkBattle.baid);
                            // The exit timer is cancelled too, so a pending ReportHelper.report
                            // from an earlier extended countdown does not fire during punishment.
                            if (exitTimer != null) {
                                exitTimer.cancel();
                            }

                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            Logger2.debug("CommonPKBar", "touch mLeftWinStreakFlag gone");
                            // The me/he labels are shown here only; no other branch in this file
                            // changes their visibility.
                            heText.setVisibility(VISIBLE);
                            meText.setVisibility(VISIBLE);

                            // Streak badges are hidden so that updateWinStreak can show the next
                            // battle's counts, since it skips badges that are already visible.
                            ScreenUtil.setGone(true, leftWinStreakLayout);
                            ScreenUtil.setGone(true, rightWinStreakLayout);
                            progressBar.setScore(pkBattle.aq, pkBattle.bq);
                            progressBar.stopAnim();
                            actorName.setText(pkBattle.btn);

                            hideFirstBlood();

                            resetStateImages();
                            updateTreasureBox(pkBattle.aq * 100, pkBattle.t);
                            updateTreasureState(battle.aq * 100);
                            resetTreasureBox();
                            updateBottomBar();
                            loadImageUrl(pkBattle.btu, rightActorHead);

                            leftScore.setText(String.valueOf(pkBattle.aq));
                            rightScore.setText(String.valueOf(pkBattle.bq));
                            countdownText.setText(formatCountdown(new Long(pkBattle.ct)));

                            // Streak captions: "连胜" means win streak and "连胜中断" means the streak
                            // ended. With aq 30, bq 20 and wc 3, the left reads "3连胜" and the
                            // right "连胜中断"; with wc of 1 or less, the winner reads "1连胜".
                            if (pkBattle.aq > pkBattle.bq) {
                                if (pkBattle.wc > 1) {
                                    leftDesc.setText(pkBattle.wc + "连胜");
                                    leftDesc.setVisibility(VISIBLE);
                                    rightDesc.setVisibility(VISIBLE);
                                    rightDesc.setText("连胜中断");
                                } else {
                                    leftDesc.setVisibility(VISIBLE);
                                    rightDesc.setVisibility(VISIBLE);
                                    leftDesc.setText("1连胜");
                                    rightDesc.setText("连胜中断");
                                }
                            } else if (pkBattle.aq == pkBattle.bq) {
                                // A draw ends both streaks.
                                leftDesc.setVisibility(VISIBLE);
                                rightDesc.setVisibility(VISIBLE);
                                leftDesc.setText("连胜中断");
                                rightDesc.setText("连胜中断");
                            } else {
                                if (pkBattle.bwc > 1) {
                                    leftDesc.setText("连胜中断");
                                    rightDesc.setText(pkBattle.bwc + "连胜");
                                    leftDesc.setVisibility(VISIBLE);
                                    rightDesc.setVisibility(VISIBLE);
                                } else {
                                    leftDesc.setVisibility(VISIBLE);
                                    rightDesc.setVisibility(VISIBLE);
                                    leftDesc.setText("连胜中断");
                                    rightDesc.setText("1连胜");
                                }
                            }
                            //拿到惩罚状态UI
                            if (battle.sd > 0 && LiveUtils.isCachedFileExists(battle.sd + File.separator + "punish.png")) {
                                loadLocalBackground(stateBg, battle.sd, "punish.png");
                            } else {
                                stateBg.setImageUrl(
                                        "https://gw.alicdn.com/imgextra/i4/O1CN015ShDYD1Tj29gfih42_!!6000000002417-2-tps-72-72.png");
                            }

                            // The punish background above comes from the local skin directory when
                            // battle.sd is positive and punish.png is cached there, and from a
                            // remote image otherwise.
                            long aQuantity = battle.aq;
                            long bQUantity = battle.bq;

                            countdownText.setVisibility(VISIBLE);

                            // lastState == 1 means setStatePking ran before this punish update;
                            // the branch reports one of three result events (equal, left lower,
                            // left higher), clears the flag, starts the MVP effect and posts
                            // PkDelayTask after 3 seconds.
                            if (lastState == 1) {
                                if (aQuantity == bQUantity) {
                                    MiscUtils.trackPkEvent("7932", EventBus2.getDefault());
                                } else if (aQuantity < bQUantity) {
                                    MiscUtils.trackPkEvent("7933", EventBus2.getDefault());
                                } else {
                                    MiscUtils.trackPkEvent("7929", EventBus2.getDefault());
                                }
                                // Clearing the flag first means a repeated punish update takes the
                                // else branch and shows the winner icons immediately instead of
                                // reporting the result again.
                                lastState = 0;
                                animateMvpRanks(aQuantity, bQUantity);
                                postTask(new PkDelayTask(CommonPKBar.this, aQuantity, bQUantity), 3000L);
                            } else {
                                // animateMvpRanks is guarded by moveAnimStarted, so calling it
                                // here after a prior call in the same battle does nothing.
                                animateMvpRanks(aQuantity, bQUantity);
                                updateWinnerIcons(aQuantity, bQUantity);
                            }
                            Logger2.warn("PK通知：", "lastState= " + lastState);

                            // Replaces the timer cancelled at the start of this branch.
                            countDownTimer = new PkCountdownTimer(CommonPKBar.this,
                                                                  (pkBattle.ct + 1) * 1000, 1000L);
                            countDownTimer.start();
                            stateLayout.setVisibility(VISIBLE);
                            break;
                    }
                }
            }
        };
        pools.mainHandler.post(ThreadTaskWrapper.wrap(runnable));
    }

    /**
     * The bottom layout is hidden whenever LiveResourceUtils.isDeviceSuitableForPrefetch returns
     * true and shown otherwise, re-evaluated on every configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        bottomLayout.setVisibility(LiveResourceUtils.isDeviceSuitableForPrefetch(getContext()) ? GONE : VISIBLE);
    }

    /**
     * Ready-state look: a local ready.png skin when battle.sd is positive and the file is cached,
     * otherwise a remote image; it also hides the winner icons and result captions left over from
     * a previous punish state.
     */
    public void setStatePre(PkBattle pkBattle) {
        if (pkBattle.sd > 0 && LiveUtils.isCachedFileExists(pkBattle.sd + File.separator + "ready.png")) {
            loadLocalBackground(stateBg, pkBattle.sd, "ready.png");
        } else {
            stateBg.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i2/O1CN01GKlrPx1TuU3WLnXxr_!!6000000002442-2-tps-72-72.png");
        }
        countdownText.setVisibility(VISIBLE);
        leftImg.setVisibility(GONE);
        rightImg.setVisibility(GONE);
        leftDesc.setVisibility(GONE);
        rightDesc.setVisibility(GONE);
    }

    /**
     * Pking-state look, mirroring setStatePre with battle.png; it also sets lastState to 1, which
     * the punish branch reads.
     */
    public void setStatePking(PkBattle pkBattle) {
        if (pkBattle.sd > 0 && LiveUtils.isCachedFileExists(pkBattle.sd + File.separator + "battle.png")) {
            loadLocalBackground(stateBg, pkBattle.sd, "battle.png");
        } else {
            stateBg.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i1/O1CN01Ath1Cu1wq13CFwnea_!!6000000006358-2-tps-48-48.png");
        }
        countdownText.setVisibility(VISIBLE);
        leftImg.setVisibility(GONE);
        rightImg.setVisibility(GONE);

        leftDesc.setVisibility(GONE);
        rightDesc.setVisibility(GONE);
        lastState = 1;
    }

    /**
     * Builds the path root/sourceDirectionId/fileName under the app root directory.
     * BitmapFactory.decodeFile returns null for an unreadable file, which leaves a BitmapDrawable
     * with no bitmap.
     */
    public final void loadLocalBackground(View view, int sourceDirectionId, String fileName) {
        String directionId = AppPaths.getInstance().getRootDir() + File.separator + sourceDirectionId;
        String fileAbsolute = directionId + File.separator + fileName;
        Bitmap bitmap = BitmapFactory.decodeFile(fileAbsolute);
        // ImageViews get the bitmap as their image; any other view gets it as its background.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }

    /**
     * Sets the treasure fill from the charge; a ClipDrawable level runs from 0 to 10000. Within
     * each tier the fill is the charge as a fraction of that tier's threshold. With thresholds
     * 1000, 5000 and 10000: a charge of 500 gives 5000; 2500 gives 5000 in the second tier and
     * sets silverTaskDone; 12000 gives 10000.
     */
    public final void updateTreasureBox(int charge, int status) {
        if (waveBoxBg != null) {
            waveBoxBg.setVisibility(VISIBLE);
        }
        // A zero charge empties the fill and skips the tier logic, so no tier flag or animation
        // changes.
        if (charge == 0) {
            if (treasureDrawable != null) {
                treasureDrawable.setLevel(0);
            }
            return;
        }
        if (treasureDrawable == null) {
            return;
        }
        // Needs at least three boxes; only the first three thresholds are used.
        if (hasBoxInfo()) {
            long conditionOne = battle.box.get(0).openConditions;
            long conditionTwo = battle.box.get(1).openConditions;
            long conditionThree = battle.box.get(2).openConditions;
            // A zero threshold disables the whole update, which also keeps the divisions below
            // from dividing by zero.
            if (conditionOne != 0 && conditionTwo != 0 && conditionThree != 0) {
                if (charge > 0 && charge < conditionOne) {
                    treasureDrawable.setLevel((int) (charge * 1.0f / conditionOne * 10000));
                } else if (charge >= conditionOne && charge < conditionTwo) {
                    // The flags stay true until release, even if a later update reports a lower
                    // charge.
                    silverTaskDone = true;
                    treasureDrawable.setLevel((int) (charge * 1.0f / conditionTwo * 10000));
                    // Each tier animation plays once per battle and only in state 17; replays of
                    // state 18 with the same charge set the flags but never animate.
                    if (status == 17 && !reportedLevel1) {
                        playTreasureAnim("7924");

                        reportedLevel1 = true;
                    }
                } else if (charge >= conditionTwo && charge < conditionThree) {
                    goldTaskDone = true;
                    treasureDrawable.setLevel((int) (charge * 1.0f / conditionThree * 10000));

                    if (status == 17 && !reportedLevel2) {
                        playTreasureAnim("7926");
                        reportedLevel2 = true;
                    }
                } else {
                    // At or above the third threshold the box shows full.
                    if (status == 17 && !reportedLevel3) {
                        playTreasureAnim("7918");
                        reportedLevel3 = true;
                    }
                    treasureDrawable.setLevel(10000);
                }
            }
        }
    }

    /**
     * True only when the battle exists and carries at least three box entries; the box and tier
     * code indexes 0..2 only after this check.
     */
    public final boolean hasBoxInfo() {
        return battle != null && battle.box != null && battle.box.size() > 2;
    }

    /**
     * Starts the 5-second exit timer; onTick does nothing, and only onFinish acts, by calling
     * ReportHelper.report with the room id.
     */
    public void startExitCountdown() {
        if (exitTimer != null) {
            exitTimer.cancel();
        }
        exitTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ReportHelper.report(roomId, null);
            }
        };
        exitTimer.start();
    }

    /**
     * Fetches whether the user follows the given anchor id, posting the request from the io
     * handler; the bar's context must be an Activity because it is cast for the request.
     */
    public final void queryFollowStatus(final String id) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The request sends the anchor id as the only parameter.
                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                LFHttpClient.getInstance().getAsync((Activity) CommonPKBar.this.getContext(),
                        ApiConfig.getInstance().followStatusUrl, params,
                        new LFHttpClient.ResponseCallback<String>() {
                            @Override
                            public void onCompleted(LFHttpClient.OkHttpResponse<String> response) {
                                // attentioned == 1 means followed, which hides the icon; any other
                                // value shows it. A body that parses to null leaves the state set
                                // by onStart.
                                if (response.isSuccess()) {
                                    JSONObject object = JSON.parseObject(response.responseData);
                                    if (object != null) {
                                        int attentioned = object.getIntValue("attentioned");
                                        CommonPKBar.this.isFollowed = attentioned == 1;
                                        CommonPKBar.this.followIcon.setVisibility(
                                                CommonPKBar.this.isFollowed ? GONE : VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onException(LFHttpClient.OkHttpResponse<String> response) {
                                // On failure the icon stays hidden, so no follow button appears
                                // when the state is unknown.
                                CommonPKBar.this.isFollowed = false;
                                CommonPKBar.this.followIcon.setVisibility(GONE);
                            }

                            @Override
                            public void onStart(long time) {
                                super.onStart(time);
                                // The icon is hidden while the request is in flight, so an earlier
                                // state is not shown for a new opponent.
                                CommonPKBar.this.isFollowed = false;
                                CommonPKBar.this.followIcon.setVisibility(GONE);
                            }
                        });
            }
        };
        // ThreadTaskWrapper.wrap wraps the runnable before it is posted to the io handler.
        LiveThreadManager.getInstance().pools.io.handler.post(ThreadTaskWrapper.wrap(runnable));
    }

    /**
     * Registering on attach and unregistering on detach limits event delivery to the time the bar
     * is on screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LiveUtils.registerEventBus(this);
    }

    /**
     * Stops everything that could call back into the views after detach: both timers, the treasure
     * fill and all tasks posted through postTask.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LiveUtils.unregisterEventBus(this);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (exitTimer != null) {
            exitTimer.cancel();
        }
        if (treasureDrawable != null) {
            treasureDrawable.setLevel(0);
        }
        // removeCallbacks on a task that has already run has no effect, so clearing the whole list
        // is harmless.
        for (Runnable task : pendingTasks) {
            removeCallbacks(task);
        }
        pendingTasks.clear();
    }

    /**
     * Any room event triggers the same room report that the exit timer sends.
     */
    public void onEventMainThread(RoomEvent roomEvent) {
        ReportHelper.report(roomId, null);
    }

    /**
     * Only a follow of the current opponent (battle.baid) changes the icon; the event id is
     * converted with ActionHelper.idToString before comparing.
     */
    public void onEventMainThread(FollowEvent event) {
        if (battle != null) {
            if (battle.baid != null && battle.baid.equals(ActionHelper.idToString(event.id))) {
                isFollowed = true;
                followIcon.setVisibility(GONE);
            }
        }
    }

    public void onEventMainThread(UnfollowEvent event) {
        if (battle != null) {
            // Calling equals on the converted event id means a null battle.baid simply fails the
            // match.
            if (ActionHelper.idToString(event.id).equals(battle.baid)) {
                isFollowed = false;
                followIcon.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The bar is its own view, so the host can add it directly.
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * Deliberately empty; the bar type does not change the layout here.
     */
    @Override
    public void setPKBar(PKBar.PKBarType pkBarType) {
    }

    /**
     * Used by ReportHelper.report from the exit timer and the room event handler.
     */
    @Override
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Both task getters expose flags set in updateTreasureBox and cleared in release.
     */
    @Override
    public boolean getGoldTaskState() {
        return goldTaskDone;
    }

    @Override
    public boolean getSliverTaskState() {
        return silverTaskDone;
    }

    /**
     * Formats whole seconds as mm:ss, padding each part to two digits. 125 gives "02:05" and 600
     * gives "10:00"; minutes above 99 simply print wider.
     */
    public final String formatCountdown(long countdownTime) {
        // The value is scaled to milliseconds and then divided back, so all the arithmetic below
        // is long integer division and the decimal pattern never sees a fraction.
        long timeout = countdownTime * 1000;
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        String r1 = (Math.floor(timeout / (1000 * 60)) > 9 ? String.valueOf((int) Math.floor(
                timeout / (1000 * 60))) : "0" + (int) Math.floor(timeout / (1000 * 60))) + ":";
        // Seconds are timeout % 60000 / 1000, with a leading zero below 10.
        String r2 = (Integer.parseInt(decimalFormat.format(timeout % (1000 * 60) / 1000)) > 9 ? decimalFormat.format(
                timeout % (1000 * 60) / 1000) :
                ("0" + decimalFormat.format(timeout % (1000 * 60) / 1000))) + "";
        // For -1, the minutes compute to 00 and the seconds to "-1", which would print as "0-1";
        // this check turns it into "00:00", a value a timer's last tick can produce.
        if ("-1".equals((String.valueOf(decimalFormat.format(timeout % (1000 * 60) / 1000))))) {
            r2 = "00";
        }
        return r1 + r2;
    }

    /**
     * isAnchor affects the top margin and spacer height in syncPlayerHeight and hides first blood
     * in showFirstBlood; it must be set before those run to take effect.
     */
    @Override
    public void setAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    /**
     * Resets the bar between battles: stops effects and timers, clears scores, avatars, badges and
     * per-battle flags, and returns a pooled view. Every view access is null-checked, so it can
     * run before async binding finishes.
     */
    @Override
    public void release() {
        resetAnimations();
        if (firstBloodIcon != null && firstBloodIcon.getVisibility() == VISIBLE) {
            ScreenUtil.setGone(true, firstBloodIcon);
        }
        if (leftRanks != null) {
            leftRanks.clear();
        }
        if (rightRanks != null) {
            rightRanks.clear();
        }
        // Clearing the level flags lets the tier animations fire again in the next battle.
        if (reportedLevel1) {
            reportedLevel1 = false;
        }
        if (reportedLevel2) {
            reportedLevel2 = false;
        }
        if (reportedLevel3) {
            reportedLevel3 = false;
        }
        // The smoke bomb's disable-clicks state is lifted here too, since stopping the view
        // directly does not reach its onAnimEnd handler.
        if (smokeBombView != null) {
            smokeBombView.stop();
            setTreasureBoxIfClick(true);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (exitTimer != null) {
            exitTimer.cancel();
        }
        if (leftScore != null) {
            leftScore.setText("");
        }
        if (rightScore != null) {
            rightScore.setText("");
        }

        if (treasureDrawable != null) {
            treasureDrawable.setLevel(0);
        }
        if (leftWinStreakLayout != null && leftWinStreakLayout.getVisibility() == VISIBLE) {
            ScreenUtil.setGone(true, leftWinStreakLayout);
        }

        if (rightWinStreakLayout != null && rightWinStreakLayout.getVisibility() == VISIBLE) {
            ScreenUtil.setGone(true, rightWinStreakLayout);
        }

        if (treasureAnimBox != null) {
            treasureAnimBox.stop();
        }

        if (leftOutIcon != null) {
            leftOutIcon.setVisibility(GONE);
            leftOutIcon.setImageUrl(null);
        }

        if (rightOutIcon != null) {
            rightOutIcon.setVisibility(GONE);
            rightOutIcon.setImageUrl(null);
        }

        // Only views that came from the pool go back to it; freshly inflated layouts are not
        // returned.
        if (cachedView != null) {
            LiveViewPool.getInstance(getContext()).returnView(cachedView);
            cachedView = null;
        }
        // These flags are cleared unconditionally, so the first-time reports and the MVP effect
        // can fire again in the next battle.
        silverTaskDone = false;
        goldTaskDone = false;
        treasureAnimPlaying = false;
        firstTreasureReport = true;
        firstBloodReport = true;
        moveAnimStarted = false;
    }

    /**
     * In async mode the height is applied now if playerSpace is bound and is kept in playerHeight
     * either way; in sync mode it is applied on a later main-loop pass through post.
     */
    @Override
    public void setPlayerHeight(final int height) {
        Logger2.info("PK_BAR", "set player height : " + height);
        if (asyncInflate) {
            playerHeight = height;
            if (playerSpace != null) {
                syncPlayerHeight(height);
            }
        } else {
            Logger2.info("PK_BAR", "try sync set player height : " + height);
            post(new Runnable() {
                @Override
                public void run() {
                    syncPlayerHeight(height);
                }
            });
        }
    }

    /**
     * setBoxShowOnAnimEnd and setBoxHideOnAnimStart change visibility only from the opposite
     * state, so repeated calls do nothing.
     */
    @Override
    public void setBoxShowOnAnimEnd() {
        if (treasureBox != null && treasureBox.getVisibility() == View.GONE) {
            ScreenUtil.setGone(false, treasureBox);
        }
    }

    @Override
    public void setBoxHideOnAnimStart() {
        if (treasureBox != null && treasureBox.getVisibility() == View.VISIBLE) {
            ScreenUtil.setGone(true, treasureBox);
        }
    }

    /**
     * Posts the smoke bomb view to the event bus with event "7906" and disables the treasure and
     * rank clicks; the listener set here re-enables them and clears the playing flag when the
     * animation ends.
     */
    @Override
    public void startSmokeBombAnim() {
        // The playing flag makes overlapping starts from repeated state 17 updates do nothing.
        if (treasureAnimPlaying) {
            return;  //这意味着特效已经播放了
        }
        if (smokeBombView != null) {
            // The listener is set before the event is posted so that an animation ending right
            // away still restores the clickable state.
            smokeBombView.setOnFrameAnimViewListener(new FrameAnimatorView.OnFrameAnimViewListener() {
                @Override
                public void onAnimStart() {

                }

                @Override
                public void onAnimEnd() {
                    smokeBombView.stop();
                    setTreasureBoxIfClick(true);
                    treasureAnimPlaying = false;
                }
            });
            EventBus2.getDefault().post(new PkEvent(smokeBombView, "7906"));
            setTreasureBoxIfClick(false);
            treasureAnimPlaying = true;
        }
    }

    /**
     * Restores clicks and clears the flag before stopping the view, so the state is correct even
     * when smokeBombView is null.
     */
    @Override
    public void stopSmokeBombAnim() {
        setTreasureBoxIfClick(true);
        treasureAnimPlaying = false;
        if (smokeBombView != null) {
            smokeBombView.stop();
        }
    }

    /**
     * Enables or disables the treasure box and all four rank/MVP layouts together; it does nothing
     * unless the box and all four layouts are bound.
     */
    public void setTreasureBoxIfClick(boolean isIClick) {
        if (treasureBox != null) {
            if (leftRankLayout == null || leftMvpLayout == null || rightRankLayout == null || rightMvpLayout == null) {
                return;
            }

            if (isIClick) {
                treasureBox.setEnabled(true);
                leftRankLayout.setEnabled(true);
                leftMvpLayout.setEnabled(true);
                rightRankLayout.setEnabled(true);
                rightMvpLayout.setEnabled(true);
            } else {
                treasureBox.setEnabled(false);
                leftRankLayout.setEnabled(false);
                leftMvpLayout.setEnabled(false);
                rightRankLayout.setEnabled(false);
                rightMvpLayout.setEnabled(false);
            }
        }
    }

    /**
     * 播放宝箱动画
     */
    public void playTreasureAnim(final String eventName) {
        // 宝箱动画
        if (treasureAnimBox != null) {
            // The box is shown again when the animation ends; this method does not hide it, which
            // setBoxHideOnAnimStart does when called.
            treasureAnimBox.setOnFrameAnimViewListener(new FrameAnimatorView.OnFrameAnimViewListener() {
                @Override
                public void onAnimStart() {

                }

                @Override
                public void onAnimEnd() {
                    treasureAnimBox.stop();
                    setBoxShowOnAnimEnd();
                }
            });
            // The animation itself is started by whoever receives the PkEvent; eventName carries
            // the tier code chosen in updateTreasureBox.
            EventBus2.getDefault().post(new PkEvent(treasureAnimBox, eventName));
        }
    }

    /**
     * Applies a saturation filter to view and, recursively, to every ImageView inside it; 1 keeps
     * the original colors and 0 turns them gray. Leaf views that are not ImageViews are left as
     * they are.
     */
    public static void setColorSaturation(View view, float saturation) {
        // One filter instance is built per call and shared by every ImageView it reaches.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);  //变成彩色,设置为0变成灰色
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                View childeView = group.getChildAt(index);
                // An ImageView child gets the filter directly; any other child is searched
                // recursively.
                if (childeView instanceof ImageView) {
                    ((ImageView) childeView).setColorFilter(filter);
                } else {
                    setColorSaturation(childeView, saturation);
                }
            }
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(filter);
        }
    }

    /**
     * Undoes animateMvpRanks' visual state by restoring full color and stopping the group-send
     * views; it does not clear moveAnimStarted, so the effect still cannot replay within the same
     * battle.
     */
    public final void resetAnimations() {
        // 重置左右排名Layout饱和度
        if (leftRankLayout != null && leftMvpLayout != null) {
            setColorSaturation(leftRankLayout, 1);
            setColorSaturation(leftMvpLayout, 1);
        }
        if (rightRankLayout != null && rightMvpLayout != null) {
            setColorSaturation(rightRankLayout, 1);
            setColorSaturation(rightMvpLayout, 1);
        }

        //重置抱团发送动效
        if (leftGroupOutView != null){
            leftGroupOutView.stop();
        }
        if (rightGroupOutView != null){
            rightGroupOutView.stop();
        }
    }

    /**
     * Chooses one of four treasure box images from the charge against the three box thresholds,
     * shows the box area and refreshes the avatars. Unlike updateTreasureBox, it does not require
     * the thresholds to be non-zero. With a first threshold of 1000, a charge of 999 picks the
     * first image and 1000 picks the second.
     */
    public void updateTreasureState(int charge) {
        // Without at least three boxes this returns early; resetTreasureBox covers that case.
        if (!hasBoxInfo() || treasureBox == null) {
            return;
        }
        long coditionOne = battle.box.get(0).openConditions;
        long coditionTwo = battle.box.get(1).openConditions;
        long coditionThree = battle.box.get(2).openConditions;

        // The box layout and bloodSpace are treated as a pair and shown together only when both
        // are hidden.
        if (!ScreenUtil.isVisible(treasureBoxLayout) && !ScreenUtil.isVisible(bloodSpace)) {
            ScreenUtil.setGone(false, treasureBoxLayout, bloodSpace);
        }

        if (ScreenUtil.isVisible(noBoxIcon)) {
            ScreenUtil.setGone(true, noBoxIcon);
        }

        if (!ScreenUtil.isVisible(bgList)) {
            ScreenUtil.setGone(false, bgList);
        }

        // The UT event 2201 carries the room id, anchor id, screenId and device GUID; it is sent
        // only when the service is present, and the flag is cleared either way.
        if (firstTreasureReport) {
            UTEntity entity = UtEvents.UtEventBuilder.instance.buildEvent(2201, LiveUtils.buildLiveParams("" + battle.arid,
                                                                                        "" + battle.aaid,
                                                                                        "" + screenId,
                                                                                        LiveUtils.getDeviceGuid(
                                                                                                getContext())));
            if(ServiceLocator.get(IUTService.class) != null) {
                ServiceLocator.get(IUTService.class).send(entity);
            }
            firstTreasureReport = false;
        }

        // The avatars are refreshed before the early returns below, so they update in every tier.
        RoomTypeBean roomTypeBean = battle.battleTopRank;
        int pkStatus = battle.t;
        updateRankAvatars(roomTypeBean);

        // Thresholds are checked in ascending order; a charge at or above the third one falls
        // through to the last image.
        if (charge < coditionOne) {
            treasureBox.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01OUCL9m26OfNjuOTmh_!!6000000007652-2-tps-117-135.png");
            return;
        }
        if (charge >= coditionOne && charge < coditionTwo) {
            treasureBox.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01yV59Td1a9wx4rwNuR_!!6000000003288-2-tps-117-135.png");
            return;
        }
        if (charge >= coditionTwo && charge < coditionThree) {
            treasureBox.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i1/O1CN01UfCi421MPbsC7TCZo_!!6000000001427-2-tps-117-135.png");
            return;
        }
        treasureBox.setImageUrl(
                "https://gw.alicdn.com/imgextra/i2/O1CN01PJaepd1PZAzhszC4g_!!6000000001854-2-tps-117-135.png");
        return;
    }

    /**
     * Shows both rank rows and fills up to five avatars per side, slot by slot. Each slot first
     * gets its side's placeholder, so slots past the list size keep it; with a three-entry roomA,
     * the left MVP, second and third slots get faces and the fourth and fifth keep the
     * placeholder. A null bean changes nothing.
     */
    public final void updateRankAvatars(RoomTypeBean roomTypeBean) {
        if (roomTypeBean != null) {

            ScreenUtil.setGone(false, leftRankLayout, leftMvpLayout, rightRankLayout, rightMvpLayout);
            leftMvp.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01OD4gD326dKEUqr8wS_!!6000000007684-2-tps-56-56.png");
            leftTwo.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01OD4gD326dKEUqr8wS_!!6000000007684-2-tps-56-56.png");
            leftThree.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01OD4gD326dKEUqr8wS_!!6000000007684-2-tps-56-56.png");
            leftFour.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01OD4gD326dKEUqr8wS_!!6000000007684-2-tps-56-56.png");
            leftFive.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01OD4gD326dKEUqr8wS_!!6000000007684-2-tps-56-56.png");

            rightMvp.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i1/O1CN01G2RWlD27OV1ly4ieP_!!6000000007787-2-tps-56-56.png");
            rightTwo.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i1/O1CN01G2RWlD27OV1ly4ieP_!!6000000007787-2-tps-56-56.png");
            rightThree.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i1/O1CN01G2RWlD27OV1ly4ieP_!!6000000007787-2-tps-56-56.png");
            rightFour.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i1/O1CN01G2RWlD27OV1ly4ieP_!!6000000007787-2-tps-56-56.png");
            rightFive.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i1/O1CN01G2RWlD27OV1ly4ieP_!!6000000007787-2-tps-56-56.png");

            // The previous lists are emptied before the fields switch to the new bean's lists, so
            // registerBoxEvent always forwards the latest ranking.
            if (leftRanks != null && !leftRanks.isEmpty()) {
                leftRanks.clear();
            }
            if (rightRanks != null && !rightRanks.isEmpty()) {
                rightRanks.clear();
            }

            leftRanks = roomTypeBean.roomA;
            rightRanks = roomTypeBean.roomB;

            // A null or empty list leaves that side with placeholders only.
            if (leftRanks != null && !leftRanks.isEmpty()) {
                loadImageUrl(leftRanks.get(0).face, leftMvp);
                if (leftRanks.size() > 1) {
                    loadImageUrl(leftRanks.get(1).face, leftTwo);
                }
                if (leftRanks.size() > 2) {
                    loadImageUrl(leftRanks.get(2).face, leftThree);
                }
                if (leftRanks.size() > 3) {
                    loadImageUrl(leftRanks.get(3).face, leftFour);
                }

                if (leftRanks.size() > 4) {
                    loadImageUrl(leftRanks.get(4).face, leftFive);
                }
            }
            if (rightRanks != null && !rightRanks.isEmpty()) {
                loadImageUrl(rightRanks.get(0).face, rightMvp);
                if (rightRanks.size() > 1) {
                    loadImageUrl(rightRanks.get(1).face, rightTwo);
                }
                if (rightRanks.size() > 2) {
                    loadImageUrl(rightRanks.get(2).face, rightThree);
                }
                if (rightRanks.size() > 3) {
                    loadImageUrl(rightRanks.get(3).face, rightFour);
                }

                if (rightRanks.size() > 4) {
                    loadImageUrl(rightRanks.get(4).face, rightFive);
                }
            }

        }
    }

    /**
     * Loads an image through the avatar bitmap processor; a null target view is ignored.
     */
    public final void loadImageUrl(String url, TUrlImageView tiv) {
        if (tiv != null) {
            tiv.setLormedorOptions(new PhenixOptions().bitmapProcessors(new AvatarBitmapProcessor()));
            tiv.setImageUrl(url);
        }
    }

    /**
     * Handles the no-box case: hides the box area, shows the no-box icon and the list background,
     * and still refreshes the avatars; battle must already be set.
     */
    public void resetTreasureBox() {
        // When box info exists this does nothing, because updateTreasureState has already set up
        // that case.
        if (!hasBoxInfo()) {
            if (ScreenUtil.isVisible(treasureBoxLayout) && ScreenUtil.isVisible(bloodSpace)) {
                ScreenUtil.setGone(true, treasureBoxLayout, bloodSpace);
            }

            if (!ScreenUtil.isVisible(noBoxIcon)) {
                ScreenUtil.setGone(false, noBoxIcon);
            }

            if (!ScreenUtil.isVisible(bgList)) {
                ScreenUtil.setGone(false, bgList);
            }

            RoomTypeBean roomTypeBean = battle.battleTopRank;
            int pkStatus = battle.t;
            updateRankAvatars(roomTypeBean);
        }
    }

    /**
     * Shows the bottom bar if it is hidden; nothing in this file hides it again.
     */
    public final void updateBottomBar() {
        if (bottomBar != null && !ScreenUtil.isVisible(bottomBar)) {
            ScreenUtil.setGone(false, bottomBar);
        }
    }

    /**
     * onClick dispatches on the clicked view's id: the actor name or head opens the opponent's
     * user card, the follow icon sends a follow request, first blood posts its event, and the
     * treasure box and all rank/MVP layouts post the box event.
     */
    @Override
    public void onClick(View v) {
        if ((v.getId() == R.id.tv_actor) || (v.getId() == R.id.right_actor_head)) {
            if (battle != null) {
                Context context = this.getContext();
                // The card is built from the battle's ids: the current room and anchor, plus the
                // opposing room and anchor (brid, baid) as the target.
                long roomId = ActionHelper.parseRoomId(battle.arid);
                long roomAid = ActionHelper.parseLongId(battle.aaid);
                long targetRid = ActionHelper.parseLongId(battle.brid);
                long targetYtid = ActionHelper.parseLongId(battle.baid);
                long screenId = this.screenId;
                Intent intent = new Intent(context, NewUserCardActivity.class);
                intent.putExtra("room_id", roomId);
                intent.putExtra("room_anchor_id", roomAid);
                intent.putExtra("room_type", 0L);
                intent.putExtra("target_user_id", targetYtid);
                intent.putExtra("target_room_id", targetRid);
                intent.putExtra("report_content", "");
                intent.putExtra("isRoomIN", true);
                // screenId is passed only when it has been set to a non-zero value.
                if (screenId != 0L) {
                    intent.putExtra("screenId", screenId);
                }
                intent.putExtra("needHost", false);
                intent.putExtra("can_send_gift", false);
                intent.putExtra("is_from_pk_room", true);
                // is_anchor_open is true when the current user's ytid equals the room anchor id,
                // i.e. the viewer is this room's anchor; a missing user provider yields an empty
                // ytid and therefore false.
                String ytid = ServiceLocator.get(UserInfoProvider.class) != null ? ServiceLocator.get(UserInfoProvider.class).getYtid() : "";
                intent.putExtra("is_anchor_open", TextUtils.equals("" + roomAid, ytid));
                context.startActivity(intent);
            }
        } else if (v.getId() == R.id.followBIv) {
            // Without a login service the click is ignored; a logged-out user is sent to login and
            // nothing else happens.
            ILogin service = Dsl.getService(ILogin.class);
            if (service == null) {
                return;
            }
            if (!service.isLogined()) {
                service.login(getContext());
            } else {
                if (battle != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", battle.baid);
                    params.put("rid", battle.arid);

                    // The follow request uses the shared HttpClient instance with requestType "1",
                    // and FollowRequestCallback handles the result.
                    HttpClient client = HttpClient.Holder.INSTANCE;
                    Activity activity = (Activity) getContext();
                    FollowRequestCallback callback = new FollowRequestCallback(this);
                    client.requestType = "1";
                    client.request(activity, ApiConfig.getInstance().followUrl, params, callback);
                }
            }
        } else if (v.getId() == R.id.treasure_box) {
            registerBoxEvent();
        } else if (v.getId() == R.id.first_blood_iv) {
            // First blood is also gated on login; it forwards battle.firstBlood, which the icon
            // shown by showFirstBlood was based on.
            ILogin login = Dsl.getService(ILogin.class);
            if (login == null) {
                return;
            }
            if (!login.isLogined()) {
                login.login(getContext());
            } else {
                EventBus2.getDefault().post(new FirstBloodEvent(battle.firstBlood));
            }
        } else if (v.getId() == R.id.left_rank_ly || v.getId() == R.id.left_mvp_ly) {
            registerBoxEvent();
        } else if (v.getId() == R.id.right_rank_ly || v.getId() == R.id.right_mvp_ly) {
            registerBoxEvent();
        }
    }

    /**
     * Posts a PkBoxEvent with the current rank lists, the three thresholds, the raw left score aq
     * (not the ×100 charge used elsewhere), the state and the room id; nothing is posted without
     * at least three boxes.
     */
    public void registerBoxEvent() {
        if (hasBoxInfo()) {
            long coditionOne = battle.box.get(0).openConditions;
            long coditionTwo = battle.box.get(1).openConditions;
            long coditionThree = battle.box.get(2).openConditions;
            // The registration check is only logged and does not affect the post.
            boolean eventRegister = EventBus2.getDefault().isRegistered(this);
            EventBus2.getDefault().post(
                    new PkBoxEvent(leftRanks, rightRanks, coditionOne, coditionTwo, coditionThree,
                            battle.aq, battle.t, battle.arid));
            Logger2.verbose("eventRegister " + eventRegister);
        }
    }

    /**
     * Shows both winner icons: the higher-scoring side gets one image and the other side gets the
     * second; on a tie both get the second.
     */
    public final void updateWinnerIcons(long aQuantity, long bQUantity) {
        if (aQuantity > bQUantity) {
            leftImg.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i4/O1CN01KO3e1T1fW0H9EkeQ0_!!6000000004013-2-tps-210-210.png");
            rightImg.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01lizkzF28KCvsS81fJ_!!6000000007913-2-tps-140-140.png");
        } else if (aQuantity == bQUantity) {
            rightImg.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01lizkzF28KCvsS81fJ_!!6000000007913-2-tps-140-140.png");
            leftImg.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01lizkzF28KCvsS81fJ_!!6000000007913-2-tps-140-140.png");
        } else {
            rightImg.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i4/O1CN01KO3e1T1fW0H9EkeQ0_!!6000000004013-2-tps-210-210.png");
            leftImg.setImageUrl(
                    "https://gw.alicdn.com/imgextra/i3/O1CN01lizkzF28KCvsS81fJ_!!6000000007913-2-tps-140-140.png");
        }
        leftImg.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the two blood-bar end images from which sides have scored; battle must be non-null.
     */
    public final void resetStateImages() {
        // The four checks cover every zero/non-zero combination and exactly one applies. Only the
        // case where one side is still at 0 while the other has scored changes that zero side's
        // image (left red_left, right blue_right); otherwise both defaults are used.
        if (battle.aq == 0 && battle.bq == 0) {
            leftBloodHead.setImageResource(R.drawable.lfcontainer_pkbar_a_left);
            rightBloodHead.setImageResource(R.drawable.lfcontainer_pkbar_b_right);
        }

        if (battle.aq == 0 && battle.bq != 0) {
            leftBloodHead.setImageResource(R.drawable.lfcontainer_pk_red_left);
            rightBloodHead.setImageResource(R.drawable.lfcontainer_pkbar_b_right);
        }

        if (battle.aq != 0 && battle.bq == 0) {
            leftBloodHead.setImageResource(R.drawable.lfcontainer_pkbar_a_left);
            rightBloodHead.setImageResource(R.drawable.lfcontainer_pk_blue_right);

        }

        if (battle.aq != 0 && battle.bq != 0) {
            leftBloodHead.setImageResource(R.drawable.lfcontainer_pkbar_a_left);
            rightBloodHead.setImageResource(R.drawable.lfcontainer_pkbar_b_right);

        }
    }

    /**
     * firstBloodIcon must already be bound, as there is no null check.
     */
    public final void hideFirstBlood() {
        if (firstBloodIcon.getVisibility() == VISIBLE) {
            firstBloodIcon.setVisibility(GONE);
        }
    }

    /**
     * Shows the first-blood icon only to viewers (not anchors), only while both scores are 0, and
     * only when battle.firstBlood is open; every other case hides it. The first time it is shown
     * per battle, it sends a tagged UT event 2201.
     */
    public void showFirstBlood(int across, int steps) {
        if (firstBloodIcon == null){
            return;
        }
        if (isAnchor) {
            hideFirstBlood();
        } else {
            if (across == 0 && steps == 0) {
                FirstBloodBean firstBlood = battle.firstBlood;
                if (firstBlood != null && firstBlood.open) {
                    firstBloodIcon.setVisibility(VISIBLE);
                    // The report is sent only if the UT service exists, but the flag is cleared
                    // either way, so it is never retried later in the same battle.
                    if (firstBloodReport) {
                        UTEntity entity = UtEvents.UtEventBuilder.instance.buildEventWithTag(2201, LiveUtils.buildLiveParams("" + battle.arid,
                                                                                                           "" +
                                                                                                                   battle.aaid,
                                                                                                           "" +
                                                                                                                   screenId,
                                                                                                           LiveUtils
                                                                                                                   .getDeviceGuid(
                                                                                                                           getContext())));
                        if(ServiceLocator.get(IUTService.class) != null) {
                            ServiceLocator.get(IUTService.class).send(entity);
                        }
                        firstBloodReport = false;
                    }
                    return;
                }
            }
            // Reached when scoring has started or first blood is closed, so the icon disappears
            // once either side scores.
            firstBloodIcon.setVisibility(GONE);
        }
    }
    /**
     * 抱团发送动效显示
     */
    public final void animateMvpRanks(long across, long steps) {
        // Runs once per battle; later calls, including repeated punish updates, return here.
        if (moveAnimStarted) {
            return;
        }
        moveAnimStarted = true;
        // On a tie both sides turn gray and both group-send tasks run after 500 ms.
        if (across == steps) {
            setColorSaturation(leftRankLayout, 0);
            setColorSaturation(leftMvpLayout, 0);
            postTask(new LeftGroupSendTask(this), 500L);

            setColorSaturation(rightRankLayout, 0);
            setColorSaturation(rightMvpLayout, 0);
            postTask(new RightGroupSendTask(this), 500L);
        } else if (across < steps) {
            // across < steps means the left (a) side lost, so only the left grays and its task is
            // scheduled. With across 10 and steps 20, only LeftGroupSendTask runs.
            setColorSaturation(leftRankLayout, 0);
            setColorSaturation(leftMvpLayout, 0);
            postTask(new LeftGroupSendTask(this), 500L);
        } else {
            // The left side won, so only the right side's rows gray out.
            setColorSaturation(rightRankLayout, 0);
            setColorSaturation(rightMvpLayout, 0);
            postTask(new RightGroupSendTask(this), 500L);
        }
    }

    /**
     * Every delayed task goes through here so that onDetachedFromWindow can cancel it; the list is
     * only emptied on detach.
     */
    private void postTask(Runnable task, long delayMillis) {
        pendingTasks.add(task);
        postDelayed(task, delayMillis);
    }

}
