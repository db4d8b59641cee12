/*
 * Builds the video-info overlay of a small-video card, fills it from a feed item and handles
 * clicks on it. The constructor inflates the overlay into the host's container once. bind then
 * gives the SvfVideoInfoView the item, the card style read from the host's fragment and freshly
 * built tracking parameters. From these it sets the follow icons, shows at most one biz-area
 * block, picks the show-info and title views, and last registers exposure tracking. onClick reads
 * the feedItem and utParams stored by the last bind, so it acts on whatever item was bound most
 * recently.
 */
package app.smallvideo.adcard;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.smallvideo.seriescard.ImageLoadRunnable;
import app.smallvideo.seriescard.MarkRunnable;
import app.feed.util2.ConfigHolder;
import app.feed.util2.SmallVideoUtils;
import app.shortvideo.util.ShortVideoUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.PlanetInit;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.component.view.SvfActivityEnterView;
import com.youku.android.smallvideo.component.view.SvfChildVideoShowInfoView;
import com.youku.android.smallvideo.component.view.SvfVideoGoShowView;
import com.youku.android.smallvideo.component.view.SvfVideoGoShowViewV2;
import com.youku.android.smallvideo.component.view.SvfVideoInfoTextView;
import com.youku.android.smallvideo.component.view.SvfVideoInfoView;
import com.youku.android.smallvideo.component.view.SvfVideoShowInfoView;
import com.youku.android.smallvideo.petals.svfeed.presenter.SmallVideoFeedPresenter;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.android.smallvideo.utils.SvfVideoInfoUtils;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.BizAreaDTO;
import com.youku.arch.v2.pom.feed.property.SeriesDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Activity;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.planet.player.scrollcomment.utils.NoRightShowAction;
import com.youku.resource.widget.YKIconFontTextView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import kotlin.text.StringsKt;

/**
 * One binder owns one overlay. feedItem and utParams are overwritten by each bind that is not
 * skipped and read back by onClick.
 */
public class VideoInfoCardBinder implements View.OnClickListener {
    /**
     * Last item passed to bind. bind compares it by reference, not equals, to decide whether it
     * can skip rebinding.
     */
    public FeedItemValue feedItem;
    /**
     * Every use casts this to SvVideoPresenter.VideoPresenterHost, so the host passed in must be
     * of that type for bind and onClick to reach its presenter.
     */
    public final CardHost host;
    /**
     * Stays null when the constructor returns early because the host or its container is missing.
     */
    public SvfVideoInfoView infoView;
    /**
     * Tracking parameters built by the last bind. The same map becomes infoView.trackParams and is
     * passed to handleBizArea when a biz-area view is clicked.
     */
    public Map<String, String> utParams;

    /**
     * Inflates with attachToRoot false and then adds the view itself. That way inflate returns the
     * SvfVideoInfoView rather than the container it would return when attaching.
     */
    public VideoInfoCardBinder(CardHost cardHost) {
        // Runs before the null checks, so it happens even when no overlay is built.
        PlanetInit.getInstance().initPlanet();
        this.host = cardHost;
        if (cardHost == null || ((SvVideoPresenter.VideoPresenterHost) cardHost).getContainer() == null) {
            return;
        }
        ViewGroup container = ((SvVideoPresenter.VideoPresenterHost) this.host).getContainer();
        this.infoView = (SvfVideoInfoView) LayoutInflater.from(container.getContext()).inflate(R.layout.svf_layout_videoinfo_view, container, false);
        container.addView(this.infoView);
        // Only the overlay root is wired to this binder here. Child views get
        // infoView.clickListener when bind inflates their stubs.
        this.infoView.setOnClickListener(this);
    }

