/*
 * Inflates a follow button layout into this frame and exposes its icon-font label, which
 * setInitState fills with either a fixed followed label or the localized add-follow string.
 */
package com.youku.personchannel.card.header.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;

public class OptFollowButton extends FrameLayout {
    public YKIconFontTextView followTextView;

    public OptFollowButton(Context context) {
        super(context);
        initView(context);
    }

    public OptFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Passing true makes this frame the parent of the inflated layout, so the label is looked up
     * in that inflated tree; both constructors call this before any state can be set.
     */
    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.pc_channel_follow_button, this, true);
        this.followTextView = (YKIconFontTextView) v.findViewById(R.id.follow_button);
    }

    public void setInitState(boolean isFollow) {
        if (isFollow) {
            this.followTextView.setText("已关注");
        } else {
            this.followTextView.setText(getContext().getResources().getString(R.string.add_follow));
        }
    }
}
