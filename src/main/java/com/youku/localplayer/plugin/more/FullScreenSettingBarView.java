/*
 * A bar of three text options that chooses how the video fills the screen. After inflation, all
 * three texts share one click handler. A click maps the tapped text to a mode code, forwards that
 * code through the listener's MoreView, and then restyles the texts. Styling always reads the
 * saved screen_mode preference, not the clicked value, so the bar shows whatever mode is stored.
 */
package com.youku.localplayer.plugin.more;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.localplayer.plugin.more.AvatarPresenter;
import app.player.more.MoreView;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 画幅选择栏
 */

public class FullScreenSettingBarView extends RelativeLayout {

    /**
     * Mode used when no screen_mode preference is stored. It matches the fit-center code 0.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Set through setOnCanvasScaleClickListener. While it is null, clicks only restyle the texts.
     */
    public OnCanvasScaleClickListener canvasScaleListener;
    public TextView fitCenterText;
    public TextView centerCropText;
    public TextView fitXyText;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FullScreenMode {
    }

    public interface OnCanvasScaleClickListener {
    }

    public FullScreenSettingBarView(Context context) {
        super(context);
    }

    public FullScreenSettingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenSettingBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps the clicked view id to a mode code: fit center gives 0, fit xy gives 1 and center crop
     * gives 4. Any other id keeps -1, and nothing is forwarded.
     */
    public View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mode = -1;
            int id = v.getId();
            if (id == R.id.item_huabu_fit_center_txt) {
                mode = 0;
            } else if (id == R.id.item_huabu_center_crop_txt) {
                mode = 4;
            } else if (id == R.id.item_huabu_fitxy_txt) {
                mode = 1;
            }

            if (mode != -1 && canvasScaleListener != null) {
                MoreView.onCanvasModeClick(((AvatarPresenter) canvasScaleListener).moreView, mode);
            }

            // Runs even when no mode was forwarded, so after any click the texts reflect the
            // stored preference.
            updateModeViews();
        }
    };

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        fitCenterText = (TextView) findViewById(R.id.item_huabu_fit_center_txt);
        centerCropText = (TextView) findViewById(R.id.item_huabu_center_crop_txt);
        fitXyText = (TextView) findViewById(R.id.item_huabu_fitxy_txt);

        // The three texts are told apart inside the shared listener by view id.
        fitCenterText.setOnClickListener(modeClickListener);
        centerCropText.setOnClickListener(modeClickListener);
        fitXyText.setOnClickListener(modeClickListener);

        // Applies the stored mode's styling before any click happens.
        updateModeViews();
    }

    @FullScreenMode
    private int getFullScreenMode() {
        return PlayerPreferences.getInt("screen_mode", DEFAULT_MODE);
    }

    public final void updateModeViews() {
        // Returns early for calls made before onFinishInflate has found the texts.
        if (fitCenterText == null) {
            return;
        }

        // A stored value other than 0, 1 or 4 skips the restyle entirely and leaves the texts as
        // they were.
        @FullScreenMode
        int mode = getFullScreenMode();

        // 0: fit center, 1: fit xy, 4: center crop
        if (mode == 0
                || mode == 1
                || mode == 4) {
            Typeface typefaceBold = Typeface.defaultFromStyle(Typeface.BOLD);
            Typeface typefaceNormal = Typeface.defaultFromStyle(Typeface.NORMAL);

            // Exactly one text ends up bold and selected. For example, stored mode 4 makes center
            // crop bold and selected, and leaves fit center and fit xy normal and unselected.
            centerCropText.setTypeface(mode == 4 ? typefaceBold : typefaceNormal);
            centerCropText.setSelected(mode == 4);

            fitCenterText.setTypeface(mode == 0 ? typefaceBold : typefaceNormal);
            fitCenterText.setSelected(mode == 0);

            fitXyText.setTypeface(mode == 1 ? typefaceBold : typefaceNormal);
            fitXyText.setSelected(mode == 1);
        }
    }

    public void setOnCanvasScaleClickListener(OnCanvasScaleClickListener listener) {
        this.canvasScaleListener = listener;
    }
}
