/*
 * Drives one row of the audio list: it holds the row's child views, animates the playing
 * indicator, and turns taps into presenter actions. updatePlayingState shows the dance image while
 * audio plays and moves its background drawable level with a ValueAnimator, which is cancelled and
 * rebuilt on every call. A tap on the background area plays audio through the presenter, first
 * asking for the record-audio permission if it is not held. A tap on the check button posts an
 * item-use request that asks for the opposite of the model's checked state. The presenter's
 * isRequesting flag gates that request, so a tap while the flag is set sends nothing.
 */
package com.youku.social.dynamic.components.adornment.skin.audio.item;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import app.login.social.dynamic.components.adornment.skin.audio.item.PlayAudioPermissionCallback;
import app.login.social.dynamic.components.adornment.skin.audio.item.PlayAudioResponseCallback;
import app.login.social.dynamic.components.adornment.skin.audio.item.UseItemResponseCallback;
import app.runtime.bridge.core.permission.center.NativeBridge;
import app.runtime.permission.PermissionRequest;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.uikit.view.IconFontTextView;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

/**
 *  音频列表item v
 */
public class SkinAudioItemV extends AbsView<SkinAudioItemP> implements SkinAudioItemContract$View<SkinAudioItemP>, View.OnClickListener {

    public final View backClickView;// 背景点击区域
    public final YKImageView audioImage;// 音频封面
    public final TextView titleView;// 音频标题
    public final TextView subtitleView;// 音频副标题
    public final TextView playSubtitleView;// 音频播放信息副标题
    /**
     * Container of the playing animation; it is shown and hidden together with danceImageView.
     */
    public final View danceImageGroup;
    public final ImageView danceImageView;// 音频播放动画图片
    public final IconFontTextView checkedIcon;// 选中图标
    public final TextView checkButton;// 使用按钮

    public SkinAudioItemV(View view) {
        super(view);

        backClickView = view.findViewById(R.id.backClickView);

        audioImage = view.findViewById(R.id.audioImage);

        titleView = view.findViewById(R.id.audioTitle);
        subtitleView = view.findViewById(R.id.audioSubtitle);
        playSubtitleView = view.findViewById(R.id.audioPlaySubtitle);

        danceImageGroup = view.findViewById(R.id.audioDanceImageGroup);
        danceImageView = view.findViewById(R.id.mAudioDanceImagePlaying);
        checkedIcon = view.findViewById(R.id.audioChecked);
        checkButton = view.findViewById(R.id.audioCheckBtn);

        backClickView.setOnClickListener(this);
        checkButton.setOnClickListener(this);
    }

    /**
     * 播放状态变化
     *
     * @param isPlaying
     */
    public void updatePlayingState(boolean isPlaying, float volume, int duration) {
        // Every call cancels the previous animator and resets the level to 0, so an earlier
        // animation does not keep changing the drawable after the state changes.
        danceImageGroup.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        danceImageView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
        danceImageView.getBackground().setLevel(0);
        // The level animation runs only when playing at exactly full volume 1.0F; at any other
        // volume the background stays at level 0.
        if (isPlaying && 1.0F == volume) {
            // maxLevel is at least 100, while the animator runs for duration ms. For example,
            // duration 3000 animates 0..3000 over 3 s, and value 1500 gives level 5000. A duration
            // of 0 still gives maxLevel 100, so the listener never divides by zero.
            final int maxLevel = Math.max(duration, 100);
            levelAnimator = ValueAnimator.ofInt(0, maxLevel);
            levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Drawable background = danceImageView.getBackground();
                    int level = (int) (valueAnimator.getAnimatedValue());
                    // Drawable levels run 0..10000. The value is scaled by maxLevel, so the last
                    // value maxLevel maps to level 10000.
                    background.setLevel((int) ((long) level * 10000 / maxLevel));
                }
            });
            levelAnimator.setDuration(duration);
            levelAnimator.start();
        }

    }

    /**
     * Null until the first full-volume playing update; it is kept so that the next call can cancel
     * it.
     */
    public ValueAnimator levelAnimator;

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == backClickView) {
            SkinAudioItemP presenter = mPresenter;
            String[] permissions = {"android.permission.RECORD_AUDIO"};
            Activity activity = presenter.mData.getModule().getPageContext().getActivity();
            if (!PermissionUtils.hasPermissions(activity, permissions)) {
                // 未授予录音权限时先申请权限
                PermissionRequest request = NativeBridge.INSTANCE.requestPermissions(activity, permissions);
                request.explanation = PermissionMessages.getMessage(permissions, "");
                request.showExplanation = true;
                request.scene = "playAudio";
                // Both callbacks receive the presenter; presenter.playAudio is called directly
                // here only when the permission is already held.
                request.permissionCallback = new PlayAudioPermissionCallback(presenter);
                request.setResponseCallback(new PlayAudioResponseCallback(presenter));
                request.start();
            } else {
                presenter.playAudio();
            }
        } else if (v == checkButton) {
            SkinAudioItemP presenter = mPresenter;
            // itemExt is a one-key JSON object whose key names the voice kind and whose value is
            // the model id, appended as is. For example, an ordinary voice with id 42 gives
            // {"normalVoice":42}.
            StringBuilder extBuilder = new StringBuilder("{\"")
                    .append(!presenter.mModel.isSpecialVoice() ? "normalVoice" : "specialVoice").append("\":")
                    .append(presenter.getModel().getId()).append("}");
            // itemId stays empty when the model has no itemData.
            String itemId = "";
            SkinAudioItemData itemData = presenter.mModel.itemData;
            if (itemData != null) {
                itemId = itemData.itemId;
            }
            String itemExt = extBuilder.toString();
            // The request asks for the opposite of the current checked state, so a checked item is
            // asked to be unchecked.
            boolean use = !presenter.mModel.isChecked();
            // While presenter.isRequesting is true the tap is ignored; this view only ever sets it
            // to true, just before building the request.
            if (!presenter.isRequesting) {
                presenter.isRequesting = true;
                MtopRequest request = MiscUtils.createMtopRequest("mtop.youku.play.bundle.item.use", "1.0", true);
                HashMap<String, String> params = new HashMap<>(1);
                // The POST body carries system info, itemId, a fixed itemType and itemExt; both
                // timeouts are 6000 ms.
                params.put("system_info", new SystemInfo2().toString());
                params.put("itemId", itemId);
                params.put("itemType", "7");
                params.put("itemExt", itemExt);
                request.setData(ReflectUtil.convertMapToDataStr(params));
                MtopBuilder builder = MtopProvider.getMtop().build(request, MtopProvider.getTtid());
                builder.reqMethod(MethodEnum.POST);
                builder.setSocketTimeoutMilliSecond(6000);
                builder.setConnectionTimeoutMilliSecond(6000);
                // UseItemResponseCallback is given the presenter and use, the checked state this
                // tap asked for.
                builder.b(new UseItemResponseCallback(presenter, use));
                builder.e();
            }
        }
    }
}
