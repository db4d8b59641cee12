package com.youku.player2.plugin.playerror.talkback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.android.nav.Nav;
import com.youku.oneplayer.PlayerContext;

import player.error.ErrorPresenter;
import tlog.report.TLogReporter;

/**
 * The error view shown when a video needs accessible-playback certification: the answer's note
 * and a button that opens the certification page. A successful certification (a local
 * "AccessbilityAuthSuccess" broadcast) or a login after the button was used replays the video.
 */
public class TalkBackVideoErrorView extends FrameLayout {
    public ErrorPresenter presenter;
    public PlayerContext playerContext;
    public TalkbackErrorUpsData upsData;
    /** Whether the page is resumed; a certification while paused replays on the next resume. */
    public boolean resumed = true;
    public boolean needReplay;
    /** Set by the button: a login change may then replay once. */
    public boolean canReplay;
    /** Set before a replay after login: the same error again opens the link instead. */
    public boolean openLinkPending;
    public AuthBroadcastReceiver authReceiver;
    public final LinearLayout contentView;
    public final TextView noteView;
    public final TextView linkButton;

    public TalkBackVideoErrorView(Context context) {
        this(context, null);
    }

    public TalkBackVideoErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setFocusable(true);
        noteView = new TextView(context);
        noteView.setTextColor(Color.WHITE);
        noteView.setGravity(Gravity.CENTER);
        linkButton = new TextView(context);
        linkButton.setTextColor(Color.WHITE);
        linkButton.setGravity(Gravity.CENTER);
        linkButton.setText("前往认证");
        contentView.addView(noteView);
        contentView.addView(linkButton);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        OnClickListener openLink = new OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink();
            }
        };
        linkButton.setOnClickListener(openLink);
        contentView.setOnClickListener(openLink);
    }

    /** Opens the certification page; a later login may replay once. */
    public void openLink() {
        if (upsData == null || upsData.linkUrl == null) {
            return;
        }
        canReplay = true;
        new Nav(getContext()).k(upsData.linkUrl);
        TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "open link");
    }

    /** Shows the answer's note. */
    public void refresh() {
        noteView.setText(upsData == null ? null : upsData.note);
    }

    /** Stops listening for certification and drops the pending replay. */
    public void reset() {
        needReplay = false;
        if (authReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(authReceiver);
            } catch (Throwable ignored) {
            }
            authReceiver = null;
        }
    }

    /** Certification succeeded: replay now, or on the next resume when the page is paused. */
    public class AuthBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TLogReporter.getInstance().reportTLog("播放链路", "TalkBackVideoError", "auth success, resumed " + resumed);
            if (presenter == null) {
                return;
            }
            if (resumed) {
                if (getVisibility() == View.VISIBLE) {
                    presenter.setFullScreen(false);
                }
            } else {
                needReplay = true;
            }
        }
    }
}
