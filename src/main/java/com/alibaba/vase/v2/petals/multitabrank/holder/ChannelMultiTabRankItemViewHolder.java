/*
 * Holder for one poster in the rank list. Binding loads the image, applies corner radius, spacing,
 * rank or mark badge, titles, text sizes and summary. It then binds the tracker, the click routing
 * through the holder's service, an optional long-press preview and an accessibility description. A
 * style config, when present, overrides dimensions and text sizes, and the style visitor overrides
 * colours.
 */
package com.alibaba.vase.v2.petals.multitabrank.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.abtest.platform.env.DisplayConfig;
import app.abtest.stats.ad.image.helper.AdStatsReporter;
import c.a.a.a.a.multitab.rank.AdapterBinder;
import c.a.a.a.a.multitab.rank.MultiTabRankAdapter;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.login.preview.helper.PreviewHelper;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;

public class ChannelMultiTabRankItemViewHolder extends BaseItemViewHolder {

    public YKImageView imageView;
    public PhoneCommonTitlesWidget titlesWidget;

    public int position = -1;
    public Context context;
    /**
     * The long press casts callback to AdapterBinder and opens a preview with that adapter's
     * service and item property. It returns true, which consumes the event so no click follows.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (callback != null) {
                MultiTabRankAdapter adapter = ((AdapterBinder) callback).adapter;
                PreviewHelper.showPreview(adapter.service, adapter.itemProperty);
            }

            return true;
        }
    };
    public IService service;

    public ChannelMultiTabRankItemViewHolder(View itemView, IService service) {
        super(itemView);
        this.context = itemView.getContext();
        this.imageView = (YKImageView) itemView.findViewById(R.id.yk_item_img);
        this.titlesWidget = (PhoneCommonTitlesWidget) itemView.findViewById(R.id.titles);
        this.service = service;
    }

    @Override
    public void bindData(final BasicItemValue item, int position, int items) {
        this.data = item;
        // A null item leaves the views as they were last bound, although data is cleared.
        if (item == null) {
            return;
        }

        if(imageView == null){
            return;
        }

        imageView.hideAll();
        ImageLoader.loadImage(imageView, item.img, false, false, false);
        int cornerRadius;
        // The style config supplies the radius when present; otherwise the radius_secondary_medium
        // dimension resource is used.
        if (styleConfig != null) {
            cornerRadius = ((SizeStyleResolver) null).resolveStyle(styleConfig, "radius_secondary_medium");
        } else {
            cornerRadius = DimenUtils.getDimensionPixelSize(context, R.dimen.radius_secondary_medium);
        }
        imageView.setRoundLeftTopCornerRadius(cornerRadius);
        imageView.seClipMethod(false);
        imageView.setColumnSpacing(((SizeStyleResolver) null).resolveStyle(styleConfig, "youku_column_spacing"));
        imageView.setMarginRight(((SizeStyleResolver) null).resolveStyle(styleConfig, "youku_margin_right"));
        if (imageView != null) {
            imageView.resume();
            // The rank badge is 1-based, so position 0 shows rank 1. A mark is shown only when the
            // item is not in the horizontal rank.
            if (item.horizontalRankInvolved) {
                imageView.setRank(position+1);
            } else if (item.mark != null) {
                imageView.setTopRight(DebugModule.getMarkText(item.mark), DebugModule.getMarkTypeCode(item.mark));
            }
        }
        // A mark that has a colour is written to the top-right corner even for ranked items, after
        // the rank has been set.
        if (DebugModule.hasMarkColor(item.mark) && imageView != null) {
            imageView.setTopRight(DebugModule.getMarkText(item.mark), DebugModule.getMarkTypeCode(item.mark));
        }
        if (titlesWidget != null) {
            titlesWidget.setTitle(item.title);

            // Default theme colours are set first so the style visitor calls below can override
            // them.
            if (context != null && context.getResources() != null) {
                int titleTextColor = context.getResources().getColor(R.color.ykn_primary_info);
                int subTitleTextColor = context.getResources().getColor(R.color.ykn_tertiary_info);
                if (titlesWidget != null) {
                    titlesWidget.setTitleTextColor(titleTextColor);
                    titlesWidget.setSubtitleTextColor(subTitleTextColor);
                }
            }
            if (styleVisitor != null) {
                styleVisitor.bindStyle(titlesWidget, "sceneTitleColor");
                styleVisitor.bindStyle(titlesWidget, "sceneSubTitleColor");
            }
            // When the config hides the subtitle, the subtitle text is not set at all.
            if (DisplayConfig.isSubtitleHidden(styleConfig)) {
                titlesWidget.setNeedShowSubtitle(false);
            } else {
                titlesWidget.setNeedShowSubtitle(true);
                titlesWidget.setSubtitle(item.subtitle);
            }
            if (styleConfig != null) {
                titlesWidget.setTitleTextSize(((IntStyleResolver) null).resolveStyle(styleConfig, "posteritem_maintitle"));
                // The subtitle size is resolved only when there is subtitle text.
                if (!TextUtils.isEmpty(item.subtitle)) {
                    titlesWidget.setSubtitleTextSize(((IntStyleResolver) null).resolveStyle(styleConfig, "posteritem_subhead"));
                }
            }
        }

        if (styleConfig != null) {
            // A summary type of "SCORE", matched without regard to case, sizes the score text; any
            // other type sizes the bottom-right text instead.
            if ("SCORE".equalsIgnoreCase(item.summaryType)) {
                imageView.setScoreTextSize(((IntStyleResolver) null).resolveStyle(styleConfig, "posteritem_score_text"));
            } else {
                imageView.setBottomRightTextSize(((IntStyleResolver) null).resolveStyle(styleConfig, "posteritem_auxiliary_text"));
            }
        }
        ((AdStatsReporter) null).bindSummary(imageView, item.summary, item.summaryType);
        // The tracker index comes from the position field, not the bind argument, so it is "-1"
        // unless an owner sets the field.
        ReportExtend reportExtend = DebugModule.completeReportExtend(DebugModule.getActionReportExtend(item));
        ServiceFacade.bindTracker(itemView, String.valueOf(this.position), DebugModule.buildItemParams(reportExtend, null), "all_tracker");

        // Each bind replaces the click listener, so a recycled holder routes the current item's
        // action with this holder's service and style config.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRouter2.doAction(service, item.action, styleConfig);
            }
        });
        // Setting null when talvoTia is absent removes a long-press listener left from an earlier
        // bind.
        itemView.setOnLongClickListener(item.talvoTia != null ? longClickListener : null);

        // Accessibility description: rank, image, title and subtitle
        if (DeviceUtils.isAccessibilityEnabled()) {
            StringBuilder builder = new StringBuilder();
            // data is the same object as item here. The description reads, for example, "第3," for
            // position 2, then the image description, title and subtitle, each followed by a
            // comma; empty titles are skipped.
            if (data.horizontalRankInvolved) {
                builder.append("第");
                builder.append(position+1);
                builder.append(",");
            }
            builder.append(imageView.getContentDescription());
            builder.append(",");
            if (titlesWidget != null) {
                if (!TextUtils.isEmpty(titlesWidget.getTitle())) {
                    builder.append(titlesWidget.getTitle());
                    builder.append(",");
                }
                if (!TextUtils.isEmpty(titlesWidget.getSubtitle())) {
                    builder.append(titlesWidget.getSubtitle());
                    builder.append(",");
                }
            }
            itemView.setContentDescription(builder.toString());
        }
    }
}
