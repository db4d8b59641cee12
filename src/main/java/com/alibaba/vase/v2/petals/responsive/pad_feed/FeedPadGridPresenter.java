/*
 * Binds one grid card that holds a large item plus up to eight smaller children, and also serves
 * as the card's PlayConfig for autoplay. init places children 1 to 8 into cells picked by the
 * column count (2, 3 or 4) and by whether the item data has the needMove2Right key. It then fills
 * text, uploader, mark, feedback, shadow, margin and accessibility views, rewriting ad children to
 * their feed value first. canPlay later picks the fully visible playable child nearest the screen
 * middle, stores it in currentItem and refills playParams. onMessage reacts to play-state events
 * for that item: video containers, the mute icon and ad play tracking.
 */
package com.alibaba.vase.v2.petals.responsive.pad_feed;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.pad.holder.ZalmeRexViewHolder;
import app.feed.pad.holder.FeedPadGridHolder;
import app.feed.pad.holder.FeedbackClickListener;
import app.feed.pad.holder.FeedbackShowClickListener;
import app.feed.pad.holder.ItemDetailClickListener;
import app.feed.pad.holder.MoreClickListener;
import app.feed.pad.holder.UploaderActionClickListener;
import app.feed.pad.holder.UploaderClickListener;
import app.feed.pad.holder.UploaderFollowClickListener;
import app.feed.pad.holder.UploaderShowClickListener;
import feed.pad.follow.FavorButton;
import feed.pad.follow.FollowButton;
import app.action.ActionRouter2;
import app.vase.stats.report.item.click.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.style.DimenStyleParser;
import app.core.ad.report.AdxPrePlayReporter;
import ad.track.AdTracker;
import app.main.feed.common.util.FeedUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.oneplayer.manager.OnePlayerManager2;
import app.core.device.api.util.DeviceUtils;
import app.core.platform.api.config.RemoteConfig;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.hihonor.youku.video.R;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.android.ykadsdk.exposure.ExposureManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.resource.widget.YKImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter owns the play-selection state shared by canPlay, getPlayerContainer,
 * getPlayControlContainer, canSetVolume and onMessage. The grid child at index i is treated as the
 * view of component item i throughout.
 */
public class FeedPadGridPresenter extends AbsPresenter<FeedPadGridModel, FeedPadGridView, GenericItem<BasicItemValue>> implements FeedPadGridContract$Presenter<FeedPadGridModel, GenericItem<BasicItemValue>>, PlayConfig {

    /**
     * Bottom edge, in screen pixels, of the area a child must fit inside to be playable. canPlay
     * resets it to the screen height and then to the list's bottom when the list view is found.
     */
    public int containerBottom;
    /**
     * Top edge, in screen pixels, of the playable area. canPlay resets it to 0 and then to the
     * list's top on screen when the list view is found.
     */
    public int containerTop;
    /**
     * Item picked by the latest canPlay, or null when none qualified. The player container, the
     * control container, the volume rule and the ad tracking branches in onMessage all follow this
     * item.
     */
    public ComponentItem<?> currentItem;
    /**
     * The previous currentItem, changed only when canPlay picks a different item. The
     * stop-and-release handler uses it to hide the old child's video container as well as the
     * current one.
     */
    public ComponentItem<?> lastItem;
    /**
     * Gets every non-empty message while the current item is type 12115 and carries a bid, before
     * the switch in onMessage runs.
     */
    public AdxPrePlayReporter bidDispatcher = new AdxPrePlayReporter();
    /**
     * Single map that canPlay clears and refills on each call. getPlayParams hands out this same
     * instance, so a caller holding it sees later refills.
     */
    public final HashMap<String, Object> playParams = new HashMap<>();
    /**
     * Set by the voice-status event, where the value "0" means muted. The mute icon's click
     * handler sends the opposite state.
     */
    public boolean muted;

    /**
     * Vertical screen point that candidates are measured against. canPlay sets it to half the
     * screen height.
     */
    public int anchorY;

    public FeedPadGridPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    /**
     * Routes the item's action together with a hot point and the player's current position for the
     * given config. The hot point is the preview's value when the item and preview exist and the
     * value is not negative, and -1 otherwise. For example, preview.hotPoint 30 is passed as 30,
     * and -5 or a missing preview becomes -1.
     */
    public static void reportItemHotPoint(BasicItemValue basicItemValue, PlayConfig playConfig) {
        PreviewDTO preview;
        int hotPoint;
        // The assignments inside the condition run left to right and stop at the first null.
        // hotPoint is read from the preview only when both the item and the preview exist.
        if (basicItemValue == null || (preview = basicItemValue.preview) == null || (hotPoint = preview.hotPoint) < 0) {
            hotPoint = -1;
        }
        int position = OnePlayerManager2.getInstance().getCurrentPosition(playConfig);
        ActionRouter2.route(DebugModule.getActionFromBasicItem(basicItemValue), hotPoint, position);
    }

