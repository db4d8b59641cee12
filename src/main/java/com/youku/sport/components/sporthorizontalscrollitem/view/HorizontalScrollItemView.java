package com.youku.sport.components.sporthorizontalscrollitem.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;

/**
 * One card of the sport horizontal strip (layout vase_sport_horizontal_scroll_item): the clickable
 * card, its cover and corner images, the title block and the schedule summaries shown above and
 * below the cover.
 */
public class HorizontalScrollItemView extends RecyclerView.ViewHolder {

    /** When set, a subtitle that appears or disappears does not relayout the title block. */
    public static boolean skipRelayout = false;

    /** Summary type of a live schedule entry: shown above the cover; other types below it. */
    public static final String SUMMARY_TYPE_LIVE = "SCHEDULE";

    public final View clickView;
    public final YKImageView coverImage;
    public final YKImageView cornerImage;
    public final PhoneCommonTitlesWidget titlesWidget;
    /** The same title block as titlesWidget (the adapter sets title and line count on it). */
    public final PhoneCommonTitlesWidget titleWidget;
    public final TextView topSummaryView;
    public final TextView bottomSummaryView;

    public HorizontalScrollItemView(View itemView) {
        super(itemView);
        View click = itemView.findViewById(R.id.sport_horizontal_item_click);
        clickView = click != null ? click : itemView;
        coverImage = (YKImageView) itemView.findViewById(R.id.sport_horizontal_item_cover);
        cornerImage = (YKImageView) itemView.findViewById(R.id.sport_horizontal_item_corner);
        titlesWidget = (PhoneCommonTitlesWidget) itemView.findViewById(R.id.sport_horizontal_item_titles);
        titleWidget = titlesWidget;
        topSummaryView = (TextView) itemView.findViewById(R.id.sport_horizontal_item_top_summary);
        bottomSummaryView = (TextView) itemView.findViewById(R.id.sport_horizontal_item_bottom_summary);
    }

    /** Shows a live schedule summary above the cover; hides it for other types or no text. */
    public void bindTopSummary(String summary, String summaryType) {
        bindSummary(topSummaryView, summary, SUMMARY_TYPE_LIVE.equalsIgnoreCase(summaryType));
    }

    /** Shows a non-live summary (e.g. a duration or score) below the cover. */
    public void bindBottomSummary(String summary, String summaryType) {
        bindSummary(bottomSummaryView, summary, !SUMMARY_TYPE_LIVE.equalsIgnoreCase(summaryType));
    }

    private static void bindSummary(TextView view, String summary, boolean matches) {
        if (view == null) {
            return;
        }
        if (matches && !TextUtils.isEmpty(summary)) {
            view.setText(summary);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setText(null);
            view.setVisibility(View.GONE);
        }
    }
}
