/*
 * A bottom-anchored dialog that offers dislike options for a picture-text feed ad. When the dialog
 * starts it reports a show, and when it is cancelled it reports a cancel. Each report goes first
 * to the ad's own dislike handle, then to the optional external listener. Each option view gets a
 * click listener built around this fragment. `ad` must be assigned before the dialog is shown,
 * because onStart and onCancel call it without a null check.
 */
package com.youku.hihonor.ads.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ads.dislike.DislikeCloseListener;
import ads.dislike.DislikeNotInterestedListener;
import ads.dislike.DislikeQualityListener;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.youku.video.R;

public class FeedDislikeDialog extends DialogFragment {

    /**
     * Both fields are assigned by the caller before the dialog is shown. `ad` is required, and
     * `dislikeListener` may stay null.
     */
    public PictureTextExpressAd ad;
    public DislikeItemClickListener dislikeListener;

    /**
     * This runs on back press or an outside touch. It is not reached through the option buttons,
     * whose listeners decide for themselves how to react.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        ad.getAdDislike().onCancel();
        if (dislikeListener != null) {
            dislikeListener.onCancel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设定底部样式
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.HonorFeedAdBottomDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        final Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity works together with the bottom dialog style set in onCreate, so the
            // sheet sits at the screen edge.
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.6f); //设置黑暗度（背景被阴影的部分）
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.honor_ads_yk_dislike_dialog_layout, container);

        // 事件绑定
        view.findViewById(R.id.dislike_item_1).setOnClickListener(new DislikeNotInterestedListener(this));
        // Each option listener receives this fragment rather than the ad, so it can reach both
        // `ad` and the dialog itself.
        view.findViewById(R.id.dislike_item_2).setOnClickListener(new DislikeQualityListener(this));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DislikeCloseListener(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible again, for example after returning
        // from the background, so the show callbacks can fire more than once.
        ad.getAdDislike().onShow();
        if (dislikeListener != null) {
            dislikeListener.onShow();
        }
    }
}
