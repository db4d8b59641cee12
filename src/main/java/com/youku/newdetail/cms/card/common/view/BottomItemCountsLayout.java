package com.youku.newdetail.cms.card.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row under a detail card's image that holds its counts (plays, likes...).
 */
public class BottomItemCountsLayout extends LinearLayout {

    public BottomItemCountsLayout(Context context) {
        super(context);
    }

    public BottomItemCountsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomItemCountsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the counts of a JSON array text, one label each: an entry's "text", or its "title" and
     * "count"; a plain string entry as it is. Nothing (and the row hidden) for empty or unreadable text.
     */
    public void setScgItems(String scgItems) {
        removeAllViews();
        com.alibaba.fastjson.JSONArray items = null;
        if (scgItems != null && scgItems.length() > 0) {
            try {
                items = com.alibaba.fastjson.JSON.parseArray(scgItems);
            } catch (Exception e) {
                items = null;
            }
        }
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int gap = Math.round(8 * getResources().getDisplayMetrics().density);
        for (Object item : items) {
            String text;
            if (item instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) item;
                text = json.getString("text");
                if (text == null) {
                    String title = json.getString("title");
                    String count = json.getString("count");
                    text = (title == null ? "" : title) + (count == null ? "" : count);
                }
            } else {
                text = item == null ? "" : String.valueOf(item);
            }
            if (text.length() == 0) {
                continue;
            }
            android.widget.TextView label = new android.widget.TextView(getContext());
            label.setText(text);
            label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 12);
            label.setPadding(0, 0, gap, 0);
            detail.common.util.DetailViewUtils.setTertiaryInfoColor(label);
            addView(label);
        }
    }
}
