/*
 * Builds a row of equally weighted text tabs from the DTO and marks the tab at selectedIndex as
 * selected and bold. On a tap it moves the highlight, writes the new index back into the DTO and
 * posts a switch event on the page event bus with that index. The highlighted TextView is kept in
 * selectedText, so the tap handler can clear the old highlight and ignore taps on the tab that is
 * already selected. After layout, the row gets a rounded pill background whose radius comes from
 * its measured height.
 */
package com.renvomex.searchsdk.new_arch.cards.competition_filter;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.dimen.SizeTokens;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.competition_filter.dto.CompetitionFilterDTO;
import com.youku.kubus.Event;

import java.util.HashMap;

public class CompetitionFilterV extends CardBaseView<CompetitionFilterP> {
    private final LinearLayout mContainer;
    /**
     * Tab currently shown as selected. render sets it for the tab whose index matches
     * selectedIndex, and each accepted tap replaces it.
     */
    private TextView selectedText;

    public CompetitionFilterV(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.container);
    }

    /**
     * States are checked in order. A selected view gets the primary info color, and any other
     * state matches the empty set and gets the secondary color. The empty entry must stay last, or
     * it would match every view first.
     */
    private ColorStateList getColorStateList() {
        int[][] stateList = new int[2][1];
        stateList[0] = new int[]{android.R.attr.state_selected};
        stateList[1] = new int[]{};
        return new ColorStateList(stateList,
                new int[]{
                        mContext.getResources().getColor(R.color.ykn_primary_info),
                        mContext.getResources().getColor(R.color.ykn_secondary_info)});
    }

    public void render(final CompetitionFilterDTO dto) {
        if (dto == null || dto.tabs == null) {
            return;
        }
        // Clears the old tabs so that rendering again does not stack a second set of views.
        mContainer.removeAllViews();
        for (int i = 0; i < dto.tabs.size(); i++) {
            CompetitionFilterDTO.CompetitionFilterTabDTO tabDTO = dto.tabs.get(i);
            TextView textView = new TextView(mContext);
            textView.setText(tabDTO.title);
            // A selectedIndex outside 0..size-1 leaves every tab unselected and in normal weight.
            if (i == dto.selectedIndex) {
                selectedText = textView;
                textView.setSelected(true);
                textView.setTypeface(null, Typeface.BOLD);//选中项文字加粗
            }
            textView.setTextColor(getColorStateList());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.getIntTokenFromSource(mContext, "posteritem_maintitle"));
            textView.setGravity(Gravity.CENTER);
            int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dim_3);
            textView.setPadding(0, padding, 0, padding);
            // The index is copied to a final local so the anonymous listener can capture it.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab that is already selected changes nothing and posts no
                    // event.
                    if (selectedText == v) {
                        return;
                    }
                    // The index is stored in the DTO, so a later render of the same object
                    // restores this tab as selected.
                    dto.selectedIndex = finalI;

                    if (v instanceof TextView) {
                        if (selectedText != null) {
                            selectedText.setSelected(false);
                            selectedText.setTypeface(null, Typeface.NORMAL);
                        }
                        v.setSelected(true);
                        selectedText = (TextView) v;
                        selectedText.setTypeface(null, Typeface.BOLD);
                    }

                    // The index counts across all tabs. For example, tapping the third tab posts
                    // selectedIndex 2.
                    HashMap param = new HashMap();
                    param.put("selectedIndex", finalI);//记录当前选中位置index，是当前所有tab中的位置
                    Event event = new Event("switch_search_component_competition_data");
                    event.data = param;
                    mPresenter.getPageContext().getEventBus().post(event);
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every tab is wrap_content with weight 1, so the row's spare width is split evenly
            // among the tabs.
            layoutParams.weight = 1;
            mContainer.addView(textView, layoutParams);
            SearchUtils.bindAutoTrackerWithMap(mContainer, textView, tabDTO, null, "search_auto_tracker_all");
        }

        // This is posted so it runs after layout, when the measured height is known. Half the
        // height as corner radius gives round ends; for example, a 60 px tall row gets a 30 px
        // radius.
        mContainer.post(new Runnable() {
            @Override
            public void run() {
                GradientDrawable gradientDrawable = MiscUtils.createGradientDrawable(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(mContainer.getMeasuredHeight() >> 1);
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.ykn_secondary_background));
                mContainer.setBackground(gradientDrawable);
            }
        });

    }
}
