/*
 * Drives the footer of a discover follow-feed card: author info, like and comment counts, a follow
 * button and a more-actions dialog. init binds the model in a fixed order. It applies page style
 * colors once, then rebuilds the like and comment controls of the FeedPraiseHelper for the plain
 * or the inflated layout. It then either covers the footer with a placeholder overlay for fake
 * data, or binds author, tracking, counts and follow state. Bus messages and play progress toggle
 * the follow and like prompts over time. Clicks open the uploader page or the more dialog, and
 * follow events come back through FollowResultTask to handleFollowResult.
 */
package com.alibaba.vase.v2.petals.discoverfocusfooter.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.core.arch.item.ComponentItem;
import app.core.arch.report.ReportUtils;
import app.log3.DimenUtils;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;
import app.detail.switches.DetailIntentParser;
import app.main.feed.common.util.FeedUtils;
import app.core.feed.interaction.effect.DownloadHelper;
import app.core.frame.task.AdPlayParams;
import app.core.frame.task.Engine;
import elralor.request.collect.ClickThrottle;
import app.feed.player.util.FeedPlayerUtils;
import app.feed.interaction.FeedConfigs;
import feed.playback.controller.PlayerHolder;
import app.core.onefeed.report.PowerManager2;
import feed.playback.report.TLogReporter;
import app.core.playback.state.PlaybackStateUtils;
import app.social.follow.widget.FollowWidgetView;
import app.follow.event.FollowEvent;
import app.common.helpers.MiscUtils;
import app.shared.report.analytics.feed.helper.AdStatsReporter;
import app.vase.feed.discover.footer.action.BaseActivity2;
import app.vase.feed.discover.footer.action.FooterStatHelper;
import app.vase.content.feed.petals.footer.presenter.FeedFooterCallback;
import app.vase.feed.discover.footer.action.callback.DomThreadTask;
import app.vase.feed.discover.footer.action.callback.FollowStateListener;
import app.vase.feed.discover.footer.action.callback.FooterActionListener;
import app.vase.content.feed.petals.footer.presenter.FooterPresenterHolder;
import com.alibaba.vase.v2.petals.discoverfocusfeed.presenter.FeedParamsProvider;
import app.discover.footer.view.FeedPraiseHelper;
import support.layout.constraint.AspectRatioConstraintSet;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.alibaba.vase.v2.petals.discovercommonfooter.presenter.BaseCommonFooterPresenter;
import com.alibaba.vase.v2.petals.discovercommonfooter.widget.FeedOperatorView;
import com.alibaba.vase.v2.petals.discovercommonfooter.widget.FeedPraiseAndCommentContainer;
import com.alibaba.vase.v2.petals.discoverfocusfeed.presenter.DiscoverFocusFeedPresenter;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Model;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusfooter.contract.DiscoverFocusFooterContract$View;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.view.IService;
import com.youku.basic.frametask.FrameTaskPriority;
import com.youku.feed2.utils.Constants;
import com.youku.feed2.widget.discover.focusfooter.AuthorAreaView;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 发现页关注流卡片底部：作者信息、点赞数、评论数与更多操作的渲染
 */
