/*
 * Builds the circle header card. The constructor inflates the layout and looks up the child views.
 * bindCircle fills them from a CircleConfig and works out a join/sign-in state from follow status
 * and task data. That state sets the main button's text and picks which animation stub is
 * inflated. It also decides what onClick does on a tap: follow, sign in through a network request,
 * confirm quitting, or open the level task action. setSource sizes the top spacer and background
 * anchor from the status bar and tab bar for the page hosting the card.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.circle.loader.CircleFollowHelper;
import lib.app.circle.callback.QuitCircleCallback;
import app.unic.util.CollectionUtils;
import app.core.device.api.util.DeviceUtils;
import arch.render.WrappedLinearLayoutManager;
import image.loader.event.EventHandler;
import image.loader.event.ImageEvent;
import image.loader.event.ImageSuccessEvent;
import com.youku.uikit.utils.ActionListener;
import app.core.display.util.CornerUtils;
import app.format.PlanetUtils;
import common.base.report.CommonParams;
import common.base.social.adapter.SearchSuggestionBase;
import lib.app.circle.callback.SignInCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.socialcircle.data.CircleConfig;
import com.youku.socialcircle.dialog.AlertDialog;
import com.youku.uikit.report.ReportParams;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.widget.headers.ArrayHeaderView;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;

/**
 * 圈子卡片
 */
public class SocialCircleDetailView extends ConstraintLayout implements View.OnClickListener, ActionListener {

    /**
     * 未加入圈子，直接添加圈子
     */
    public static final int STATE_NONE = 0;

    /**
     * Holds values 0 to 3 as listed in bindCircle, which sets it on each bind; onClick and
     * updateStateAnimation branch on it, and state 2 has no branch of its own in either.
     */
    public int state = STATE_NONE;

    /**
     * 圈子名称
     */
    public YKTextView title;
    /**
     * 圈友列表
     */
    public ArrayHeaderView friendsView;
    /**
     * 圈友数量
     */
    public YKIconFontTextView friendCountView;
    /**
     * 圈子按钮
     */
    public YKIconFontTextView addCircleButton;
    /**
     * 看剧按钮
     */
    public YKIconFontTextView playVideoButton;

    public YKRatioImageView iconImage;

    public YKIconFontTextView friendCountIcon;

    public YKIconFontTextView postCountView;

    public TUrlImageView backgroundImage;
    /**
     * 占位
     */
    public Space barrier;

    public SocialCircleTabBar tabBar;

    public View circleFriendPanel;

    /**
     * 底部的榜单列表
     */
    public RecyclerView relatedShowsList;

    /**
     * Stays null until inflateStub fills it from addCircleAnimStub, so every use goes through code
     * that tolerates a null view.
     */
    public LottieAnimationView addCircleAnim;

    public LottieAnimationView signTaskAnim;

    /**
     * Created on the first bind that shows rank items and reused after that, with its data list
     * replaced in place.
     */
    public SearchSuggestionBase rankAdapter;
    public Space backgroundBarrierTop;

    /**
     * A null view is skipped, so callers can pass an animation whose stub was never inflated. The
     * URL is set even when it is null and play is false; visibility then follows play, and the
     * animation is started or cancelled.
     */
    public static void loadAnimation(LottieAnimationView anim, String url, boolean play) {
        if (anim == null)
            return;
        anim.setAnimationFromUrl(url);
        CollectionUtils.setVisible(play, anim);
        if (play) {
            anim.playAnimation();
        } else {
            anim.cancelAnimation();
        }
    }

    public SocialCircleDetailView(Context context) {
        this(context, null);
    }

