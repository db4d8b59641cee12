/*
 * Builds the comment bar at the bottom of the detail page: a comment entry area with the user's
 * avatar and a tips text, plus a right-hand container for action items. The constructor inflates
 * the layout, loads the avatar, gets a comment service through a reflectively created provider and
 * hooks the comment area to a tips click listener. When the PLANET module is off, the constructor
 * only hides the view and leaves its child fields null. getTips picks the tips text from the edit,
 * default and tips-data fields according to expanded, and animateTips shows that text with a fade.
 * Attaching to a window sends an exposure event when pageData is set.
 */
package com.youku.newdetail.ui.scenes.bottombar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.core.data.detail.item.TipsData;
import app.main.detail.page.holder.ActivityDataHolder;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import app.detail.switches.DetailFeatureSwitches;
import app.core.detail.scene.bottom.bar.BottomBarAnimator;
import app.core.detail.scene.bottom.bar.BottomBarHelper;
import app.core.detail.scene.bottom.bar.BottomBarPublishState;
import app.core.detail.scene.bottom.bar.TipsClickListener;
import app.core.middleware.api.comment.CommentServiceProvider;
import app.core.middleware.api.comment.CommentServiceProxy;
import app.main.base.common.switches.TaskScheduler;
import app.player.helpers.PlayerUtHelper;
import app.middleware.comment.CommentService;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import tools.reflect.Reflector;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.Map;

@Deprecated
public class DetailBottomBarView extends RelativeLayout {
    /**
     * Never assigned in this class; attach tracking and setFragmentsVisible act only once it has
     * been set.
     */
    public ActivityDataHolder pageData;
    public RelativeLayout commentView;
    public LinearLayout rightContent;
    public TextView commentEditView;
    public TUrlImageView avatarView;
    public CommentService commentService;
    public BottomBarPublishState commentHelper;
    /**
     * Width of rightContent as of the latest measure pass.
     */
    public int measuredWidth;
    public BottomBarAnimator tipsAnimHolder;
    public TipsData tipsData;
    /**
     * Selects editTips over defaultTips, tipsData's edit text over its default text, and a 400 ms
     * delay in animateTips.
     */
    public boolean expanded;
    public View separatorLine;
    public String editTips;
    public String defaultTips;

