/*
 * Binds a single scene card. On init it prepares an optional sound, either loading a cached mp3 or
 * scheduling a download, then fills the title, footer button, gradient header background and a
 * Lottie or still-image mascot from the model, and wires click and exposure tracking. The
 * soundPlayer field is shared between init and onMessage: onMessage releases its SoundPool on
 * destroy-view or recycle and drops the reference, so a later init builds a new one. Pads hide the
 * background and mascot views. isSoundDisabled gates both the player and the Lottie path, so
 * devices below Android 8.0 that ToastUtil2 reports as restricted get the still image and no
 * sound.
 */
package com.alibaba.vase.v2.petals.child.sin;

import android.graphics.drawable.GradientDrawable;
import android.media.SoundPool;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import app.base.style.view.text.helper.StyleHelper;
import app.core.arch.config.ArchConstants;
import app.core.arch.item.ComponentItem;
import app.child.alvenia.ActionUtils;
import app.mivefen.util.DesignateUtils;
import app.core.child.sound.player.SoundDownloadTask;
import app.tracking.SoundPlayer;
import app.platform.service.api.ui.ToastUtil2;
import app.core.resource.util.DimenUtils;
import app.core.device.api.util.DeviceUtils;
import app.log3.ColorParser;
import c.q0.g4.util.AppUtils2;
import app.main.ui.drawable.DrawableUtils;
import app.storage.file.naming.FileNameHelper;
import app.util.text.join.TextJoiner;

import com.alibaba.vasecommon.common_horizontal.presenter.HorizontalBasePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.css.dto.Css;
import com.youku.style.StyleVisitor;

