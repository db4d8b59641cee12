/*
 * Extends the top tab with a clear icon placed beside the title, shown only while the tab is
 * highlighted; the toolbar supplies its click handler. initExtraViews creates the icon.
 * updateTabState anchors it to the right of whichever indicator is visible (the unread number, the
 * red point or the title) and updates the accessibility description with the unread count.
 */
package com.youku.messagecenter.widget.toolbar2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log3.DimenUtils;

import com.hihonor.youku.video.R;

/**
 * Description: 消息中心顶部tab 显示红点或者数字红点，一键清空图标
 */
public class MsgTopTabView extends TopTabView {


    public ImageView cleanIcon;

    public MsgTopTabView(Context context) {
        super(context);
    }

    /**
     * Requires initExtraViews to have run, since cleanIcon is created there.
     */
    public void setCleanClickListener(OnClickListener clickListener) {
        cleanIcon.setOnClickListener(clickListener);
    }

    @Override
    public void setHighLight(boolean isHighLight) {
        super.setHighLight(isHighLight);
        // Skips the icon if it has not been created yet.
        if(cleanIcon != null) {
            cleanIcon.setVisibility(isHighLight ? VISIBLE : GONE);
        }
    }


    @Override
    public void initExtraViews(Context context) {
        super.initExtraViews(context);
        Context contextRef = getContext();
        cleanIcon = new ImageView(contextRef);
        cleanIcon.setImageResource(R.drawable.message_center_read);
        cleanIcon.setContentDescription(getResources().getString(R.string.message_center_voice_clear_unreadmsg));
        // The icon is a 20dp square.
        int width = getResources().getDimensionPixelSize(R.dimen.baseuikit_dimen_20dp);
        int height = getResources().getDimensionPixelSize(R.dimen.baseuikit_dimen_20dp);
        ConstraintLayout.LayoutParams cleanIconParams = new ConstraintLayout.LayoutParams(width, height);
        //默认情况下放在tab文字的右侧
        cleanIconParams.leftToRight = R.id.message_tab_text;
        // A 6dp left gap and a 5dp top margin, with top and bottom tied to the parent so the icon
        // is centred vertically apart from that margin.
        cleanIconParams.leftMargin = DimenUtils.dp2px(6.0F);
        cleanIconParams.topMargin = DimenUtils.dp2px(5.0F);
        cleanIconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        cleanIconParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(cleanIcon,cleanIconParams);
    }

    @Override
    public void updateTabState(int unreadCount, boolean isRead) {
        super.updateTabState(unreadCount, isRead);
        // The description is reset to the plain label first and extended with the count only when
        // the number is visible, so 5 unread gives "消息中心 5条未读".
        setContentDescription("消息中心");
        // The heading flag exists only from API 28 (P); any exception here is printed and ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setAccessibilityHeading(true);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The icon's left anchor is rewritten on every call, so its position follows the indicator
        // state set by the superclass.
        if (numView.getVisibility() == VISIBLE) {//显示数字
            ConstraintLayout.LayoutParams clearParams = (ConstraintLayout.LayoutParams) cleanIcon.getLayoutParams();
            clearParams.leftToRight = R.id.message_tab_num;
            cleanIcon.setLayoutParams(clearParams);
            setContentDescription("消息中心 " + unreadCount + "条未读");
        } else if (redPointView.getVisibility() == VISIBLE) {//显示红点
            ConstraintLayout.LayoutParams clearParams = (ConstraintLayout.LayoutParams) cleanIcon.getLayoutParams();
            clearParams.leftToRight = R.id.message_tab_redpoint;
            cleanIcon.setLayoutParams(clearParams);
        } else {//不显示数字和红点
            ConstraintLayout.LayoutParams clearParams = (ConstraintLayout.LayoutParams) cleanIcon.getLayoutParams();
            clearParams.leftToRight = R.id.message_tab_text;
            cleanIcon.setLayoutParams(clearParams);
        }
    }
}
