/*
 * Sizes a separator row: bind reads the type code from a SeparatorResult and gives the view full
 * width and a height taken from a dimension resource.
 */
package com.renvomex.searchsdk.dao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.search.card.BaseSearchResult;
import app.search.card.SeparatorResult;

import com.hihonor.youku.video.R;

public class HolderSpaceManager extends BaseViewHolder {

    // item view
    public View spaceView;

    public HolderSpaceManager(View itemView) {
        super(itemView);
        // The item view itself is the spacer, so no child views are looked up.
        spaceView = itemView;
    }

    @Override
    public void bind(BaseSearchResult baseSearchResult) {
        // The result must be a SeparatorResult. Codes 0 to 7 pick soku_size_36, 28, 18, 15, 12, 9,
        // 6 and 3 in turn, so a larger code gives a shorter gap. For example, code 4 gives
        // soku_size_12.
        switch (((SeparatorResult) baseSearchResult).type) {
            case 0:
                // Width always matches the parent. New AbsListView.LayoutParams are built on every
                // bind and replace whatever the view had.
                spaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.soku_size_36)));
                break;
            case 1:
                spaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.soku_size_28)));
                break;
            case 2:
                spaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.soku_size_18)));
                break;
            case 3:
                spaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.soku_size_15)));
                break;
            case 4:
                spaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.soku_size_12)));
                break;
            case 5:
                spaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.soku_size_9)));
                break;
            case 6:
                spaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.soku_size_6)));
                break;
            case 7:
                spaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.soku_size_3)));
                break;
            // Any other code, negative ones included, gets the same height as code 0.
            default:
                spaceView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.soku_size_36)));
                break;
        }
    }
}
