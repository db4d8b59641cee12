/*
 * Confirms a posted comment for a short time and offers a jump to the comment area. show() marks
 * the host window fullscreen and schedules an automatic close after 3000 ms. dismiss() clears flag
 * 1024 from the host window and closes, but only while the dialog is showing. The go-comment
 * button leaves cut mode on the player plugin, posts a player back click and schedules the jump 50
 * ms later. It then records a tracking event and closes the dialog.
 */
package com.youku.player2.plugin.screenshot2.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.common.helpers.MiscUtils;
import app.screenshot.upload.JumpToCommentTask;
import app.screenshot.upload.ScreenShotOptPlugin;
import player.screenshot.CommentSuccessListener;
import player.screenshot.ScreenShotVideoAndGifView;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;

import com.hihonor.youku.video.R;

public class ScreenShotCommentSuccessDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be a CommentSuccessListener, since onClick casts it without checking; nothing in this
     * dialog calls it through the empty interface.
     */
    public SuccessActionListener actionListener;
    public Activity activity;
    public View successView;
    private Runnable autoCloseTask;

    public interface SuccessActionListener {
    }

    public ScreenShotCommentSuccessDialog(Activity activity2) {
        super(activity2, R.style.ScreenShotCommentDialog);
        this.activity = activity2;
    }

    @Override // android.app.Dialog
    public void dismiss() {
        // Both checks must pass; with a null activity or a dialog that is not showing nothing
        // happens, so a second call after the auto-close has no effect.
        if (isShowing() && this.activity != null) {
            this.activity.getWindow().clearFlags(1024);
            super.dismiss();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.actionListener != null && view.getId() == R.id.plugin_ss_go_comment_tv) {
            CommentSuccessListener commentSuccessListener = (CommentSuccessListener) this.actionListener;
            ScreenShotVideoAndGifView.PresenterCallback presenter = commentSuccessListener.plugin.presenter;
            // With no presenter the jump is skipped, yet tracking and closing below still run. The
            // presenter is cast to ScreenShotOptPlugin without a check.
            if (presenter != null) {
                ScreenShotOptPlugin screenShotOptPlugin = (ScreenShotOptPlugin) presenter;
                screenShotOptPlugin.exitCutMode();
                if (screenShotOptPlugin.screenShotLayer != null && screenShotOptPlugin.screenShotLayer.rootView != null) {
                    // The back click is posted before the jump is scheduled, and the jump waits 50
                    // ms on the layer's root view. Without a root view neither happens, though cut
                    // mode has already been left.
                    PlayerUtils3.postPlayerBackClick(screenShotOptPlugin.getPlayerContext());
                    screenShotOptPlugin.screenShotLayer.rootView.postDelayed(new JumpToCommentTask(screenShotOptPlugin), 50L);
                }
            }
            // Records the plugin's vid and showid; the same key string is passed as both the first
            // and last argument.
            PlayerUtHelper.trackWithSpm("fullplayer.videocomment_jump", MiscUtils.mapOf("vid", commentSuccessListener.plugin.getVid(), "showid", commentSuccessListener.plugin.getShowId()), "fullplayer.videocomment_jump");
            dismiss();
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            attributes.gravity = 80;
            window.setAttributes(attributes);
            getWindow().setSoftInputMode(34);
        }
        setCancelable(true);
        setContentView(R.layout.plugin_ss_send_comment_success_dialog);
        // successView carries the auto-close task, so show() relies on onCreate having run before
        // it touches this view.
        this.successView = findViewById(R.id.plugin_ss_send_comment_success);
        findViewById(R.id.plugin_ss_go_comment_tv).setOnClickListener(this);
    }

    @Override // android.app.Dialog
    public void show() {
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.show();
        // Auto-closes after 3000 ms. If the dialog is already closed, dismiss() does nothing. A
        // task left from an earlier show may sit on the old window's handler, which removeCallbacks
        // cannot reach before this show attaches, so only the latest task may close the dialog.
        this.successView.removeCallbacks(this.autoCloseTask);
        this.autoCloseTask = new Runnable() {
            @Override
            public void run() {
                if (ScreenShotCommentSuccessDialog.this.autoCloseTask == this) {
                    ScreenShotCommentSuccessDialog.this.dismiss();
                }
            }
        };
        this.successView.postDelayed(this.autoCloseTask, 3000);
    }
}
