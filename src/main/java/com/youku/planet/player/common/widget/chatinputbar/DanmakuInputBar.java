/*
 * Draws the danmaku input bar with an avatar, an emoji image and a hint text, and asks other
 * components through local broadcasts to show or hide the real input panel. The constructor
 * inflates the layout, binds the views, sets the avatar click and calls refresh to load hint and
 * avatar. Callers set the public page fields before showInputBar or hideInputBar, because
 * getBundle copies them into each broadcast. showInputBar also reports a click event built from
 * the same fields.
 */
package com.youku.planet.player.common.widget.chatinputbar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.comment.input.bar.hint.provider.InputHintProvider;
import app.core.comment.input.bar.page.PageConstants;
import app.planet.card.util.span.UserSession;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import shared.image.load.bitmap.process.AvatarBitmapProcessor;
import core.image.resource.util.FileHelper;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.uikit.report.ReportParams;
import com.youku.usercenter.passport.api.Passport;

public class DanmakuInputBar extends FrameLayout {

    public TextView mEditView;
    public RelativeLayout mEditorLayout;
    public LinearLayout mEditContainer;
    public TUrlImageView mEmojiView;
    public TUrlImageView mAvatarView;

    public DanmakuInputBar(Context context) {
        this(context, null);
    }

    public DanmakuInputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View rootView = LayoutInflater.from(context).inflate(R.layout.danmaku_bottombar_layout, this);

        mEditorLayout = rootView.findViewById(R.id.comment_bottom_editor);
        mEditContainer = rootView.findViewById(R.id.danmaku_edit_container);
        mEmojiView = rootView.findViewById(R.id.danmaku_bottom_emoji);
        mEmojiView.setImageUrl("https://img.example/imgextra/i4/O1CN010PoluA1It8vdvoMw6_!!6000000000950-2-tps-165-60.png");

        mAvatarView = (TUrlImageView)rootView.findViewById(R.id.tv_avatar);
        // Logged in, the tap opens the user channel URL built from the current account's uid;
        // logged out, it starts login instead.
        mAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.isLogin()) {
                    String url = MiscUtils.newStringBuilder("youku://userChannel?uid=").append(Passport.p().mYoukuUid).toString();
                    new Nav(getContext()).k(url);
                } else {
                    UserSession.login();
                }
            }
        });

        mEditView = rootView.findViewById(R.id.tv_danmaku_edit);

        // Hint and avatar are loaded once here; refresh must be called again after the login state
        // or the hint text changes.
        refresh();
    }

    /**
     * Page context copied into every broadcast bundle and into the show report; the spm defaults
     * make up the a, b and c parts used below.
     */
    public String videoId;
    public String showId;
    public String scene = "play";
    public String uid = "";
    public String spmA = "micro";
    public String spmB = "microplayer";
    public String spmC = "publishpanel";
    public String startPage = "";
    public String eventId = "";
    public String source = "";
    public boolean fixStyle;


    public void hideInputBar() {
        // Both actions go through LocalBroadcastManager, so only receivers registered in this app
        // process get them.
        Intent intent = new Intent("com.ali.youku.danmaku.hide.input.ACTION");
        intent.putExtras(getBundle());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void showInputBar() {
        Intent intent = new Intent("com.ali.youku.danmaku.show.input.ACTION");
        intent.putExtras(getBundle());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        // spm A.B comes from spmA and spmB, and C.D from spmC plus a fixed suffix; with the
        // defaults this gives micro.microplayer and publishpanel.danmulisteditclick.
        ReportParams reportParams = new ReportParams("page_microplayer");
        reportParams.withSpmAB(spmA + "." + spmB)
                .withSpmCD(spmC + ".danmulisteditclick")
                .withPageNameArg1("danmulisteditclick")
                .append("vid", videoId)
                .append("aid", showId)
                .append("uid", uid)
                .append("scene", scene)
                .report(0);
    }

    /**
     * A new bundle is built per call, so each broadcast carries the field values current at send
     * time.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("videoId", videoId);
        bundle.putString("showId", showId);
        bundle.putString("scene", scene);
        bundle.putString("spmA", spmA);
        bundle.putString("spmB", spmB);
        bundle.putString("spmC", spmC);
        bundle.putString("scene", "listcmt");
        bundle.putString("startPage", startPage);
        bundle.putString("eventId", eventId);
        bundle.putString("source", source);
        bundle.putBoolean("fixStyle", fixStyle);
        bundle.putString("pageName", PageConstants.PAGE_NAME);

        // The verbose log string is built only when debug logging is on.
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("kaola_9_com",
                    MiscUtils.newStringBuilder("getBundle,videoId=").append(videoId)
                            .append(",showId=").append(showId)
                            .append(",scene=").append(scene)
                            .append(",spmA=").append(spmA)
                            .append(",spmB=").append(spmB)
                            .append(",spmC=").append(spmC)
                            .toString());
        }

        return bundle;
    }


    public void refresh() {
        if (mEditView != null) {
            mEditView.setText(InputHintProvider.getText());
        }
        if (mAvatarView != null) {
            // Avatar bitmaps pass through AvatarBitmapProcessor, and the default avatar serves as
            // both placeholder and error image.
            PhenixOptions options = new PhenixOptions();
            options.bitmapProcessors(new AvatarBitmapProcessor());
            mAvatarView.setPlaceHoldImageResId(R.drawable.home_default_avatar);
            mAvatarView.setErrorImageResId(R.drawable.home_default_avatar);
            mAvatarView.setLormedorOptions(options);
            String avatarUrl = UserSession.getAvatar();
            // An empty session avatar falls back to a URL for the bundled default drawable.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = FileHelper.getImageUrl(R.drawable.home_default_avatar);
            }
            mAvatarView.setImageUrl(avatarUrl);
            // The accessibility label is the nickname when logged in, otherwise a generic
            // user-avatar label.
            if (UserSession.isLogin()) {
                mAvatarView.setContentDescription(UserSession.getNickName());
            } else {
                mAvatarView.setContentDescription("用户头像");
            }
        }
        hashCode();
    }
}