    /**
     * Skips the work when nothing changed, otherwise refreshes the follow icons, the biz-area
     * block, titles and show info, then registers exposure views. The steps run in that order
     * because later steps read state the earlier ones set, such as expanded, hiddenLabelView and
     * feedItem.activity.
     */
    public void bind(FeedItemValue feedItemValue) {
        // The style comes from the host fragment and is re-read on every call, so a style change
        // alone forces a full rebind of an unchanged item.
        SvfVideoCardStyleEnum cardStyle = SmallVideoUtils.getCardStyle(((SvVideoPresenter.VideoPresenterHost) this.host).presenter.getFragment());
        // Example: binding the same FeedItemValue instance again while the view's style is still
        // NORMAL returns here, leaving tracking params and all views untouched.
        if (this.feedItem == feedItemValue && cardStyle == this.infoView.getVideoCardStyle()) {
            return;
        }
        this.feedItem = feedItemValue;
        // Rebuilt on each bind that is not skipped, so both exposure tracking below and later
        // clicks use parameters from the presenter's current state.
        Map<String, String> map = this.utParams = SvVideoPresenter.buildPlayerTrackParams(((SvVideoPresenter.VideoPresenterHost) this.host).presenter);
        SvfVideoInfoView svfVideoInfoView = this.infoView;
        FeedItemValue boundItem = this.feedItem;
        svfVideoInfoView.feedItem = boundItem;
        svfVideoInfoView.cardStyle = cardStyle;
        svfVideoInfoView.trackParams = map;
        // Cleared before the biz-area step. Only the go-show branches set it again, and only when
        // showScale is positive.
        svfVideoInfoView.hiddenLabelView = null;
        if (boundItem != null) {
            // Items for which isFakePlayExtend is true skip all icon handling, and expanded is not
            // reassigned for them, so it keeps its value from the previous bind.
            if (!ShortVideoUtils.isFakePlayExtend(boundItem)) {
                JSONObject trackShowInfo = ShortVideoUtils.getTrackShowInfo(svfVideoInfoView.feedItem);
                if (trackShowInfo != null) {
                    // expanded is true only for trackStyle "child_mode". Later it hides the
                    // biz-area block and switches to the child show-info view.
                    svfVideoInfoView.expanded = "child_mode".equals(trackShowInfo.getString("trackStyle"));
                } else {
                    svfVideoInfoView.expanded = false;
                }
                // Icons are only touched when the item carries follow data.
                FollowDTO followDTO = svfVideoInfoView.feedItem.follow;
                if (followDTO != null) {
                    boolean isFollow = followDTO.isFollow;
                    // Capacity 1 for the single extra flag.
                    HashMap<String, String> followExtras = new HashMap<>(1);
                    followExtras.put("disableShowFollowGuide", "1");
                    // Pushes the follow state to the view's presenter before icon visibility is
                    // decided.
                    svfVideoInfoView.presenter.setFollowState(followDTO.id, isFollow, followExtras);
                    // Icon rules: expanded mode or any non-NORMAL style hides both icons. With
                    // track info, the follow icon hides and the tracked icon follows trackShow.
                    // Without track info only the follow icon can show.
                    if (svfVideoInfoView.expanded || svfVideoInfoView.cardStyle != SvfVideoCardStyleEnum.NORMAL) {
                        svfVideoInfoView.trackedIcon.setVisibility(View.GONE);
                        svfVideoInfoView.followIcon.setVisibility(View.GONE);
                    } else if (trackShowInfo != null) {
                        if (trackShowInfo.getJSONObject("param") != null) {
                            TextView yKIconFontTextView = svfVideoInfoView.trackedIcon;
                            // 8 is View.GONE and 0 is View.VISIBLE, so trackShow true shows the
                            // tracked icon. When param is null this icon keeps its previous
                            // visibility.
                            yKIconFontTextView.setVisibility(!trackShowInfo.getBooleanValue("trackShow") ? 8 : 0);
                        }
                        svfVideoInfoView.followIcon.setVisibility(View.GONE);
                    } else {
                        UploaderDTO uploaderDTO = svfVideoInfoView.feedItem.uploader;
                        boolean isNoGuest = uploaderDTO != null ? uploaderDTO.isNoGuest : false;
                        // Example: isFollow true and an uploader not marked isNoGuest gives 0,
                        // visible. A missing uploader counts as isNoGuest false.
                        svfVideoInfoView.followIcon.setVisibility((isNoGuest || !isFollow) ? 8 : 0);
                        svfVideoInfoView.trackedIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Only the first biz area is used. Its type selects which of the activity, go-show,
        // billboard-rank or label blocks shows, and each branch hides the others.
        BizAreaDTO bizAreaDTO = ShortVideoUtils.getFirstBizArea(svfVideoInfoView.feedItem);
        // Hides all blocks for a missing or typeless area, expanded mode, CHILD style, or a cart
        // area while logged in. A cart area therefore reaches the label branch below only when
        // logged out.
        if (bizAreaDTO == null || TextUtils.isEmpty(bizAreaDTO.bizType) || svfVideoInfoView.expanded || svfVideoInfoView.cardStyle == SvfVideoCardStyleEnum.CHILD || ("cart".equals(bizAreaDTO.bizType) && LoginHelper.isLoggedIn())) {
            svfVideoInfoView.hideActivityEnter();
            svfVideoInfoView.hideLabel();
            svfVideoInfoView.hideBillboardRank();
            svfVideoInfoView.hideGoShowViews();
        } else if (bizAreaDTO.bizType.equals("activity")) {
            svfVideoInfoView.hideLabel();
            svfVideoInfoView.hideBillboardRank();
            svfVideoInfoView.hideGoShowViews();
            // A ViewStub can be inflated only once, so the inflated view is cached in the field
            // and the null check stops a second inflate.
            if (svfVideoInfoView.activityEnterView == null) {
                svfVideoInfoView.activityEnterView = (SvfActivityEnterView) svfVideoInfoView.activityCardViewStub.inflate();
                svfVideoInfoView.activityEnterView.setOnClickListener(svfVideoInfoView.clickListener);
            }
            SvfActivityEnterView svfActivityEnterView = svfVideoInfoView.activityEnterView;
            if (svfActivityEnterView != null) {
                svfActivityEnterView.setUtParam(svfVideoInfoView.trackParams);
                SvfActivityEnterView enterView = svfVideoInfoView.activityEnterView;
                FeedItemValue activityItem = svfVideoInfoView.feedItem;
                enterView.feedItem = activityItem;
                BizAreaDTO activityArea = ShortVideoUtils.getFirstBizArea(activityItem);
                JSONObject activityBizObj;
                if (activityItem != null && activityArea != null && !TextUtils.isEmpty(activityArea.bizType)
                        && activityArea.bizType.equals("activity") && (activityBizObj = activityArea.bizObj) != null) {
                    // Parses bizObj into an Activity and stores it on the feed item itself. The
                    // exposure step at the end of bind reads feedItem.activity.action from here.
                    Activity activity = activityItem.activity = Activity.formatActivityInfo(activityBizObj);
                    enterView.feedItem = activityItem;
                    enterView.iconImage.setImageUrl(activity.img);
                    enterView.titleText.setText(activityItem.activity.title);
                    enterView.centerImage.setImageUrl(activityItem.activity.activityCenterImg);
                    enterView.rightImage.setImageUrl(activityItem.activity.activityRightImg);
                    svfVideoInfoView.activityEnterView.setVisibility(View.VISIBLE);
                } else {
                    // An activity area with no bizObj hides the entry view.
                    enterView.setVisibility(View.GONE);
                }
            }
        } else if (bizAreaDTO.bizType.equals("goShow")) {
            svfVideoInfoView.hideActivityEnter();
            svfVideoInfoView.hideLabel();
            svfVideoInfoView.hideBillboardRank();
            // FINDVIDEO uses the V2 go-show view and hides the older one if it exists. Other
            // styles do the reverse.
            if (svfVideoInfoView.cardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
                if (svfVideoInfoView.goShowViewV2 == null) {
                    svfVideoInfoView.goShowViewV2 = (SvfVideoGoShowViewV2) svfVideoInfoView.goShowV2ViewStub.inflate();
                    svfVideoInfoView.goShowViewV2.setOnClickListener(svfVideoInfoView.clickListener);
                }
                SvfVideoGoShowViewV2 goShowViewV2 = svfVideoInfoView.goShowViewV2;
                if (goShowViewV2 != null) {
                    // showScale is refreshed before binding. A positive value hides the go-show
                    // view and records it as hiddenLabelView.
                    svfVideoInfoView.showScale = ShortVideoUtils.getShowScale(svfVideoInfoView.feedItem);
                    // bindFeedItem returning false hides the V2 view whatever the scale.
                    if (goShowViewV2.bindFeedItem(svfVideoInfoView.feedItem)) {
                        int visibility;
                        // Example: showScale 0.5 gives GONE (8) and sets hiddenLabelView. A scale
                        // of 0 or below gives VISIBLE (0).
                        if (svfVideoInfoView.showScale > 0.0f) {
                            svfVideoInfoView.hiddenLabelView = svfVideoInfoView.goShowViewV2;
                            visibility = 8;
                        } else {
                            visibility = 0;
                        }
                        svfVideoInfoView.goShowViewV2.setVisibility(visibility);
                    } else {
                        svfVideoInfoView.goShowViewV2.setVisibility(View.GONE);
                    }
                }
                ViewGroup viewGroup = svfVideoInfoView.goShowView;
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.GONE);
                }
            } else {
                // For the older go-show view the content is filled here, directly from bizObj.
                if (svfVideoInfoView.goShowView == null) {
                    svfVideoInfoView.goShowView = (SvfVideoGoShowView) svfVideoInfoView.goShowViewStub.inflate();
                    svfVideoInfoView.goShowView.setOnClickListener(svfVideoInfoView.clickListener);
                }
                if (svfVideoInfoView.goShowView != null) {
                    svfVideoInfoView.showScale = ShortVideoUtils.getShowScale(svfVideoInfoView.feedItem);
                    SvfVideoGoShowView svfVideoGoShowView = svfVideoInfoView.goShowView;
                    FeedItemValue infoItem = svfVideoInfoView.feedItem;
                    BizAreaDTO goShowArea = ShortVideoUtils.getFirstBizArea(infoItem);
                    // Content is set only when the area has a type and a bizObj. Otherwise the
                    // view keeps its earlier content, though its visibility is still set below.
                    if (goShowArea != null && !TextUtils.isEmpty(goShowArea.bizType)) {
                        JSONObject goShowObj = goShowArea.bizObj;
                        if (goShowObj != null) {
                            String string = goShowObj.getString("showImg");
                            if (TextUtils.isEmpty(string)) {
                                svfVideoGoShowView.coverImage.setVisibility(View.GONE);
                            } else {
                                svfVideoGoShowView.coverImage.setVisibility(View.VISIBLE);
                                // An empty showImg hides the cover. Otherwise the image load is
                                // submitted to TaskScheduler.
                                TaskScheduler.submit(new ImageLoadRunnable(svfVideoGoShowView, string));
                            }
                            // The mark is applied through post, so it runs later on the view's
                            // message queue rather than inside bind. A missing mark key passes
                            // null to Mark.formatMark.
                            svfVideoGoShowView.post(new MarkRunnable(svfVideoGoShowView, Mark.formatMark(goShowArea.bizObj.containsKey("mark") ? goShowArea.bizObj.getJSONObject("mark") : null)));
                            svfVideoGoShowView.nameText.setText(goShowArea.bizObj.getString("showName"));
                            svfVideoGoShowView.subtitleText.setText(goShowArea.bizObj.getString("subtitle"));
                            svfVideoGoShowView.updateNoticeText.setText(goShowArea.bizObj.getString("updateNotice"));
                        }
                    }
                    int visibility;
                    if (svfVideoInfoView.showScale > 0.0f) {
                        svfVideoInfoView.hiddenLabelView = svfVideoInfoView.goShowView;
                        visibility = 8;
                    } else {
                        visibility = 0;
                    }
                    svfVideoInfoView.goShowView.setVisibility(visibility);
                }
                // The V2 view is hidden only if it was ever inflated.
                ViewGroup goShowV2Container = svfVideoInfoView.goShowViewV2;
                if (goShowV2Container != null) {
                    goShowV2Container.setVisibility(View.GONE);
                }
            }
        } else if ("billboard".equals(bizAreaDTO.bizType)) {
            svfVideoInfoView.hideActivityEnter();
            svfVideoInfoView.hideLabel();
            svfVideoInfoView.hideGoShowViews();
            // The rank icon is shown only when both title and rankTitle are non-empty.
            TextView rankIcon = svfVideoInfoView.billboardRankIcon;
            if (rankIcon != null) {
                JSONObject billboardObj = bizAreaDTO.bizObj;
                if (billboardObj != null) {
                    if (TextUtils.isEmpty(billboardObj.getString("title")) || TextUtils.isEmpty(bizAreaDTO.bizObj.getString("rankTitle"))) {
                        svfVideoInfoView.billboardRankIcon.setVisibility(View.GONE);
                    } else {
                        svfVideoInfoView.billboardRankIcon.setVisibility(View.VISIBLE);
                        // Example: title "Weekly" and rankTitle "No.3" give "Weekly No.3", then a
                        // space and a fixed HTML character entity that Html.fromHtml turns into
                        // one character.
                        StringBuilder titleBuilder = new StringBuilder().append(bizAreaDTO.bizObj.getString("title")).append(" ");
                        String rankText = titleBuilder.append(bizAreaDTO.bizObj.getString("rankTitle")).toString();
                        svfVideoInfoView.billboardRankIcon.setText(Html.fromHtml(rankText + " &#xe60f;"));
                    }
                } else {
                    rankIcon.setVisibility(View.GONE);
                }
            } else {
                svfVideoInfoView.hideBillboardRank();
            }
        } else if ("pugcShow".equals(bizAreaDTO.bizType) || "cart".equals(bizAreaDTO.bizType)) {
            svfVideoInfoView.hideActivityEnter();
            svfVideoInfoView.updateLabel();
            svfVideoInfoView.hideGoShowViews();
            svfVideoInfoView.hideBillboardRank();
        } else {
            // Any other biz type hides all four blocks.
            svfVideoInfoView.hideActivityEnter();
            svfVideoInfoView.hideLabel();
            svfVideoInfoView.hideGoShowViews();
            svfVideoInfoView.hideBillboardRank();
        }
        // The title and show-info step is skipped entirely when no item is bound.
        if (svfVideoInfoView.feedItem != null) {
            JSONObject trackShowInfo = ShortVideoUtils.getTrackShowInfo(svfVideoInfoView.feedItem);
            FeedItemValue infoItem = svfVideoInfoView.feedItem;
            String title = infoItem.title;
            SeriesDTO seriesDTO = infoItem.series;
            // A non-empty series item title replaces the feed title. Video show info may replace
            // it again below.
            if (seriesDTO != null && !TextUtils.isEmpty(seriesDTO.itemTitle)) {
                title = svfVideoInfoView.feedItem.series.itemTitle;
            }
            // A non-null videoShowInfo always comes from a non-null trackShowInfo, so the
            // show-info branch below can read trackShowInfo without a null check.
            JSONObject videoShowInfo = trackShowInfo != null ? ShortVideoUtils.getVideoShowInfo(trackShowInfo) : null;
            // Expanded mode or CHILD style hides the normal show-info view, the info text, the
            // user name and the expandable title. In this case only the child show-info view can
            // show.
            if (svfVideoInfoView.expanded || svfVideoInfoView.cardStyle == SvfVideoCardStyleEnum.CHILD) {
                SvfVideoShowInfoView svfVideoShowInfoView = svfVideoInfoView.showInfoView;
                if (svfVideoShowInfoView != null) {
                    svfVideoShowInfoView.setVisibility(View.GONE);
                }
                SvfVideoInfoTextView svfVideoInfoTextView = svfVideoInfoView.infoTextView;
                if (svfVideoInfoTextView != null) {
                    svfVideoInfoTextView.setVisibility(View.GONE);
                }
                svfVideoInfoView.userNameText.setVisibility(View.GONE);
                svfVideoInfoView.expandTitle.setVisibility(View.GONE);
                // CHILD style without expanded mode, or missing video show info, leaves no
                // show-info view visible.
                if (!svfVideoInfoView.expanded || videoShowInfo == null) {
                    SvfChildVideoShowInfoView svfChildVideoShowInfoView = svfVideoInfoView.childShowInfoView;
                    if (svfChildVideoShowInfoView != null) {
                        svfChildVideoShowInfoView.setVisibility(View.GONE);
                    }
                } else {
                    if (svfVideoInfoView.childShowInfoView == null) {
                        svfVideoInfoView.childShowInfoView = (SvfChildVideoShowInfoView) svfVideoInfoView.childShowInfoViewStub.inflate();
                        svfVideoInfoView.childShowInfoView.setOnClickListener(svfVideoInfoView.clickListener);
                    }
                    svfVideoInfoView.childShowInfoView.setVisibility(View.VISIBLE);
                    svfVideoInfoView.childShowInfoView.setShowTitle(videoShowInfo.getString("showName"));
                    svfVideoInfoView.childShowInfoView.setShowSubtitle(videoShowInfo.getString("showSubTitle"));
                    svfVideoInfoView.childShowInfoView.setShowCover(videoShowInfo.getString("showThumbUrl"));
                    // Exposure for the child view is registered on every bind that reaches this
                    // point.
                    ShortVideoUtils.trackSpmExposure(svfVideoInfoView.childShowInfoView, "showname", svfVideoInfoView.trackParams, SvfVideoInfoUtils.AutoType.ALL);
                }
            } else {
                SvfChildVideoShowInfoView childShowInfoView = svfVideoInfoView.childShowInfoView;
                if (childShowInfoView != null) {
                    childShowInfoView.setVisibility(View.GONE);
                }
                // For other styles, video show info decides between the show-info card and the
                // plain user name.
                if (videoShowInfo != null) {
                    // Example: an empty curVideoTitle keeps the series or feed title. A non-empty
                    // one replaces it in the text views below.
                    String curVideoTitle = videoShowInfo.getString("curVideoTitle");
                    if (TextUtils.isEmpty(curVideoTitle)) {
                        curVideoTitle = title;
                    }
                    if (svfVideoInfoView.showInfoView == null) {
                        svfVideoInfoView.showInfoView = (SvfVideoShowInfoView) svfVideoInfoView.showInfoViewStub.inflate();
                        svfVideoInfoView.showInfoView.setOnClickListener(svfVideoInfoView.clickListener);
                    }
                    title = curVideoTitle;
                    SvfVideoShowInfoView showInfoView = svfVideoInfoView.showInfoView;
                    if (showInfoView != null) {
                        showInfoView.setShowTitle(videoShowInfo.getString("showName"));
                        svfVideoInfoView.showInfoView.setUpdateInfo(videoShowInfo.getString("showSubTitle"));
                        // mark is read as a string and parsed with fastjson into a Mark. A missing
                        // key gives null.
                        svfVideoInfoView.showInfoView.setTextMark(videoShowInfo.containsKey("mark") ? JSON.parseObject(videoShowInfo.getString("mark"), Mark.class) : null);
                        svfVideoInfoView.showInfoView.setShowCover(videoShowInfo.getString("showThumbUrl"));
                        svfVideoInfoView.showInfoView.setTrackState(trackShowInfo.getBooleanValue("trackShow"));
                        SvfVideoShowInfoView showInfo = svfVideoInfoView.showInfoView;
                        Map<String, String> showParams = svfVideoInfoView.trackParams;
                        ShortVideoUtils.trackSpmExposure(showInfo.coverImage, "showpic", showParams, SvfVideoInfoUtils.AutoType.ALL);
                        ShortVideoUtils.trackSpmExposure(showInfo.titleText, "showname", showParams, SvfVideoInfoUtils.AutoType.ALL);
                        ShortVideoUtils.trackSpmExposure(showInfo.trackButton, "videoinfo_watching", showParams, SvfVideoInfoUtils.AutoType.ALL);
                    }
                    // trackStyle chooses the layout: "hide" hides both the name and the card,
                    // "xiao_ju_chang" shows both. Any other value, including a missing key, shows
                    // only the name.
                    String trackStyle = trackShowInfo.containsKey("trackStyle") ? trackShowInfo.getString("trackStyle") : "";
                    if ("hide".equals(trackStyle)) {
                        svfVideoInfoView.userNameText.setVisibility(View.GONE);
                        svfVideoInfoView.showInfoView.setVisibility(View.GONE);
                    } else if ("xiao_ju_chang".equals(trackStyle)) {
                        svfVideoInfoView.userNameText.setVisibility(View.VISIBLE);
                        svfVideoInfoView.showInfoView.setVisibility(View.VISIBLE);
                    } else {
                        svfVideoInfoView.userNameText.setVisibility(View.VISIBLE);
                        svfVideoInfoView.showInfoView.setVisibility(View.GONE);
                    }
                } else {
                    // Without video show info, only the user name shows.
                    SvfVideoShowInfoView showInfoView = svfVideoInfoView.showInfoView;
                    if (showInfoView != null) {
                        showInfoView.setVisibility(View.GONE);
                    }
                    svfVideoInfoView.userNameText.setVisibility(View.VISIBLE);
                }
                // Runs after the trackStyle step, so FINDVIDEO hides the user name and expandable
                // title whatever trackStyle chose, and shows the combined info text instead.
                if (svfVideoInfoView.cardStyle == SvfVideoCardStyleEnum.FINDVIDEO) {
                    svfVideoInfoView.userNameText.setVisibility(View.GONE);
                    svfVideoInfoView.expandTitle.setVisibility(View.GONE);
                    if (svfVideoInfoView.infoTextView == null) {
                        svfVideoInfoView.infoTextView = (SvfVideoInfoTextView) svfVideoInfoView.videoInfoViewStub.inflate();
                        svfVideoInfoView.infoTextView.setOnClickListener(svfVideoInfoView.clickListener);
                    }
                    FollowDTO followDTO = svfVideoInfoView.feedItem.follow;
                    boolean isFollowed = followDTO != null && followDTO.isFollow;
                    // The label starts as the tracked text only when track info has a param object
                    // and trackShow is true. Otherwise it starts as null.
                    String labelText = (trackShowInfo == null || trackShowInfo.getJSONObject("param") == null || !trackShowInfo.getBooleanValue("trackShow")) ? null : svfVideoInfoView.getContext().getString(R.string.svf_video_info_tracked_label_text);
                    // Example: no track info, follow.isFollow true and a null uploader gives the
                    // followed label. With any track info the followed label is never used.
                    if (trackShowInfo == null) {
                        UploaderDTO uploaderDTO = svfVideoInfoView.feedItem.uploader;
                        boolean guestAllowed = uploaderDTO == null || !uploaderDTO.isNoGuest;
                        if (guestAllowed && isFollowed) {
                            labelText = svfVideoInfoView.getContext().getString(R.string.svf_video_info_followed_label_text);
                        }
                    }
                    UploaderDTO uploaderDTO = svfVideoInfoView.feedItem.uploader;
                    // A missing uploader gives an empty name, passed to setInfo as is. A non-empty
                    // name goes through joinWithMarks with an @ mark and a fullwidth colon.
                    String uploaderName = uploaderDTO == null ? "" : uploaderDTO.name;
                    if (!TextUtils.isEmpty(uploaderName)) {
                        uploaderName = MiscUtils.joinWithMarks("@", uploaderName, "\uff1a");
                    }
                    svfVideoInfoView.infoTextView.setInfo(labelText, uploaderName, title);
                    svfVideoInfoView.infoTextView.setVisibility(View.VISIBLE);
                } else {
                    SvfVideoInfoTextView infoTextView = svfVideoInfoView.infoTextView;
                    if (infoTextView != null) {
                        infoTextView.setVisibility(View.GONE);
                    }
                    UploaderDTO uploaderDTO = svfVideoInfoView.feedItem.uploader;
                    // The user name text is rewritten only when there is a name. Otherwise the
                    // view keeps its previous text.
                    if (uploaderDTO != null && !TextUtils.isEmpty(uploaderDTO.name)) {
                        TextView textView = svfVideoInfoView.userNameText;
                        MiscUtils.appendAndSetText(MiscUtils.buildPrefixMessage("@"), svfVideoInfoView.feedItem.uploader.name, textView);
                    }
                    svfVideoInfoView.expandTitle.setVisibility(View.VISIBLE);
                    // The expandable title gets the final title chosen above.
                    svfVideoInfoView.expandTitle.setCloseText(title);
                }
            }
        }
        // Exposure is registered only when tracking params exist. It uses the views chosen above,
        // so this step must stay after them.
        Map<String, String> trackParams = svfVideoInfoView.trackParams;
        if (trackParams != null) {
            ShortVideoUtils.trackSpmExposure(svfVideoInfoView.userNameText, "uploadername", trackParams, SvfVideoInfoUtils.AutoType.EXPOSURE);
            ShortVideoUtils.trackSpmExposure(svfVideoInfoView.billboardRankIcon, "bangdan_icon", svfVideoInfoView.trackParams, SvfVideoInfoUtils.AutoType.ALL);
            // Reads the first biz area again to pick the spm name for the block that was shown.
            BizAreaDTO firstBizArea = ShortVideoUtils.getFirstBizArea(svfVideoInfoView.feedItem);
            // spm name of the biz area that is shown under the video info
            String spmD;
            if (firstBizArea != null && !TextUtils.isEmpty(firstBizArea.bizType) && firstBizArea.bizObj != null) {
                switch (firstBizArea.bizType) {
                    case "activity":
                        spmD = "huodong";
                        break;
                    case "goShow":
                        // Example: a goShow area with isOffSiteShow true gives "ogcexp_noright",
                        // otherwise "ogc". Both names are registered on whichever go-show views
                        // exist.
                        spmD = firstBizArea.bizObj.getBooleanValue("isOffSiteShow") ? "ogcexp_noright" : "ogc";
                        break;
                    case "cart":
                        spmD = "daihuo_biaoqian";
                        break;
                    // pugcShow takes its spm name from bizObj.action.report.spmD. A missing level
                    // gives null, and an empty value is skipped further down.
                    case "pugcShow": {
                        JSONObject actionJson = firstBizArea.bizObj.getJSONObject("action");
                        if (actionJson != null) {
                            JSONObject reportJson = actionJson.getJSONObject("report");
                            spmD = reportJson != null ? reportJson.getString("spmD") : null;
                        } else {
                            spmD = null;
                        }
                        break;
                    }
                    case "billboard":
                        spmD = "bangdan_icon";
                        break;
                    default:
                        spmD = null;
                        break;
                }
            } else {
                spmD = null;
            }
            if (spmD != null) {
                if (spmD.equals("huodong")) {
                    // Copied so that adding track_info does not change the trackParams map shared
                    // with other views.
                    HashMap<String, String> hashMap = new HashMap<>(svfVideoInfoView.trackParams);
                    FeedItemValue infoItem = svfVideoInfoView.feedItem;
                    if (infoItem != null && infoItem.activity != null) {
                        Action action = infoItem.activity.action;
                        // Activity exposure is registered only when the parsed activity has a
                        // non-empty action value.
                        if (action != null && !TextUtils.isEmpty(action.value)) {
                            ReportExtend report = action.report;
                            if (report != null && report.trackInfo != null) {
                                hashMap.put("track_info", report.trackInfo);
                            }
                            ShortVideoUtils.trackSpmExposure(svfVideoInfoView.activityEnterView, spmD, hashMap, SvfVideoInfoUtils.AutoType.ALL);
                        }
                    }
                } else if (spmD.equals("daihuo_biaoqian")) {
                    ShortVideoUtils.trackSpmExposure(svfVideoInfoView.labelView, spmD, svfVideoInfoView.trackParams, SvfVideoInfoUtils.AutoType.ALL);
                } else if (spmD.equals("ogc") || spmD.equals("ogcexp_noright")) {
                    SvfVideoGoShowView goShowView = svfVideoInfoView.goShowView;
                    if (goShowView != null) {
                        ShortVideoUtils.trackSpmExposure(goShowView.getClickableView(), spmD, svfVideoInfoView.trackParams, SvfVideoInfoUtils.AutoType.ALL);
                    }
                    SvfVideoGoShowViewV2 goShowViewV2 = svfVideoInfoView.goShowViewV2;
                    if (goShowViewV2 != null) {
                        ShortVideoUtils.trackSpmExposure(goShowViewV2.getClickableView(), spmD, svfVideoInfoView.trackParams, SvfVideoInfoUtils.AutoType.ALL);
                        // The V2 subtitle is registered for clicks only, not for exposure.
                        if (svfVideoInfoView.goShowViewV2.getClickableSubtitle() != null) {
                            ShortVideoUtils.trackSpmExposure(svfVideoInfoView.goShowViewV2.getClickableSubtitle(), spmD, svfVideoInfoView.trackParams, SvfVideoInfoUtils.AutoType.CLICK);
                        }
                    }
                } else if (!TextUtils.isEmpty(spmD)) {
                    ShortVideoUtils.trackSpmExposure(svfVideoInfoView.labelView, spmD, svfVideoInfoView.trackParams, SvfVideoInfoUtils.AutoType.ALL);
                }
            }
        }
    }

    /**
     * Changes visibility only when the overlay is not already VISIBLE.
     */
    public void show() {
        ViewGroup viewGroup = this.infoView;
        if (viewGroup.getVisibility() != View.VISIBLE) {
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the clicked view's id to the uploader, biz-area, show or track handlers, using
     * feedItem and utParams from the last bind.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        CardHost cardHost = this.host;
        // Returns early when there is no host or no event bus on the presenter data, even for ids
        // whose handlers never post an event.
        if (cardHost == null || MiscUtils.getEventBus(((SvVideoPresenter.VideoPresenterHost) cardHost).presenter.mData) == null) {
            return;
        }
        EventBus eventBus = MiscUtils.getEventBus(((SvVideoPresenter.VideoPresenterHost) this.host).presenter.mData);
        // The follow icon passes null extras, while a user-name click passes an spmD map.
        if (R.id.svf_follow_icon == id) {
            ((SmallVideoFeedPresenter) ((SvVideoPresenter.VideoPresenterHost) this.host).presenter.feedPresenter).interactivePresenter.onUploaderClick(null);
        } else if (R.id.svf_videoinfo_label_viewstub == id) {
            // The label, the go-show containers, the activity card, the billboard rank and the
            // detail stub all go through handleBizArea with the bound item and tracking params.
            ShortVideoUtils.handleBizArea(this.feedItem, ((SvVideoPresenter.VideoPresenterHost) this.host).getContainer().getContext(), this.utParams);
        } else if (R.id.svf_goshow_container == id || R.id.svf_goshowv2_container == id) {
            ShortVideoUtils.handleBizArea(this.feedItem, ((SvVideoPresenter.VideoPresenterHost) this.host).getContainer().getContext(), this.utParams);
        } else if (R.id.svf_goshowv2_subtitle == id) {
            // The V2 subtitle opens the recommend-reason action rather than the whole area.
            FeedItemValue feedItemValue = this.feedItem;
            Context context = ((SvVideoPresenter.VideoPresenterHost) this.host).getContainer().getContext();
            BizAreaDTO firstBizArea = ShortVideoUtils.getFirstBizArea(feedItemValue);
            if (firstBizArea != null && !TextUtils.isEmpty(firstBizArea.bizType) && firstBizArea.bizObj != null) {
                JSONObject recReason;
                JSONObject recAction;
                String targetUrl;
                // targetUrl is bizObj.recReasonDTO.action.value. Any missing or null step leaves
                // it null, which falls back to openActionFromJson on the whole bizObj.
                if (firstBizArea.bizObj.containsKey("recReasonDTO")
                        && (recReason = firstBizArea.bizObj.getJSONObject("recReasonDTO")) != null
                        && recReason.containsKey("action")
                        && (recAction = recReason.getJSONObject("action")) != null) {
                    targetUrl = recAction.getString("value");
                } else {
                    targetUrl = null;
                }
                if (!TextUtils.isEmpty(targetUrl)) {
                    // Only an Activity context carries the launching intent checked below.
                    boolean isActivity = context instanceof android.app.Activity;
                    // the target already belongs to the group this page was opened for
                    boolean sameGroup = false;
                    if (isActivity) {
                        android.app.Activity hostActivity = (android.app.Activity) context;
                        if (hostActivity.getIntent() != null && hostActivity.getIntent().getData() != null) {
                            Uri data = hostActivity.getIntent().getData();
                            String instationType = data.getQueryParameter("instationType");
                            // Both instation types run the same check: targetUrl must contain the
                            // page's groupId query parameter, with case respected.
                            if ("ZHAOPIAN_SCG".equals(instationType)) {
                                String groupId = hostActivity.getIntent().getData().getQueryParameter("groupId");
                                if (groupId != null) {
                                    sameGroup = StringsKt.contains(targetUrl, groupId, false);
                                }
                            } else if ("ZHAOPIAN_BOARD".equals(instationType)) {
                                String groupId = hostActivity.getIntent().getData().getQueryParameter("groupId");
                                if (groupId != null) {
                                    sameGroup = StringsKt.contains(targetUrl, groupId, false);
                                }
                            }
                        }
                    }
                    // Example: a page opened with groupId=g7 and a target URL containing g7
                    // finishes the current activity instead of navigating to that URL.
                    if (sameGroup) {
                        android.app.Activity activity = isActivity ? (android.app.Activity) context : null;
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        NoRightShowAction.nav(context, targetUrl);
                    }
                } else {
                    ShortVideoUtils.openActionFromJson(firstBizArea.bizObj, context);
                }
            }
        } else if (R.id.svf_activity_card_viewstub == id) {
            ShortVideoUtils.handleBizArea(this.feedItem, ((SvVideoPresenter.VideoPresenterHost) this.host).getContainer().getContext(), this.utParams);
        } else if (R.id.svf_show_title == id || R.id.svf_show_cover == id || R.id.svf_child_show_info_viewstub == id) {
            // ensureLoaded is called before configMap is read.
            ConfigStore configStore = ConfigHolder.INSTANCE.configStore;
            configStore.ensureLoaded();
            // Only an explicit "0" turns off the forced portrait. A missing key gives null and
            // still forces it, and 1 is the portrait orientation constant.
            if (!"0".equals(configStore.configMap.get("enable_force_portrait_when_go_full_screen_play"))
                    && view.getContext() instanceof android.app.Activity) {
                try {
                    ((android.app.Activity) view.getContext()).setRequestedOrientation(1);
                } catch (Exception e) {
                    // A failure to set the orientation is printed, and the event is still posted.
                    e.printStackTrace();
                }
            }
            Event event = new Event("kubus://smallvideo/on_pcs_show_click");
            // Posted with an empty data map.
            event.data = new HashMap<>();
            eventBus.post(event);
        } else if (R.id.svf_track_show_btn == id) {
            Event event = new Event("kubus://scroll_comment/on_track_show_click");
            HashMap hashMap = new HashMap();
            // The view is wrapped in a WeakReference, so the event data does not hold a strong
            // reference to it.
            hashMap.put("view", new WeakReference(view));
            event.data = hashMap;
            eventBus.post(event);
        } else if (R.id.svf_userName == id || R.id.svf_video_spannable_tv == id) {
            // The user-name text and the spannable info text both pass spmD "uploadername" to the
            // uploader click.
            HashMap<String, String> spmParams = MiscUtils.mapOf("spmD", "uploadername");
            ((SmallVideoFeedPresenter) ((SvVideoPresenter.VideoPresenterHost) this.host).presenter.feedPresenter).interactivePresenter.onUploaderClick(spmParams);
        } else if (R.id.svf_show_bill_board_rank == id || R.id.svf_video_go_detail_viewstub == id) {
            ShortVideoUtils.handleBizArea(this.feedItem, ((SvVideoPresenter.VideoPresenterHost) this.host).getContainer().getContext(), this.utParams);
        }
    }

    /**
     * The container receives the inflated overlay and supplies the Context for biz-area actions
     * and navigation.
     */
    public interface CardHost {
        ViewGroup getContainer();
    }
}
