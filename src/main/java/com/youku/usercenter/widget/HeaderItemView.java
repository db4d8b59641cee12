package com.youku.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import passport.util.PassportHelper;

/**
 * One entry of the user-center header's info row (e.g. follows, fans, points): its count above
 * its title. Tapping it runs the entry's action. The item JSON holds "count", "title" and "action".
 */
public class HeaderItemView extends LinearLayout implements View.OnClickListener {
    public final TextView countView;
    public final TextView titleView;
    public JSONObject data;

    public HeaderItemView(Context context) {
        this(context, null);
    }

    public HeaderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        countView.getPaint().setFakeBoldText(true);
        countView.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /** Shows the entry; null data empties it. */
    public void setData(JSONObject data) {
        this.data = data;
        String count = data == null ? null : data.getString("count");
        String title = data == null ? null : data.getString("title");
        countView.setText(TextUtils.isEmpty(count) ? "0" : count);
        titleView.setText(title == null ? "" : title);
    }

    /** The color of the entry's title and count. */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
        countView.setTextColor(color);
    }

    @Override
    public void onClick(View view) {
        JSONObject action = data == null ? null : data.getJSONObject("action");
        if (action != null) {
            PassportHelper.doAction(getContext(), action);
        }
    }
}
