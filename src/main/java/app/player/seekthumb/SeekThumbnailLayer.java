/*
 * Lazily inflated view layer that gives feedback while seeking: a preview thumbnail with time
 * text, a speed-up view, a step view showing the seconds jumped, and a small progress bar.
 * setPresenter has to be called before inflation, because onInflate and applyScreenMode reach the
 * player context through the presenter. onInflate finds the child views and binds preview data,
 * which joins the video's preview with ad thumbnails parsed from JSON. Screen-mode changes rescale
 * the speed-up views and set the thumbnail holder's margins, and multi-screen mode keeps the
 * small-screen size. The two hide methods behave differently depending on seekOptEnabled.
 */
package app.player.seekthumb;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.log4.ViewUtils;
import app.player2.model.preview.PreviewInfo;
import app.plugin.config.PluginConfig;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.PlayerHolderStub;
import app.player.helpers.PlayerUtils2;
import app.plugin3.BaseLazyView;
import app.layer.ViewProvider;
import app.util3.ColorConstants;
import app.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player.goplay.Point;
import com.youku.player2.layer.RoundCornerFrameLayout;
import com.youku.player2.plugin.seekthumbnail.PluginThumbnailView;
import com.youku.player2.plugin.seekthumbnail.SpeedUpStepView;
import com.youku.player2.plugin.seekthumbnail.SpeedUpView;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拖动缩略图
 */
public class SeekThumbnailLayer extends BaseLazyView implements BaseView<BasePresenter> {
    public static final String TAG = "l";


    /**
     * The last VideoUrlInfo given to bindThumbnailData; it may be null.
     */
    public VideoUrlInfo thumbnailData;
    public PluginThumbnailView thumbnailView;
    public View thumbnailAnimHolder;
    public LinearLayout thumbnailContainer;
    public RoundCornerFrameLayout thumbnailLayout;
    public ProgressBar progressBar;
    public SpeedUpView speedUpView;
    public SpeedUpStepView speedUpStepView;
    public TextView thumbnailTimeText;
    public View rootView;

    public int screenMode = 0;
    /**
     * Set only by setPresenter; onInflate and applyScreenMode dereference it, so it must be set
     * before either runs.
     */
    public ThumbnailPlugin presenter;


    /**
     * Only read by showStepWithVibration, which throws if it is null.
     */
    public PlayerHolderStub seekTrack = new PlayerHolderStub();
    /**
     * 手势拖动时是否震动
     */
    public boolean vibrateOnSeekGesture;
    /**
     * progress bar 拖动震动
     */
    public boolean vibrateOnSeekBar;
    /**
     * 拖动优化总开关
     */
    public boolean seekOptEnabled = false;

    /**
     * Largest horizontal shift for the thumbnail holder in translateAnimHolder while the progress
     * bar is hidden; it is resolved from resources when the instance is built.
     */
    public final float cornerOffsetSmall = getContext().getResources().getDimension(R.dimen.resource_size_15);
    /**
     * Largest shift allowed while the progress bar is visible.
     */
    public final float cornerOffsetLarge = getContext().getResources().getDimension(R.dimen.resource_size_10);
    /**
     * show() cancels this animation if it is still running before it shows the layer.
     */
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    /** Fades the speed-up step view out when a speed-up ends. */
    public AnimatorSet hideTripleSpeedAnimator;
    /** The second at which the current seek started; offsets during the seek count from it. */
    public int seekStartSecond;

    /**
     * The two vibration switches are read once here; each is on only when its value is "1", and
     * "0" is passed as the fallback.
     */
    public SeekThumbnailLayer(Context pContext, ViewProvider<ViewGroup> pViewParentProvider, String pName, int pViewplaceHolderLayoutId, ViewPlaceholder pViewPlaceholder, PluginConfig pPluginConfig) {
        super(pContext, pViewParentProvider, pName, pViewplaceHolderLayoutId, pViewPlaceholder, pPluginConfig);
        vibrateOnSeekGesture = "1".equals(OrangeConfigImpl.a.a("youku_player_config", "player_seek_gesture_vibration_enable", "0"));
        vibrateOnSeekBar = "1".equals(OrangeConfigImpl.a.a("youku_player_config", "player_seek_bar_vibration_enable", "0"));
    }

