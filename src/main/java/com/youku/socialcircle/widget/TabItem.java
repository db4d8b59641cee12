/*
 * Shows one tab's title with an optional formatted count beside it and reports exposure on every
 * bind. getTitleView also looks up the count view, and the width and right edge given to the
 * indicator are taken from the title text alone.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.format.PlanetUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.resource.widget.YKTitleTabItemView;
import com.youku.socialcircle.data.SquareTab;

import java.util.HashMap;

public class TabItem extends YKTitleTabItemView {
	public TextView countView;

	public TabItem(Context context) {
		super(context);
	}

	public TabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void bindData(Object data) {
		if (!(data instanceof SquareTab)) {
			// 数据错误
			return;
		}
		final SquareTab tab = (SquareTab) data;
		setText(tab.title);
		// Zero or negative counts hide the count view.
		if(tab.count > 0){
			countView.setText(PlanetUtils.formatCount(tab.count, 1L));
			countView.setVisibility(View.VISIBLE);
		}else {
			countView.setVisibility(View.GONE);
		}
		//常驻埋点
		YKTrackerManager.Holder.INSTANCE.trackExposure(this, String.valueOf(tab.index), new HashMap<>(tab.reportParams), "default_exposure_only");
	}

	@Override
	public TextView getTitleView() {
		// countView is assigned only here, so bindData relies on getTitleView having run first;
		// the typeface is set again on every call.
		countView = (TextView) findViewById(R.id.item_count);
		countView.setTypeface(FontUtils.getTypeface());
		return (TextView) findViewById(R.id.item_title);
	}

	@Override
	public int getMainWidth() {
		// Uses only the title's measured width, so the count beside it does not widen the
		// indicator.
		return getTitleView().getMeasuredWidth();
	}

	@Override
	public int getMainRight() {
		// Gives the title's right edge in parent coordinates: for an item at left 100 with width
		// 80 and a title whose right is 60, this is 180 - (80 - 60) = 160.
		return getRight() - (getWidth() - getTitleView().getRight());
	}

}
