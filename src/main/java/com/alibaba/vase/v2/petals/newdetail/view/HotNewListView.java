/*
 * Binds one NewListItemData into a list card's child views: a cover whose aspect ratio depends on
 * shape and screen, a title with an optional mark, a subtitle, a recommendation reason, VV, danmu
 * and heat counters, a summary strip, an uploader line, exposure reports and accessibility text.
 * The constructor looks up every child view once and rounds the summary background. bindTabInfo
 * then branches on itemType to pick a layout variant. Before applying an item's values it resets
 * the views it changes, such as title padding, typeface, reason panel and pugv panel, so each bind
 * starts from the same baseline. Reason and brand clicks go through handleActionBean, which
 * serializes the ActionBean to JSON and hands it to the presenter.
 */
package com.alibaba.vase.v2.petals.newdetail.view;

import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;
import com.app.detail.ui.component.reason.ReasonClickListener;
import app.detail.anim.ConfigManager2;
import app.detail.anim.MarkRenderer;
import detail.common.util.DetailViewUtils;
import app.core.detail.common.util.ChatMsgController;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import app.core.device.api.util.DeviceUtils;
import app.style.helper.IconFontHelper;
import app.pip.state.ResponsiveIntelligence;
import app.common.helpers.MiscUtils;
import app.ui.style.token.impl.helper.AdStatsReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.petals.newdetail.contract.HotNewListContract$Model;
import com.alibaba.vase.v2.petals.newdetail.contract.HotNewListContract$Presenter;
import com.alibaba.vase.v2.petals.newdetail.contract.HotNewListContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.newdetail.cms.card.newliststaggered.mvp.NewListStaggeredPresenter;
import com.youku.newdetail.ui.view.CustomerSuffixTextView;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.List;

public class HotNewListView extends AbsView<HotNewListContract$Presenter<HotNewListContract$Model<ComponentItem>, ComponentItem>> implements HotNewListContract$View<HotNewListContract$Presenter<HotNewListContract$Model<ComponentItem>, ComponentItem>> {
    public YKImageView coverImage;
    public ImageView markImage;
    public YKTextView titleText;
    public View titlePanel;
    public YKTextView subTitleText;
    public YKIconFontTextView reasonText;
    public View reasonPanel;
    public YKIconFontTextView reasonActionView;
    public View hotPanel;
    public YKIconFontTextView hotImage;
    public YKTextView hotText;
    /**
     * Used only by item type 12734. The code null-checks it before use, so the layout may omit it.
     */
    public View pugvHotPanel;
    public YKIconFontTextView pugvHotImage;
    public YKTextView pugvHotText;
    public View countPanel;
    public YKTextView countText;
    public YKTextView summaryText;
    public YKTextView summaryScore;
    public View summaryBgView;
    public CustomerSuffixTextView uploaderPanel;
    public TUrlImageView brandInfoIcon;