    public void showSpeedUpStep(boolean forward, int step) {
        // A null container means the layer is not inflated yet, so the call does nothing; once
        // inflated, the other views are assumed non-null.
        if (thumbnailContainer == null) return;
        thumbnailContainer.setVisibility(View.GONE);
        speedUpView.setVisibility(View.GONE);

        speedUpStepView.setStepSecond(step);
        speedUpStepView.showWithDirection(forward);
        // thumbnailView is made visible so the step view shows in place of the thumbnail
        // container.
        thumbnailView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the time label: the position alone, or "position/duration" when duration > 0; only
     * the position part is enlarged 1.44 times and coloured. For example, with a duration of 0,
     * sumTime stays empty and only the formatted position is shown.
     */
    public final void setThumbnailTime(int position, int duration) {
        String time = PlayerUtils.formatDuration(position);

        String sumTime = "";
        if(duration > 0) {
            sumTime = PlayerUtils.formatDuration(duration);
        }

        thumbnailTimeText.setVisibility(View.VISIBLE);

        int color;
        // The debug theme switch forces a fixed orange; otherwise the default colour from
        // ColorConstants is used.
        if (DebugConfig.isThemeColorEnabled()) {
            color = 0xFFFF6600;
        } else {
            color = ColorConstants.getDefaultColor();
        }

        if (!TextUtils.isEmpty(sumTime)) {
            SpannableString ss = new SpannableString(MiscUtils.concat(time, "/", sumTime));
            // Spans cover only the first time.length() characters, so the "/" and the total stay
            // in the plain style.
            ss.setSpan(new RelativeSizeSpan(1.44f), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            ss.setSpan(new ForegroundColorSpan(color), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色

            thumbnailTimeText.setText(ss);
        } else {
            SpannableString ss = new SpannableString(time);
            ss.setSpan(new RelativeSizeSpan(1.44f), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
            ss.setSpan(new ForegroundColorSpan(color), 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色

            thumbnailTimeText.setText(ss);
        }
    }

    /**
     * Scales each speed-up view evenly and writes the top margin into its current layout params,
     * which must be MarginLayoutParams for the cast to work; views not yet inflated are skipped.
     */
    public final void setSpeedUpScale(float scaleNumber, int marginTop){
        if (speedUpView != null) {
            speedUpView.setScaleX(scaleNumber);
            speedUpView.setScaleY(scaleNumber);
            final ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) speedUpView.getLayoutParams();
            mp.topMargin = marginTop;
        }
        if (speedUpStepView != null) {
            speedUpStepView.setScaleX(scaleNumber);
            speedUpStepView.setScaleY(scaleNumber);
            final ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) speedUpStepView.getLayoutParams();
            mp.topMargin = marginTop;
        }
    }


    /**
     * In multi-screen the layer keeps the small-screen size of the speed-up views (applyScreenMode
     * leaves multi-screen alone); leaving it applies the player's current screen mode again.
     */
    public void setMultiScreenMode(boolean multiScreen) {
        // Does nothing without a context.
        if (mContext == null) {
            return;
        }
        if (multiScreen) {
            // Multi-screen reuses the small-screen scale of 0.8 and the small-screen top margin.
            setSpeedUpScale(0.8f, (int) mContext.getResources().getDimension(R.dimen.volume_top_margin_small_screen));
        } else if (presenter != null) {
            // applyScreenMode returns early while ModeManager still reports multi-screen mode, so
            // this only takes effect after that state has been cleared.
            applyScreenMode(ModeManager.getCurrentScreenState(presenter.getPlayerContext()));
        }
    }

    /**
     * Portrait maps to mode 0, the small-screen branch, and landscape to mode 1, horizontal full
     * screen.
     */
    public void setPortraitMode(boolean isPortraitMode) {
        if(isPortraitMode) {
            applyScreenMode(0);
        } else {
            applyScreenMode(1);
        }
    }

    /**
     * Shifts the thumbnail holder by a fifth of the drag distance, capped at the corner offset.
     * For example, diffX 30 gives a step of 6, so the shift is min(6, cap); diffX -200 gives -40,
     * so it is max(-40, -cap). Integer division truncates, so a diffX of 4 gives 0.
     */
    public final void translateAnimHolder(int diffX) {
        if (thumbnailAnimHolder == null) {
            return;
        }
        final int step = diffX / 5;
        float translationLimitation;
        // When the holder exists, progressBar is assumed to be inflated as well.
        if (progressBar.getVisibility() == View.VISIBLE) {
            translationLimitation = cornerOffsetLarge;
        } else {
            translationLimitation = cornerOffsetSmall;
        }
        float translationX;
        if (diffX > 0) {
            translationX = Math.min(step, translationLimitation);
        } else {
            translationX = Math.max(step, -1.0f * translationLimitation);
        }
        thumbnailAnimHolder.setTranslationX(translationX);
    }

    /**
     * Applies size and margins for mode 0 (small), 1 (horizontal full) or 2 (vertical full); null,
     * any other value, a missing context and multi-screen mode all leave the views as they are.
     */
    public void applyScreenMode(Integer mode) {
        if (mContext == null || ModeManager.isInMultiScreenMode(presenter.getPlayerContext())) {
            return;
        }
        if (mode == null) {
            return;
        }
        switch (mode) {
            case 2: // 竖屏全屏
                setSpeedUpScale(1.00f, (int) mContext.getResources().getDimension(R.dimen.volume_top_margin_full_vertical_screen));
                if (thumbnailAnimHolder != null) {
                    final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) thumbnailAnimHolder.getLayoutParams();
                    lp.bottomMargin = 0;
                }
                break;
            case 1: // 横屏全屏
                int topMarginUnHovered = (int) mContext.getResources().getDimension(R.dimen.volume_top_margin_full_horizontal_screen);
                // A foldable in hovered mode uses its own top margin in place of the usual
                // full-horizontal one.
                setSpeedUpScale(1.00f, ModeManager.isFoldScreenOnHoveredMode(presenter.getPlayerContext()) ? (int) mContext.getResources().getDimension(R.dimen.volume_top_margin_full_horizontal_screen_fold_hovered) : topMarginUnHovered);
                if (thumbnailAnimHolder != null) {
                    final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) thumbnailAnimHolder.getLayoutParams();
                    // Only horizontal full screen gives the thumbnail holder a bottom margin; the
                    // other two modes reset it to 0.
                    lp.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.resource_size_30);
                }
                break;
            case 0: // 小屏
                setSpeedUpScale(0.8f, (int) mContext.getResources().getDimension(R.dimen.volume_top_margin_small_screen));
                if (thumbnailAnimHolder != null) {
                    final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) thumbnailAnimHolder.getLayoutParams();
                    lp.bottomMargin = 0;
                }
                break;
            default:
                break;
        }
    }



    @Override
    public void onInflate(View pRootView) {
        rootView = pRootView;
        // The seek-optimisation switch is read at each inflation and counts as on for "1" in any
        // case; until inflation it stays false.
        seekOptEnabled = "1".equalsIgnoreCase(RemoteConfig.getConfig(
                "youku_player_one_config", "enable_seek_opt", "1"));

        if (seekOptEnabled) {
            // With the optimisation on, the root view is made non-clickable so that it does not
            // take taps as clicks itself.
            rootView.setClickable(false);
        }

        thumbnailLayout = (RoundCornerFrameLayout) pRootView.findViewById(R.id.thumbnail_ly);
        thumbnailView = (PluginThumbnailView) pRootView.findViewById(R.id.thumbnail);
        thumbnailAnimHolder = pRootView.findViewById(R.id.thumbnail_anim_holder);
        thumbnailTimeText = (TextView) pRootView.findViewById(R.id.thumbnailtime);
        thumbnailContainer = (LinearLayout) pRootView.findViewById(R.id.thumbnail_layout);
        speedUpView = (SpeedUpView) pRootView.findViewById(R.id.v_speed_up);
        speedUpStepView = ((SpeedUpStepView) pRootView.findViewById(R.id.v_speed_up_step));
        progressBar = ((ProgressBar) pRootView.findViewById(R.id.progress));
        progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.plugin_seek_small_progress_bar_color));
        // Preview data is bound only after the view lookups, so bindThumbnailData finds
        // thumbnailView set; it needs the presenter in order to reach the player context.
        bindThumbnailData(PlayerUtils2.getVideoUrlInfo(presenter.getPlayerContext()));
        ViewUtils.adaptViews(speedUpView, speedUpStepView, thumbnailTimeText, progressBar);
        ViewUtils.adaptTextView(thumbnailTimeText);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // A presenter that is not a ThumbnailPlugin makes this cast throw.
        this.presenter = (ThumbnailPlugin) presenter;
    }

    @Override
    public void show() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        super.show();
    }

    public void hideSpeedUpViews() {
        // Before inflation the child views are null, so nothing is hidden.
        if (!isInflated) return;
        speedUpStepView.setVisibility(View.GONE);
        speedUpView.setVisibility(View.GONE);
        thumbnailContainer.setVisibility(View.GONE);
        // Unlike hideThumbnailViews, this also hides the thumbnail container before hiding the
        // whole layer.
        hide();
    }

    public void hideThumbnailViews() {
        // Without seek optimisation the whole layer is hidden at once, even before inflation.
        if (!seekOptEnabled) {
            hide();
            return;
        }

        if (!isInflated) return;

        if (speedUpStepView != null) {
            speedUpStepView.setVisibility(View.GONE);
        }
        if (speedUpView != null) {
            speedUpView.setVisibility(View.GONE);
        }

        // While the thumbnail container is still visible, only the speed-up views are hidden and
        // the layer stays shown.
        if (thumbnailContainer != null
                && thumbnailContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        hide();
    }

    public void bindThumbnailData(VideoUrlInfo urlInfo) {
        thumbnailData = urlInfo;
        if ((urlInfo != null) && (urlInfo.getDuration() >= 1800000)) {
            urlInfo.getDuration();
        }
        // A missing view, URL info or preview clears the view's data, passing null for both
        // previews.
        if ((thumbnailView == null) || (urlInfo == null) || (urlInfo.getPreviewInfo() == null)) {
            if (thumbnailView != null) {
                thumbnailView.setData(null, null);
            }
            return;
        }

        PluginThumbnailView thumbnailView = this.thumbnailView;
        PreviewInfo info = urlInfo.getPreviewInfo();
        // The ad preview is always passed on; its thumb array stays unset when there is no ad JSON
        // or no cut ad points.
        PreviewInfo adPrewiewInfo = new PreviewInfo();
        try {
            String previewJsonStr = urlInfo.adPreviewJson;
            if ((previewJsonStr != null) && (!previewJsonStr.equals("")) && (urlInfo.getCutAdPoints() != null) && (urlInfo.getCutAdPoints().size() > 0)) {
                JSONObject jsonobj = new JSONObject(urlInfo.adPreviewJson);
                // There is one slot per cut ad point, in the same order; slots whose entry lacks a
                // usable thumb stay null.
                adPrewiewInfo.thumb = new String[urlInfo.getCutAdPoints().size()];
                for (int i = 0; i < urlInfo.getCutAdPoints().size(); i++) {
                    // getJSONObject throws JSONException for a missing cut_vid, which ends the
                    // loop; the slots already filled are kept.
                    JSONObject tmpobj = jsonobj.getJSONObject(urlInfo.getCutAdPoints().get(i).cut_vid);
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("zc", "getCutAdPoints().get(i).cut_vid = " + urlInfo.getCutAdPoints().get(i).cut_vid);
                    }
                    if ((tmpobj != null) && (tmpobj.has("preview"))) {
                        JSONObject adpreviewObj = tmpobj.getJSONObject("preview");
                        if ((adpreviewObj != null) && (adpreviewObj.has("thumb")) && (adpreviewObj.getString("thumb").length() >= 4)) {
                            // A thumb of at least four characters loses two characters at each end
                            // and all its backslashes; for example, a 10-character value keeps
                            // characters 2 to 7, which is 6 characters, before backslashes are
                            // removed.
                            adPrewiewInfo.thumb[i] = adpreviewObj.getString("thumb").substring(2, adpreviewObj.getString("thumb").length() - 2).replace("\\", "");

                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("zc", "preview.thumb = " + adpreviewObj.getString("thumb"));
                                Logger2.logVerbose("zc", "preview.thumb after = " + adpreviewObj.getString("thumb").substring(2, adpreviewObj.getString("thumb").length() - 2).replace("\\", ""));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse error the partly filled ad preview is still bound below.
            Log.e(TAG, "getAdPreview: ", e);
        }

        thumbnailView.setData(info, adPrewiewInfo);
    }

    /**
     * Has no effect until the layout has been inflated.
     */
    public void setCornerRadius(int cornerRadius) {
        if (thumbnailLayout != null) {
            thumbnailLayout.setBornerRadius(cornerRadius);
        }
    }

    /**
     * @param forward   前进/后退
     * @param step      step second
     */
    public void showStepWithVibration(boolean forward, int step) {
        // Shows the same views as showSpeedUpStep, and needs the layer to be inflated in the same
        // way.
        if (thumbnailContainer == null) return;
        thumbnailContainer.setVisibility(View.GONE);
        speedUpView.setVisibility(View.GONE);

        speedUpStepView.setStepSecond(step);
        speedUpStepView.showWithDirection(forward);
        thumbnailView.setVisibility(View.VISIBLE);

        PlayerHolderStub track = seekTrack;
        getContext();
        // Throws NullPointerException if seekTrack has been set to null.
        Objects.requireNonNull(track);
        DebugConfig.isDebug();
    }
}
