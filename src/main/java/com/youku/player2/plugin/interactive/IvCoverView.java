/*
 * Shows a cover over an interactive video before playback, in one of two modes. Cover mode shows a
 * fixed description, a background image loaded from a URL and a play button. Toast mode shows a
 * single message line instead. updateToastModeView keeps exactly one of the two layouts visible.
 * The play-button listener is stored on the view, so it can be supplied before inflation and is
 * attached in onInflate. setToastStr and setCoverImageUrl write straight to inflated views.
 */
package com.youku.player2.plugin.interactive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;
import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class IvCoverView extends LazyInflatedView {

    private View mCoverLayout;

    private View mToastLayout;

    private View mPlayBtnView;

    private TextView mToastTv;

    private View.OnClickListener mOnClickListener;

    /**
     * Current mode, held apart from the views so onInflate can apply it to freshly inflated
     * layouts.
     */
    private boolean mIsToastMode = false;

    private static final String DESCRIPTION = "该剧为互动视频\n超多精彩互动等你来玩";

    private TUrlImageView mBackgroundImageView;

    public IvCoverView(Context context, ViewProvider<ViewGroup> container, String tag,
                       ViewPlaceholder placeholder) {
        super(context, container, tag, R.layout.player_plugin_iv_cover_view, placeholder);
    }

    @Override
    public void onInflate(View inflatedView) {
        mCoverLayout = inflatedView.findViewById(R.id.cover_layout);
        // Being clickable lets the cover consume touches so they do not reach views underneath it.
        mCoverLayout.setClickable(true);
        mToastLayout = inflatedView.findViewById(R.id.toast_layout);
        mToastTv = (TextView) inflatedView.findViewById(R.id.interactive_video_toast);
        updateToastModeView(mIsToastMode);

        mCoverLayout = inflatedView.findViewById(R.id.cover_layout);
        mCoverLayout.setClickable(true);
        mToastLayout = inflatedView.findViewById(R.id.toast_layout);
        mToastTv = (TextView) inflatedView.findViewById(R.id.interactive_video_toast);
        updateToastModeView(mIsToastMode);

        TextView descTv = (TextView) inflatedView.findViewById(R.id.interactive_video_desc);
        descTv.setText(DESCRIPTION);
        mPlayBtnView = inflatedView.findViewById(R.id.interactive_video_play_btn);
        // Attaches a listener that was registered before inflation, when mPlayBtnView did not
        // exist yet.
        if (mOnClickListener != null) {
            mPlayBtnView.setOnClickListener(mOnClickListener);
        }

        mBackgroundImageView = (TUrlImageView) inflatedView.findViewById(R.id.interactive_video_background);
    }

    /**
     * Changes views only when the mode actually changes; a repeated call with the same value does
     * nothing.
     */
    public void setToastMode(boolean isToastMode) {
        if (mIsToastMode != isToastMode) {
            mIsToastMode = isToastMode;
            updateToastModeView(isToastMode);
        }
    }

    /**
     * Writes to mToastTv directly, which is only set once onInflate has run.
     */
    public void setToastStr(String toastStr) {
        mToastTv.setText(toastStr);
    }

    private void updateToastModeView(boolean isToastMode) {
        if (isToastMode) {
            mToastLayout.setVisibility(View.VISIBLE);
            mCoverLayout.setVisibility(View.GONE);
        } else {
            mToastLayout.setVisibility(View.GONE);
            mCoverLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setPlayBtnOnClickListener(View.OnClickListener onClickListener) {
        if (Logger2.debugEnabled) {
            Logger2.logWithTag(TAG, "setPlayBtnOnClickListener() - onClickListener:" + onClickListener);
        }
        // Saved so a later inflation can still attach it; applied at once if the button already
        // exists.
        mOnClickListener = onClickListener;
        if (mPlayBtnView != null) {
            mPlayBtnView.setOnClickListener(onClickListener);
        }
    }

    public void setCoverImageUrl(String imageUrl) {
        if (Logger2.debugEnabled) {
            Logger2.logWithTag(TAG, MiscUtils.concat("setCoverImageUrl() - url:", imageUrl));
        }
        // Uses mBackgroundImageView, which is assigned in onInflate.
        mBackgroundImageView.setImageUrl(imageUrl);
    }
}
