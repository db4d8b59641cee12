/*
 * Inflates soku_tips_layout into itself and keeps its text view, through which the setText
 * overloads show either a string or a string resource id.
 */
package com.renvomex.searchsdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;

/**
 * 列表的提示。
 */
public class SokuListTips extends RelativeLayout {
    public TextView textView;

    /**
     * 构造
     *
     * @param context 对应的上下文
     */
    public SokuListTips(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(
                R.layout.soku_tips_layout, this);
        // inflate attaches the layout to this view and returns it, so the lookup searches the
        // inflated children.
        textView = (TextView) layout.findViewById(R.id.soku_tips_textview);
    }

    /**
     * 设置当前显示的文本
     *
     * @param text 当前显示的文本
     */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * 设置当前显示的文本
     *
     * @param text 当前显示的文本的资源 id
     */
    public void setText(int text) {
        textView.setText(text);
    }

}
