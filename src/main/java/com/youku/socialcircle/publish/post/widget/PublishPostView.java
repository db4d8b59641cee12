/*
 * Shows the publish entry button, which is a static image or a Lottie animation, plus an optional
 * tip image, and posts a publish event when either button is tapped. The view creates an Engine
 * presenter over itself, and results come back through the PublishView callback bindActivity. On
 * success bindActivity stores the activity, decides from a per-user key whether the tip was
 * already shown, binds click tracking, and then swaps in the button content on the UI thread.
 * setReportParams must be called before bindActivity, or no tracking is bound; pageContext must be
 * set before a successful bind and before a click.
 */
package com.youku.socialcircle.publish.post.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import app.core.feed.interaction.FeedPublishSender;
import app.unic.util.CollectionUtils;

import app.login.params.CommonParams;
import common.app.publish.post.presenter.Engine;
import common.app.publish.post.presenter.PublishView;
import common.app.publish.post.presenter.listener.ChatActionListener;
import common.app.media.loader.LottieLoader;
import app.core.theme.manager.ThemeManager4;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.socialcircle.data.UploadActivityVO;
import com.youku.uikit.report.ReportParams;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class PublishPostView extends ConstraintLayout implements View.OnClickListener, PublishView {

    public View rootView;
    public TUrlImageView publishIcon;
    public TUrlImageView tipIcon;
    public LottieAnimationView publishLottie;
    public IContext pageContext;
    public Engine presenter;
    public FeedPublishSender eventBusHelper;
    public String tabId;
    public ReportParams reportParams;
    /**
     * Stays null until bindActivity succeeds. Until then, onClick builds the publish URL from null
     * and tracking reports no activity.
     */
    public UploadActivityVO uploadActivity;
    public boolean initialized = false;

    public PublishPostView(Context context) {
        this(context, null);
    }

    public PublishPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs, defStyleAttr);

    }

    /**
     * Inflating with this as the root attaches the children to this view. Both the image and the
     * animation share one click handler, so either one posts the same event.
     */
    private void initLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        rootView = LayoutInflater.from(context).inflate(R.layout.yk_social_publish_post_view, this);
        publishIcon = (TUrlImageView) rootView.findViewById(R.id.publishPostIcon);
        tipIcon = (TUrlImageView) rootView.findViewById(R.id.publishPostTipIcon);
        publishLottie = (LottieAnimationView) rootView.findViewById(R.id.publishPostLottie);

        publishIcon.setOnClickListener(this);
        publishLottie.setOnClickListener(this);

        presenter = new Engine(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Repeated taps are filtered through the icon, even when the animation is the view that
        // was tapped.
        if (CollectionUtils.isBlocked(publishIcon)) {
            return;
        }
        // The view pager is read from the page's activity, so clicks do nothing without a
        // GenericActivity behind pageContext.
        if (pageContext == null || !(pageContext.getActivity() instanceof GenericActivity)) {
            return;
        }
        Event event = new Event("kubus://feed/notification/publish_add");
        Map<String, Object> map = new HashMap<>(6);
        map.put("url", UploadActivityVO.getPublishUrl(uploadActivity));
        map.put("viewpager", ((GenericActivity) pageContext.getActivity()).getViewPager());
        // The tab entry is added through MiscUtils.putTab, using the 11008 value and the
        // insertBeforeModelType key, next to the fixed insertion and showMore flags below.
        MiscUtils.putTab(map, "tabId", tabId,
                11008, "insertBeforeModelType");
        map.put("insertBeforeModelCompulsory", "1");
        map.put("showMore", "0");
        event.data = map;

        // The bus comes from the view's own context, cast to GenericActivity, not from
        // pageContext.
        GenericActivity activity = (GenericActivity) getContext();
        EventBus eventBus = activity.getActivityContext().getEventBus();
        if (eventBusHelper == null) {
            eventBusHelper = new FeedPublishSender(eventBus);
        }
        eventBus.post(event);
    }

    /**
     * 设置页面参数
     */
    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }

    @Override
    public void bindActivity(boolean isSuc, final UploadActivityVO activity) {
        // On failure the previous uploadActivity is kept, but the icon reverts to the default and
        // the tracker is rebound as having no activity.
        if (!isSuc || activity == null) {
            publishIcon.setImageUrl(getPublishPostDefaultIcon());
            setUploadAutoTracker(false);
            return;
        }

        this.uploadActivity = activity;
        final String bindKey;
        {
            int activityId = activity.id;
            UserInfo account = Passport.getUserInfo();
            StringBuffer sb = new StringBuffer();
            // The key joins the user id and the activity id, so user 42 with activity 7 gives
            // "42_7". When no user is logged in, the key is empty.
            bindKey = account == null ? "" : sb.append(account.mUid).append("_").append(activityId).toString();
            String saveValue = ((CommonParams) null).getString(bindKey, "");
            // The tip is hidden only when the stored value is exactly "1". An empty or any other
            // value keeps it.
            boolean hideTip = TextUtils.isEmpty(saveValue) ? false : "1".equals(saveValue);
            if (hideTip) { //已经显示过，不重复显示
                // Clearing tipsUrl makes bindPublishData skip the tip image entirely.
                activity.tipsUrl = "";
            }
        }
        setUploadAutoTracker(true);
        pageContext.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                bindPublishData(PublishPostView.this, activity, bindKey);
            }
        });
    }

    /**
     * 替换页面上控件的内容
     */
    public static void bindPublishData(PublishPostView view, final UploadActivityVO activity, final String bindKey) {
        // The success listener is attached before the URL is set, so a load carries bindKey to
        // ChatActionListener.
        if (!TextUtils.isEmpty(activity.tipsUrl)) {
            view.tipIcon.succListener(new ChatActionListener(view, bindKey));
            view.tipIcon.setImageUrl(activity.tipsUrl);
        }

        // The PNG type is checked first. For an unknown type only the default image is set, and
        // the visibilities of the image and animation are left as they were.
        if (activity.isPngType()) {
            view.publishIcon.setVisibility(View.VISIBLE);
            view.publishLottie.setVisibility(View.GONE);
            view.publishIcon.setImageUrl(activity.publishFileUrl);
        } else if (activity.isLottieType()) {
            view.publishIcon.setVisibility(View.GONE);
            view.publishLottie.setVisibility(View.VISIBLE);
            LottieLoader.load(activity.publishFileUrl, view.publishLottie);
        } else {
            view.publishIcon.setImageUrl(view.getPublishPostDefaultIcon());
        }
    }

    /**
     * 上传入口按钮的默认图标
     */
    private String getPublishPostDefaultIcon() {
        // Picks one of two fixed image addresses, depending on the theme's isNewIcon flag.
        if (ThemeManager4.AccountInfo2.isNewIcon()) {
            return "https://cdn.example/publish-icon-new.png";
        } else {
            return "https://cdn.example/publish-icon-default.png";
        }
    }

    /**
     * 给上传按钮绑定自动打点
     *
     * @param hasActivity 是否拥有活动
     */
    private void setUploadAutoTracker(boolean hasActivity) {
        if (reportParams == null) {
            return;
        }
        ReportParams params;
        // Three cases report "0": a failed bind, no stored activity, or an activity that fails
        // isValidActivity. Both branches share the same spm and arg1.
        if (!hasActivity || uploadActivity == null || !uploadActivity.isValidActivity()) {
            //无有效活动信息
            params = reportParams.withSpmCD("join.cam")
                    .withArg1(".")
                    .append("activity ", "0");
        } else {
            params = reportParams.withSpmCD("join.cam")
                    .withArg1(".")
                    .append("activity ", "1");
            // For topicId 3 and circleId 9, track_info becomes a JSON object mapping eventid to
            // "3" and circle_id to "9".
            Map<String, String> tmp = new HashMap<>(2);
            tmp.put("eventid", String.valueOf(uploadActivity.topicId));
            tmp.put("circle_id", String.valueOf(uploadActivity.circleId));
            params.append("track_info", JSON.toJSONString(tmp));
        }
        // Only the static image gets the tracker; the Lottie view is not bound.
        YKTrackerManager.Holder.INSTANCE.bindTracker(publishIcon, "", params, "CIRCLE_ALL_TRACKER");
    }

}
