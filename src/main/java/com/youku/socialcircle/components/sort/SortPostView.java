/*
 * Shows two sort options and turns a tap into a filter change. bindData stores the FilterListBean
 * and styles up to two option labels. A tap on option one or two sends its index to the presenter
 * through onMessage, which updates the model and calls bindData again, so the highlight follows
 * the new selection.
 */
package com.youku.socialcircle.components.sort;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.arch.report.ReportUtils;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.socialcircle.data.FilterBean;
import com.youku.socialcircle.data.FilterListBean;
import com.youku.uikit.arch.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SortPostView extends BaseView<IContract$Presenter> implements View.OnClickListener {
    public FilterListBean filterListBean;
    /**
     * Index 0 is optionOne and index 1 is optionTwo; setFilter and onClick both rely on this
     * order.
     */
    public List<TextView> filterView;

    public SortPostView(View view) {
        super(view);
        filterView = new ArrayList<>();
        filterView.add((TextView) findViewById(R.id.optionOne));
        filterView.add((TextView) findViewById(R.id.optionTwo));
    }

    @Override
    public void bindData(Object data) {
        // Data that is not a FilterListBean, or has an empty orderBy, leaves the labels and the
        // stored bean unchanged.
        if (data instanceof FilterListBean && !CollectionUtils.isEmpty(((FilterListBean) data).orderBy)) {
            filterListBean = (FilterListBean) data;
            // At most two labels are filled; three orderBy entries still fill only the two
            // options, and one entry fills only optionOne.
            for (int i = 0; i < 2 && i < filterListBean.orderBy.size(); ++i) {
                setFilter(i);
            }
        }
    }

    private void setFilter(int index) {
        if (filterListBean == null) {
            return;
        }
        // Guards against indexes outside the two label slots.
        if (index < 0 || index >= filterView.size()) {
            return;
        }
        final FilterBean filterBean = filterListBean.getFilterByIndex(index);
        if (filterBean == null) {
            return;
        }
        final TextView textView = filterView.get(index);
        if (textView == null) {
            return;
        }
        // The listener is attached only here, so an option whose filter is missing never becomes
        // clickable.
        textView.setOnClickListener(this);
        textView.setText(filterBean.name);
        // The selected option gets the primary colour, the others the secondary colour, and
        // setBoldTypeface is passed the same flag.
        boolean isSelected = filterListBean.isSelected(filterBean);
        int normalColor = R.color.ykn_secondary_info;
        int selectedColor = R.color.ykn_primary_info;
        textView.setTextColor(
                ContextCompat.getColor(getContext(), isSelected ? selectedColor : normalColor)
        );
        CollectionUtils.setBoldTypeface(isSelected, textView);
        if (filterBean.action == null) {
            return;
        }
        // Tracking uses the option index as a string and the CIRCLE_ALL_TRACKER tag, and is only
        // bound when the filter has an action.
        YKTrackerManager.Holder.INSTANCE.bindTrackInfo(
                textView,
                String.valueOf(index),
                ReportUtils.buildTrackParams(filterBean.action.getReportExtend()),
                "CIRCLE_ALL_TRACKER"
        );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.optionOne) {
            onChangeFilter(0);
        } else if (id == R.id.optionTwo) {
            onChangeFilter(1);
        }
    }

    /**
     * Calls the presenter directly rather than posting on a bus; with no presenter attached, the
     * tap is ignored.
     */
    private void onChangeFilter(int index) {
        if (mPresenter == null) {
            return;
        }
        HashMap<String,Object> param = new HashMap<>(1);
        param.put("index", index);
        mPresenter.onMessage("kubus://social_circle/notification/on_change_filter", param);
    }
}
