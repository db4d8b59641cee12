package com.youku.messagecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.message.action.ChatActionListener;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ActionEventType;

import java.util.ArrayList;
import java.util.List;

/**
 * Top bar of the message-center pages: a back button, the title (action item 0) and a right action
 * (action item 1, hidden until a page shows it). Clicks go to the action listener: back as
 * CLICK_ACTION_LEFT, the right action as CLICK_ACTION_RIGHT with its action type as the index.
 */
public class MessageToolBar extends LinearLayout {
    public static final int ITEM_TITLE = 0;
    public static final int ITEM_RIGHT = 1;

    /** One text item of the bar. */
    public static class ActionItem {
        public TextView textView;
        public int actionType;

        public ActionItem(TextView textView) {
            this.textView = textView;
        }
    }

    public ImageView backView;
    public final List<ActionItem> actionItems = new ArrayList<>(2);
    public ChatActionListener actionListener;

    public MessageToolBar(Context context) {
        this(context, null);
    }

    public MessageToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.ykn_primary_background);
        int height = dp(48);
        setMinimumHeight(height);
        int textColor = ContextCompat.getColor(context, R.color.ykn_primary_info);

        backView = new ImageView(context);
        backView.setImageResource(R.drawable.btn_titlebar_back);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setContentDescription("返回");
        addView(backView, new LayoutParams(height, height));
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_ACTION_LEFT));
                }
            }
        });

        TextView titleView = new TextView(context);
        titleView.setTextColor(textColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionItems.add(new ActionItem(titleView));

        TextView rightView = new TextView(context);
        rightView.setTextColor(textColor);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setGravity(Gravity.CENTER);
        rightView.setMinWidth(height);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        // Hidden views keep their width so that the title stays centred.
        rightView.setVisibility(INVISIBLE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        final ActionItem rightItem = new ActionItem(rightView);
        actionItems.add(rightItem);
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onChatAction(ActionEventBean.obtainEmptyEvent(ActionEventType.CLICK_ACTION_RIGHT, rightItem.actionType).withData(v));
                }
            }
        });
    }

    public final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The item at index (0 the title, 1 the right action), or null past the end. */
    public ActionItem getActionItem(int index) {
        return index >= 0 && index < actionItems.size() ? actionItems.get(index) : null;
    }

    public void setOnActionListener(ChatActionListener listener) {
        this.actionListener = listener;
    }
}