    public SocialCircleDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates item_social_detail into this view with attach set to true, so the ids below resolve
     * among its own children; the two Lottie views are not looked up here because they come from
     * stubs later.
     */
    public SocialCircleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_social_detail, this, true);

        title = findViewById(R.id.title);
        friendsView = findViewById(R.id.circleFriend);
        friendCountView = findViewById(R.id.circleFriendCount);
        addCircleButton = findViewById(R.id.addCircle);
        playVideoButton = findViewById(R.id.playVideoBtn);
        iconImage = findViewById(R.id.icon);
        friendCountIcon = findViewById(R.id.circleFriendCountIcon);
        postCountView = findViewById(R.id.circlePostCount);
        backgroundImage = findViewById(R.id.background);
        barrier = findViewById(R.id.barrier);
        tabBar = findViewById(R.id.tabLayout);
        circleFriendPanel = findViewById(R.id.circleFriendPanel);
        relatedShowsList = findViewById(R.id.relatedShows);
        backgroundBarrierTop = findViewById(R.id.backgroundBarrierTop);

        // All five views route to onClick, which tells them apart by id; postCountView and the
        // background get no listener.
        CollectionUtils.bindClickListener(this, playVideoButton, addCircleButton, iconImage, friendsView, friendCountView);
    }

    /**
     * Falls back to a new tab bar built on this context when the layout has no tabLayout, so
     * callers never get null; the fallback is not stored, so each such call makes a new one.
     */
    public SocialCircleTabBar getSocialCircleTabBar() {
        if (tabBar == null)
            return new SocialCircleTabBar(getContext());
        return tabBar;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every branch reads circleConfig, so taps that come before bindCircle are dropped.
        if (this.circleConfig == null) {
            return;
        }
        if (R.id.playVideoBtn == id) {
            // Runs the related show's action only when one exists; bindCircle also hides this
            // button when there is no related show.
            if (CircleConfig.hasRelateShow(this.circleConfig)) {
                Action action = circleConfig.circle.relateShow.action;
                DebugModule.reportActionClick(getContext(), action, null);
            }
        } else if (R.id.circleFriend == id || R.id.circleFriendCount == id) {
            if (!CircleConfig.hasCircleFriend(this.circleConfig)) {
                return;
            }
            Context context = getContext();
            // Opens the circle friend page by deep link, with the circle id appended as a query
            // parameter.
            new Nav(context).toUri("youku://flutter/interactive?pageName=circleFriend&circleId=" + this.circleConfig.circle.id);
        } else if (R.id.addCircle == id) {
            if (!CircleConfig.hasCircle(this.circleConfig)) {
                return;
            }
            // A logged-out user is sent to login whatever the state, and the state action below is
            // not run for this tap.
            if (!Passport.isLogin()) {
                Passport.startLoginActivity(getContext());
            } else {
                // 执行任务、加入圈子
                if (state == STATE_NONE) {
                    // State 0: follows through the shared helper with source socialDetail; the
                    // button text is not changed here, only on the next bindCircle.
                    String circleId = circleConfig.circle.id;
                    //圈子-添加
                    CommonParams.createFollowReport(circleConfig, "socialDetail").report(0);
                    CircleFollowHelper.Holder.INSTANCE.follow(circleId, "socialDetail", true, null);
                } else if (state == 1) {
                    CommonParams.createTaskReport(this.circleConfig, "signin").report(0);
                    if (!CircleConfig.hasCircle(this.circleConfig)) {
                        return;
                    }
                    //签到
                    HashMap<String, String> params = new HashMap<>();
                    params.put("circleId", this.circleConfig.circle.id);
                    // Sign-in goes out as a userAction request of type TASK_SIGN_IN for this
                    // circle, and SignInCallback gets this view to act on the result.
                    params.put("type", "TASK_SIGN_IN");
                    //签到
                    CollectionUtils.requestMtop("mtop.youku.columbus.ycp.userAction",
                            params, "1.0", false,
                            new SignInCallback(SocialCircleDetailView.this));
                } else if (state == 3) {
                    String circleId = circleConfig.circle.id;
                    //圈子-添加
                    CommonParams.createFollowReport(circleConfig, "socialDetail").report(0);
                    //退出圈子
                    AlertDialog alertDialog = new AlertDialog(getContext());
                    // State 3 means already joined with no task, so a tap asks to quit; the
                    // callback holds the circle id and the dialog and is handed to the dialog's
                    // buttons.
                    QuitCircleCallback quitCircleCallback = new QuitCircleCallback(this, circleId, alertDialog);
                    alertDialog.setTexts(CollectionUtils.getString(R.string.yk_social_dialog_quit_circle_title), "");
                    alertDialog.setButtons(CollectionUtils.getString(R.string.yk_social_dialog_quit_circle_positive),
                            CollectionUtils.getString(R.string.yk_social_dialog_quit_circle_negative), quitCircleCallback);
                    alertDialog.show();
                } else {
                    // State 2 and any value not matched above land here: the level task's action
                    // runs only when the config has a task.
                    if (!CircleConfig.hasTask(this.circleConfig)) {
                        return;
                    }
                    DebugModule.reportActionClick(getContext(), circleConfig.currentUser.levelTask.action, null);
                    CommonParams.createTaskReport(this.circleConfig, "task").report(0);
                }
            }
        }
    }

    public String source;

    public void setSource(String source) {
        this.source = source;
        if (null == this.source) {
            return;
        }

        // The offset is status bar height plus default tab bar height, for example 72 + 132 = 204
        // px. On HOME_TAB_SQUARE the barrier is hidden and that offset becomes the background
        // anchor's bottom margin. Otherwise the barrier takes that height and the margin is reset
        // to zero. A null source leaves the layout as it was.
        int status = DeviceUtils.getStatusBarHeight();
        int normalHeight = CollectionUtils.getDimension(R.dimen.yk_social_default_tab_bar_height);
        if ("HOME_TAB_SQUARE".equals(source)) {
            barrier.setVisibility(GONE);
            //设置背景距离
            ConstraintLayout.LayoutParams backgroundParams =
                    (ConstraintLayout.LayoutParams) this.backgroundBarrierTop.getLayoutParams();
            backgroundParams.setMargins(0, 0, 0, status + normalHeight);
            this.backgroundBarrierTop.setLayoutParams(backgroundParams);
        } else {
            barrier.setVisibility(VISIBLE);
            //更改锚点的高度
            ViewGroup.LayoutParams layoutParams = this.barrier.getLayoutParams();
            layoutParams.height = status + normalHeight;
            this.barrier.setLayoutParams(layoutParams);

            //设置背景距离
            ConstraintLayout.LayoutParams backgroundParams =
                    (ConstraintLayout.LayoutParams) this.backgroundBarrierTop.getLayoutParams();
            backgroundParams.setMargins(0, 0, 0, 0);
            this.backgroundBarrierTop.setLayoutParams(backgroundParams);
        }
    }

    /**
     * Applies one alpha to the header's content views; the tab bar is not in the list, so it keeps
     * its own alpha.
     */
    public void setViewAlpha(float skinAlpha) {
        CollectionUtils.setAlpha(skinAlpha, title, circleFriendPanel, addCircleButton, this.addCircleAnim,
                playVideoButton, relatedShowsList, backgroundImage, iconImage);
    }

    /**
     * Only states 0 and 1 do anything. The stub for the animation to play is inflated first so
     * loadAnimation gets a real view, and the other animation is hidden and cancelled. States 2
     * and 3 leave both as they are.
     */
    public void updateStateAnimation(){
        if (state == STATE_NONE) {
            this.addCircleAnim = CollectionUtils.inflateStub(this, this.addCircleAnim, R.id.addCircleAnimStub);
            loadAnimation(signTaskAnim, null, false);
            loadAnimation(this.addCircleAnim, "https://image.planet.youku.com/file/16/90327/ZGEwMmMyZDQ4MjA2MmZiNDdhMzdiMTU4MDg4ZDU5ZmQ=_547de9de534c4c2daeb73ae7514047dc.zip", true);
        } else if (state == 1) {
            this.signTaskAnim = CollectionUtils.inflateStub(this, this.signTaskAnim, R.id.signTaskAnimStub);
            loadAnimation(this.addCircleAnim, null, false);
            loadAnimation(signTaskAnim, "https://image.planet.youku.com/file/6/87992/ZGEwMmMyZDQ4MjA2MmZiNDdhMzdiMTU4MDg4ZDU5ZmQ=_9a42d5fb7c014842a385a01292fa4a5a.zip", true);
        }
    }

    /**
     * item行为事件
     */
    @Override
    public void onAction(ActionEvent event) {
    }


    /**
     * 圈子基本数据
     */
    public CircleConfig circleConfig;

    /**
     * Expects a non-null config, since it is read before any null check; the state set near the
     * end drives later clicks and animation updates.
     */
    public void bindCircle(CircleConfig circleConfig, boolean rankShow) {
        this.circleConfig = circleConfig;
        // Name, icon, play button and its tracking are bound only when the circle part is present.
        if (null != circleConfig.circle) {
            title.setText(circleConfig.circle.name);
            CollectionUtils.setVisible(null != circleConfig.circle.relateShow, playVideoButton);
            iconImage.setImageUrl(circleConfig.circle.icon);
            iconImage.setContentDescription(CollectionUtils.getString(R.string.yk_social_tall_back_header, circleConfig.circle.name));

            if (null != circleConfig.circle.relateShow) {
                // The play button's tracking params add the show id and show title; each view gets
                // its own HashMap copy, so later edits to one do not touch another.
                YKTrackerManager.Holder.INSTANCE.bindTrackerParams
                        (playVideoButton,
                                "",
                                new HashMap<>(circleConfig.getReportParams()
                                        .withArg1("head_ogc")
                                        .withSpmCD("head.ogc")
                                        .append("showId", circleConfig.getShowId())
                                        .append("showname", circleConfig.circle.relateShow.title)),
                                "CIRCLE_ALL_TRACKER");
            }
        }

        //绑定好友列表
        boolean hasFriend = CircleConfig.hasCircleFriend(circleConfig);
        // The friend avatars and count icon show only when the circle has friends; the count text
        // stays visible and switches to the no-member string instead.
        CollectionUtils.setVisible(hasFriend, friendsView, friendCountIcon);
        ReportParams mParams2 = circleConfig.getReportParams()
                .withArg1("head_userlist")
                .withSpmCD("head.userlist");
        YKTrackerManager manager = YKTrackerManager.Holder.INSTANCE;
        // Both friend views share the same userlist click tracking, each with its own copy of the
        // params.
        manager.bindTrackerParams(friendsView, "", new HashMap<>(mParams2), "default_click_only");
        manager.bindTrackerParams(friendCountView, "", new HashMap<>(mParams2), "default_click_only");
        // The post total is passed through formatCount before going into the post count string.
        postCountView.setText(CollectionUtils.getString(R.string.yk_social_post_count, PlanetUtils.formatCount(circleConfig.circle.postTotal, 1L)));
        if (hasFriend) {
            friendsView.setDatas(circleConfig.getCircleUsers());
            friendCountView.setText(CollectionUtils.getString(R.string.yk_social_circle_friend_count, PlanetUtils.formatCount(circleConfig.circleFriend.circleFriendTotal, 1L)));
        } else {
            friendCountView.setText(R.string.yk_social_circle_no_circle_member);
        }

        // Once the background loads, it is scaled uniformly to screen width with no translation,
        // so it is anchored top-left and any extra height falls below the view. For example, a
        // 1125-px-wide image on a 1080-px screen scales by 1080 / 1125 = 0.96.
        backgroundImage.succListener(new EventHandler() {
            @Override
            public boolean onHappen(ImageEvent event) {
                ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
                if (successEvent != null) {
                    BitmapDrawable drawable = successEvent.drawable;
                    if (drawable != null) {
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        float v = 1.0f * intrinsicWidth;
                        float v1 = CornerUtils.getScreenWidth() / v;
                        Matrix matrix = MiscUtils.newScaleMatrix(v1, v1);
                        backgroundImage.setScaleType(ImageView.ScaleType.MATRIX);
                        backgroundImage.setImageMatrix(matrix);
                    }
                }
                return false;
            }
        });
        // The success listener is set before the URL, so the scaling applies to this load.
        backgroundImage.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01N0zv651OJJfJIked5_!!6000000001684-2-tps-1125-900.png");


        // The state is chosen in priority order: not followed, then no task, then sign-in
        // finished, otherwise sign-in pending. Each branch sends its matching report with 1, while
        // onClick sends 0.
        if (CircleConfig.hasCircle(this.circleConfig)) {
            // 0，圈子未加入，1，签到任务未完成，2，签到任务已完成，3，已加入且无任务
            if (!circleConfig.circle.followStatus) {
                this.state = 0;
                CommonParams.createFollowReport(this.circleConfig, "socialDetail").report(1);
            }
            //无任务
            else if (!CircleConfig.hasTask(this.circleConfig)) {
                this.state = 3;
                CommonParams.createFollowReport(this.circleConfig, "socialDetail").report(1);
            } else if (CircleConfig.hasFinishSignIn(this.circleConfig)) {
                this.state = 2;
                CommonParams.createTaskReport(this.circleConfig, "task").report(1);
            } else {
                this.state = 1;
                CommonParams.createTaskReport(this.circleConfig, "signin").report(1);
            }

            // Only states 0 and 1 inflate their animation stub here.
            if (this.state == STATE_NONE) {
                addCircleButton.setText(R.string.yk_social_circle_add);
                this.addCircleAnim = CollectionUtils.inflateStub(this, this.addCircleAnim, R.id.addCircleAnimStub);
            } else if (state == 1) {
                addCircleButton.setText(R.string.yk_social_circle_sign_in);
                this.signTaskAnim = CollectionUtils.inflateStub(this, this.signTaskAnim, R.id.signTaskAnimStub);
            } else if (state == 3) {
                addCircleButton.setText(R.string.yk_social_circle_added);
            } else {
                addCircleButton.setText(R.string.yk_social_circle_task);
            }
            // Both animations are then hidden and stopped, so binding never starts playback; that
            // is left to updateStateAnimation.
            loadAnimation(this.signTaskAnim, null, false);
            loadAnimation(this.addCircleAnim, null, false);
        }

        // The rank list is touched only when rankShow is true; otherwise it keeps its earlier
        // visibility and data.
        if (rankShow) {
            boolean rankVisible = CollectionUtils.isNotEmpty(circleConfig.getRankShows());
            CollectionUtils.setVisible(rankVisible, relatedShowsList);
            if (rankVisible && rankShow) {
                // The first bind with rank items sets a horizontal layout manager and a new
                // adapter. Later binds swap the adapter's datas list and then refresh it.
                if (null == rankAdapter) {
                    this.relatedShowsList.setLayoutManager(new WrappedLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                    rankAdapter = new SearchSuggestionBase(circleConfig.getRankShows(), getContext());
                    this.relatedShowsList.setAdapter(rankAdapter);
                } else {
                    rankAdapter.datas = (List<Object>) (List) circleConfig.getRankShows();
                }
                rankAdapter.notifyDataSetChanged();
            }
        }
    }
}
