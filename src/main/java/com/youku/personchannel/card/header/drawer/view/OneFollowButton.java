/*
 * Follow button whose whole look is set by setInitState: the text, a fixed size and the background
 * and text colours all follow the followed flag.
 */
package com.youku.personchannel.card.header.drawer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;

/**
 * description :自定义关注'+关注'按钮
 */
public class OneFollowButton extends YKIconFontTextView {
    // 是否已经关注
    public boolean isFollowed;

    public OneFollowButton(Context context) {
        super(context);
        init();
    }

    public OneFollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {

    }

    //设置初始状态
    public void setInitState(boolean isfollow) {
        this.isFollowed = isfollow;
        if (this.isFollowed) {
            setText("已关注");
        } else {
            setText(getContext().getResources().getString(R.string.add_follow));
        }

        //固定大小，判断'已关注'最大宽度
        float textWidth = (int) getPaint().measureText("已关注");
        // Example: if 已关注 measures 50 px and resource_size_60 resolves to 90 px, the width is 90.
        // If the text renders wider than the dimension, the text width wins.
        int textWidthInt = Math.max((int) textWidth, DimenUtils.getDimenPixel(getContext(), R.dimen.resource_size_60));
        // getLayoutParams must already return non-null, so call this only after the view has
        // layout params, for example after inflation or addView.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = textWidthInt;
        lp.height = DimenUtils.getDimenPixel(getContext(), R.dimen.resource_size_30);
        setLayoutParams(lp);
        //背景色和文字色
        if (isFollowed) {
            setBackgroundResource(R.drawable.bg_pc_channel_header_drawer_item_button_pressed);
            setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
        } else {
            setBackgroundResource(R.drawable.pc_recommend_item_follow_btn_bg);
            setTextColor(getResources().getColor(R.color.cr_5));
        }
    }
}
