package com.youku.phone.reward.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.phone.reservation.manager.data.reponseBean.RightInfo;
import com.youku.phone.reward.ui.RewardActivity;

import reward.ui.RewardViewCallback;

/**
 * The small reward popup of RewardActivity ("minipopup" rewards, a ticket): the reward text on a
 * card that the mask or the back key closes.
 */
public class TicketRewardLayout extends LinearLayout implements RewardViewCallback {

    public RewardActivity activity;
    public RightInfo rightInfo;
    public TextView titleView;

    public TicketRewardLayout(Context context) {
        this(context, null);
    }

    public TicketRewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof RewardActivity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof RewardActivity) {
            activity = (RewardActivity) c;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.yk_reward_title);
    }

    @Override
    public void setRightInfo(RightInfo rightInfo) {
        this.rightInfo = rightInfo;
        titleView.setText(rightInfo.toastText);
    }

    @Override
    public void onShow() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onHide() {
        setVisibility(INVISIBLE);
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        // the ticket card runs no work of its own that a pause would stop
    }
}
