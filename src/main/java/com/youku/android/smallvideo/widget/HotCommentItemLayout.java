/*
 * Linear layout for one hot comment that builds its children in code: a circular avatar followed
 * by single-line text, both centered vertically. It also holds the comment object it stands for,
 * returned by getComment.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.CommentInfoDTO;
import com.youku.resource.widget.YKCircleImageView;

public class HotCommentItemLayout extends LinearLayout {
    public YKCircleImageView avatar;
    public CommentInfoDTO comment;
    public TextView textView;

    /**
     * Passes -1 as defStyleAttr. The children are created in the three-argument constructor, so
     * both constructors build them.
     */
    public HotCommentItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HotCommentItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.avatar = new YKCircleImageView(getContext());
        // The avatar is a square of the resource_size_24 dimension, with resource_size_3 of space
        // before it and resource_size_6 after it.
        int size = getResources().getDimensionPixelSize(R.dimen.resource_size_24);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.resource_size_3);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.resource_size_6);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.avatar, layoutParams);
        this.textView = new TextView(getContext());
        // Long comments are cut to one line ending in an ellipsis instead of wrapping.
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        this.textView.setIncludeFontPadding(false);
        this.textView.setSingleLine();
        this.textView.setTextColor(Color.WHITE);
        // The size is 12 in dp units, so the text does not scale with the user's font size
        // setting.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        // MATCH_PARENT width lets the text take the space left after the avatar, with
        // resource_size_9 kept free at its right end.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.rightMargin = getResources().getDimensionPixelSize(R.dimen.resource_size_9);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        addView(this.textView, layoutParams2);
    }

    /**
     * Nothing in this class sets comment, so this returns null until other code assigns the public
     * field.
     */
    public CommentInfoDTO getComment() {
        return this.comment;
    }
}
