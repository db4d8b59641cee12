/*
 * Binds up to eight feed cards into a GridLayout root, plus a holder for a separate big item
 * layout. All holders are created once in the constructor and rebound on every renderItem call.
 * Each call copies one item into its holder. Items that pass isTargetType first get their spm
 * tokens rewritten and a page bundle key removed. The call then sets margins from the column count
 * and fills the image, marks, texts, uploader, labels, feedback button, shadow and accessibility
 * text. Because holders are reused, most branches both show and hide views so a previous item's
 * state does not linger.
 */
package com.alibaba.vase.v2.petals.responsive.folder_feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.zalnorix.item.GenericItem;
import app.log3.ViewUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;
import app.style.DimenStyleParser;
import app.feed.folder.pad.FolderExpandClickListener;
import app.feed.folder.pad.FolderFeedHolder;
import app.feed.folder.pad.FolderFeedViewHolder;
import app.feed.folder.pad.FolderItemClickListener;
import app.feed.folder.pad.FolderUploaderActionClickListener;
import app.feed.folder.pad.FolderUploaderClickListener;
import app.vase.stats.report.item.click.AdStatsReporter;

import com.alibaba.vase.customviews.ZalmeRexShadowView;
import com.alibaba.vase.v2.petals.responsive.pad_feed.FeedPadGridView;
import com.hihonor.youku.video.R;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.android.ykadsdk.exposure.ExposureManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderFeedPadGridView extends AbsView<FolderFeedPadGridPresenter> implements FolderFeedPadGridContract$View<FolderFeedPadGridPresenter> {
    /**
     * The view passed to the constructor, cast to GridLayout; it must be a GridLayout with at
     * least nine children.
     */
    public GridLayout gridLayout;
    public ViewGroup bigItemLayout;
    /**
     * Wraps big_item_layout and receives this view as its second argument.
     */
    public FolderFeedViewHolder bigItemHolder;
    /**
     * Keys 1 to 8 map to the grid children at the same indices; key 0 is never filled.
     */
    public SparseArray<FolderFeedHolder> gridItems;

    public FolderFeedPadGridView(View view) {
        super(view);
        this.gridLayout = (GridLayout) view;
        this.gridLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.bigItemLayout = (ViewGroup) this.gridLayout.findViewById(R.id.big_item_layout);
        this.bigItemHolder = new FolderFeedViewHolder(this.bigItemLayout, this);
        this.gridItems = new SparseArray<>();
        for (int i = 1; i < 9; i++) {
            this.gridItems.put(i, new FolderFeedHolder(this.gridLayout.getChildAt(i)));
        }
    }

    public Context getContext() {
        return this.gridLayout.getContext();
    }

    /**
     * Width 0 with weight 1.0 lets GridLayout share free space evenly between cells, and height -2
     * is WRAP_CONTENT; a large item spans two rows and two columns starting at the given cell.
     */
    public final GridLayout.LayoutParams createItemLayoutParams(int row, int column, boolean large) {
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.width = 0;
        layoutParams.height = -2;
        layoutParams.rowSpec = GridLayout.spec(row, large ? 2 : 1, 1.0f);
        layoutParams.columnSpec = GridLayout.spec(column, large ? 2 : 1, 1.0f);
        return layoutParams;
    }

    /**
     * Always places a child as a single-cell item, never as a large one.
     */
    public final void applyItemLayoutParams(int childIndex, int row, int column) {
        this.gridLayout.getChildAt(childIndex).setLayoutParams(createItemLayoutParams(row, column, false));
    }

    /**
     * The index must be 1 to 8, since other keys return null from gridItems and the next line
     * would fail; hasBigItem only changes which right margins are zeroed.
     */
    public void renderItem(GenericItem<BasicItemValue> genericItem, int index, boolean hasBigItem) {
        Mark.Data data;
        this.gridItems.get(index).presenter = this.mPresenter;
        FolderFeedHolder folderFeedHolder = this.gridItems.get(index);
        BasicItemValue item = genericItem.getProperty();
        folderFeedHolder.item = genericItem;
        folderFeedHolder.itemValue = item;
        // For these items the local item is replaced by the FeedItemValue conversion, so every
        // later step reads the converted value, while folderFeedHolder.itemValue still holds the
        // original property.
        if (folderFeedHolder.isTargetType(item)) {
            FeedItemValue feedItemValue = AdStatsReporter.toFeedItemValue(folderFeedHolder.item);
            item = feedItemValue;
            AdStatsReporter.prepareFeedItem(feedItemValue);
            ReportExtend reportExtend = DebugModule.getActionReportExtend(folderFeedHolder.itemValue);
            if (reportExtend != null) {
                BidDTO bid = folderFeedHolder.itemValue != null ? folderFeedHolder.itemValue.bid : null;
                // Bids from impression slot 1000149 are reported under their own spm token
                String spmToken = bid != null && "1000149".equals(bid.impid) ? "ad1005" : null;
                // The replaced token depends on the template: native templates swap ad1002 and
                // others swap ad1003, in both spmC and spm when they are non-null.
                if (!TextUtils.isEmpty(spmToken)) {
                    if (reportExtend.spmC != null) {
                        reportExtend.spmC = reportExtend.spmC.replace(folderFeedHolder.isNativeTemplate() ? "ad1002" : "ad1003", spmToken);
                    }
                    if (reportExtend.spm != null) {
                        reportExtend.spm = reportExtend.spm.replace(folderFeedHolder.isNativeTemplate() ? "ad1002" : "ad1003", spmToken);
                    }
                }
            }
            GenericItem<?> pageItem = folderFeedHolder.item;
            // The nobelParams key is removed unless the page bundle sets enableClearNobelParams to
            // false; a missing flag counts as true.
            if (pageItem != null && pageItem.getPageContext() != null && pageItem.getPageContext().getBundle() != null
                    && folderFeedHolder.item.getPageContext().getBundle().getBoolean("enableClearNobelParams", true)) {
                folderFeedHolder.item.getPageContext().getBundle().remove("nobelParams");
            }
        }
        // Margins are only touched for 2, 3 or 4 columns; any other count keeps whatever margins
        // the layout params already had.
        int columnCount = FeedPadGridView.getColumnCount(folderFeedHolder.rootView.getContext());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) folderFeedHolder.rootView.getLayoutParams();
        if (columnCount == 3 || columnCount == 4) {
            // This zeroes the bottom margin on the last row. With 4 columns, 12/4-1 is 2, and
            // (index+3)/4 equals 2 for indices 5 to 8. With 3 columns, 12/3-1 is 3, which matches
            // indices 6 to 8.
            if ((index + 3) / columnCount == (12 / columnCount) - 1) {
                marginLayoutParams.bottomMargin = 0;
            } else {
                marginLayoutParams.bottomMargin = DimenUtils.getDimenPx(R.dimen.dim_7);
            }
            // Index 8 is the last cell, so it gets no right margin. The checks below then zero the
            // right margin of further cells, depending on hasBigItem and the column count.
            if (index == 8) {
                marginLayoutParams.rightMargin = 0;
            } else {
                marginLayoutParams.rightMargin = DimenUtils.getDimenPx(R.dimen.resource_size_6);
            }
            if (hasBigItem && columnCount == 3 && index == 5) {
                marginLayoutParams.rightMargin = 0;
            }
            // Without a big item in 3 columns, indices 1, 2 and 5 lose their right margin. In 4
            // columns, the next check does the same for indices 2 and 4.
            if (!hasBigItem && columnCount == 3 && (index == 1 || index == 2 || index == 5)) {
                marginLayoutParams.rightMargin = 0;
            }
            if (!hasBigItem && columnCount == 4 && (index == 2 || index == 4)) {
                marginLayoutParams.rightMargin = 0;
            }
        }
        if (columnCount == 2) {
            // In two columns, even indices get no right margin and odd ones do. Indices 7 and 8
            // form the last row and get no bottom margin.
            if (index % 2 == 0) {
                marginLayoutParams.rightMargin = 0;
            } else {
                marginLayoutParams.rightMargin = DimenUtils.getDimenPx(R.dimen.resource_size_6);
            }
            if (index == 7 || index == 8) {
                marginLayoutParams.bottomMargin = 0;
            } else {
                marginLayoutParams.bottomMargin = DimenUtils.getDimenPx(R.dimen.dim_6);
            }
        }
        // The modified params are set back on the view so the margin changes take effect.
        folderFeedHolder.rootView.setLayoutParams(marginLayoutParams);
        folderFeedHolder.rootView.setOnClickListener(new FolderItemClickListener(folderFeedHolder, item));
        AbsPresenter.bindAutoTracker(folderFeedHolder.rootView, DebugModule.buildItemStatParams(item), "all_tracker");
        folderFeedHolder.image.setImageUrl(item.img);
        // Overlays and the corner icon are cleared before any mark is applied, so a mark from the
        // item previously bound to this holder does not remain.
        folderFeedHolder.image.hideAll();
        DebugModule.hideView(folderFeedHolder.rightTopIcon);
        folderFeedHolder.image.setTopRight("", -1);
        if (!folderFeedHolder.isTargetType(item)) {
            // The mark image URL is taken only when the mark type is IMAGE and its data is
            // present. An image mark wins over a text mark, and only a mark with a color falls
            // back to top-right text.
            String markImageUrl = (item.mark == null || !"IMAGE".equals(item.mark.type) || (data = item.mark.data) == null) ? null : data.img;
            if (!TextUtils.isEmpty(markImageUrl)) {
                DebugModule.showView(folderFeedHolder.rightTopIcon);
                folderFeedHolder.rightTopIcon.setImageUrl(markImageUrl);
            } else if (DebugModule.hasMarkColor(item.mark)) {
                folderFeedHolder.image.setTopRight(DebugModule.getMarkText(item.mark), DebugModule.getMarkTypeCode(item.mark));
            }
        }
        List<TextDTO> list = item.lbTexts;
        // The first lbTexts entry's title becomes the bottom-left text only when the list is
        // non-empty and that entry and title are present.
        if (list != null && list.size() > 0 && item.lbTexts.get(0) != null && !TextUtils.isEmpty(item.lbTexts.get(0).title)) {
            folderFeedHolder.image.setBottomLeftText(item.lbTexts.get(0).title);
        }
        if (!TextUtils.isEmpty(item.summary)) {
            app.abtest.stats.ad.image.helper.AdStatsReporter.setSummary(folderFeedHolder.image, item.summary, item.summaryType);
        }
        folderFeedHolder.title.setText(item.title);
        folderFeedHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.getTextSize(folderFeedHolder.title, DimenStyleParser.getInstance(), "posteritem_maintitle"));
        // With no subtitle the title may use two lines; otherwise it gets one line and the
        // subtitle is shown below it.
        if (TextUtils.isEmpty(item.subtitle)) {
            folderFeedHolder.title.setMaxLines(2);
            folderFeedHolder.subtitle.setVisibility(View.GONE);
        } else {
            folderFeedHolder.title.setMaxLines(1);
            folderFeedHolder.subtitle.setVisibility(View.VISIBLE);
            folderFeedHolder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.getTextSize(folderFeedHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
            folderFeedHolder.subtitle.setText(item.subtitle);
        }
        // The dot is hidden up front and shown again only later, when the followed label and
        // upName are both visible.
        DebugModule.hideView(folderFeedHolder.upNameDot);
        // upName is hidden when there is no uploader name or the item passes isTargetType. In that
        // case tags are bound with a spacing computed from the column count. Otherwise the tags
        // are hidden and upName shows the name.
        if (item.uploader == null || TextUtils.isEmpty(item.uploader.name) || folderFeedHolder.isTargetType(item)) {
            folderFeedHolder.upName.setVisibility(View.GONE);
            folderFeedHolder.position = AdStatsReporter.calculateSpacing(FeedPadGridView.getColumnCount(folderFeedHolder.rootView.getContext()), 1, true, folderFeedHolder.rootView.getContext());
            AdStatsReporter.bindReasons(genericItem, item.reasons, folderFeedHolder.tagsContainer, folderFeedHolder.position);
        } else {
            folderFeedHolder.tagsContainer.setVisibility(View.GONE);
            folderFeedHolder.upName.setVisibility(View.VISIBLE);
            folderFeedHolder.upName.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.getTextSize(folderFeedHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
            folderFeedHolder.upName.setText(item.uploader.name);
            // The click listener and click tracker are attached only when the original itemValue's
            // uploader has an action; otherwise the listener is cleared so a previous item's
            // handler does not fire.
            if (folderFeedHolder.itemValue.uploader.action != null) {
                folderFeedHolder.upName.setOnClickListener(new FolderUploaderClickListener(folderFeedHolder));
                AbsPresenter.bindAutoTracker(folderFeedHolder.upName, DebugModule.buildParams(item.uploader.action.reportExtend, new HashMap<>(), new HashMap<>()), "only_click_tracker");
            } else {
                folderFeedHolder.upName.setOnClickListener(null);
            }
        }
        // adName shows the uploader name after a " · " prefix, only for items that pass
        // isTargetType.
        if (folderFeedHolder.isTargetType(item) && item.uploader != null && !TextUtils.isEmpty(item.uploader.name)) {
            folderFeedHolder.adName.setVisibility(View.VISIBLE);
            folderFeedHolder.adName.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.getTextSize(folderFeedHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
            MiscUtils.appendAndSetText(MiscUtils.newBuilder(" · "), item.uploader.name, folderFeedHolder.adName);
        } else {
            folderFeedHolder.adName.setVisibility(View.GONE);
        }
        if (!folderFeedHolder.isTargetType(item)) {
            if (item.uploader != null) {
                // The uploader icon is shown only with both a name and an icon. Showing it hides
                // the tags and reveals the label container.
                if (TextUtils.isEmpty(item.uploader.name) || TextUtils.isEmpty(item.uploader.icon)) {
                    DebugModule.hideView(folderFeedHolder.upImage);
                } else {
                    folderFeedHolder.tagsContainer.setVisibility(View.GONE);
                    DebugModule.showView(folderFeedHolder.upImage);
                    DebugModule.showView(folderFeedHolder.labelContainer);
                    folderFeedHolder.upImage.setImageUrl(item.uploader.icon);
                    if (folderFeedHolder.itemValue.uploader.action != null) {
                        folderFeedHolder.upImage.setOnClickListener(new FolderUploaderActionClickListener(folderFeedHolder));
                        AbsPresenter.bindAutoTracker(folderFeedHolder.upImage, DebugModule.buildParams(item.uploader.action.reportExtend, new HashMap<>(), new HashMap<>()), "only_click_tracker");
                    } else {
                        folderFeedHolder.upImage.setOnClickListener(null);
                    }
                }
            } else {
                folderFeedHolder.upImage.setVisibility(View.GONE);
            }
        } else {
            folderFeedHolder.upImage.setVisibility(View.GONE);
        }
        // A followed label title takes precedence over the uploader icon, hiding upImage even if
        // it was just shown above.
        if (item.uploader != null && item.uploader.info != null && !TextUtils.isEmpty(item.uploader.info.title)) {
            DebugModule.showView(folderFeedHolder.followedLabel);
            DebugModule.showView(folderFeedHolder.labelContainer);
            DebugModule.hideView(folderFeedHolder.upImage);
            folderFeedHolder.followedLabel.setText(item.uploader.info.title);
            folderFeedHolder.followedLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, MiscUtils.getTextSize(folderFeedHolder.title, DimenStyleParser.getInstance(), "posteritem_subhead"));
            if (folderFeedHolder.upName.getVisibility() == View.VISIBLE) {
                folderFeedHolder.upNameDot.setVisibility(View.VISIBLE);
            }
        } else {
            DebugModule.hideView(folderFeedHolder.followedLabel);
        }
        // This must run after both the icon and followed-label steps: the container is hidden only
        // when neither child ended up visible.
        if (folderFeedHolder.followedLabel.getVisibility() != View.VISIBLE && folderFeedHolder.upImage.getVisibility() != View.VISIBLE) {
            DebugModule.hideView(folderFeedHolder.labelContainer);
        }
        // 0 is VISIBLE and 4 is INVISIBLE, so a hidden feedback button still keeps its layout
        // space.
        folderFeedHolder.feedBackButton.setVisibility(AdStatsReporter.isFeedbackVisible(genericItem) ? 0 : 4);
        folderFeedHolder.feedBackButton.setOnClickListener(new FolderExpandClickListener(folderFeedHolder));
        Map<String, String> extend = genericItem.getProperty().extend;
        // The shadow is shown only when the extend map holds the exact string "true" under
        // double_feed_shadow_show.
        boolean showShadow = extend != null && "true".equals(extend.get("double_feed_shadow_show"));
        if (showShadow) {
            // The shadow view is inflated from its stub on first use and kept on the holder for
            // later binds.
            if (folderFeedHolder.shadowView == null) {
                folderFeedHolder.shadowView = (ZalmeRexShadowView) folderFeedHolder.feedBackMaskStub.inflate();
            }
            // An alpha of exactly 0 is reset to fully opaque before the shadow is shown.
            if (folderFeedHolder.shadowView.getAlpha() == 0.0f) {
                folderFeedHolder.shadowView.setAlpha(1.0f);
            }
            DebugModule.showView(folderFeedHolder.shadowView);
            folderFeedHolder.shadowView.bindData(genericItem, folderFeedHolder.new ShadowAccessibilityCallback(null), folderFeedHolder.rootView);
        } else {
            DebugModule.hideView(folderFeedHolder.shadowView);
        }
        // With the shadow shown, 2 (IMPORTANT_FOR_ACCESSIBILITY_NO) removes the card and feedback
        // button from accessibility; otherwise 1 (YES) includes them.
        folderFeedHolder.rootView.setImportantForAccessibility(showShadow ? 2 : 1);
        ImageView feedBackButton = folderFeedHolder.feedBackButton;
        if (feedBackButton != null) {
            feedBackButton.setImportantForAccessibility(showShadow ? 2 : 1);
        }
        folderFeedHolder.rootView.findViewById(R.id.new_feed_video_container).setVisibility(View.INVISIBLE);
        View view = folderFeedHolder.rootView;
        // The elevation is 8 unless the remote config disables shadows, in which case it is 0; the
        // corner radius comes from radius_secondary_medium and the last argument is 0.3.
        ViewUtils.setShadow(view, DimenUtils.getContextDimenPx(view.getContext(), R.dimen.radius_secondary_medium), !RemoteConfig.isShadowDisabled() ? 8.0f : 0.0f, 0.3f);
        // Exposure tracking and reporting run only for items that pass isTargetType.
        if (folderFeedHolder.isTargetType(item)) {
            ExposureManager.ExposureManagerHolder.instance.track(folderFeedHolder.rootView);
            AdStatsReporter.reportExposure(folderFeedHolder.item, folderFeedHolder.rootView);
        }
        // This runs last because it reads the visibility states set above. The description joins,
        // with commas, the image description, title, subtitle, tags, followed label, upName and
        // adName, skipping any part that is hidden or empty.
        if (DeviceUtils.isAccessibilityEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(folderFeedHolder.image.getContentDescription());
            sb.append(",");
            MiscUtils.appendDescription(folderFeedHolder.title, sb, ",");
            if (folderFeedHolder.subtitle.getVisibility() == View.VISIBLE) {
                MiscUtils.appendDescription(folderFeedHolder.subtitle, sb, ",");
            }
            String tagsDescription = AdStatsReporter.getTagsDescription(folderFeedHolder.tagsContainer);
            if (!TextUtils.isEmpty(tagsDescription)) {
                sb.append(tagsDescription);
            }
            if (folderFeedHolder.followedLabel.getVisibility() == View.VISIBLE) {
                MiscUtils.appendDescription(folderFeedHolder.followedLabel, sb, ",");
            }
            if (folderFeedHolder.upName.getVisibility() == View.VISIBLE) {
                MiscUtils.appendDescription(folderFeedHolder.upName, sb, ",");
            }
            if (folderFeedHolder.isTargetType(item) && folderFeedHolder.adName.getVisibility() == View.VISIBLE) {
                MiscUtils.appendDescription(folderFeedHolder.adName, sb, ",");
            }
            folderFeedHolder.rootView.setContentDescription(sb.toString());
        }
    }
}