import java.io.File;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class SinglePresenter extends HorizontalBasePresenter<SingleModel, SingleListView> {

    /**
     * Created in init only when sound is allowed, and set back to null in onMessage after its pool
     * is released, so null means this card does no sound work.
     */
    public SoundPlayer soundPlayer;

    public SinglePresenter(String modelClassName,String viewClassName,View view,IService iService,String config){
        super( modelClassName, viewClassName, view, iService, config) ;

    }

    /**
     * The footer button uses this listener; each click hands the model's current action to
     * ActionUtils with the presenter's service.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // click the button
            ActionUtils.invokeAction(mService, mModel.action);
        }
    };

    /**
     * 是否不支持
     */
    public boolean isSoundDisabled() {
        // below Android 8.0 on restricted devices
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && ToastUtil2.isRestricted();
    }

    /**
     * 埋点上报
     */
    public void reportAction(String position) {
        // Nothing is tracked when the model has no action; otherwise the position is passed to
        // withSpmD together with the action's report before the page track is sent.
        Action mAction = mModel.action;
        if (mAction != null) {
            AppUtils2.sendPageTrack(AppUtils2.withSpmD(mAction.report, position, true), null);
        }
    }




    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Repeated init calls on the same presenter keep the existing player; a new one is built
        // only when none exists and sound is allowed.
        if (soundPlayer == null && !isSoundDisabled()) {
            // init sound player
            soundPlayer = new SoundPlayer();
        }
        if (soundPlayer != null) {
            // try to play sound
            String sound = mModel.sound;

            File musicDir = soundPlayer.musicDir;
            Intrinsics.checkNotNullExpressionValue(musicDir, "soundDir");
            // The cache path is the player's music directory path, then the sound value turned
            // into a file name by FileNameHelper, then ".mp3". The same path goes to the download
            // task, so a later init finds the downloaded file there.
            String filePath = musicDir.getAbsolutePath() + FileNameHelper.toFileName(sound) + ".mp3";
            String logTag = ArchConstants.TAG;

            boolean isDownload = false;
            File file;

            // The file check inside the condition runs only for a non-blank sound. A blank sound
            // skips both branches below, an existing regular file is loaded directly, and anything
            // else is downloaded in the background through DesignateUtils.
            if (!DebugModule.isBlankString(sound) && (file = new File(filePath)).exists() && file.isFile()) {
                isDownload = true;
            }
            if (isDownload) {
                soundPlayer.loadSound(filePath);
            } else if (!DebugModule.isBlankString(sound)) {
                // download task
                DesignateUtils.execute("downloadTask", new SoundDownloadTask(soundPlayer, sound, filePath));
            }
        }

        SingleListView view = mView;

        /*加载视图*/
        /*加载标题*/
        String title = TextUtils.isEmpty(mModel.title) ? "\u57f9\u517b\u751f\u6d3b\u597d\u4e60\u60ef" : mModel.title;
        String titleImg = mModel.titleImg;
        view.titleView.setText(title);
        // Without a title image, any compound drawables left from an earlier binding are cleared;
        // otherwise a 20dp square icon is set, with 6dp as the second argument.
        if (TextUtils.isEmpty(titleImg)) {
            view.titleView.setCompoundDrawables(null, null, null, null);
        } else {
            int iconSize = AppUtils2.dp2px(20.0F);
            view.titleView.setIconUrl(titleImg, AppUtils2.dp2px(6.0F), iconSize, iconSize);
        }
        StyleHelper.applyColor(view.titleView, view.getStyleVisitor(), "sceneTitleColor");
        int buttonRadius = DimenUtils.getDimen(R.dimen.radius_secondary_medium);
        StyleHelper.applyColor(view.bottomTextView, view.getStyleVisitor(), "sceneCardFooterTitleColor");
        StyleVisitor styleVisitor = view.getStyleVisitor();
        Css css;
        int footerBgColor;
        // A missing style visitor or sceneCardFooterBgColor style leaves footerBgColor at 0. The
        // next statement treats 0 as unset and uses ykn_secondary_background instead, so a parsed
        // colour of exactly 0 also falls back.
        if (styleVisitor != null && (css = styleVisitor.findStyle("sceneCardFooterBgColor")) != null) {
            footerBgColor = ColorParser.parse(css.backgroundColor);
        } else {
            footerBgColor = 0;
        }
        view.bottomTextView.setBackground(DrawableUtils.createRoundRect(footerBgColor == 0
                ? view.renderView.getResources().getColor(R.color.ykn_secondary_background) : footerBgColor, 0, 0, buttonRadius, 255));

        /*加载背景图片*/
        String bgColor = mModel.bgColors;
        if (DeviceUtils.isPad()) {
            view.backgroundView.setVisibility(View.GONE);
        } else if (view.backgroundView != null) {
            float cornerRadius = DimenUtils.getDimen(R.dimen.radius_large);
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            // a single color fades out to the same color with almost no alpha
            if (bgColor != null && !bgColor.contains(",") && bgColor.startsWith("#")) {
                // Example: "#FF8800" (7 chars) keeps "FF8800" and becomes "#FF8800,#01FF8800".
                // "#80FF8800" (9 chars) drops "#80", so its tail is also "#01FF8800". Other
                // lengths pass through unchanged.
                String colorDigits;
                if (bgColor.length() == 7) {
                    colorDigits = bgColor.substring(1);
                } else if (bgColor.length() == 9) {
                    colorDigits = bgColor.substring(3);
                } else {
                    colorDigits = null;
                }
                if (colorDigits != null) {
                    bgColor = TextJoiner.join(bgColor, ",#01", colorDigits);
                }
            }
            GradientDrawable drawable = (GradientDrawable) AppUtils2.createGradientDrawable(orientation, bgColor, 0.0F);
            // Each corner takes an x,y pair in top-left, top-right, bottom-right, bottom-left
            // order, so only the two top corners are rounded.
            drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0F, 0.0F, 0.0F, 0.0F});
            view.backgroundView.setBackground(drawable);
        }

        /*加载ip*/
        String lottie = mModel.lottie;
        String lottieCarton = mModel.lottieCartoon;
        String lottiePop = mModel.lottiePop;
        String img = mModel.img;
        if (DeviceUtils.isPad()) {
            view.ipLottieView.setVisibility(View.GONE);
            view.ipImageView.setVisibility(View.GONE);
            view.ipLayout.setVisibility(View.GONE);
        } else {
            view.ipLayout.setVisibility(View.VISIBLE);
            // The Lottie path needs both the lottie and lottieCartoon URLs and sound enabled. It
            // plays lottie now, keeps lottiePop as the click animation and lottieCartoon in
            // ipAnimationUrl, and schedules a hide whose callbacks onMessage later removes. The
            // else branch clears ipAnimationUrl, so a reused view does not keep an old animation
            // URL.
            if (!TextUtils.isEmpty(lottie) && !TextUtils.isEmpty(lottieCarton)
                    && !((SinglePresenter) view.mPresenter).isSoundDisabled()) {
                view.ipImageView.setVisibility(View.GONE);
                view.ipLottieView.setVisibility(View.VISIBLE);
                view.clickAnimUrl = lottiePop;
                view.loadAnimation(lottie);
                view.ipLottieView.playAnimation();
                view.scheduleHide();
                view.ipAnimationUrl = lottieCarton;
            } else {
                view.ipImageView.setImageUrl(img);
                view.ipImageView.setVisibility(View.VISIBLE);
                view.ipLottieView.setVisibility(View.GONE);
                view.ipAnimationUrl = null;
            }
        }



        mView.updateLayout();

        // An empty button title hides the footer, and the click listener is attached only when the
        // footer is shown.
        if (TextUtils.isEmpty(mModel.buttonTitle)) {
            mView.bottomTextView.setVisibility(View.GONE);
        } else {
            mView.bottomTextView.setVisibility(View.VISIBLE);
            mView.bottomTextView.setText(mModel.buttonTitle);
            mView.bottomTextView.setOnClickListener(clickListener);
        }

        // Click tracking on the footer is bound whenever an action exists. Exposure tracking for
        // the top layout and the mascot is bound only when sound is enabled, tagged "background"
        // and "ip" through withSpmD.
        if (mModel.action != null) {
            AppUtils2.bindActionTracker(mView.bottomTextView, mModel.action, null);
            if (!isSoundDisabled()) {
                AppUtils2.bindExposeTracker(mView.topLayout, -1, AppUtils2.withSpmD(mModel.action.report, "background", true), null);
                AppUtils2.bindExposeTracker(mView.ipLottieView, -1, AppUtils2.withSpmD(mModel.action.report, "ip", true), null);
            }
        }
    }


    @Override
    public boolean onMessage(String messageType, Map messageData) {
        // Destroy-view falls through into onRecycled, so both run the same cleanup. Every message,
        // these two included, is still passed to the superclass afterwards.
        switch (messageType) {
            case "kubus://fragment/notification/on_fragment_destroy_view":

            case "onRecycled":

                if (soundPlayer != null) {
                    // A soundId above 0 means a sound was loaded into the pool, so it is unloaded
                    // before the pool is released. Nulling the field stops later calls and the
                    // next init from reusing a released pool.
                    if (soundPlayer.soundId > 0) {
                        SoundPool soundPool2 = soundPlayer.soundPool;
                        soundPool2.unload(soundPlayer.soundId);
                    }
                    soundPlayer.soundPool.release();
                    soundPlayer = null;
                }

                // Cancels the hide scheduled through scheduleHide in init; this runs even when no
                // player existed.
                mView.removeHideCallbacks();
        }
        return super.onMessage(messageType, messageData);
    }


}
