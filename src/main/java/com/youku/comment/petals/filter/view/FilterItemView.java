/*
 * Renders one filter tab in a row of comment filter tabs and handles taps on it. bindData pulls
 * the item's CommentItemValue from the presenter, shows its name, and styles the tab from the
 * value's selected flag, logging an exposure when the fragment is visible. A tap moves the
 * selected flag from the previously selected item to this one within the component's item list and
 * refreshes both adapter rows. It then announces the tab code on the event bus and to any
 * container callback, and logs the click.
 */
package com.youku.comment.petals.filter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import lib.core.comment.bus.tab.FilterTabCallback;
import app.login.comment.stats.tracker.ReportTracker;
import app.core.net.util.NetworkUtils;
import app.unic.util.CollectionUtils;
import app.core.display.util.CornerUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.comment.petals.filter.contract.FilterItemContract$Presenter;
import com.youku.comment.petals.filter.contract.FilterItemContract$View;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.planet.v2.CommentItemValue;

import java.util.HashMap;
import java.util.List;

public class FilterItemView extends AbsView<FilterItemContract$Presenter> implements FilterItemContract$View, View.OnClickListener {
    public CommentItemValue commentItemValue;
    public TextView filterNameView;
    public View itemView;

    public FilterItemView(View view) {
        super(view);
        itemView = view;
        view.setOnClickListener(this);
        filterNameView = view.findViewById(R.id.tv_filter_name);
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab that is already selected does nothing, so the same tab change is never
        // posted or tracked twice.
        if (commentItemValue.selected) {
            return;
        }
        int position = mPresenter.getIndex();
        List items = mPresenter.getComponent().getItems();
        // Clears only the first selected item found, then stops. For items A (selected), B and C,
        // a tap on C at index 2 clears and refreshes index 0, then marks and refreshes index 2.
        for (int i = 0; i < items.size(); i++) {
            CommentItemValue value = (CommentItemValue) ((ComponentItem) items.get(i)).getProperty();
            if (value.selected) {
                value.selected = false;
                mPresenter.getComponent().getInnerAdapter().notifyItemChanged(i);
                break;
            }
        }
        ((CommentItemValue) ((ComponentItem) items.get(position)).getProperty()).selected = true;
        mPresenter.getComponent().getInnerAdapter().notifyItemChanged(position);

        NetworkUtils.postTabChanged(mPresenter.getEventBus(), commentItemValue.tabCode);
        // The event-bus post always happens, but the direct callback runs only when the container
        // supplies one.
        FilterTabCallback tabCallback = NetworkUtils.getTabCallback(mPresenter.getComponent().getContainer());
        if (tabCallback != null) {
            tabCallback.onTabSelected(commentItemValue.tabCode);
        }

        // Topic tab clicks are reported under their own name only when the fragment carries a
        // topic_style value; every other click uses the generic tab name.
        String topicStyle = NetworkUtils.getFragmentParam(mPresenter.getFragment(), "topic_style");
        // tab code 203 is the topic tab
        if (!TextUtils.isEmpty(topicStyle) && commentItemValue.tabCode == 203) {
            HashMap<String, String> args = new HashMap<>(1);
            args.put("topicid", String.valueOf(commentItemValue.topicId));
            ReportTracker.trackClick(mPresenter.getFragment(), "topictab", topicStyle, commentItemValue, mPresenter.getIndex(), null);
        } else {
            ReportTracker.trackClick(mPresenter.getFragment(), "newcommenttab", "clk", commentItemValue, mPresenter.getIndex(), null);
        }
    }

    @Override
    public void bindData() {
        commentItemValue = mPresenter.getCommentItemValue();
        // Without a value, the view keeps whatever text and style it had before.
        if (commentItemValue == null) {
            return;
        }

        filterNameView.setText(commentItemValue.name);
        filterNameView.setSelected(commentItemValue.selected);

        // Exposure is logged only while the fragment reports itself visible to the user, so
        // binding pages that are off screen logs nothing.
        if (mPresenter != null && mPresenter.getFragment() != null && mPresenter.getFragment().getUserVisibleHint()) {
            ReportTracker.trackExpose(mPresenter.getFragment(),
                    "newcommenttab", "expo", commentItemValue, mPresenter.getIndex(), null);
        }
        // Styling follows the selected state just set on the text view. Selected tabs get a themed
        // fill with a thin themed border; the others get a flat themed fill and the primary text
        // color.
        if (filterNameView.isSelected()) {
            filterNameView.setTextColor(itemView.getResources().getColor(R.color.cr_5));
            filterNameView.setBackground(itemView.getResources().getDrawable(R.drawable.yk_comment_selector_filter_item_bg_selected));
            filterNameView.setBackground(CollectionUtils.createStrokedBackground(
                    CornerUtils.getCornerRadius(15),
                    ThemeManager.getInstance().getColor("ykn_buttonFillColor"),
                    CornerUtils.getCornerRadius(1),
                    ThemeManager.getInstance().getColor("ykn_borderColor")));
        } else {
            MiscUtils.applyTextColor("ykn_primaryInfo", filterNameView);
            filterNameView.setBackground(CollectionUtils.createFilledBackground(
                    CornerUtils.getCornerRadius(15),
                    ThemeManager.getInstance().getColor("ykn_seconary_separator")));
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }
}
