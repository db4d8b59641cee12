/*
 * Lazily inflated overlay for free-view mode. After inflation it caches its child views, and
 * VivPlugin drives it through show, hide, showEnterOrExitState and clearEnterAnimation. The exit
 * button plays the exit animation, posts an ExitVivTask to the plugin's main-looper handler 700
 * later, and reports a click with tracking arguments. The view fields stay null until onInflate
 * runs, and plugin must be set before the button is tapped.
 */
package app.viv.plugin;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import image.loader.ImageLoader;
import app.layer.ViewProvider;
import app.player.util.PlayerUtils;
import app.fold.util.DisplayUtils;
import app.player.helpers.PlayerUtils2;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.HashMap;

/**
 * VIV视图
 */
public class VivView extends LazyInflatedView implements BaseView<BasePresenter> {
    public TextView tipText;
    /**
     * Back-reference set by VivPlugin's constructor or by setPresenter; the exit button uses its
     * handler and tracking helpers.
     */
    public VivPlugin plugin;
    public LottieAnimationView lottieView;
    /**
     * Holds the exit button. VivPlugin toggles its visibility and passes it to the padding
     * adjustment.
     */
    public FrameLayout exitLayout;
    public FrameLayout vivLayout;
    public FrameLayout lottieLayout;
    public TUrlImageView bgImage;

    /**
     * 构造函数
     * @param context
     * @param viewProvider
     * @param layerid
     * @param reslayoutId
     * @param viewPlaceholder
     */
    public VivView(Context context,
                     ViewProvider<ViewGroup> viewProvider,
                     String layerid,
                     int reslayoutId,
                     ViewPlaceholder viewPlaceholder) {
        super(context, viewProvider, layerid, reslayoutId, viewPlaceholder);
    }

    @Override
    public void onInflate(View inflatedView) {
        // Runs once after the lazy layout inflates; before that every view field here is null.
        TextView exitViewButton = (TextView) inflatedView.findViewById(R.id.exit_viv_mode);
        vivLayout = (FrameLayout) inflatedView.findViewById(R.id.viv_ly);
        exitLayout = (FrameLayout) inflatedView.findViewById(R.id.exit_viv_ly);
        lottieView = (LottieAnimationView) inflatedView.findViewById(R.id.enter_lottie);
        tipText = (TextView) inflatedView.findViewById(R.id.enter_exit_text);
        bgImage = (TUrlImageView) inflatedView.findViewById(R.id.lottie_bg_img);
        lottieLayout = (FrameLayout) inflatedView.findViewById(R.id.viv_lottie_ly);
        // 退出视角按钮单击事件
        exitViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示退出视角提示层
                plugin.vivView.show();
                // The exit animation lasts 350 to 400, so the 700 delay below lets it finish
                // before the player switches videos.
                plugin.vivView.showEnterOrExitState(false);
                // 延迟发送退出
                plugin.handler.postDelayed(new ExitVivTask(plugin), 700L);

                HashMap<String, String> args = new HashMap<String, String>();
                args.put("spm", plugin.getSpm("fullplayer.djdmodel_exit"));
                args.put("playmodel", "djd");
                args.put("vid", plugin.safeGetVid());
                args.put("scm", "20140670.manual.djdexit.video_" + plugin.safeGetVid());
                String sid = plugin.safeGetSid();
                args.put("sid", sid);
                args.put("show_id", sid);
                // Same tracking arguments as the entry exposure in enterViVMode, sent here as a
                // click.
                args.put("angle", String.valueOf(PlayerUtils2.requestPlayEvent(plugin.mPlayerContext, new Event("kubus://player/request/fvv_angle"))));
                plugin.trackClick("djd", args);
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter aPresenter) {
        // The cast fails for any presenter that is not a VivPlugin.
        this.plugin = (VivPlugin) aPresenter;
        // 提前预下载加载图片
        ImageLoader.getInstance().load("https://img.example/viv/background.png").fetch();
    }

    /**
     * 显示视图
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * 隐藏视图
     */
    @Override
    public void hide() {
        super.hide();
    }

    /**
     * 清理入场动画和背景
     */
    public void clearEnterAnimation () {
        // Does nothing before inflation, when these fields are still null.
        if (null != lottieView && null != lottieLayout) {
            lottieView.cancelAnimation();
            lottieLayout.setVisibility(View.GONE);
            vivLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 更新提示层状态
     * @param enableBool true为进入视角，false为退出视角
     */
    public void showEnterOrExitState(boolean enableBool) {
        // 设置背景、文本
        lottieLayout.setVisibility(View.VISIBLE);
        bgImage.setImageUrl("https://img.example/viv/background.png");
        bgImage.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        // Unlike clearEnterAnimation, this uses the views without null checks, so it must only be
        // called after inflation.
        if (enableBool) { // 开启视角
            // 上浮加载播放动画
            lottieView.setVisibility(View.VISIBLE);
            PlayerUtils.playLottieUrl(lottieView, "https://assets.example/viv/enter_lottie.zip", "VIV_ENTER");
            tipText.setText(mContext.getResources().getString(R.string.viv_enter_mode_text));
            // 入场前设置背景
            lottieLayout.setAlpha(0f);
            lottieLayout.setBackgroundColor(Color.BLACK);
            vivLayout.setBackgroundColor(Color.BLACK);
            lottieLayout.animate().alpha(1.0f).setDuration(350L);
            ((FrameLayout.LayoutParams) tipText.getLayoutParams()).bottomMargin = DisplayUtils.dp2px(mContext, 14f);
            tipText.animate().translationY(-DisplayUtils.dp2px(mContext, 50f)).setDuration(350L);

            // Returning true consumes every touch on the overlay, so controls beneath get none
            // while it is shown.
            lottieLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } else { // 退出视角
            lottieView.setVisibility(View.GONE);
            lottieLayout.setVisibility(View.VISIBLE);
            lottieLayout.setBackgroundColor(Color.TRANSPARENT);
            vivLayout.setBackgroundColor(Color.TRANSPARENT);
            bgImage.setAlpha(0f);
            tipText.setText(mContext.getResources().getString(R.string.viv_exit_mode_text));
            tipText.setGravity(Gravity.CENTER);
            ((FrameLayout.LayoutParams) tipText.getLayoutParams()).bottomMargin = DisplayUtils.getScreenHeight(mContext)/2 - DisplayUtils.dp2px(mContext, 50f);
            float bottomY = tipText.getTranslationY();
            // The text slides up from 50dp below its current offset back to that offset over 350,
            // while the background fades in over 400.
            ObjectAnimator tipTextAnim = ObjectAnimator.ofFloat(tipText, "translationY", bottomY + DisplayUtils.dp2px(mContext, 50f), bottomY);
            tipTextAnim.setDuration(350L);
            tipTextAnim.start();

            ObjectAnimator.ofFloat(bgImage, "alpha", 0.0f, 1.0f).setDuration(400).start();
        }
    }
}
