/*
 * Draws a send button whose label sits either over a clipped progress mask or on its own. The
 * mask's background must be a ClipDrawable, since reset and setProgress cast it. setButtonState
 * picks the mode: paying shows the mask and front label and refills the mask, otherwise only the
 * back label shows. setSendText writes both labels so either mode shows the same text.
 */
package com.youku.live.dago.widgetlib.interactive.gift.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.live.room.player.util.LiveUtils;

import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.interactive.gift.config.GiftTheme;

public class NewLinearProgressSendButton extends FrameLayout {
    private Context mContext;
    private View mRootView;
    private ImageView mProgressMask;
    private TextView mSendText;
    private TextView mSendTextFront;

    public NewLinearProgressSendButton(Context context) {
        this(context, null);
    }

    public NewLinearProgressSendButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLinearProgressSendButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dago_pgc_ykl_new_linear_send_progress_button, this);
        mSendText = (TextView) mRootView.findViewById(R.id.send_text);
        mSendTextFront = (TextView) mRootView.findViewById(R.id.send_text_tv);
        mProgressMask = (ImageView) mRootView.findViewById(R.id.progress_mask);
    }

    /**
     * Level 10000 is the ClipDrawable maximum, so the whole mask is drawn; nothing happens when
     * the mask has no background.
     */
    public void reset() {
        if (mProgressMask.getBackground() != null) {
            ClipDrawable clipDrawable = (ClipDrawable) mProgressMask.getBackground();
            clipDrawable.setLevel(10000);
        }
    }

    public void setButtonState(boolean needPay) {
        if (needPay) {
            mProgressMask.setVisibility(View.VISIBLE);
            mSendTextFront.setVisibility(View.VISIBLE);
            mSendText.setVisibility(View.GONE);
            reset();
        } else {
            mProgressMask.setVisibility(View.GONE);
            mSendTextFront.setVisibility(View.GONE);
            mSendText.setVisibility(View.VISIBLE);
        }
        // Both labels return to white on every call, undoing setUnSelState.
        mSendText.setTextColor(Color.WHITE);
        mSendTextFront.setTextColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        if (mProgressMask.getBackground() != null) {
            // Example: progress 40 gives level 4000, so 40% of the mask shows.
            ClipDrawable clipDrawable = (ClipDrawable) mProgressMask.getBackground();
            // progress 0..100 maps to ClipDrawable level 0..10000
            clipDrawable.setLevel(progress * 100);
        }
    }

    public void setSendBtnBackground(int resId) {
        mSendText.setBackgroundResource(resId);
    }

    public void setSendText(CharSequence text) {
        mSendText.setText(text);
        mSendTextFront.setText(text);
    }

    /**
     * Only the back label changes; the front label shown in pay mode keeps its color.
     */
    public void setSendTextColor(int color) {
        mSendText.setTextColor(color);
    }

    /**
     * Dims both labels to the same translucent color until setButtonState sets them white again.
     */
    public void setUnSelState() {
        mSendText.setTextColor(Color.parseColor("#55ffffff"));
        mSendTextFront.setTextColor(Color.parseColor("#55ffffff"));

    }

    /**
     * Refills the progress mask through reset.
     */
    public void updateTheme(GiftTheme theme) {
        LiveUtils.dpToPx(getContext(), 1.0F);
        reset();
    }
}