    /**
     * Binds the big holder from genericItem itself, then binds each later component item to the
     * child holder at the same index. It finishes by sharing the event handler with every item and
     * tagging the render view with this PlayConfig.
     */
    @Override
    public void init(GenericItem<BasicItemValue> genericItem) {
        super.init(genericItem);
        // Only the presence of the key matters, not its value. It moves the big item across, swaps
        // the cells of the first children, and changes which children keep a right margin.
        boolean containsKey = genericItem.getProperty().getData().containsKey("needMove2Right");
        FeedPadGridView gridInit = mView;
        int columnCount = FeedPadGridView.getColumnCount(gridInit.getContext());
        // The second argument is columnCount-2 when the flag is present and 0 otherwise. For
        // example, with the flag it is 2 for 4 columns and 1 for 3 columns. With 2 columns it is 0
        // either way.
        gridInit.bigItemLayout.setLayoutParams(gridInit.createLayoutParams(0, containsKey ? columnCount - 2 : 0, true));
        // Cell tables. Each child index from 1 to 8 gets two numbers, and the last one always
        // stays below columnCount. With 2 columns the flag changes nothing: the first number runs
        // from 2 to 5, two children per value, with the last number alternating 0 and 1.
        if (columnCount == 2) {
            gridInit.setChildLayout(1, 2, 0);
            gridInit.setChildLayout(2, 2, 1);
            gridInit.setChildLayout(3, 3, 0);
            gridInit.setChildLayout(4, 3, 1);
            gridInit.setChildLayout(5, 4, 0);
            gridInit.setChildLayout(6, 4, 1);
            gridInit.setChildLayout(7, 5, 0);
            gridInit.setChildLayout(8, 5, 1);
        }
        if (columnCount == 3) {
            // Without the flag, children 1 and 2 take last value 2, the highest of 0 to 2. With
            // the flag they take 0. Children 3 to 8 get the same cells in both branches.
            if (!containsKey) {
                gridInit.setChildLayout(1, 0, 2);
                gridInit.setChildLayout(2, 1, 2);
                gridInit.setChildLayout(3, 2, 0);
                gridInit.setChildLayout(4, 2, 1);
                gridInit.setChildLayout(5, 2, 2);
                gridInit.setChildLayout(6, 3, 0);
                gridInit.setChildLayout(7, 3, 1);
                gridInit.setChildLayout(8, 3, 2);
            } else {
                gridInit.setChildLayout(1, 0, 0);
                gridInit.setChildLayout(2, 1, 0);
                gridInit.setChildLayout(3, 2, 0);
                gridInit.setChildLayout(4, 2, 1);
                gridInit.setChildLayout(5, 2, 2);
                gridInit.setChildLayout(6, 3, 0);
                gridInit.setChildLayout(7, 3, 1);
                gridInit.setChildLayout(8, 3, 2);
            }
        }
        if (columnCount == 4) {
            // Without the flag, children 1 to 4 take last values 2 and 3. With the flag they take
            // 0 and 1. Children 5 to 8 get the same cells in both branches.
            if (!containsKey) {
                gridInit.setChildLayout(1, 0, 2);
                gridInit.setChildLayout(2, 0, 3);
                gridInit.setChildLayout(3, 1, 2);
                gridInit.setChildLayout(4, 1, 3);
                gridInit.setChildLayout(5, 2, 0);
                gridInit.setChildLayout(6, 2, 1);
                gridInit.setChildLayout(7, 2, 2);
                gridInit.setChildLayout(8, 2, 3);
            } else {
                gridInit.setChildLayout(1, 0, 0);
                gridInit.setChildLayout(2, 0, 1);
                gridInit.setChildLayout(3, 1, 0);
                gridInit.setChildLayout(4, 1, 1);
                gridInit.setChildLayout(5, 2, 0);
                gridInit.setChildLayout(6, 2, 1);
                gridInit.setChildLayout(7, 2, 2);
                gridInit.setChildLayout(8, 2, 3);
            }
        }
        FeedPadGridView gridInit2 = this.mView;
        FeedPadGridHolder bigItemHolder = gridInit2.bigItemPresenter;
        // The holder's click listeners read presenter, feedItem and item, so these fields are set
        // before any listener is attached below.
        bigItemHolder.presenter = gridInit2.mPresenter;
        BasicItemValue property = genericItem.getProperty();
        bigItemHolder.feedItem = genericItem;
        bigItemHolder.item = property;
        // The cast requires the holder's root view to carry margin layout params. Margins are
        // changed in place and applied again with setLayoutParams further down.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bigItemHolder.rootView.getLayoutParams();
        int dim9 = R.dimen.dim_9;
        layoutParams.bottomMargin = DimenUtils.getDimen(dim9);
        // The right margin is dim_9 only when the flag is absent and there are 3 or 4 columns.
        // With 2 columns, or with the flag present, it is 0.
        if (!property.getData().containsKey("needMove2Right") && FeedPadGridView.getColumnCount(bigItemHolder.rootView.getContext()) != 2) {
            layoutParams.rightMargin = DimenUtils.getDimen(dim9);
        } else {
            layoutParams.rightMargin = 0;
        }
        bigItemHolder.rootView.setLayoutParams(layoutParams);
        bigItemHolder.rootView.setOnClickListener(new ItemDetailClickListener(bigItemHolder, property));
        AbsPresenter.bindAutoTracker(bigItemHolder.rootView, DebugModule.buildItemStatParams(property), "all_tracker");
        bigItemHolder.image.setImageUrl(property.img);
        // The cover overlays, the corner icon and the corner text are cleared before the mark is
        // checked. A mark from an earlier bind of this view therefore does not remain when the new
        // item has none.
        bigItemHolder.image.hideAll();
        DebugModule.hideView(bigItemHolder.rightTopIcon);
        bigItemHolder.image.setTopRight("", -1);
        String markImg = null;
        // An image mark needs type "IMAGE" and a data object. When its img is non-empty the corner
        // icon wins. Otherwise a colored mark is shown as corner text, and if neither applies the
        // corner stays empty.
        if (property.mark != null && "IMAGE".equals(property.mark.type) && property.mark.data != null) {
            markImg = property.mark.data.img;
        }
        if (!TextUtils.isEmpty(markImg)) {
            DebugModule.showView(bigItemHolder.rightTopIcon);
            bigItemHolder.rightTopIcon.setImageUrl(markImg);
        } else if (DebugModule.hasMarkColor(property.mark)) {
            bigItemHolder.image.setTopRight(DebugModule.getMarkText(property.mark), DebugModule.getMarkTypeCode(property.mark));
        }
        bigItemHolder.title.setText(property.title);
        bigItemHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(bigItemHolder.title, DimenStyleParser.getInstance(), "module_headline"));
        // An empty subtitle lets the title use two lines and removes the subtitle view entirely. A
        // present subtitle limits the title to one line.
        if (TextUtils.isEmpty(property.subtitle)) {
            bigItemHolder.title.setMaxLines(2);
            bigItemHolder.subtitle.setVisibility(View.GONE);
        } else {
            bigItemHolder.title.setMaxLines(1);
            bigItemHolder.subtitle.setVisibility(View.VISIBLE);
            bigItemHolder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(bigItemHolder.title, DimenStyleParser.getInstance(), "carditem_maintitle"));
            bigItemHolder.subtitle.setText(property.subtitle);
        }
        // The value from calcItemWidth, using columnCount, a span of 2 and false, is stored in
        // cardIndex and passed to bindReasons to lay out the reason tags. Child cards make the
        // same call with 1.
        bigItemHolder.cardIndex = AdStatsReporter.calcItemWidth(FeedPadGridView.getColumnCount(bigItemHolder.rootView.getContext()), 2, false, bigItemHolder.rootView.getContext());
        AdStatsReporter.bindReasons(genericItem, property.reasons, bigItemHolder.tagsContainer, bigItemHolder.cardIndex);
        JSONObject heat = bigItemHolder.item.getData().getJSONObject("heat");
        // The label and count are shown only when both "text" and "count" keys exist. A heat
        // object with just one of them hides both views.
        if (heat != null && heat.containsKey("text") && heat.containsKey("count")) {
            DebugModule.showView(bigItemHolder.hotValueLabel);
            DebugModule.showView(bigItemHolder.hotValue);
            bigItemHolder.hotValueLabel.setText(heat.getString("text"));
            bigItemHolder.hotValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(bigItemHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
            bigItemHolder.hotValue.setText(heat.getString("count"));
            bigItemHolder.hotValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(bigItemHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
        } else {
            DebugModule.hideView(bigItemHolder.hotValueLabel);
            DebugModule.hideView(bigItemHolder.hotValue);
        }
        String shortSubtitle = bigItemHolder.item.getData().getString("shortSubtitle");
        // The topic label and its text are shown or hidden together, depending on whether
        // shortSubtitle is empty.
        if (TextUtils.isEmpty(shortSubtitle)) {
            DebugModule.hideView(bigItemHolder.topicLabel);
            DebugModule.hideView(bigItemHolder.topicText);
        } else {
            DebugModule.showView(bigItemHolder.topicLabel);
            DebugModule.showView(bigItemHolder.topicText);
            bigItemHolder.topicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(bigItemHolder.title, DimenStyleParser.getInstance(), "discuss_content_text"));
            bigItemHolder.topicText.setText(shortSubtitle);
        }
        UploaderDTO uploader = property.uploader;
        // With an uploader the avatar is always made visible. An empty icon falls back to the
        // default avatar with no click handler. A missing action leaves the avatar without a click
        // handler or tracker.
        if (uploader != null) {
            bigItemHolder.upImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(uploader.icon)) {
                bigItemHolder.upImage.setImageUrl(property.uploader.icon);
                if (property.uploader.action != null) {
                    bigItemHolder.upImage.setOnClickListener(new UploaderClickListener(bigItemHolder));
                    AbsPresenter.bindAutoTracker(bigItemHolder.upImage, DebugModule.buildParams(property.uploader.action.reportExtend, new HashMap(), new HashMap()), "only_click_tracker");
                } else {
                    // Listeners are cleared explicitly so a reused view does not keep a handler
                    // from an earlier item.
                    bigItemHolder.upImage.setOnClickListener((View.OnClickListener) null);
                }
            } else {
                bigItemHolder.upImage.setOnClickListener((View.OnClickListener) null);
                bigItemHolder.upImage.setImageResource(R.drawable.avatar_default);
            }
            if (!TextUtils.isEmpty(property.uploader.name)) {
                bigItemHolder.upName.setVisibility(View.VISIBLE);
                bigItemHolder.upName.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(bigItemHolder.title, DimenStyleParser.getInstance(), "discuss_content_text"));
                bigItemHolder.upName.setText(property.uploader.name);
                if (bigItemHolder.item.uploader.action != null) {
                    bigItemHolder.upName.setOnClickListener(new UploaderActionClickListener(bigItemHolder, property));
                    AbsPresenter.bindAutoTracker(bigItemHolder.upName, DebugModule.buildParams(property.uploader.action.reportExtend, new HashMap(), new HashMap()), "only_click_tracker");
                } else {
                    bigItemHolder.upName.setOnClickListener((View.OnClickListener) null);
                }
            } else {
                // An empty uploader name only clears the text. This branch does not change the
                // name view's visibility.
                bigItemHolder.upName.setText("");
            }
        } else {
            // Without an uploader, both the avatar and the name are hidden.
            DebugModule.hideView(bigItemHolder.upImage);
            DebugModule.hideView(bigItemHolder.upName);
        }
        String bottomText = AdStatsReporter.getBottomText(property);
        if (!TextUtils.isEmpty(bottomText)) {
            DebugModule.showView(bigItemHolder.bottomLine);
            bigItemHolder.bottomLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(bigItemHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
            bigItemHolder.bottomLine.setText(bottomText);
        } else {
            DebugModule.hideView(bigItemHolder.bottomLine);
        }
        if (!TextUtils.isEmpty(property.summary)) {
            DebugModule.showView(bigItemHolder.summary);
            bigItemHolder.summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(bigItemHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
            // For summaryType SCORE, in any letter case, the summary text gets a fixed suffix
            // through appendAndSetText. Any other type shows the summary unchanged.
            if ("SCORE".equalsIgnoreCase(property.summaryType)) {
                MiscUtils.appendAndSetText(new StringBuilder(), property.summary, "\u5206", bigItemHolder.summary);
            } else {
                bigItemHolder.summary.setText(property.summary);
            }
        } else {
            DebugModule.hideView(bigItemHolder.summary);
        }
        // All three operation views start hidden. A follow object takes precedence over trackShow,
        // and when neither exists the container stays hidden.
        DebugModule.hideViews(bigItemHolder.operationContainer, bigItemHolder.followButton, bigItemHolder.trackShowButton);
        if (property.follow != null) {
            DebugModule.showView(bigItemHolder.operationContainer);
            DebugModule.showView(bigItemHolder.followButton);
            // A new FollowButton is created on each bind. It needs its item and value assigned and
            // initFollowHelper called before updateFollowView can draw the follow state.
            FollowButton followButton = new FollowButton(bigItemHolder.rootView);
            bigItemHolder.footerHelper = followButton;
            followButton.presenter = genericItem;
            followButton.itemValue = genericItem.getProperty();
            followButton.initFollowHelper(followButton.rootView.getContext());
            bigItemHolder.footerHelper.updateFollowView();
        } else {
            DebugModule.hideView(bigItemHolder.followButton);
            if (property.trackShow != null) {
                // Built only when there is no follow object but trackShow exists.
                // updateTrackButton runs after the views are shown.
                bigItemHolder.footerPresenter = new FavorButton(genericItem, bigItemHolder.rootView, false);
                DebugModule.showView(bigItemHolder.operationContainer);
                DebugModule.showView(bigItemHolder.trackShowButton);
                bigItemHolder.footerPresenter.updateTrackButton();
            }
        }
        // In accessibility mode the operation container is hidden even when follow or trackShow
        // made it visible above.
        if (DeviceUtils.isAccessibilityMode()) {
            DebugModule.hideView(bigItemHolder.operationContainer);
        }
        // A visibility of 0 is VISIBLE and 4 is INVISIBLE. A card that cannot show feedback still
        // keeps the button's space, but the click listener is attached in both cases.
        bigItemHolder.feedBackButton.setVisibility(AdStatsReporter.canShowFeedback(genericItem) ? 0 : 4);
        bigItemHolder.feedBackButton.setOnClickListener(new FeedbackClickListener(bigItemHolder));
        Map<String, String> itemExtend = genericItem.getProperty().extend;
        // Only the exact string "true" turns the shadow on. The stub is inflated once and reused
        // on later binds. A shadow left at alpha 0 is reset to 1 before it is bound.
        boolean bigShadow = itemExtend != null && "true".equals(itemExtend.get("double_feed_shadow_show"));
        if (bigShadow) {
            if (bigItemHolder.shadowView == null) {
                bigItemHolder.shadowView = (ZalmeRexShadowView) bigItemHolder.feedBackMaskStub.inflate();
            }
            if (bigItemHolder.shadowView.getAlpha() == 0.0f) {
                bigItemHolder.shadowView.setAlpha(1.0f);
            }
            DebugModule.showView(bigItemHolder.shadowView);
            bigItemHolder.shadowView.bindData(genericItem, bigItemHolder.new ShadowAccessibilityCallback(null), bigItemHolder.rootView);
        } else {
            DebugModule.hideView(bigItemHolder.shadowView);
        }
        // A value of 2 is IMPORTANT_FOR_ACCESSIBILITY_NO and 1 is YES. While the shadow overlay is
        // shown, the card root and its feedback button are removed from accessibility.
        bigItemHolder.rootView.setImportantForAccessibility(bigShadow ? 2 : 1);
        ImageView bigMoreButton = bigItemHolder.feedBackButton;
        if (bigMoreButton != null) {
            bigMoreButton.setImportantForAccessibility(bigShadow ? 2 : 1);
        }
        if (DeviceUtils.isCardShadowEnabled()) {
            // The corner radius comes from radius_secondary_medium. The elevation is 8, or 0 when
            // remote config disables shadows, and 0.3 is passed as the last argument.
            ViewUtils.setShadow(bigItemHolder.rootView, DimenUtils.getDimenPx(bigItemHolder.rootView.getContext(), R.dimen.radius_secondary_medium), RemoteConfig.isShadowDisabled() ? 0.0f : 8.0f, 0.3f);
        }
        if (DeviceUtils.isAccessibilityMode()) {
            // The description is built from the views' final visibility, so this block must stay
            // after all the show and hide steps above. Order: cover description, title, then
            // optional subtitle, tags, heat, topic (with a fixed prefix), uploader name, bottom
            // line and summary, each separated by commas.
            StringBuilder sb = new StringBuilder();
            sb.append(bigItemHolder.image.getContentDescription());
            sb.append(",");
            MiscUtils.appendText(bigItemHolder.title, sb, ",");
            if (bigItemHolder.subtitle.getVisibility() == View.VISIBLE) {
                MiscUtils.appendText(bigItemHolder.subtitle, sb, ",");
            }
            String tags = AdStatsReporter.getTagsDescription(bigItemHolder.tagsContainer);
            if (!TextUtils.isEmpty(tags)) {
                sb.append(tags);
            }
            if (bigItemHolder.hotValueLabel.getVisibility() == View.VISIBLE) {
                MiscUtils.appendText(bigItemHolder.hotValueLabel, sb, ",");
                MiscUtils.appendText(bigItemHolder.hotValue, sb, ",");
            }
            if (bigItemHolder.topicLabel.getVisibility() == View.VISIBLE) {
                sb.append("\u8bdd\u9898\uff0c");
                MiscUtils.appendText(bigItemHolder.topicText, sb, ",");
            }
            if (bigItemHolder.upName.getVisibility() == View.VISIBLE) {
                MiscUtils.appendText(bigItemHolder.upName, sb, ",");
            }
            if (bigItemHolder.bottomLine.getVisibility() == View.VISIBLE) {
                MiscUtils.appendText(bigItemHolder.bottomLine, sb, ",");
            }
            if (bigItemHolder.summary.getVisibility() == View.VISIBLE) {
                MiscUtils.appendText(bigItemHolder.summary, sb, ",");
            }
            bigItemHolder.rootView.setContentDescription(sb.toString());
        }
        // Index 0 is skipped because the big holder was bound from genericItem above. childHolders
        // is read at the same index, so it needs an entry for every item index the component has.
        for (int i = 1; i < genericItem.getComponent().getItems().size(); i++) {
            FeedPadGridView gridInit3 = this.mView;
            GenericItem<?> childGenericItem = (GenericItem<?>) genericItem.getComponent().getItems().get(i);
            gridInit3.childHolders.get(i).gridPresenter = gridInit3.mPresenter;
            ZalmeRexViewHolder zalmeRexViewHolder = gridInit3.childHolders.get(i);
            BasicItemValue basicItemValue = (BasicItemValue) childGenericItem.getProperty();
            zalmeRexViewHolder.presenter = childGenericItem;
            zalmeRexViewHolder.itemValue = basicItemValue;
            // For the custom type the binding switches to the feed value from getFeedItemValue
            // after prepareAdItem. The report extend, however, is still taken from the holder's
            // original itemValue.
            if (zalmeRexViewHolder.isCustomType(basicItemValue)) {
                FeedItemValue adFeedItem = AdStatsReporter.getFeedItemValue(zalmeRexViewHolder.presenter);
                AdStatsReporter.prepareAdItem(adFeedItem);
                ReportExtend itemReportExtend = DebugModule.getActionReportExtend(zalmeRexViewHolder.itemValue);
                // the rest of the binding uses the feed item value of the ad
                basicItemValue = adFeedItem;
                if (itemReportExtend != null) {
                    BasicItemValue bidItem = zalmeRexViewHolder.itemValue;
                    // adSpmPart is set only for impid "1000149". The spm and spmC strings in the
                    // report extend are then changed in place. For example, "x.ad1002.y" becomes
                    // "x.ad1005.y" when isAdTemplateAllowed is true, and "x.ad1003.y" becomes
                    // "x.ad1005.y" when it is false.
                    if (bidItem != null && bidItem.bid != null && "1000149".equals(bidItem.bid.impid)) {
                        BasicItemValue bidItem2 = zalmeRexViewHolder.itemValue;
                        String adSpmPart = null;
                        if (bidItem2 != null && bidItem2.bid != null && "1000149".equals(bidItem2.bid.impid)) {
                            adSpmPart = "ad1005";
                        }
                        if (!TextUtils.isEmpty(adSpmPart)) {
                            if (itemReportExtend.spmC != null) {
                                itemReportExtend.spmC = itemReportExtend.spmC.replace(zalmeRexViewHolder.isAdTemplateAllowed() ? "ad1002" : "ad1003", adSpmPart);
                            }
                            if (itemReportExtend.spm != null) {
                                itemReportExtend.spm = itemReportExtend.spm.replace(zalmeRexViewHolder.isAdTemplateAllowed() ? "ad1002" : "ad1003", adSpmPart);
                            }
                        }
                    }
                }
                GenericItem presenter = zalmeRexViewHolder.presenter;
                // The bundle belongs to the page context, so removing "nobelParams" affects the
                // whole page, not just this card. enableClearNobelParams counts as true when it is
                // absent.
                boolean hasBundle = presenter != null && presenter.getPageContext() != null && presenter.getPageContext().getBundle() != null;
                if (hasBundle && zalmeRexViewHolder.presenter.getPageContext().getBundle().getBoolean("enableClearNobelParams", true)) {
                    zalmeRexViewHolder.presenter.getPageContext().getBundle().remove("nobelParams");
                }
            }
            int holderColumnCount = FeedPadGridView.getColumnCount(zalmeRexViewHolder.rootView.getContext());
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)zalmeRexViewHolder.rootView.getLayoutParams();
            if (holderColumnCount == 3 || holderColumnCount == 4) {
                // Bottom margin is dropped only on the last row. With 3 columns, 12/3-1 = 3, and
                // (i+3)/3 == 3 holds for children 6, 7 and 8. With 4 columns, 12/4-1 = 2, and
                // (i+3)/4 == 2 holds for children 5 to 8. This only works with the cell tables
                // set at the top of init.
                if ((i + 3) / holderColumnCount == (12 / holderColumnCount) - 1) {
                    marginLayoutParams.bottomMargin = 0;
                } else {
                    marginLayoutParams.bottomMargin = DimenUtils.getDimen(R.dimen.dim_9);
                }
                // For 3 and 4 columns, the children checked here are exactly those whose last
                // table value is columnCount-1. Child 8 is in that position in every table. With
                // the flag and 3 columns child 5 is added. Without the flag, 3 columns add
                // children 1, 2 and 5, and 4 columns add children 2 and 4.
                if (i == 8) {
                    marginLayoutParams.rightMargin = 0;
                } else {
                    marginLayoutParams.rightMargin = DimenUtils.getDimen(R.dimen.dim_9);
                }
                if (containsKey && holderColumnCount == 3 && i == 5) {
                    marginLayoutParams.rightMargin = 0;
                }
                if (!containsKey && holderColumnCount == 3 && (i == 1 || i == 2 || i == 5)) {
                    marginLayoutParams.rightMargin = 0;
                }
                if (!containsKey && holderColumnCount == 4 && (i == 2 || i == 4)) {
                    marginLayoutParams.rightMargin = 0;
                }
            }
            if (holderColumnCount == 2) {
                // In the 2-column table, even children have last value 1 and lose the right
                // margin. Children 7 and 8 have the highest first value, 5, and lose the bottom
                // margin.
                if (i % 2 == 0) {
                    marginLayoutParams.rightMargin = 0;
                } else {
                    marginLayoutParams.rightMargin = DimenUtils.getDimen(R.dimen.dim_9);
                }
                if (i == 7 || i == 8) {
                    marginLayoutParams.bottomMargin = 0;
                } else {
                    marginLayoutParams.bottomMargin = DimenUtils.getDimen(R.dimen.dim_9);
                }
            }
            zalmeRexViewHolder.rootView.setLayoutParams(marginLayoutParams);
            // Click and tracking use basicItemValue, which for the custom type is already the ad
            // feed value rather than the holder's original item.
            zalmeRexViewHolder.rootView.setOnClickListener(new MoreClickListener(zalmeRexViewHolder, basicItemValue));
            AbsPresenter.bindAutoTracker(zalmeRexViewHolder.rootView, DebugModule.buildItemStatParams(basicItemValue), "all_tracker");
            zalmeRexViewHolder.cover.setImageUrl(basicItemValue.img);
            zalmeRexViewHolder.cover.hideAll();
            DebugModule.hideView(zalmeRexViewHolder.rightTopIcon);
            zalmeRexViewHolder.cover.setTopRight("", -1);
            zalmeRexViewHolder.title.setText(basicItemValue.title);
            zalmeRexViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(zalmeRexViewHolder.title, DimenStyleParser.getInstance(), "posteritem_maintitle"));
            if (TextUtils.isEmpty(basicItemValue.subtitle)) {
                zalmeRexViewHolder.title.setMaxLines(2);
                zalmeRexViewHolder.subtitle.setVisibility(View.GONE);
            } else {
                zalmeRexViewHolder.title.setMaxLines(1);
                zalmeRexViewHolder.subtitle.setVisibility(View.VISIBLE);
                zalmeRexViewHolder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(zalmeRexViewHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
                zalmeRexViewHolder.subtitle.setText(basicItemValue.subtitle);
            }
            // For the custom type the image mask is hidden and the title top margin is
            // resource_size_5 plus resource_size_36. Other items keep the mask and use
            // resource_size_27. The params object is changed in place.
            ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams)zalmeRexViewHolder.title.getLayoutParams();
            if (zalmeRexViewHolder.isCustomType(basicItemValue)) {
                zalmeRexViewHolder.imageMask.setVisibility(View.INVISIBLE);
                int size36 = DimenUtils.getDimen(R.dimen.resource_size_36);
                titleParams.topMargin = DimenUtils.getDimen(R.dimen.resource_size_5) + size36;
            } else {
                zalmeRexViewHolder.imageMask.setVisibility(View.VISIBLE);
                titleParams.topMargin = DimenUtils.getDimen(R.dimen.resource_size_27);
            }
            // The dot between the name and the followed label starts hidden. It is shown again
            // only when the followed label appears and the name is visible.
            DebugModule.hideView(zalmeRexViewHolder.upNameDot);
            // A non-custom item with an uploader name shows the name instead of the reason tags.
            // Otherwise the name is hidden and the reason tags are bound with a span of 1.
            if (basicItemValue.uploader != null && !TextUtils.isEmpty(basicItemValue.uploader.name) && !zalmeRexViewHolder.isCustomType(basicItemValue)) {
                zalmeRexViewHolder.tagsContainer.setVisibility(View.GONE);
                zalmeRexViewHolder.upName.setVisibility(View.VISIBLE);
                zalmeRexViewHolder.upName.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(zalmeRexViewHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
                zalmeRexViewHolder.upName.setText(basicItemValue.uploader.name);
                if (zalmeRexViewHolder.itemValue.uploader.action != null) {
                    zalmeRexViewHolder.upName.setOnClickListener(new UploaderFollowClickListener(zalmeRexViewHolder));
                    AbsPresenter.bindAutoTracker(zalmeRexViewHolder.upName, DebugModule.buildParams(basicItemValue.uploader.action.reportExtend, new HashMap(), new HashMap()), "only_click_tracker");
                } else {
                    zalmeRexViewHolder.upName.setOnClickListener((View.OnClickListener)null);
                }
            } else {
                zalmeRexViewHolder.upName.setVisibility(View.GONE);
                zalmeRexViewHolder.cardIndex = AdStatsReporter.calcItemWidth(FeedPadGridView.getColumnCount(zalmeRexViewHolder.rootView.getContext()), 1, false, zalmeRexViewHolder.rootView.getContext());
                AdStatsReporter.bindReasons(childGenericItem, basicItemValue.reasons, zalmeRexViewHolder.tagsContainer, zalmeRexViewHolder.cardIndex);
            }
            // Custom items show the uploader name in adName after a fixed separator prefix. The
            // regular name view was already hidden for them above.
            if (zalmeRexViewHolder.isCustomType(basicItemValue) && basicItemValue.uploader != null && !TextUtils.isEmpty(basicItemValue.uploader.name)) {
                zalmeRexViewHolder.adName.setVisibility(View.VISIBLE);
                zalmeRexViewHolder.adName.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(zalmeRexViewHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
                MiscUtils.appendAndSetText(MiscUtils.newBuilder(" \u00b7 "), basicItemValue.uploader.name, zalmeRexViewHolder.adName);
            } else {
                zalmeRexViewHolder.adName.setVisibility(View.GONE);
            }
            String markImage = null;
            // The avatar needs a non-custom item whose uploader has both a name and an icon. That
            // path also hides the tags and shows the label container. The click handler is
            // attached only when the holder's own uploader has an action.
            if (!zalmeRexViewHolder.isCustomType(basicItemValue) && basicItemValue.uploader != null) {
                if (!TextUtils.isEmpty(basicItemValue.uploader.name) && !TextUtils.isEmpty(basicItemValue.uploader.icon)) {
                    zalmeRexViewHolder.tagsContainer.setVisibility(View.GONE);
                    YKImageView yKImageView = zalmeRexViewHolder.upImage;
                    View view = zalmeRexViewHolder.labelContainer;
                    DebugModule.showView(yKImageView);
                    DebugModule.showView(view);
                    zalmeRexViewHolder.upImage.setImageUrl(basicItemValue.uploader.icon);
                    if (zalmeRexViewHolder.itemValue.uploader.action != null) {
                        zalmeRexViewHolder.upImage.setOnClickListener(new UploaderShowClickListener(zalmeRexViewHolder));
                        AbsPresenter.bindAutoTracker(zalmeRexViewHolder.upImage, DebugModule.buildParams(basicItemValue.uploader.action.reportExtend, new HashMap(), new HashMap()), "only_click_tracker");
                    } else {
                        zalmeRexViewHolder.upImage.setOnClickListener((View.OnClickListener)null);
                    }
                } else {
                    DebugModule.hideView(zalmeRexViewHolder.upImage);
                }
            } else {
                zalmeRexViewHolder.upImage.setVisibility(View.GONE);
            }
            UploaderDTO uploaderInfo = basicItemValue.uploader;
            TextDTO info;
            // A follow info title takes over the label area and hides the avatar even if the
            // previous step showed it. For this reason the step has to run after the avatar step.
            if (uploaderInfo != null && (info = uploaderInfo.info) != null && !TextUtils.isEmpty(info.title)) {
                TextView textView = zalmeRexViewHolder.followedLabel;
                View view = zalmeRexViewHolder.labelContainer;
                DebugModule.showView(textView);
                DebugModule.showView(view);
                DebugModule.hideView(zalmeRexViewHolder.upImage);
                zalmeRexViewHolder.followedLabel.setText(basicItemValue.uploader.info.title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(zalmeRexViewHolder.title, DimenStyleParser.getInstance(), "posteritem_auxiliary_text"));
                if (zalmeRexViewHolder.upName.getVisibility() == View.VISIBLE) {
                    zalmeRexViewHolder.upNameDot.setVisibility(View.VISIBLE);
                }
            } else {
                DebugModule.hideView(zalmeRexViewHolder.followedLabel);
            }
            // The container is hidden only when neither the followed label nor the avatar ended up
            // visible. It may have been shown by either step above.
            if (zalmeRexViewHolder.followedLabel.getVisibility() != View.VISIBLE && zalmeRexViewHolder.upImage.getVisibility() != View.VISIBLE) {
                DebugModule.hideView(zalmeRexViewHolder.labelContainer);
            }
            String childBottomText = AdStatsReporter.getBottomText(basicItemValue);
            if (TextUtils.isEmpty(childBottomText)) {
                DebugModule.hideView(zalmeRexViewHolder.bottomLine);
            } else {
                DebugModule.showView(zalmeRexViewHolder.bottomLine);
                zalmeRexViewHolder.bottomLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(zalmeRexViewHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
                zalmeRexViewHolder.bottomLine.setText(childBottomText);
            }
            if (!TextUtils.isEmpty(basicItemValue.summary)) {
                DebugModule.showView(zalmeRexViewHolder.summary);
                zalmeRexViewHolder.summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.resolveTextSize(zalmeRexViewHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
                if ("SCORE".equalsIgnoreCase(basicItemValue.summaryType)) {
                    MiscUtils.appendAndSetText(new StringBuilder(), basicItemValue.summary, "\u5206", zalmeRexViewHolder.summary);
                } else {
                    zalmeRexViewHolder.summary.setText(basicItemValue.summary);
                }
            } else {
                DebugModule.hideView(zalmeRexViewHolder.summary);
            }
            // Custom items always end with the bottom line and summary hidden, even when the steps
            // above filled them.
            if (zalmeRexViewHolder.isCustomType(basicItemValue)) {
                DebugModule.hideView(zalmeRexViewHolder.bottomLine);
                DebugModule.hideView(zalmeRexViewHolder.summary);
            }
            zalmeRexViewHolder.moreButton.setVisibility(AdStatsReporter.canShowFeedback(childGenericItem) ? 0 : 4);
            zalmeRexViewHolder.moreButton.setOnClickListener(new FeedbackShowClickListener(zalmeRexViewHolder));
            // The more button is tinted with the theme color ykn_secondaryInfo using SRC_IN, so
            // the icon takes that color over its own pixels.
            zalmeRexViewHolder.moreButton.setColorFilter(ThemeManager2.getColor("ykn_secondaryInfo").intValue(), PorterDuff.Mode.SRC_IN);
            Map<String, String> childExtend = ((BasicItemValue) childGenericItem.getProperty()).extend;
            boolean doubleShadow = childExtend != null && "true".equals(childExtend.get("double_feed_shadow_show"));
            // Same lazy shadow handling as the big item, but driven by the child's own extend map.
            // The child's root and more button leave accessibility while the overlay shows.
            if (doubleShadow) {
                if (zalmeRexViewHolder.shadowView == null) {
                    zalmeRexViewHolder.shadowView = (ZalmeRexShadowView)zalmeRexViewHolder.feedBackMaskStub.inflate();
                }
                if (zalmeRexViewHolder.shadowView.getAlpha() == 0.0f) {
                    zalmeRexViewHolder.shadowView.setAlpha(1.0f);
                }
                DebugModule.showView(zalmeRexViewHolder.shadowView);
                zalmeRexViewHolder.shadowView.bindData(childGenericItem, zalmeRexViewHolder.new ShadowAccessibilityListener(null), zalmeRexViewHolder.rootView);
            } else {
                DebugModule.hideView(zalmeRexViewHolder.shadowView);
            }
            zalmeRexViewHolder.rootView.setImportantForAccessibility(doubleShadow ? 2 : 1);
            ImageView moreButtonView = zalmeRexViewHolder.moreButton;
            if (moreButtonView != null) {
                moreButtonView.setImportantForAccessibility(doubleShadow ? 2 : 1);
            }
            // Each bind resets the child's video container to INVISIBLE. The play-start handler
            // later makes the current item's container visible.
            zalmeRexViewHolder.rootView.findViewById(R.id.new_feed_video_container).setVisibility(View.INVISIBLE);
            // Marks are drawn only for non-custom items. markImage stays null unless an IMAGE mark
            // with data is found.
            if (!zalmeRexViewHolder.isCustomType(basicItemValue)) {
                Mark mark = basicItemValue.mark;
                Mark.Data markData;
                if (mark != null && "IMAGE".equals(mark.type) && (markData = basicItemValue.mark.data) != null) {
                    markImage = markData.img;
                }
                if (!TextUtils.isEmpty(markImage)) {
                    DebugModule.showView(zalmeRexViewHolder.rightTopIcon);
                    zalmeRexViewHolder.rightTopIcon.setImageUrl(markImage);
                } else if (DebugModule.hasMarkColor(basicItemValue.mark)) {
                    zalmeRexViewHolder.cover.setTopRight(DebugModule.getMarkText(basicItemValue.mark), DebugModule.getMarkTypeCode(basicItemValue.mark));
                }
            }
            ConstraintLayout.LayoutParams thirdLineParams = (ConstraintLayout.LayoutParams)zalmeRexViewHolder.thirdLine.getLayoutParams();
            // verticalBias is 1 for custom items and 0 otherwise. setLayoutParams, which requests
            // a new layout, is called only when the bias actually changed.
            float oldVerticalBias = thirdLineParams.verticalBias;
            if (zalmeRexViewHolder.isCustomType(basicItemValue)) {
                thirdLineParams.verticalBias = 1.0f;
            } else {
                thirdLineParams.verticalBias = 0.0f;
            }
            if (oldVerticalBias != thirdLineParams.verticalBias) {
                zalmeRexViewHolder.thirdLine.setLayoutParams(thirdLineParams);
            }
            if (zalmeRexViewHolder.isCustomType(basicItemValue)) {
                // Custom items register their root view with the exposure manager and bind ad
                // exposure tracking to their presenter item.
                ExposureManager.Holder.INSTANCE.register(zalmeRexViewHolder.rootView);
                AdStatsReporter.bindAdExposure(zalmeRexViewHolder.presenter, zalmeRexViewHolder.rootView);
            }
            if (DeviceUtils.isCardShadowEnabled()) {
                ViewUtils.setShadow(zalmeRexViewHolder.rootView, DimenUtils.getDimenPx(zalmeRexViewHolder.rootView.getContext(), R.dimen.radius_secondary_medium), RemoteConfig.isShadowDisabled() ? 0.0f : 8.0f, 0.3f);
            }
            if (DeviceUtils.isAccessibilityMode()) {
                // Child description: cover description, title, then optional subtitle, tags,
                // followed label, uploader name, the ad name (custom items only), bottom line and
                // summary, joined with commas.
                StringBuilder sb = new StringBuilder();
                sb.append(zalmeRexViewHolder.cover.getContentDescription());
                sb.append(",");
                MiscUtils.appendText(zalmeRexViewHolder.title, sb, ",");
                if (zalmeRexViewHolder.subtitle.getVisibility() == View.VISIBLE) {
                    MiscUtils.appendText(zalmeRexViewHolder.subtitle, sb, ",");
                }
                String tagsDescription = AdStatsReporter.getTagsDescription(zalmeRexViewHolder.tagsContainer);
                if (!TextUtils.isEmpty(tagsDescription)) {
                    sb.append(tagsDescription);
                }
                if (zalmeRexViewHolder.followedLabel.getVisibility() == View.VISIBLE) {
                    MiscUtils.appendText(zalmeRexViewHolder.followedLabel, sb, ",");
                }
                if (zalmeRexViewHolder.upName.getVisibility() == View.VISIBLE) {
                    MiscUtils.appendText(zalmeRexViewHolder.upName, sb, ",");
                }
                if (zalmeRexViewHolder.isCustomType(basicItemValue) && zalmeRexViewHolder.adName.getVisibility() == View.VISIBLE) {
                    MiscUtils.appendText(zalmeRexViewHolder.adName, sb, ",");
                }
                if (zalmeRexViewHolder.bottomLine.getVisibility() == View.VISIBLE) {
                    MiscUtils.appendText(zalmeRexViewHolder.bottomLine, sb, ",");
                }
                if (zalmeRexViewHolder.summary.getVisibility() == View.VISIBLE) {
                    MiscUtils.appendText(zalmeRexViewHolder.summary, sb, ",");
                }
                zalmeRexViewHolder.rootView.setContentDescription(sb.toString());
            }
        }
        // Every item in the component list, including any at index 0, gets the parent's event
        // handler.
        for (ComponentItem<?> childItem : (List<ComponentItem<?>>) genericItem.getComponent().getItems()) {
            GenericItem<?> childGenericItem = (GenericItem<?>)childItem;
            childGenericItem.setEventHandler(genericItem.getEventHandler());
        }
        // Code holding the render view can look up this presenter under the play_config tag and
        // use it as the card's PlayConfig.
        this.mView.getRenderView().setTag(R.id.play_config, this);
    }

    /**
     * Selects the fully visible playable child nearest the screen middle and makes it currentItem.
     * It rebuilds playParams for that item and returns whether it can play; with no candidate it
     * returns false.
     */
    @Override
    public boolean canPlay() {
        Log.e("FeedPadGridPresenter", "getFirstCanPlayItem");
        ComponentItem<?> firstCanPlayItem = null;
        if (mData.getComponent() != null && mData.getComponent().getItems() != null) {
            // The default bounds are the whole screen: 0 to the screen height. They are narrowed
            // to the list view's position when one is found.
            this.anchorY = DeviceUtils.getScreenHeight() / 2;
            this.containerTop = 0;
            this.containerBottom = DeviceUtils.getScreenHeight();
            if (mData != null && mData.getPageContext() != null && mData.getPageContext().getFragment() != null && mData.getPageContext().getFragment() != null) {
                ViewGroup recyclerView = mData.getPageContext().getFragment().getRecyclerView();
                if (recyclerView != null) {
                    int[] iArr = new int[2];
                    recyclerView.getLocationOnScreen(iArr);
                    this.containerTop = iArr[1];
                    // The bounds are taken from the list's on-screen top plus its height. For
                    // example, a list at y 120 with height 1600 gives 120 to 1720.
                    this.containerBottom = recyclerView.getHeight() + iArr[1];
                }
            }
            MiscUtils.appendIntAndLog(MiscUtils.newBuilder("updateCenterAnchorPos centerAnchorY = ").append(this.anchorY).append(", containerTop = ").append(containerTop).append(", containerBottom = "), this.containerBottom, "FeedPadGridPresenter");
            List<?> items = mData.getComponent().getItems();
            ArrayList<View> arrayList = new ArrayList<>();
            for (int i = 0; i < mView.gridLayout.getChildCount(); i++) {
                // Grid child i is only checked when item i exists and passes canPlayItem. Both
                // edges have to be strictly inside the bounds. With bounds 120 to 1720, a child at
                // 100 to 500 fails and one at 130 to 500 passes.
                if (i < items.size() && canPlayItem((ComponentItem<?>) items.get(i))) {
                    View childAt = mView.gridLayout.getChildAt(i);
                    int[] location = new int[2];
                    childAt.getLocationOnScreen(location);
                    int top = location[1];
                    int bottom = childAt.getHeight() + top;
                    boolean fullyVisible = top > this.containerTop && bottom < this.containerBottom;
                    if (fullyVisible) {
                        arrayList.add(mView.gridLayout.getChildAt(i));
                    }
                }
            }
            // pick the fully visible playable child closest to the anchor
            int minDistance = -1;
            for (View next : arrayList) {
                ComponentItem<?> componentItem = getComponentItemAt(mView.gridLayout.indexOfChild(next));
                if (componentItem != null) {
                    MiscUtils.appendAndLog(MiscUtils.newBuilder("canPlayViews: "), ((BasicItemValue) (componentItem.getProperty())).title, "FeedPadGridPresenter");
                } else {
                    Log.e("FeedPadGridPresenter", "canPlayViews: null");
                }
                int[] location = new int[2];
                next.getLocationOnScreen(location);
                // The distance is measured from the child's center to anchorY. With anchorY 1000,
                // centers at 700 and 1250 give 300 and 250, so the second child wins. On equal
                // distances the earlier child stays, because the comparison is strict.
                int abs = Math.abs(next.getHeight() / 2 + location[1] - this.anchorY);
                if (minDistance == -1 || abs < minDistance) {
                    firstCanPlayItem = getComponentItemAt(mView.gridLayout.indexOfChild(next));
                    minDistance = abs;
                }
            }
        }
        if (firstCanPlayItem == null) {
            Log.e("FeedPadGridPresenter", MiscUtils.newBuilder("firstCanPlayItem == null , ").append(hashCode()).toString());
        } else {
            try {
                Log.e("FeedPadGridPresenter", "firstCanPlayItem: " + ((BasicItemValue) firstCanPlayItem.getProperty()).title + " vid = " + ((BasicItemValue) firstCanPlayItem.getProperty()).preview.vid + ", " + hashCode());
            } catch (Throwable unused) {
            }
        }
        // lastItem changes only when the pick differs. If nothing qualifies, currentItem becomes
        // null and lastItem keeps the previous pick.
        if (firstCanPlayItem != this.currentItem) {
            this.lastItem = this.currentItem;
            this.currentItem = firstCanPlayItem;
        }
        this.playParams.clear();
        this.playParams.put("iItem", this.currentItem);
        this.playParams.put("playerType", PlayConfigHelper.getPlayerType(this.currentItem));
        this.playParams.put("waterMark", 0);
        // keepVolumeMode is added only when the current item is not type 12115, including when
        // there is no item.
        if (!isZalmeRexType(this.currentItem)) {
            this.playParams.put("keepVolumeMode", "1");
        }
        HashMap<String, Object> hashMap = this.playParams;
        ComponentItem<?> current = this.currentItem;
        // replayMode is "1" only for item types 12116, 12117 and 12118. It is "0" otherwise,
        // including when there is no item.
        hashMap.put("replayMode", (current == null || !(current.getType() == 12116 || current.getType() == 12117 || current.getType() == 12118)) ? "0" : "1");
        this.playParams.put("playerViewIndex", 0);
        // The result is checked again on the stored item, so a null pick returns false.
        return canPlayItem(this.currentItem);
    }

    /**
     * Null-safe. A null item is not of this type.
     */
    public static boolean isZalmeRexType(ComponentItem componentItem) {
        return componentItem != null && componentItem.getType() == 12115;
    }

    /**
     * A null item is never playable. Otherwise the item must be at index 0 or be type 12115, must
     * pass PlayConfigHelper.canAutoPlay, and must not carry the double_feed_shadow_show flag.
     */
    public static boolean canPlayItem(ComponentItem<?> componentItem) {
        boolean canPlay = false;
        if (componentItem == null) {
            return false;
        }
        if ((componentItem.getIndex() == 0 || isZalmeRexType(componentItem)) && PlayConfigHelper.canAutoPlay(componentItem)) {
            boolean hasDoubleShadow = false;
            BasicItemValue basicItemValue = DebugModule.getBasicItemValue(componentItem);
            if (basicItemValue != null) {
                Map<String, String> map = basicItemValue.extend;
                if (map != null && "true".equals(map.get("double_feed_shadow_show"))) {
                    hasDoubleShadow = true;
                }
            }
            if (!hasDoubleShadow) {
                canPlay = true;
            }
        }
        return canPlay;
    }

    /**
     * Returns null on any Throwable, such as an index past the end of the list or a missing
     * component, so callers only need a null check.
     */
    public final ComponentItem<?> getComponentItemAt(int index) {
        try {
            return (ComponentItem<?>) mData.getComponent().getItems().get(index);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public boolean canSetVolume() {
        // True when there is no current item or it is not type 12115.
        return !isZalmeRexType(this.currentItem);
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return this.playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // Uses the current item's index as the grid child index and rounds the corners of the
        // video container's parent. It returns the nested player_container, or null when there is
        // no current item. Unlike getPlayControlContainer, it does not catch lookup failures.
        ViewGroup viewGroup = null;
        ComponentItem<?> componentItem = this.currentItem;
        if (componentItem != null) {
            ViewGroup videoContainer = (ViewGroup) mView.gridLayout.getChildAt(componentItem.getIndex()).findViewById(R.id.new_feed_video_container);
            ViewUtils.setRoundCorner((View) videoContainer.getParent(), DimenUtils.getDimenPx(mView.getContext(), R.dimen.yk_img_round_radius), 0.3f);
            viewGroup = (ViewGroup) videoContainer.findViewById(R.id.player_container);
        }
        return viewGroup;
    }

    public final View getPlayControlContainer() {
        // Returns null when there is no current item or when the lookup throws, for example
        // because the index has no grid child.
        ComponentItem<?> componentItem = this.currentItem;
        if (componentItem == null) {
            return null;
        }
        try {
            return mView.gridLayout.getChildAt(componentItem.getIndex()).findViewById(R.id.new_feed_video_container);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if (TextUtils.isEmpty(type)) {
            return super.onMessage(type, map);
        }
        if (isZalmeRexType(this.currentItem) && this.currentItem.getProperty() instanceof BasicItemValue) {
            BidDTO bidDTO = ((BasicItemValue) this.currentItem.getProperty()).bid;
            if (bidDTO != null) {
                this.bidDispatcher.onPlayEvent(bidDTO, type, map);
            }
        }
        switch (type) {
            case "kubus://playstate/notify_play_start": {
                // On play start the current item's controls are shown. The mute icon gets a click
                // handler that posts a mute event carrying this config, asking for "1" while
                // unmuted and "0" while muted.
                View controlContainer = getPlayControlContainer();
                Log.e("FeedPadGridPresenter", "NOTIFY_PLAY_START, mCurrentPlayControlContainer = " + controlContainer);
                if (controlContainer != null) {
                    controlContainer.setVisibility(View.VISIBLE);
                    View findViewById = controlContainer.findViewById(R.id.mute_icon);
                    if (findViewById != null) {
                        findViewById.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (FeedPadGridPresenter.this.currentItem != null && FeedPadGridPresenter.this.currentItem.getPageContext() != null && FeedPadGridPresenter.this.currentItem.getPageContext().getEventBus() != null) {
                                    Event event = new Event("kubus://playstate/mute");
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("play_config", FeedPadGridPresenter.this);
                                    hashMap.put("mute", FeedPadGridPresenter.this.muted ? "0" : "1");
                                    event.data = hashMap;
                                    MiscUtils.postEvent(FeedPadGridPresenter.this.currentItem, event);
                                }
                            }
                        });
                    }
                }
                // For type 12115, play start is reported to AdTracker with action 399. The getApp
                // result is not used.
                if (isZalmeRexType(this.currentItem)) {
                    this.currentItem.getPageContext().getApp();
                    FeedItemValue feedItemValue = FeedUtils.getFeedItemValue(this.currentItem);
                    HashMap hashMap = new HashMap();
                    hashMap.put("__ACTION__", "399");
                    AdTracker.trackPlayStart(feedItemValue, hashMap);
                }
                break;
            }
            case "kubus://playstate/notify_stop_and_release": {
                Log.e("FeedPadGridPresenter", "NOTIFY_STOP_AND_RELEASE");
                // Hides the current item's video container and the previous item's as well. A
                // selection change therefore leaves no stale video visible.
                View controlContainer = getPlayControlContainer();
                if (controlContainer != null) {
                    controlContainer.setVisibility(View.INVISIBLE);
                }
                ComponentItem<?> componentItem = this.lastItem;
                View view = null;
                if (componentItem != null) {
                    try {
                        view = mView.gridLayout.getChildAt(componentItem.getIndex()).findViewById(R.id.new_feed_video_container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
                // For type 12115, play stop is reported to AdTracker with action 400.
                if (isZalmeRexType(this.currentItem)) {
                    this.currentItem.getPageContext().getApp();
                    FeedItemValue feedItemValue = FeedUtils.getFeedItemValue(this.currentItem);
                    HashMap stopParams = new HashMap();
                    stopParams.put("__ACTION__", "400");
                    AdTracker.trackPlayStop(feedItemValue, stopParams);
                }
                break;
            }
            case "kubus://playstate/notify_voice_status_changed": {
                Log.e("FeedPadGridPresenter", "NOTIFY_VOICE_STATUS_CHANGED");
                // The status is read from the map under a key equal to the event type. The value
                // "0" means muted, and the icon glyph is swapped to match the new state.
                if (map != null && map.containsKey("kubus://playstate/notify_voice_status_changed")) {
                    this.muted = "0".equals(map.get("kubus://playstate/notify_voice_status_changed"));
                    View controlContainer = getPlayControlContainer();
                    if (controlContainer != null) {
                        TextView textView = (TextView) controlContainer.findViewById(R.id.mute_icon);
                        if (textView != null) {
                            textView.setTypeface(FontUtils.getIconTypeface());
                            textView.setText(this.muted ? "\ue672" : "\ue68d");
                        }
                    }
                }
                break;
            }
            case "kubus://activity/notification/on_configuration_changed": {
                // On a configuration change the current item's player is asked to stop. The event
                // carries both the item and this config.
                if (this.currentItem != null) {
                    Event event = new Event("kubus://playstate/stop_player");
                    HashMap eventData = new HashMap();
                    eventData.put("iItem", this.currentItem);
                    eventData.put("iPlayConfig", this);
                    event.data = eventData;
                    MiscUtils.postEvent(this.currentItem, event);
                }
                break;
            }
            case "DETACHED_FROM_WINDOW": {
                FeedPadGridView feedPadGridView = this.mView;
                // Every video container is hidden on detach. Each lookup sits in its own try, so
                // one holder without the container does not stop the rest.
                if (feedPadGridView.bigItemPresenter != null) {
                    try {
                        feedPadGridView.bigItemPresenter.rootView.findViewById(R.id.new_feed_video_container).setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (feedPadGridView.childHolders != null) {
                    for (int i2 = 0; i2 < feedPadGridView.childHolders.size(); i2++) {
                        ZalmeRexViewHolder zalmeRexViewHolder = feedPadGridView.childHolders.get(i2);
                        if (zalmeRexViewHolder != null) {
                            try {
                                zalmeRexViewHolder.rootView.findViewById(R.id.new_feed_video_container).setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        return super.onMessage(type, map);
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }
}
