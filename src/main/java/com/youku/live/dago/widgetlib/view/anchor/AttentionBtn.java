package com.youku.live.dago.widgetlib.view.anchor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * The anchor's follow button. Followed, it shows "已关注" and hides itself six seconds later
 * (message 1 on mHandler); unfollowed, it shows "+关注". The unfollow animation is an SVGA movie
 * (laifeng rooms use their own), parsed once and kept in mVideoEntity.
 */
public class AttentionBtn extends FrameLayout {
    public static final int MSG_HIDE = 1;

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE && mIsAttention) {
                setVisibility(View.GONE);
            }
        }
    };
    public SVGAImageView mSvgaView;
    public SVGAVideoEntity mVideoEntity;
    public boolean mLoading;
    public boolean mIsLaifeng;
    public boolean mIsAttention;
    public int mBizType;
    /** Whether follow changes may animate; off, the text switches at once. */
    public boolean mSupportAnim = true;
    public TextView mTextView;

    public AttentionBtn(Context context) {
        this(context, null);
    }

    public AttentionBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSvgaView = new SVGAImageView(context);
        addView(mSvgaView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextView = new TextView(context);
        mTextView.setTextColor(0xFFFFFFFF);
        mTextView.setTextSize(12);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateAttentionState(false, false);
    }

    public void setAttention(boolean attention) {
        mIsAttention = attention;
    }

    /**
     * Shows the followed or unfollowed state. Without anim the text switches at once; with it the
     * text waits for the animation (the unfollow movie shows the change itself).
     */
    public void updateAttentionState(boolean followed, boolean anim) {
        mIsAttention = followed;
        mTextView.setText(followed ? "已关注" : "+关注");
        mTextView.setVisibility(anim && mSupportAnim && mSvgaView.isAnimating() ? View.INVISIBLE : View.VISIBLE);
        if (!followed) {
            setVisibility(View.VISIBLE);
        }
    }

    /** Stops a running animation and drops its callback. */
    public void resetAnim() {
        mHandler.removeCallbacksAndMessages(null);
        if (mSvgaView != null) {
            mSvgaView.setCallback(null);
            if (mSvgaView.isAnimating()) {
                mSvgaView.stopAnimation(true);
            }
        }
        mTextView.setVisibility(View.VISIBLE);
    }

    public void setSupportAnim(boolean supportAnim) {
        mSupportAnim = supportAnim;
    }

    public void setBizType(int bizType) {
        mBizType = bizType;
    }

    public void setLaifeng(boolean laifeng) {
        if (mIsLaifeng != laifeng) {
            // The other room type has its own movie.
            mVideoEntity = null;
        }
        mIsLaifeng = laifeng;
    }
}