    public DetailBottomBarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public DetailBottomBarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if(!TaskScheduler.isModuleEnabled("PLANET")){
            setVisibility(GONE);
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.detail_bottom_bar_base, this);
        // Width -1 is MATCH_PARENT; the height comes from the bottom bar dimension resource.
        LayoutParams layoutParams = new LayoutParams(-1, getContext().getResources().getDimensionPixelSize(R.dimen.detail_base_bottom_bar_height));
        setLayoutParams(layoutParams);
        this.commentView = (RelativeLayout) findViewById(R.id.rl_comment_view);
        this.rightContent = (LinearLayout) findViewById(R.id.ll_right_content);
        this.commentEditView = (TextView) findViewById(R.id.detail_tv_comment_edit);
        this.avatarView = (TUrlImageView) findViewById(R.id.detail_bottom_tv_avatar);
        // If the locator returns null or getUserIcon throws, the catch leaves the avatar URL
        // empty.
        UserInfoProvider con = ServiceLocator.getService(UserInfoProvider.class);
        String userIcon = "";
        try {
            userIcon = con.getUserIcon();
        } catch (Exception ignored) {
        }
        this.avatarView.setImageUrl(userIcon);
        CommentService configService;
        try {
            // the provider implementation is created by reflection on first use
            if (CommentServiceProxy.provider == null) {
                CommentServiceProxy.provider = (CommentServiceProvider) Reflector.on("com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl")
                        .create().target;
            }
            configService = CommentServiceProxy.provider.newInstanceConfigService();
        } catch (Throwable throwable) {
            MiscUtils.logError(throwable,
                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl  Throwable: "),
                    "OneService");
            configService = null;
        }
        this.commentService = configService;
        this.separatorLine = findViewById(R.id.view_separator_line);
        this.tipsAnimHolder = new BottomBarHelper(this);
        this.commentView.setOnClickListener(new TipsClickListener(this));
    }

    /**
     * Static bridge that lets the runnable in animateTips reach the private getTips.
     */
    public static String readTips(DetailBottomBarView view) {
        return view.getTips();
    }

    /**
     * editTips is used only when it is non-empty and expanded is true. Otherwise a non-empty
     * defaultTips wins, then tipsData's defaultText when collapsed or its editText when expanded,
     * then the built-in text. For example, expanded with empty editTips, no defaultTips and a
     * tipsData.editText of "A" gives "A".
     */
    private String getTips() {
        boolean isEmpty = TextUtils.isEmpty(this.editTips);
        String tips = "\u8bf4\u70b9\u4ec0\u4e48\u5427~";
        if (isEmpty || !this.expanded) {
            if (!TextUtils.isEmpty(this.defaultTips)) {
                return this.defaultTips;
            }
            TipsData currentTips = this.tipsData;
            if (currentTips != null) {
                if (!this.expanded) {
                    if (!TextUtils.isEmpty(currentTips.defaultText)) {
                        tips = this.tipsData.defaultText;
                    }
                } else if (!TextUtils.isEmpty(currentTips.editText)) {
                    tips = this.tipsData.editText;
                }
            }
            return tips;
        }
        return this.editTips;
    }

    /**
     * Applies the same visible hint to both fragments found through pageData and skips either one
     * that is null.
     */
    public final void setFragmentsVisible(boolean visible) {
        Fragment fragment = DetailUtil.getFragment(this.pageData);
        if (fragment != null) {
            fragment.setUserVisibleHint(visible);
        }
        Fragment currentFragment = DetailUtil.getCurrentFragment(this.pageData);
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(visible);
        }
    }

    public final void animateTips() {
        if (this.commentEditView != null && this.tipsAnimHolder != null) {
            // The runnable sets the text first and then animates, 400 ms after the call when
            // expanded and at once otherwise.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    DetailBottomBarView.this.commentEditView.setText(DetailBottomBarView.readTips(DetailBottomBarView.this));
                    BottomBarAnimator animator = DetailBottomBarView.this.tipsAnimHolder;
                    TextView editView = DetailBottomBarView.this.commentEditView;
                    if (editView != null) {
                        // The 600 ms fade from 0.3 to 1.0 is created once and kept on the animator
                        // for reuse.
                        if (animator.tipsAnimation == null) {
                            animator.tipsAnimation = new AlphaAnimation(0.3F, 1.0F);
                            animator.tipsAnimation.setDuration(600L);
                        }
                        editView.startAnimation(animator.tipsAnimation);
                    }
                }
            }, this.expanded ? 400 : 0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ActivityDataHolder activityDataHolder = this.pageData;
        if (activityDataHolder != null) {
            // The video id is read here on the calling thread, before the task runs.
            final String videoId = DetailUtil.getVideoId2(activityDataHolder.getActivityData());
            DetailTaskExecutor.submitTask("DetailBottomBarView_onAttachedToWindow", TaskType.CPU, Priority.IMMEDIATE, new Runnable() {
                @Override
                public void run() {
                    String currentPageName = PlayerUtHelper.getCurrentPageName2();
                    // The event label is the page name joined to discussionbar_expo with an
                    // underscore, and the builder also adds event id 2201.
                    UTHitBuilders.UTHitBuilder builder = new EventIdHitBuilder(MiscUtils.concatWithSeparator(currentPageName, "_", "discussionbar_expo"))
                            .setEventPage(currentPageName).setProperty("vid", videoId);
                    String spmAB = PlayerUtHelper.getPageSpmAB();
                    Map<String, String> build = builder.setProperty("spm", spmAB + ".discussionbar.expo").build();
                    // With no default tracker available, the event is dropped.
                    if (UTAnalytics.getInstance().getDefaultTracker() != null) {
                        UTAnalytics.getInstance().getDefaultTracker().send(build);
                    }
                }
            });
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Must follow super.onMeasure, which is what gives rightContent its measured width.
        this.measuredWidth = this.rightContent.getMeasuredWidth();
        if (DetailFeatureSwitches.getSetDimensionEnabled()) {
            // When the switch is on, the incoming measure spec values replace the size that super
            // computed.
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Custom hit builder that tags every hit with event id 2201, the same id the item view passes
     * to utCustomEvent.
     */
    public static class EventIdHitBuilder extends UTHitBuilders.UTCustomHitBuilder {
        public EventIdHitBuilder(String eventLabel) {
            super(eventLabel);
            setProperty("_field_event_id", "2201");
        }
    }
}