    public HotNewListView(View view) {
        super(view);
        this.coverImage = (YKImageView) view.findViewById(R.id.image_id);
        this.markImage = (ImageView) view.findViewById(R.id.title_mark_id);
        this.titleText = (YKTextView) view.findViewById(R.id.title_id);
        this.titlePanel = view.findViewById(R.id.title_panel_id);
        this.subTitleText = (YKTextView) view.findViewById(R.id.sub_title_id);
        this.reasonText = (YKIconFontTextView) view.findViewById(R.id.reason_id);
        this.reasonPanel = view.findViewById(R.id.reason_panel_id);
        this.reasonActionView = (YKIconFontTextView) view.findViewById(R.id.reason_action_view_id);
        this.hotPanel = view.findViewById(R.id.hot_id);
        this.hotImage = (YKIconFontTextView) view.findViewById(R.id.hot_image_id);
        this.hotText = (YKTextView) view.findViewById(R.id.hot_text_id);
        this.pugvHotPanel = view.findViewById(R.id.pugv_hot_view);
        this.pugvHotImage = (YKIconFontTextView) view.findViewById(R.id.pugv_hot_image_id);
        this.pugvHotText = (YKTextView) view.findViewById(R.id.pugv_hot_text_id);
        this.brandInfoIcon = (TUrlImageView) view.findViewById(R.id.pugv_brand_info_icon);
        this.brandInfoIcon.setAutoRelease(false);
        this.countPanel = view.findViewById(R.id.count_id);
        YKIconFontTextView yKIconFontTextView = (YKIconFontTextView) view.findViewById(R.id.count_image_id);
        this.countText = (YKTextView) view.findViewById(R.id.count_text_id);
        this.summaryText = (YKTextView) view.findViewById(R.id.summary_text_id);
        this.summaryScore = (YKTextView) view.findViewById(R.id.summary_score_id);
        // The score summary uses a typeface loaded from the Akrobat-Bold.ttf asset. The plain
        // summary text keeps its default font.
        this.summaryScore.setTypeface(IconFontHelper.loadTypeface(this.summaryScore.getResources().getAssets(), "Akrobat-Bold.ttf"));
        this.summaryBgView = view.findViewById(R.id.summary_bg_view_id);
        this.uploaderPanel = (CustomerSuffixTextView) view.findViewById(R.id.uploader_panel_id);
        View summaryBg = this.summaryBgView;
        // Clips the summary background to a rounded rectangle with a 7dp corner radius. getOutline
        // reads the view's current width and height each time it is called, so the rounding
        // follows size changes.
        if (summaryBg != null) {
            summaryBg.setClipToOutline(true);
            this.summaryBgView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DetailUtil.dpToPx(view.getContext(), 7.0f));
                }
            });
        }
    }

    /**
     * Fills every child view from newListItemData. itemType picks the variant: 12731 and 12732
     * give a two-line title with VV counts, 12730 gives a one-line title with a composed subtitle,
     * 12734 gives a bold title with the heat and brand panel, and any other type gets a one-line
     * title with no subtitle. Item exposure is reported on the whole card at the end.
     */
    @Override // com.alibaba.vase.v2.petals.newdetail.contract.HotNewListContract$View
    public void bindTabInfo(int itemType, final NewListItemData newListItemData) {
        String subtitle;
        String categoryText;
        boolean suffixEnabled;
        AdStatsReporter.bindTextColor(this.titleText, "ykn_primaryInfo", AdStatsReporter.getTokenColor("ykn_primaryInfo"));
        AdStatsReporter.bindTextColor(this.subTitleText, "ykn_tertiaryInfo", AdStatsReporter.getTokenColor("ykn_tertiaryInfo"));
        // The cover is reset before bindMark, so only this item's mark is applied to it.
        this.coverImage.hideAll();
        MarkRenderer.bindMark(newListItemData.getMark(), this.coverImage);
        YKImageView yKImageView = this.coverImage;
        if (yKImageView != null) {
            // When the style visitor defines ykn_primaryFillColor, the cover background takes that
            // token's color. Otherwise the default placeholder drawable is set as the foreground.
            if (ConfigManager2.getInstance().getStyleVisitor() != null && ConfigManager2.getInstance().getStyleVisitor().hasStyleStringByToken("ykn_primaryFillColor")) {
                ConfigManager2.getInstance().getStyleVisitor().bindStyleBgColor(yKImageView, "ykn_primaryFillColor");
            } else {
                yKImageView.setPlaceHoldForeground(yKImageView.getResources().getDrawable(R.drawable.vase_detailbase_default_place_hold_img));
            }
        }
        ViewGroup.LayoutParams layoutParams = this.coverImage.getLayoutParams();
        int shape = newListItemData.shape;
        ViewGroup.LayoutParams titleParams = this.titlePanel.getLayoutParams();
        // The title panel's bottom margin is resource_size_5, or dim_3 for type 12732. Layout
        // params are reassigned only when the margin actually changes, which avoids an extra
        // layout pass on rebinding.
        int titleBottomMargin = this.titlePanel.getResources().getDimensionPixelOffset(R.dimen.resource_size_5);
        if (itemType == 12732) {
            titleBottomMargin = this.titlePanel.getResources().getDimensionPixelOffset(R.dimen.dim_3);
        }
        if ((titleParams instanceof ConstraintLayout.LayoutParams) && titleBottomMargin != ((ConstraintLayout.LayoutParams) titleParams).bottomMargin) {
            ((ConstraintLayout.LayoutParams) titleParams).bottomMargin = titleBottomMargin;
            this.titlePanel.setLayoutParams(titleParams);
        }
        String coverUrl = newListItemData.coverUrl;
        // ratio applied to the cover; the fallback cover always uses 16:9
        String ratio = "H,16:9";
        int maxLines = 1;
        String coverRatio;
        // In responsive large-screen mode the fallback cover is always used at 16:9, whatever the
        // shape. Otherwise shape 1 maps to 4:3, shape 2 maps to 3:4, and any other value maps to
        // 16:9.
        if (ResponsiveIntelligence.isResponsiveSupported() && DeviceUtils.isLargeScreen()) {
            coverUrl = newListItemData.fallbackCoverUrl;
            coverRatio = "H,16:9";
        } else if (shape == 1) {
            coverRatio = "H,4:3";
        } else if (shape == 2) {
            coverRatio = "H,3:4";
        } else {
            coverRatio = "H,16:9";
        }
        // The shape ratio is applied only when a cover URL is present. For example, shape 2 with a
        // non-empty coverUrl gives "H,3:4", but shape 2 with an empty coverUrl loads
        // fallbackCoverUrl at "H,16:9".
        if (TextUtils.isEmpty(coverUrl)) {
            coverUrl = newListItemData.fallbackCoverUrl;
        } else {
            ratio = coverRatio;
        }
        // In ConstraintLayout an "H," prefix makes the height follow from the width. Example:
        // "H,3:4" on a 300px-wide cover gives a 400px height.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).dimensionRatio = ratio;
            this.coverImage.setLayoutParams(layoutParams);
            this.coverImage.requestLayout();
        }
        ChatMsgController.loadImage(this.coverImage, coverUrl);
        // hasSummary records whether the summary strip has content. The summary, VV and danmu values can
        // each set it.
        boolean hasSummary = false;
        String summary = newListItemData.summary;
        if (TextUtils.isEmpty(summary)) {
            this.summaryText.setVisibility(View.GONE);
            this.summaryScore.setVisibility(View.GONE);
        } else {
            // Exactly one of the two summary views is shown. A YOUKU_SCORE summary goes to the
            // score view and any other type goes to the plain text view.
            if ("YOUKU_SCORE".equals(newListItemData.summaryType)) {
                this.summaryScore.setVisibility(View.VISIBLE);
                this.summaryText.setVisibility(View.GONE);
                this.summaryScore.setText(summary);
            } else {
                this.summaryText.setVisibility(View.VISIBLE);
                this.summaryScore.setVisibility(View.GONE);
                this.summaryText.setText(summary);
            }
            hasSummary = true;
        }
        this.titleText.setText(newListItemData.getTitle());
        // Spacing, padding and a normal typeface are restored here because the 12734 branch below
        // sets bottom padding and bold. Without this reset, a view that was rebound from a 12734
        // item would keep those settings.
        DetailViewUtils.resetLineSpacing(this.titleText);
        this.titleText.setPadding(0, 0, 0, 0);
        this.titleText.setTypeface(Typeface.defaultFromStyle(0));
        NewListItemData.TitleMarkInfo titleMarkInfo = newListItemData.titleMark;
        String markUrl = titleMarkInfo != null ? titleMarkInfo.markUrl : null;
        // Types 12731 and 12732 allow two title lines and show neither a title mark nor a
        // subtitle.
        if (itemType == 12731 || itemType == 12732) {
            maxLines = 2;
            markUrl = null;
            subtitle = null;
        } else if (itemType == 12730) {
            this.titleText.setLines(1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.titleText.setFallbackLineSpacing(true);
            }
            this.titleText.setLineSpacing(0.0f, 1.0f);
            List<SubTitlesBean> subTitles = newListItemData.subTitles;
            if (subTitles != null && subTitles.size() != 0) {
                SubTitlesBean categorySubtitle = findSubTitleByType(subTitles, "CATEGORY");
                SubTitlesBean tenWordSubtitle = findSubTitleByType(subTitles, "TENWORD");
                if (categorySubtitle != null) {
                    categoryText = categorySubtitle.getSubtitle();
                } else {
                    categoryText = null;
                }
                if (tenWordSubtitle != null) {
                    subtitle = tenWordSubtitle.getSubtitle();
                } else {
                    subtitle = null;
                }
                if (TextUtils.isEmpty(categoryText)) {
                    categoryText = null;
                }
                // Example: CATEGORY "A" with TENWORD "B" gives "A · B". CATEGORY alone gives "A",
                // TENWORD alone gives "B", and neither gives no subtitle.
                if (!TextUtils.isEmpty(categoryText)) {
                    if (!TextUtils.isEmpty(subtitle)) {
                        subtitle = MiscUtils.concat(categoryText, " · ", subtitle);
                    } else {
                        subtitle = categoryText;
                    }
                }
            } else {
                subtitle = null;
            }
        } else if (itemType == 12734) {
            // Type 12734 shows secondaryText as the subtitle. With secondaryText the title gets
            // one line, and without it two, so the card height stays comparable. Example: an empty
            // secondaryText gives a two-line bold title and a hidden subtitle.
            categoryText = newListItemData.secondaryText;
            if (TextUtils.isEmpty(categoryText)) {
                maxLines = 2;
            } else {
                maxLines = 1;
            }
            this.titleText.setLines(maxLines);
            this.titleText.setPadding(0, 0, 0, DetailUtil.dpToPxDefault(3.0f));
            this.titleText.setTypeface(Typeface.defaultFromStyle(1));
            subtitle = categoryText;
        } else {
            subtitle = null;
        }
        if (TextUtils.isEmpty(markUrl)) {
            this.markImage.setVisibility(View.GONE);
        } else {
            ImageView imageView = this.markImage;
            // The title mark is loaded at a size of resource_size_34.
            DetailViewUtils.loadImageWithCallback(markUrl, imageView, imageView.getResources().getDimensionPixelOffset(R.dimen.resource_size_34));
        }
        this.titleText.getContext();
        // Outside responsive mode maxLines is only an upper bound, unless a branch above already fixed
        // the line count.
        if (DetailUtil.isResponsiveEnabled()) {
            this.titleText.setLines(maxLines);
        }
        // maxLines is 1 unless a branch above changed it.
        this.titleText.setMaxLines(maxLines);
        DetailViewUtils.applyTopMargin(this.titlePanel);
        if (TextUtils.isEmpty(subtitle)) {
            this.subTitleText.setText((CharSequence) null);
            this.subTitleText.setVisibility(View.GONE);
        } else {
            this.subTitleText.setVisibility(View.VISIBLE);
            this.subTitleText.setText(subtitle);
        }
        // Clears the reason panel's background, action view, click listener and text before the
        // current item's reason is bound.
        this.reasonPanel.setBackground(null);
        this.reasonPanel.setVisibility(View.VISIBLE);
        this.reasonActionView.setVisibility(View.GONE);
        this.reasonPanel.setOnClickListener(null);
        this.reasonText.setText("");
        final NewListItemData.ReasonInfo reason = newListItemData.getReason();
        // With no usable reason text, the reasonTip text is shown in its own color. If that color
        // does not parse, a fixed color constant is used. If reasonTip is also null, the panel
        // stays visible with empty text.
        if (reason == null || TextUtils.isEmpty(reason.text)) {
            NewListItemData.ReasonTip reasonTip = newListItemData.reasonTip;
            if (reasonTip != null) {
                this.reasonText.setText(reasonTip.text);
                Integer parseColorOrNull = CommonUtil.parseColorOrNull(newListItemData.reasonTip.textColor);
                if (parseColorOrNull == null) {
                    parseColorOrNull = -6710887;
                }
                this.reasonText.setTextColor(parseColorOrNull.intValue());
            }
        } else {
            ActionBean action = reason.action;
            if (action != null) {
                TextUtils.isEmpty(action.getValue());
            }
            // bindTagStyle styles the reason panel from the reason. The click callback forwards
            // its ActionBean through handleActionBean.
            DetailViewUtils.bindTagStyle(this.reasonPanel, this.reasonText, this.reasonActionView, reason, new ReasonClickListener() {
                @Override // app.core.detail.card.base.listener.ReasonClickListener
                public void onReasonClick(ActionBean actionBean, View view) {
                    HotNewListView.this.handleActionBean(actionBean);
                }
            });
        }
        DetailViewUtils.clearPadding(this.reasonPanel);
        List<NewListItemData.TagInfo> tags = newListItemData.tags;
        // The PLAY_VV tag is looked up only for types 12731 and 12732. The DANMU tag is looked up
        // for every type.
        NewListItemData.TagInfo vvTag = (itemType == 12731 || itemType == 12732) ? findItemByType(tags, "PLAY_VV") : null;
        NewListItemData.TagInfo danmuTag = findItemByType(tags, "DANMU");
        String value = vvTag != null ? vvTag.value : null;
        String danmuValue = danmuTag != null ? danmuTag.value : null;
        if (TextUtils.isEmpty(value)) {
            this.hotPanel.setVisibility(View.GONE);
        } else {
            String vvLabel = this.hotImage.getResources().getString(R.string.hot_new_list_component_vv);
            this.hotImage.setText(vvLabel);
            this.hotPanel.setVisibility(View.VISIBLE);
            this.hotText.setText(value);
            hasSummary = true;
        }
        if (TextUtils.isEmpty(danmuValue)) {
            this.countPanel.setVisibility(View.GONE);
        } else {
            this.countPanel.setVisibility(View.VISIBLE);
            this.countText.setText(danmuValue);
            hasSummary = true;
        }
        // The summary strip is shown if any of the summary, VV or danmu values set hasSummary.
        // Responsive mode then hides it regardless.
        this.summaryBgView.setVisibility(hasSummary ? 0 : 8);
        if (DetailViewUtils.shouldShowResponsive(((HotNewListContract$Presenter) this.mPresenter).getData())) {
            this.summaryBgView.setVisibility(View.GONE);
        }
        // The pugv panel is hidden and its listener cleared on every bind. Only the 12734 branch
        // below can show it again.
        View pugvPanel = this.pugvHotPanel;
        if (pugvPanel != null) {
            pugvPanel.setVisibility(View.GONE);
            this.pugvHotPanel.setOnClickListener(null);
        }
        // For 12734 the reason panel is made INVISIBLE rather than GONE, so it keeps its space.
        // The heat panel shows only when a non-empty HEAT tag exists.
        if (itemType == 12734 && this.pugvHotPanel != null) {
            this.uploaderPanel.setVisibility(View.GONE);
            this.reasonPanel.setVisibility(View.INVISIBLE);
            this.uploaderPanel.suffixEnabled = false;
            NewListItemData.TagInfo heatTag = findItemByType(tags, "HEAT");
            if (heatTag != null && !TextUtils.isEmpty(heatTag.value)) {
                this.pugvHotPanel.setVisibility(View.VISIBLE);
                this.pugvHotText.setText(heatTag.value);
                String heatLabel = this.hotImage.getResources().getString(R.string.hot_new_list_component_heat);
                this.pugvHotImage.setText(heatLabel);
            }
            // The brand icon shows the reason's icon at 12dp. Tapping the pugv panel first
            // performs a click on the icon, then runs the reason's action.
            if (reason != null && !TextUtils.isEmpty(reason.getIconUrl())) {
                this.brandInfoIcon.setVisibility(View.VISIBLE);
                DetailViewUtils.loadImageWithCallback(reason.getIconUrl(), this.brandInfoIcon, DetailUtil.dpToPxDefault(12.0f));
                this.pugvHotPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HotNewListView.this.brandInfoIcon.performClick();
                        HotNewListView hotNewListView = HotNewListView.this;
                        hotNewListView.handleActionBean(reason.action);
                    }
                });
                // The brand icon's exposure is reported only when the reason action carries a
                // report.
                ActionBean reasonAction = reason.action;
                if (reasonAction != null && reasonAction.getReport() != null) {
                    ReportBean report = reason.action.getReport();
                    DetailViewUtils.reportExpose(this.brandInfoIcon, report, "all_tracker");
                }
            } else {
                // Clearing the URL stops the icon from showing the previous item's image after
                // rebinding.
                this.brandInfoIcon.setImageUrl(null);
                this.brandInfoIcon.setVisibility(View.GONE);
            }
        } else if (itemType == 12732) {
            this.uploaderPanel.setVisibility(View.VISIBLE);
            List<NewListItemData.UploaderInfo> uploaders = newListItemData.uploaders;
            int size = uploaders != null ? uploaders.size() : 0;
            CustomerSuffixTextView customerSuffixTextView = this.uploaderPanel;
            // The uploader suffix is enabled only when there is more than one uploader and the
            // presenter's flag allows it. Example: 3 uploaders with the flag on enables it, while
            // 1 uploader always disables it.
            if (size > 1) {
                suffixEnabled = NewListStaggeredPresenter.isUploaderSuffixEnabled();
            } else {
                suffixEnabled = false;
            }
            customerSuffixTextView.suffixEnabled = suffixEnabled;
            // A fixed suffix string is set, and the names are joined by the presenter helper.
            this.uploaderPanel.setCustomerSuffix("等");
            AdStatsReporter.bindTextColor(this.uploaderPanel, "ykn_tertiaryInfo", AdStatsReporter.getTokenColor("ykn_tertiaryInfo"));
            this.uploaderPanel.setText(NewListStaggeredPresenter.joinUploaderNames(newListItemData.uploaders));
        } else {
            this.uploaderPanel.setVisibility(View.GONE);
            this.uploaderPanel.suffixEnabled = false;
        }
        View renderView = getRenderView();
        ActionBean itemAction = newListItemData.getAction();
        if (itemAction != null) {
            // This reports exposure of the whole card, using the item action's report.
            DetailViewUtils.reportExpose(renderView, itemAction.getReport(), "default_exposure_only");
        }
        // With accessibility on, the card gets one description built from the summary and the
        // title. The child views are marked not important or hidden, so a screen reader announces
        // the card as a single element.
        if (DeviceUtils.isAccessibilityEnabled()) {
            ChatMsgController.setDescriptionOrEmpty(getRenderView(), ChatMsgController.buildAccessibleText(newListItemData.summary, newListItemData.getTitle()));
            ChatMsgController.setNotImportantForAccessibility(this.titleText, this.reasonText, this.subTitleText, this.hotPanel);
            ChatMsgController.hideFromAccessibility(this.countPanel);
        }
    }

    @Override // com.alibaba.vase.v2.petals.newdetail.contract.HotNewListContract$View
    public void setOnTabClickListener(View.OnClickListener onClickListener) {
        // The listener is attached to the whole render view, so a tap anywhere on the card
        // triggers it.
        if (getRenderView() != null) {
            getRenderView().setOnClickListener(onClickListener);
        }
    }

    /**
     * Returns the first tag whose type equals the given type, or null for a null or empty list or no match.
     * type must not be null.
     */
    public final NewListItemData.TagInfo findItemByType(List<NewListItemData.TagInfo> list, String type) {
        if (list == null || list.size() == 0) {
            return null;
        }
        for (NewListItemData.TagInfo tagInfo : list) {
            if (type.equals(tagInfo.type)) {
                return tagInfo;
            }
        }
        return null;
    }

    /**
     * Returns the first subtitle whose type matches, or null. Only the size is checked, so list
     * must not be null; the caller checks for null before calling this.
     */
    public final SubTitlesBean findSubTitleByType(List<SubTitlesBean> list, String type) {
        if (list.size() == 0) {
            return null;
        }
        for (SubTitlesBean subTitlesBean : list) {
            if (type.equals(subTitlesBean.getSubtitleType())) {
                return subTitlesBean;
            }
        }
        return null;
    }

    public final void handleActionBean(ActionBean actionBean) {
        // A failed serialization or action is caught and printed, so it never escapes the click
        // handler. Empty JSON, or a missing presenter, does nothing.
        try {
            String jSONString = JSON.toJSONString(actionBean);
            if (!TextUtils.isEmpty(jSONString) && this.mPresenter != null) {
                ((HotNewListContract$Presenter) this.mPresenter).executeAction(jSONString);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