public class DiscoverFocusFooterPresenter
    extends BaseCommonFooterPresenter<DiscoverFocusFooterContract$Model, DiscoverFocusFooterContract$View, ComponentItem>
    implements DiscoverFocusFooterContract$Presenter<DiscoverFocusFooterContract$Model, ComponentItem>,
               View.OnClickListener, View.OnAttachStateChangeListener {

    /**
     * Like state of the current item as read from the model. This is separate from
     * FeedPraiseHelper.praised, which marks the inflated layout.
     */
    public boolean praised;
    /**
     * Like count behind the displayed text. updatePraiseState moves it by one, and
     * updatePraiseCount clamps it to zero.
     */
    public int praiseCount = 0;
    /**
     * bindFollowButton clears this so the next updateFollowState always applies comment state; the
     * flag is set again once a pass has done so.
     */
    public boolean needRefresh = false;
    /**
     * Formatted like count, empty when the count is zero. Each refresh resets it to null before
     * updatePraiseCount recomputes it.
     */
    public String praiseCountText;

    /**
     * Shared by every footer instance: maps each presenter to the last more dialog it opened, so
     * dismissAllDialogs can close dialogs opened from any card. Entries are removed only on
     * detach.
     */
    public static final HashMap<DiscoverFocusFooterPresenter, FeedMoreDialog> presenterDialogs = new HashMap<>();
    public FeedMoreDialog moreDialog;
    /**
     * Rebuilt for each bound item in init; reportPlayingShow reads its ReportExtend.
     */
    public PowerManager2 reportHelper;
    /**
     * Supplies the track and extend maps passed to every AdStatsReporter binding in bindAutoStat
     * and updatePraiseCount.
     */
    public FeedParamsProvider autoStatProvider;
    /**
     * Set through setCallback. Callers cast it to DiscoverFocusFeedPresenter to reach its video
     * presenter, so any other implementation throws ClassCastException.
     */
    public ParentPresenter parentPresenter;
    /**
     * Read in init from the page bundle flag likeAnimation. It gates long-press liking and decides
     * which click path reports.
     */
    public boolean likeAnimation;
    /**
     * Makes the page style colors apply only on this presenter's first init, whether parsing
     * succeeded or not.
     */
    public boolean styleApplied;
    public FollowWidgetView followGuide;
    public BaseActivity2 playClickHelper;
    /**
     * Time of the last accepted author click, used by the 500 ms throttle in onClick.
     */
    public long lastClickTime;
    /**
     * Scratch arguments reused by each stat binding. Index 1 is always other_other, and indices 0
     * and 2 carry the same action name.
     */
    public String[] statArgs = new String[3];

    /**
     * Frame-task form of the count steps of a real bind. It drops the placeholder overlay left by
     * a fake bind, then refreshes the comment text and the like data.
     */
    public AdPlayParams.Task bindPraiseTask = new AdPlayParams.Task("footer_bind_data_1") {
        @Override
        public void run() {
            ViewGroup renderView = (ViewGroup) mView.getRenderView();
            ViewGroup group = (ViewGroup) renderView.findViewWithTag("tag_discover_focus_footer_fake_view");
            if (group != null) {
                renderView.removeView(group);
            }
            updateCommentText();
            refreshPraiseData();
        }
    };

    /**
     * Deferred counterpart that binds tracking and the follow button at low priority.
     */
    public AdPlayParams.Task bindStatTask =
            new DiscoverFocusFooterPresenter$BindStatTask(this, "footer_bind_data_2", FrameTaskPriority.LOW);

    /**
     * Marker type for the parent callback. It declares nothing, so callers downcast it.
     */
    public interface ParentPresenter {
    }

    /**
     * Registers the presenter as the view's click and attach listener. It builds the follow widget
     * over the render view, with a consumer that reports follow state back here, and creates the
     * helper used on play clicks.
     */
    public DiscoverFocusFooterPresenter(String feedVid, String sceneType, View view, IService mIService, String title) {
        super(feedVid, sceneType, view, mIService, title);
        mView.addAttachStateListener(this);
        mView.setOnClickListener(this);

        Context context = view.getContext();
        FollowWidgetView followWidget = new FollowWidgetView(context);
        followGuide = followWidget;
        followWidget.bindView(mView.getRenderView());
        followGuide.setConsumer(new FollowStateListener(this));
        if (null == playClickHelper) {
            playClickHelper = new BaseActivity2(new FooterActionListener(this));
        }
        mView.getRenderView().getContext();
        Engine.init();
        mView.getAuthorView().frameTaskQueue = null;
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);

        // The assignment sits inside the condition, so likeAnimation is stored for every non-null
        // item, and the view is reset only when the flag is "1".
        if (item != null && (this.likeAnimation = "1".equals(item.getPageContext().getBundle().get("likeAnimation")))) {
            mView.resetState();
        }
        if (!styleApplied){
            try {
                // Page style keys hold colors as strings. Color.parseColor throws on a malformed
                // one, and the catch below then abandons the rest of the styling.
                HashMap map = item.getPageContext().getStyle();
                if(null != map && !map.isEmpty()){
                    Object titleColor = map.get("sceneTitleColor");
                    // Integer.MAX_VALUE marks a missing color throughout this method and in
                    // FeedPraiseHelper.textColor.
                    int secondaryTextColor = Integer.MAX_VALUE;
                    if( titleColor instanceof String){
                        int primaryTextColor = Color.parseColor((String) titleColor);
                        // The subtitle color is read only when a title color exists. Without
                        // sceneTitleColor the secondary color stays unset and the praise colors
                        // below are skipped.
                        Object textColor =  map.get("sceneSubTitleColor");
                        if(textColor instanceof String){
                            secondaryTextColor = Color.parseColor((String)textColor);
                            AuthorAreaView authorView = mView.getAuthorView();
                            authorView.getAuthorName().setTextColor(primaryTextColor);
                            authorView.getAuthorDesc().setTextColor(secondaryTextColor);
                            authorView.getFollowButton().setTextColor(secondaryTextColor);
                            authorView.followTintColor = secondaryTextColor;
                        }
                    }
                    Object backgroundColor = map.get("sceneButtonSelectBgColor");
                    int selectedBackgroundColor = Integer.MAX_VALUE;
                    if (backgroundColor instanceof String){
                        selectedBackgroundColor = Color.parseColor((String)backgroundColor);
                    }
                    Object textSelectColor = map.get("sceneButtonSelectTextColor");
                    int selectedTextColor = Integer.MAX_VALUE;
                    if (textSelectColor instanceof String){
                        selectedTextColor = Color.parseColor((String)textSelectColor);
                    }
                    FeedPraiseHelper praiseHelper = getFooterInfo();
                    // All three colors and a helper are required. For example, with title and
                    // subtitle set but no sceneButtonSelectBgColor, only the author area is
                    // recolored.
                    if (selectedBackgroundColor != Integer.MAX_VALUE
                            && secondaryTextColor != Integer.MAX_VALUE
                            && selectedTextColor != Integer.MAX_VALUE
                            && praiseHelper != null){
                        praiseHelper.textColor = secondaryTextColor;
                        praiseHelper.iconColor = selectedTextColor;
                        mView.setPadding(secondaryTextColor,selectedBackgroundColor,selectedTextColor);
                    }
                }
            }catch (Exception e){
                if (Logger2.debugEnabled) {
                    e.printStackTrace();
                }
            }
            styleApplied = true;
        }

        FeedPraiseHelper feedPraiseHelper = getFooterInfo();
        if (null != feedPraiseHelper) {
            // selected ends up true when the item carries no like data, and the praise controls
            // are then hidden below.
            feedPraiseHelper.selected = false;
            if (FeedUtils.getItemFeedValue(item).like == null) {
                feedPraiseHelper.selected = true;
            }
            feedPraiseHelper.data = item;
            if (feedPraiseHelper.praiseOperator == null || !feedPraiseHelper.praiseOperator.hasContent()) {
                TextUtils.isEmpty(feedPraiseHelper.postId);
            }
            // Controls are rebuilt only when none are cached or the container has switched between
            // its inflated and plain layouts. helper.praised records which layout the cached views
            // belong to.
            if (feedPraiseHelper.praiseContainer == null || feedPraiseHelper.praised != feedPraiseHelper.praiseContainer.useInflatedLayout) {
                feedPraiseHelper.praiseContainer = (FeedPraiseAndCommentContainer) feedPraiseHelper.findView(R.id.bottom_container);
                FeedPraiseAndCommentContainer container = feedPraiseHelper.praiseContainer;
                if (container != null) {
                    feedPraiseHelper.praised = container.useInflatedLayout;
                    // The inflated layout uses FeedOperatorView widgets for both actions; the
                    // plain layout uses TextViews with compound drawables.
                    if (container.useInflatedLayout) {
                        feedPraiseHelper.praiseNumber = R.id.ov_card_praise;
                        feedPraiseHelper.commentNumber = R.id.ov_card_comment;
                    } else {
                        feedPraiseHelper.praiseNumber = R.id.item_feed_card_praise;
                        feedPraiseHelper.commentNumber = R.id.item_feed_card_comment;
                    }
                    if (container.useInflatedLayout) {
                        feedPraiseHelper.praiseOperator = (FeedOperatorView) feedPraiseHelper.findView(feedPraiseHelper.praiseNumber);
                        feedPraiseHelper.praiseOperator.compact = true;
                        feedPraiseHelper.commentOperator = (FeedOperatorView) feedPraiseHelper.findView(feedPraiseHelper.commentNumber);
                        feedPraiseHelper.commentOperator.compact = false;
                    } else {
                        // In the plain layout the names cross over: praiseCountView holds the
                        // comment-number view and commentCountView holds the praise-number view.
                        // This is why the methods below put comment text into praiseCountView and
                        // like counts into commentCountView.
                        feedPraiseHelper.praiseCountView = (TextView) feedPraiseHelper.findView(feedPraiseHelper.commentNumber);
                        feedPraiseHelper.commentCountView = (TextView) feedPraiseHelper.findView(feedPraiseHelper.praiseNumber);
                    }

                    if (feedPraiseHelper.praised) {
                        // The operator box is 36 dp and its icon two thirds of that. For example,
                        // if 36 dp converts to 108 px, the icon is 72 px square.
                        int internalSize = ViewUtils.dpToPx(DebugConfig.getAppContext(), 36.0f);
                        int iconSize = internalSize * 2 / 3;
                        if (null != feedPraiseHelper.praiseOperator) {
                            if (feedPraiseHelper.postId == null) {
                                feedPraiseHelper.postId = "yk_favorite.json";
                            }
                            feedPraiseHelper.praiseOperator.updateAnimation(feedPraiseHelper.postId, null, internalSize, internalSize);
                            feedPraiseHelper.praiseOperator.setIconSize(iconSize,iconSize, internalSize, internalSize);
                            feedPraiseHelper.praiseOperator.setContentText(null);
                            feedPraiseHelper.praiseOperator.updateState(R.drawable.yk_feed_discover_praise, false);
                            feedPraiseHelper.praiseOperator.setOnClickListener(feedPraiseHelper.clickListener);
                            feedPraiseHelper.praiseOperator.pending = feedPraiseHelper.postId != null;
                        }
                        if (null != feedPraiseHelper.commentOperator) {
                            feedPraiseHelper.commentOperator.updateAnimation("", null, -1, -1);
                            feedPraiseHelper.commentOperator.setIconSize(iconSize,iconSize, -1,-1);
                            feedPraiseHelper.commentOperator.setContentText(null);
                            feedPraiseHelper.commentOperator.updateState(R.drawable.yk_feed_discover_card_comment, false);
                            feedPraiseHelper.commentOperator.setOnClickListener(feedPraiseHelper.externalClickListener);
                            feedPraiseHelper.commentOperator.pending = false;
                        }
                    } else {
                        if (null != feedPraiseHelper.commentCountView) {
                            feedPraiseHelper.commentCountView.setOnClickListener(feedPraiseHelper.clickListener);
                            feedPraiseHelper.commentCountView.setOnLongClickListener(feedPraiseHelper.longClickListener);
                            // The praise icon is drawn at size 24; updatePraiseIcon later swaps
                            // the drawable at the same size.
                            feedPraiseHelper.applyTextDrawable(feedPraiseHelper.commentCountView, R.drawable.yk_feed_discover_praise, 24);
                        }
                        if (null != feedPraiseHelper.praiseCountView) {
                            feedPraiseHelper.praiseCountView.setOnClickListener(feedPraiseHelper.externalClickListener);
                            feedPraiseHelper.applyTextDrawable(feedPraiseHelper.praiseCountView, R.drawable.yk_feed_discover_card_comment, 24);
                        }
                    }
                }
            }
            if (Logger2.debugEnabled){
                Logger2.logVerbose(FeedPraiseHelper.TAG, "ResetPraiseAndCommentView");
            }
            // Comment controls are always shown; praise controls follow the selected flag set
            // above.
            DebugModule.showView(feedPraiseHelper.commentOperator);
            DebugModule.showView(feedPraiseHelper.praiseCountView);
            if (feedPraiseHelper.selected) {
                DebugModule.hideView(feedPraiseHelper.praiseOperator);
                DebugModule.hideView(feedPraiseHelper.commentCountView);
            } else {
                DebugModule.showView(feedPraiseHelper.praiseOperator);
                DebugModule.showView(feedPraiseHelper.commentCountView);
            }
        }

        final DiscoverFocusFooterContract$Model model = mModel;
        DiscoverFocusFooterContract$View view = mView;

        FeedItemValue mValue = model.getItemValue();
        // The report helper is recreated per item, so playing-show reports carry this item's
        // report extend.
        reportHelper = new PowerManager2(mValue);

        mView.setProcessing(mModel.isSwitchPraiseAndComment());

        // 假数据时用占位视图盖住底部区域
        if (model.isFake()) {
            // The fake branch casts to ConstraintLayout, so it relies on the render view being
            // one; the real branch needs only a ViewGroup.
            ConstraintLayout renderView = (ConstraintLayout)view.getRenderView();
            // Current footer height. It is 0 before the first layout, and the constraint below
            // turns that into -1.
            int height = mView.getRenderView().getHeight();
            View fakeView =  renderView.findViewWithTag("tag_discover_focus_footer_fake_view");
            // The tag lets repeated fake binds reuse one overlay, and lets the real bind and
            // bindPraiseTask find and remove it.
            if (fakeView == null) {
                Context context = renderView.getContext();
                LinearLayout fake = new LinearLayout(context);

                fake.setId(R.id.item_fake_view_bottom);
                fake.setOrientation(LinearLayout.HORIZONTAL);
                fake.setBackgroundColor(Color.WHITE);
                fake.setPadding(DimenUtils.toPx(8), DimenUtils.toPx(10),0, DimenUtils.toPx(4));
                // Clickable with a null listener, so taps on the overlay are consumed instead of
                // reaching the card underneath.
                fake.setClickable(true);
                fake.setOnClickListener(null);
                fake.setTag("tag_discover_focus_footer_fake_view");

                ImageView placeHolder = new ImageView(context);
                placeHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.toPx(24), DimenUtils.toPx(24));
                params.rightMargin =DimenUtils.toPx(9);

                GradientDrawable shape = MiscUtils.createShapeDrawable(GradientDrawable.OVAL);
                int powderBlue   = Color.parseColor("#FFF6F7F8");
                shape.setColor(powderBlue);
                shape.setCornerRadius(DimenUtils.toPx(0));
                placeHolder.setBackgroundDrawable(shape);
                fake.addView(placeHolder, params);

                LinearLayout textContainer = new LinearLayout(context);
                textContainer.setOrientation(LinearLayout.VERTICAL);
                View textFake1 = new View(context);
                textFake1.setBackgroundColor(powderBlue);
                LinearLayout.LayoutParams frame = new LinearLayout.LayoutParams(DimenUtils.toPx(87), DimenUtils.toPx(6));
                frame.topMargin = DimenUtils.toPx(3);
                frame.bottomMargin = DimenUtils.toPx(6);
                textContainer.addView(textFake1, frame);

                View textFake2 = new View(context);
                textFake2.setBackgroundColor(powderBlue);
                LinearLayout.LayoutParams frame2 = new LinearLayout.LayoutParams(DimenUtils.toPx(75), DimenUtils.toPx(6));
                textContainer.addView(textFake2, frame2);
                fake.addView(textContainer, new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT
                        , ConstraintLayout.LayoutParams.WRAP_CONTENT));

                // The overlay is added before cloneFrom so the clone includes it. It is then
                // pinned to all four parent edges with width -1, ConstraintSet's MATCH_PARENT, and
                // the measured height, so it covers the whole footer.
                AspectRatioConstraintSet cs = new AspectRatioConstraintSet();
                renderView.addView(fake);
                cs.cloneFrom(renderView);
                cs.constrainWidth(fake.getId(), -1);
                height = height ==0 ? -1 : height;
                cs.constrainHeight(fake.getId(), height);
                cs.connect(fake.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                cs.connect(fake.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                cs.connect(fake.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                cs.connect(fake.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

                MiscUtils.applyConstraintSet(cs, renderView, true, null);
            }
            if (mView.getAuthorView() != null) {
                AuthorAreaView authorView = mView.getAuthorView();
                DebugModule.hideViews(authorView.iconView, authorView.nameView, authorView.descView);
            }
        } else {
            // A real bind first removes any overlay left by a fake bind of a recycled view. It
            // then binds author, tracking, counts and follow state, in that order.
            ViewGroup group = (ViewGroup)view.getRenderView();
            View fakeView =  group.findViewWithTag("tag_discover_focus_footer_fake_view");
            if (fakeView != null) {
                group.removeView(fakeView);
            }

            view.bindAuthorInfo(model.getAuthorInfo());
            bindAutoStat();
            updateCommentText();
            refreshPraiseData();
            bindFollowButton();
        }

        if (mView.getAuthorView() != null) {
            mView.getAuthorView().setOnFollowShowListener(followShowListener);
        }
    }


    public AuthorAreaView.OnFollowShowListener followShowListener = new PresenterFollowListener(this);

    /**
     * A single reusable task. Its followResult field must be set before each scheduling, and run
     * hands that event to handleFollowResult.
     */
    public FollowResultTask followResultTask = new FollowResultTask("handle_follow_result");

    public class FollowResultTask extends AdPlayParams.Task {
        public FollowEvent followResult;

        public FollowResultTask(String name) {
            super(name);
            priority = FrameTaskPriority.LOW;
        }

        @Override
        public void run() {
            DiscoverFocusFooterPresenter.handleFollowResult(DiscoverFocusFooterPresenter.this, followResult);
        }
    }

    @Override
    public boolean isCommentVisible() {
        // Comments count as freely visible when there is no model or no follow data; otherwise
        // handleFollowResult ties comment enabling to follow state.
        return mModel == null || mModel.getFollow() == null;
    }

    @Override
    public View.OnLongClickListener getLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Always returns true, so the long press is consumed. It acts only when
                // likeAnimation is on: it reports the event unless throttled, and when the item is
                // not yet liked it starts the effect and posts the like toggle to the DOM thread.
                if (likeAnimation) {
                    if (!ClickThrottle.isTooSoon()) {
                        FooterStatHelper.reportEvent(v, mData, "long_click");
                    }
                    if (!praised) {
                        DownloadHelper.start(v, null);
                        if (null != mData) {
                            mData.getPageContext().runOnDomThread(new DomThreadTask(DiscoverFocusFooterPresenter.this));
                        }
                    }
                }
                return true;
            }
        };
    }

    @Override
    public View.OnClickListener getClickListener() {
        // interceptClick reports and returns true for an already-liked click while likeAnimation
        // is on. handleClick reports a fresh like under likeAnimation and, whenever data is bound,
        // posts the like toggle to the DOM thread.
        return new FooterStatHelper.ToggleClickListener(likeAnimation) {
            @Override
            public boolean interceptClick(View v) {
                if (praised && likeAnimation) {
                    FooterStatHelper.reportClick(v, mData);
                    return true;
                }
                return false;
            }

            @Override
            public void handleClick(View v) {
                if (!praised && likeAnimation) {
                    FooterStatHelper.reportClick(v, mData);
                }
                if (null != mData) {
                    mData.getPageContext().runOnDomThread(new DomThreadTask(DiscoverFocusFooterPresenter.this));
                }
            }
        };
    }

    /**
     * Writes the model's comment count into whichever control the current layout uses. In the
     * plain layout a page style color takes priority. Otherwise the tertiary color is applied only
     * when praiseState, the last color resource applied, differs from it; the XOR is nonzero only
     * for unequal values. An early return for a missing control leaves praiseState untouched.
     */
    public final void updateCommentText() {
        FeedPraiseHelper feedPraiseHelper = getFooterInfo();
        if (feedPraiseHelper == null) return;

        String commentCountText = mModel.getCommentCountText();
        int colorRes = R.color.ykn_tertiary_info;
        if (feedPraiseHelper.praised) {
            FeedOperatorView operatorView = feedPraiseHelper.commentOperator;
            if (operatorView == null) {
                return;
            }

            if (operatorView.textView != null) {
                operatorView.textView.setText(commentCountText);
            }
            if ((feedPraiseHelper.praiseState ^ colorRes) != 0) {
                FeedOperatorView view = feedPraiseHelper.commentOperator;
                int color = ContextCompat.getColor(view.getContext(), colorRes);
                if (view.textView != null) {
                    view.textView.setTextColor(color);
                }
            }
        } else {
            TextView textView = feedPraiseHelper.praiseCountView;
            if (textView == null) {
                return;
            }

            textView.setText(commentCountText);
            int textColor = feedPraiseHelper.textColor;
            if(textColor != Integer.MAX_VALUE){
                feedPraiseHelper.praiseCountView.setTextColor(textColor);
            }else if ((feedPraiseHelper.praiseState ^ colorRes) != 0) {
                TextView countView = feedPraiseHelper.praiseCountView;
                countView.setTextColor(ContextCompat.getColor(countView.getContext(), colorRes));
            }
        }
        feedPraiseHelper.praiseState = colorRes;
    }

    @Override
    public void setCallback(ParentPresenter presenter) {
        this.parentPresenter = presenter;
    }

    public final void refreshPraiseData() {
        // Reads like state and count from the model and clears the cached text. It then redraws
        // the icon and the count, with praised as the highlight flag.
        praised = mModel.isLiked();
        praiseCount = mModel.getLikeCount();
        praiseCountText = null;

        updatePraiseIcon();
        updatePraiseCount(praised);
    }

    public void onPlayProgressChange(Map map) {
        if (map != null) {
            if (!PlayerHolder.getInstance().isFullScreen() && map.containsKey("progress")) {
                try {
                    // 毫秒转为秒
                    final int progressSeconds = ((Integer) map.get("progress")) / 1000;
                    // Posted to the UI handler because it changes views. Exceptions thrown inside
                    // run() are not covered by this try.
                    mData.getPageContext().getUIHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Windows by second: under 5 resets the avatar size. Exactly 5 may
                            // show the like prompt if follow is hidden. 6 to 9 do nothing. From 10
                            // on, if follow is visible, the like prompt is hidden, the video
                            // presenter refreshed, and the follow guide and actions shown.
                            if (progressSeconds < 5) {
                                mView.setAvatarSize(4);
                                return;
                            } else if (progressSeconds == 5) {
                                if (!mView.isFollowVisible()) {
                                    if (!isLikeEnabled()) {
                                        return;
                                    }
                                    if (mModel.getShowRecommend() == null) {
                                        return;
                                    }
                                    reportPlayingShow();
                                    mView.setPraiseVisible(true);
                                    return;
                                }
                            }
                            if (progressSeconds >= 10) {
                                if (!mView.isFollowVisible()) {
                                    return;
                                }

                                mView.setPraiseVisible(false);

                                if (parentPresenter != null) {
                                    DiscoverFocusVideoContract$Presenter p = ((DiscoverFocusFeedPresenter)parentPresenter).videoPresenter;
                                    if (p != null) {
                                        p.onRefresh();
                                    }
                                }

                                mView.showFollowGuide();

                                mView.showActions();
                            }
                        }
                    });
                } catch (Exception e) {
                   if (Logger2.debugEnabled) {
                       e.printStackTrace();
                   }
                }
            }
        }
    }

    @Override
    public boolean isLikeEnabled() {
        // True only while the player's 3G tip is showing and the model's author description is
        // non-empty and equals the play id of the current video.
        boolean visible = PlaybackStateUtils.is3gTipShowing(PlayerHolder.getInstance().getPlayer());
        String desc = mModel.getAuthorDesc();
        return visible &&
                !TextUtils.isEmpty(desc) && desc.equals(DetailIntentParser.getVideoPlayId(PlayerHolder.getInstance().getCurrentVideo()));
    }

    public void bindFollowButton() {
        if (mModel.getFollow() != null) {
            // Cleared so updateFollowState below always applies comment state on a fresh bind.
            needRefresh = false;

            if (!mModel.shouldShowFollowGuide()) {
                // Set when the guide is disabled; cleared again on binds that allow it.
                HashMap params = MiscUtils.createParamMap(1, "disableShowFollowGuide", "1");
                followGuide.setExtraParams(params);
            } else {
                followGuide.setExtraParams(new HashMap());
            }

            followGuide.setFollowId(mModel.getFollowId());
            followGuide.setFollowType(-1);
            followGuide.setFollowed(mModel.isFollowed());
            // Toasts and confirmation are turned off on the widget; handleFollowResult shows its
            // own toast or guide.
            followGuide.setToastEnabled(false);
            followGuide.setConfirmEnabled(false);

            // The widget's followed flag, just set from the model, decides comment enabling.
            updateFollowState(followGuide.followed);
        }
    }

    public void updatePraiseIcon() {
        FeedPraiseHelper feedPraiseHelper = getFooterInfo();
        if (feedPraiseHelper != null) {
            boolean dynamic = praised;
            // praised picks the filled or the empty icon; the inflated layout also passes it to
            // the operator as the dynamic flag.
            int res = (dynamic) ? R.drawable.yk_feed_discover_has_praised : R.drawable.yk_feed_discover_praise;

            if (feedPraiseHelper.praised) {
                if (feedPraiseHelper.praiseOperator != null) {
                    feedPraiseHelper.praiseOperator.updateState(res, dynamic);
                }
            } else {
                if (null != feedPraiseHelper.commentCountView) {
                    feedPraiseHelper.applyTextDrawable(feedPraiseHelper.commentCountView, res, 24);
                }
            }
        }
    }

    @Override
    public boolean onMessage(String message, Map map) {
        // Returns false for every message, including handled ones, so callers never see a message
        // as consumed.
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        switch (message) {
            case "kubus://feed/play_progress_change": {
                onPlayProgressChange(map);
            }
            break;
            case "kubus://feed/hide_play_over_panel": {
                mView.setAvatarSize(4);
            }
            break;
            case "kubus://feed/onPlayClick": {
                BaseActivity2 clickHelper = this.playClickHelper;
                // The attach listener is added to the player container at most once per helper.
                // attached stays true afterwards, so later play clicks skip this step.
                if (!clickHelper.attached && PlayerHolder.getInstance().getPlayer() != null
                        && DetailIntentParser.getPlayerContainerView(PlayerHolder.getInstance().getPlayerContext()) != null
                        && clickHelper.attachListener != null) {
                    DetailIntentParser.getPlayerContainerView(PlayerHolder.getInstance().getPlayerContext())
                            .addOnAttachStateChangeListener(clickHelper.attachListener);
                    clickHelper.attached = true;
                }
                // For real items, a play click shows follow and closes every open more dialog
                // across all footers.
                if (!mModel.isFake()) {
                    mView.setFollowVisible(true);
                    dismissAllDialogs();
                }
            }
            break;
            default:
            break;
        }
        return false;
    }


    public void updateFollowState(boolean show) {
        // The short-circuit order matters. After bindFollowButton clears needRefresh, the first
        // call always enables comments per show without asking the view. Later calls skip only
        // when the model agrees with show and the view reports that it updated its follow state.
        // For example, with the model followed, show true and the view returning true, nothing
        // changes.
        if (!needRefresh || mModel.isFollowed() != show || !mView.updateFollowState(mModel.isFollowed())) {
            mView.setCommentEnabled(show);
            needRefresh = true;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Drops this presenter's dialog entry so the static map does not keep the presenter after
        // its view leaves the window.
        presenterDialogs.remove(this);
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onPlayOverChanged(boolean over) {
        // Play-over resets the avatar size and hides the like prompt. It then refreshes the video
        // presenter and passes the flag to the view as its followed state.
        mView.setAvatarSize(4);
        mView.setPraiseVisible(false);

        if (parentPresenter != null) {
            DiscoverFocusVideoContract$Presenter p = ((DiscoverFocusFeedPresenter)parentPresenter).videoPresenter;
            if (p != null) {
                p.onRefresh();
            }
        }
        mView.setFollowed(over);
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        switch (vID) {
            case R.id.author_area_view:
            case R.id.author_icon:
            case R.id.author_name:
                // 500 ms throttle: with clicks at 1000 and 1400 ms, only the first is kept,
                // because lastClickTime moves only on accepted clicks. onAuthorClick still runs if
                // opening the uploader page throws.
                if (System.currentTimeMillis() - lastClickTime > 500) {
                    lastClickTime = System.currentTimeMillis();
                    try {
                        ToastUtil2.openUploaderPage(v.getContext(), mModel.getUploader().getId(), "0", "common");
                    } catch (Throwable e) {
                        if (Logger2.debugEnabled) {
                            e.printStackTrace();
                        }
                    }
                    listener.onAuthorClick();
                }
                break;
            case R.id.iv_more:
                final Activity mActivity = mData.getPageContext().getActivity();
                // A new dialog is built per tap. The previous one for this presenter is replaced
                // in presenterDialogs but not dismissed here.
                moreDialog = new FeedMoreDialog(mActivity);
                moreDialog.bindItem(mData);
                moreDialog.showBottom = true;
                moreDialog.showDislike = true;
                moreDialog.showFollow = mModel.getUploader() != null && mModel.isTopStyle();
                moreDialog.fromDiscover = mModel.shouldShowFollowGuide();
                moreDialog.enableTrack = FeedConfigs.isShareToMiniProgram(mData);
                String vid = mModel.getAuthorDesc();
                // Track info defaults to commend and is replaced by the page's channelTag when the
                // bundle has one. The author description serves as the video id for the
                // mini-program path.
                String trackInfo = "commend";
                if (mData != null && mData.getPageContext() != null
                        && mData.getPageContext().getBundle() != null
                        && !mData.getPageContext().getBundle().isEmpty()) {
                    Bundle bundle = mData.getPageContext().getBundle();
                    if (bundle.containsKey("channelTag")) {
                        trackInfo = bundle.getString("channelTag");
                    }
                }
                moreDialog.miniProgramPath = FeedPlayerUtils.buildPlayPagePath(vid, trackInfo);
                moreDialog.showRecommendEnabled = mModel.isKandianStyle();
                moreDialog.isShowMode = false;
                moreDialog.presenterCallback = new FooterPresenterHolder(this);
                moreDialog.footerCallback = new FeedFooterCallback(this);
                moreDialog.show();
                presenterDialogs.put(this, moreDialog);
                break;
            case R.id.author_follow_text:
                // A follow is requested only from the not-followed state; a tap while already
                // followed does nothing.
                if (!followGuide.followed) {
                    followGuide.followUser();
                }
                break;
            default:
            {
                // Other ids fall through to here; only a tap on the whole card triggers
                // onItemClick.
                if (v == mView.getRenderView()) {
                    listener.onItemClick();
                }
            }
            break;
        }
    }

    @Override
    public void onPanelDismiss() {
        View v = mView.getRenderView();
        // The dismiss is skipped while the avatar-shown tag is true; a missing tag lets the
        // dialogs close.
        Object flag = v.getTag(Constants.YUGO_FLAG_SHOWED_AVATAR);
        if (flag != null && (Boolean) mView.getRenderView().getTag(Constants.YUGO_FLAG_SHOWED_AVATAR)) {
            return;
        }
        dismissAllDialogs();
    }

    public final void dismissAllDialogs() {
        // Iterates the dialogs of every footer instance, closing each more dialog and then its
        // dislike dialog if either is showing.
        for (Map.Entry<DiscoverFocusFooterPresenter, FeedMoreDialog> entry : presenterDialogs.entrySet()) {
            FeedMoreDialog dialog = entry.getValue();

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            Dialog dislikeDialog = dialog.dislikeDialog;
            if (dislikeDialog != null && dislikeDialog.isShowing()) {
                dialog.dislikeDialog.dismiss();
            }
        }
    }

    @Override
    public View.OnClickListener getFooterClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFooterClick();
            }
        };
    }

    /**
     * Formats and colors the like count in the control of the current layout, then rebinds like
     * tracking for real items.
     */
    public void updatePraiseCount(boolean dynamic) {
        FeedPraiseHelper feedPraiseHelper = getFooterInfo();
        if (feedPraiseHelper != null) {
            // Negative counts display as zero; for example, a count of -1 becomes 0 and shows as
            // empty text.
            if (praiseCount < 0) {
                praiseCount = 0;
            }
            // dynamic, meaning liked, picks the brand color and otherwise the tertiary color.
            // commentState caches the last resource so the color is re-resolved only when it
            // changes.
            int backgroundColorResId = (dynamic) ?  R.color.ykn_brand_info : R.color.ykn_tertiary_info;
            if (praiseCount == 0) {
                praiseCountText = "";
            } else {
                praiseCountText = FeedPlayerUtils.formatPlayCount(praiseCount);
            }
            String praiseCountText = this.praiseCountText;

            if (feedPraiseHelper.praised) {
                if (feedPraiseHelper.praiseOperator != null) {
                    if (feedPraiseHelper.praiseOperator.textView != null) {
                        feedPraiseHelper.praiseOperator.textView.setText(praiseCountText);
                    }
                    if ((feedPraiseHelper.commentState ^ backgroundColorResId) != 0) {
                        FeedOperatorView operatorView = feedPraiseHelper.praiseOperator;
                        int color = ContextCompat.getColor(operatorView.getContext(), backgroundColorResId);
                        if (operatorView.textView != null) {
                            operatorView.textView.setTextColor(color);
                        }
                    }
                    feedPraiseHelper.commentState = backgroundColorResId;
                }
            } else {
                if (null != feedPraiseHelper.commentCountView) {
                    feedPraiseHelper.commentCountView.setText(praiseCountText);
                    int textColor = feedPraiseHelper.textColor;
                    if(textColor != Integer.MAX_VALUE){
                        // With a page style, liked counts use the selected text color and unliked
                        // counts the secondary color.
                        feedPraiseHelper.commentCountView.setTextColor(dynamic ? feedPraiseHelper.iconColor : textColor );
                    } else if ((feedPraiseHelper.commentState ^ backgroundColorResId) != 0) {
                        int color = ContextCompat.getColor(feedPraiseHelper.commentCountView.getContext(), backgroundColorResId);
                        feedPraiseHelper.commentCountView.setTextColor(color);
                    }
                    feedPraiseHelper.commentState = backgroundColorResId;
                }
            }

            FeedPraiseHelper helper = getFooterInfo();
            if (!mModel.isFake() && helper != null) {
                try {
                    if (mModel.getReportExtend() != null) {

                        // The tracked action names what the next click does: a liked footer
                        // reports cancellike, an unliked one like.
                        String arg1 = dynamic ? "cancellike" : "like";
                        // autoStatProvider must be set through
                        // setOnActionListener before a non-fake bind. Here a failure is caught,
                        // but bindAutoStat casts outside any try.
                        Map<String, String> params = autoStatProvider.getTrackParams();
                        Map<String, String> extras = autoStatProvider.getExtendParams();
                        statArgs[1] = "other_other";
                        statArgs[2] = arg1;
                        statArgs[0] = arg1;
                        AdStatsReporter.bindAutoTrackerWithArgs(params, helper.praised ? helper.praiseOperator : helper.commentCountView, "common", mModel.getItemValue(), statArgs, extras);
                    }
                } catch (Throwable e) {
                    if (Logger2.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void updatePraiseState(DiscoverFocusFooterPresenter presenter) {
        // Expects praised to already hold the new state. It moves the count by one in that
        // direction and writes both values to the model. For example, praised true with 9 likes
        // stores like=true and "10", then redraws.
        if (presenter.praised) {
            presenter.praiseCount += 1;
            presenter.mModel.setLike(true);
            presenter.mModel.setLikeCount(String.valueOf(presenter.praiseCount));
        } else {
            presenter.praiseCount -= 1;
            presenter.mModel.setLike(false);
            presenter.mModel.setLikeCount(String.valueOf(presenter.praiseCount));
        }
        presenter.updatePraiseIcon();
        presenter.updatePraiseCount(presenter.praised);
    }

    @Override
    public ComponentItem getIItem() {
        return mData;
    }

    @Override
    public void setOnActionListener(FeedParamsProvider provider) {
        autoStatProvider =provider;
    }

    public void reportPlayingShow() {
        // Gated by isLikeEnabled. It builds the ReportExtend from the helper's spm and scm
        // prefixes with .playing_show and .other only when spm is non-empty; otherwise it reports
        // an empty extend. It then detaches the video presenter and passes the recommend image to
        // setCommentCount.
        if (!isLikeEnabled()) {
            return;
        }

        PowerManager2 helper = this.reportHelper;
        if (helper != null) {
            ReportExtend extend = new ReportExtend();
            if (!TextUtils.isEmpty(ReportUtils.nullToEmpty(helper.getExtend().spm))) {
                extend.spm = PowerManager2.spmPrefix(ReportUtils.nullToEmpty(helper.getExtend().spm)) + ".playing_show";
                extend.scm = PowerManager2.spmPrefix(ReportUtils.nullToEmpty(helper.getExtend().scm)) + ".other";
                extend.trackInfo = "";
                extend.utParam = ReportUtils.nullToEmpty(helper.getExtend().utParam);
                ReportExtend source = helper.getExtend();
                extend.pageName = !TextUtils.isEmpty(source.pageName) ? source.pageName : "";
            }
            TLogReporter.reportVolumeShow(null, null, extend, null);
        }

        if (parentPresenter != null) {
            DiscoverFocusVideoContract$Presenter p = ((DiscoverFocusFeedPresenter)parentPresenter).videoPresenter;
            if (p != null) {
                p.onDetach();
            }
        }

        if (mModel.getShowRecommend() != null) {
            mView.setCommentCount(mModel.getShowRecommend().img);
        }
    }

    public void bindAutoStat() {
        if (mModel.isFake()) {
            return;
        }
        // The params are read once, outside the tries below, and reused for all four bindings.
        // Each binding sits in its own try, so one failure leaves the others bound.
        Map<String, String> map = autoStatProvider.getTrackParams();
        Map<String, String> map1 = autoStatProvider.getExtendParams();

        // Each binding below rewrites indices 0 and 2 of statArgs with its action before the call.
        statArgs[1] = "other_other";
        // 播放区点击
        try {
            if (mModel.getReportExtend() != null) {
                statArgs[2] = "toplaypage";
                statArgs[0] = "toplaypage";
                AdStatsReporter.bindAutoTrackerWithArgs(map, mView.getRenderView(), "click", mModel.getItemValue(), statArgs, map1);
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
        // 点击uploader
        try {
            if (mModel.getUploader() != null) {
                statArgs[2] = "uploader";
                statArgs[0] = "uploader";
                AdStatsReporter.bindAutoTrackerWithArgs(map, mView.getAuthorView(), "click", mModel.getItemValue(), statArgs, map1);
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
        // 点击评论
        try {
            FeedPraiseHelper helper = getFooterInfo();
            if (mModel.getReportExtend() != null && helper != null) {
                statArgs[2] = "comment";
                statArgs[0] = "comment";
                // Comment tracking goes to the comment operator in the inflated layout, and
                // otherwise to praiseCountView, which holds the comment view in the plain layout.
                AdStatsReporter.bindAutoTrackerWithArgs(map, helper.praised ? helper.commentOperator : helper.praiseCountView, "common", mModel.getItemValue(), statArgs, map1);
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
        // 点击更多
        try {
            if (mModel.getReportExtend() != null) {
                statArgs[2] = "more";
                statArgs[0] = "more";
                AdStatsReporter.bindAutoTrackerWithArgs(map, mView.getLikeIcon(), "common", mModel.getItemValue(), statArgs, map1);
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    public static void handleFollowResult(DiscoverFocusFooterPresenter presenter, FollowEvent result) {
        // Null events and events without data are only logged; nothing else changes.
        if (result == null) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("DiscoverFocusFooterPresenter", "FollowSDK return wrong data!");
            }
        } else if (result.data == null) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("DiscoverFocusFooterPresenter", "FollowSDK return wrong data!");
            }
        } else {
            FollowEvent.FollowEventData data = result.data;
            // The state after the request: the new one on success, the old one on failure.
            boolean follow = data.isFollow;
            if (data.success) {
                // Comments that only followers may write follow the new state.
                if (!presenter.isCommentVisible()) {
                    presenter.mView.setCommentEnabled(follow);
                }
                // A success shows the follow guide when the event asks for a tip and the model
                // allows the guide. Otherwise it shows a follow toast with the author's name and
                // icon.
                if (result.needTip && presenter.mModel.shouldShowFollowGuide()) {
                    FeedPlayerUtils.triggerFollowGuide(presenter.mView.getRenderView(), FeedUtils.getItemPageName(presenter.mData));
                } else {
                    FeedPlayerUtils.showFocusToast(presenter.mView.getRenderView().getContext(), data.success, data.isFollow
                            , presenter.mModel.getAuthorName()
                            , presenter.mModel.getAuthorIcon());
                }
            } else {
                // 失败回滚UI状态
                presenter.updateFollowState(follow);
            }

            // 更新数据
            presenter.mModel.setFollow(follow);

            // Whatever the outcome, the model stores the reported state. If the listener's
            // presenter is a focus video presenter, its player is then reset.
            IContract$Presenter videoPresenter = presenter.listener.getPresenter();
            DiscoverFocusVideoContract$Presenter p;
            if (videoPresenter instanceof  DiscoverFocusVideoContract$Presenter) {
                p = (DiscoverFocusVideoContract$Presenter)videoPresenter;
            } else {
                p = null;
            }
            if (p != null) {
                p.onPlayerReset();
            }
        }
    }
}
