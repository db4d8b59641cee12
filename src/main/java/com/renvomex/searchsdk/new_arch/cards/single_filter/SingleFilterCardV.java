/*
 * Renders the single-filter card as a flow layout of tag text views. render clears the layout,
 * adds one styled single-line view for each non-null filter, and selects the view whose index
 * equals the DTO's selectPos. Each view's click goes to the presenter with the DTO, the filter,
 * its list index and the layout, so the selection can move. Tracking data is bound both to the
 * layout and to each tag.
 */
package com.renvomex.searchsdk.new_arch.cards.single_filter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.collection.ListUtils;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.FilterDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultSingleFilterDTO;
import com.renvomex.searchsdk.view.SokuFlowLayout;
import com.youku.arch.v2.view.AbsPresenter;

import java.util.List;

public class SingleFilterCardV extends CardBaseView<SingleFilterCardP> implements SingleFilterCardContract.View<SearchResultSingleFilterDTO, SingleFilterCardP> {

    private View convertView;
    private SokuFlowLayout soku_item_single_filter;

    public SingleFilterCardV(View view) {
        super(view);
        convertView = view;
        soku_item_single_filter = (SokuFlowLayout) view.findViewById(R.id.soku_item_single_filter);

    }

    @Override
    public void render(final SearchResultSingleFilterDTO mSearchResultSingleFilterDTO) {
        final List<FilterDTO> filtersList = mSearchResultSingleFilterDTO.filters;
        // With a null filter list, removeAllViews is never reached, so the tags already in the
        // layout stay on screen.
        if (filtersList != null) {
            final int size = filtersList.size();
            soku_item_single_filter.removeAllViews();
            // A null filter produces no view, so it is skipped without adding a child.
            for (int i = 0; i < size; i++) {
                List<FilterDTO> filter = null;
                if (mSearchResultSingleFilterDTO.filters != null && mSearchResultSingleFilterDTO.filters.size() > 0
                        && mSearchResultSingleFilterDTO.filters.size() > 0) {
                    filter = mSearchResultSingleFilterDTO.filters;
                    TextView textView = getTextView(mSearchResultSingleFilterDTO, filter.get(i), i, soku_item_single_filter);

                    if (textView != null) {
                        // The selection state comes from selectPos, so rendering again after
                        // updateSelect shows the new choice.
                        if (mSearchResultSingleFilterDTO.selectPos == i) {
                            textView.setSelected(true);
                        } else {
                            textView.setSelected(false);
                        }
                    }

                    if (textView != null) {
                        // Each tag wraps its text width and has a fixed height taken from
                        // soku_size_24.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_24));
                        layoutParams.leftMargin = 0;
                        textView.setLayoutParams(layoutParams);
                        soku_item_single_filter.addView(textView);
                    }
                }
            }
            AbsPresenter.bindAutoTracker(soku_item_single_filter,SearchUtils.buildTrackMap(mSearchResultSingleFilterDTO),"search_auto_tracker_all");
        }

    }

    private TextView getTextView (final SearchResultSingleFilterDTO mSearchResultSingleFilterDTO, final FilterDTO filter, final int position, final SokuFlowLayout flowLayout) {
        TextView view = null;
        if (filter != null) {
            view = new TextView(mContext);
            view.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_9), 0
                    , mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_9), 0);
            view.setMaxLines(1);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_14));
            // Long names stay on one line and are cut at the end with an ellipsis.
            view.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            view.setTextColor(ListUtils.getTextColor());
            view.setGravity(Gravity.CENTER);
            // name is shown when it is set; otherwise tagName is shown, even if it is empty.
            if (!TextUtils.isEmpty(filter.name)) {
                view.setText(filter.name);
            } else {
                view.setText(filter.tagName);
            }
            Drawable bg= ListUtils.createBackground(mContext,mContext.getResources().getColor(R.color.ykn_secondary_background),0,0);
            view.setBackgroundDrawable(bg);

            // The listener captures the filter and its list index, which the presenter stores as
            // the new selection.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onItemClick(v,mSearchResultSingleFilterDTO, filter, position, flowLayout);
                }
            });

            // Each tag gets click-only tracking built from its filter, while the layout as a whole
            // gets tracking built from the DTO.
            AbsPresenter.bindAutoTracker(view, SearchUtils.buildTrackMap(filter),"default_click_only");
        }
        return view;
    }
}
