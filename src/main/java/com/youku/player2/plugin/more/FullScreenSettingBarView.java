/*
 * Shows three canvas-scale choices for full-screen playback and keeps their highlight in step with
 * the "screen_mode" preference. After inflation, the three text views are looked up, given one
 * shared click listener, and highlighted from the stored mode. A click maps the tapped view to a
 * mode code and, when a listener has been set, hands it to MoreView.applyCanvasMode. It then
 * re-reads the preference to redraw, so the highlight follows what was stored rather than what was
 * tapped.
 */
package com.youku.player2.plugin.more;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.more2.FullScreenBarListener;
import app.player.more2.MoreView;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FullScreenSettingBarView extends RelativeLayout {

    /**
     * Mode used when "screen_mode" has never been stored; 0 is fit-center.
     */
    public static final int DEFAULT_ITEM = 0;
    public TextView fitCenterText;
    public TextView centerCropText;
    public TextView fitXyText;

    public FullScreenSettingBarView(Context context) {
        super(context);
    }

    public FullScreenSettingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenSettingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // All three ids must exist in the inflated layout, because updateSelection treats a
        // non-null fitCenterText as proof that all three were found.
        fitCenterText = (TextView) findViewById(R.id.item_huabu_fit_center_txt);
        centerCropText = (TextView) findViewById(R.id.item_huabu_center_crop_txt);
        fitXyText = (TextView) findViewById(R.id.item_huabu_fitxy_txt);
        fitCenterText.setOnClickListener(itemClickListener);
        centerCropText.setOnClickListener(itemClickListener);
        fitXyText.setOnClickListener(itemClickListener);
        updateSelection();
    }

    private int getFullScreenMode() {
        return PlayerPreferences.getIntWithDefault("screen_mode", DEFAULT_ITEM);
    }

    /**
     * 更新选中状态
     */
    public final void updateSelection() {
        // Before inflation the views are null, so the call does nothing; fitCenterText stands in
        // as the check for all three.
        if (null == fitCenterText) {
            return;
        }

        int mode = getFullScreenMode();
        // 0: FIT_CENTER, 1: FIT_XY, 4: CENTER_CROP
        switch (mode) {
            case 0:
            case 1:
            case 4:
                Typeface bold = Typeface.defaultFromStyle(Typeface.BOLD);
                Typeface normal = Typeface.defaultFromStyle(Typeface.NORMAL);
                // At most one item becomes bold and selected; for example, mode 4 makes only
                // centerCropText bold and selected and sets the other two to normal.
                centerCropText.setTypeface(4 == mode ? bold : normal);
                centerCropText.setSelected(4 == mode);
                fitCenterText.setTypeface(0 == mode ? bold : normal);
                fitCenterText.setSelected(0 == mode);
                fitXyText.setTypeface(1 == mode ? bold : normal);
                fitXyText.setSelected(1 == mode);
                break;
            // Any other stored value, such as 2, leaves every item's typeface and selection
            // exactly as they were.
            default:
                break;
        }
    }

    public OnCanvasScaleClickListener canvasScaleListener;

    public OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Stays null for an unrecognised id, which skips the apply step but still redraws
            // below.
            @FullScreenMode Integer mode = null;
            int i = view.getId();
            if (i == R.id.item_huabu_fit_center_txt) {
                mode = 0;
            } else if (i == R.id.item_huabu_center_crop_txt) {
                mode = 4;
            } else if (i == R.id.item_huabu_fitxy_txt) {
                mode = 1;
            }
            if (null != mode && null != canvasScaleListener) {
                // The listener is held as an empty interface type, so it is cast to reach the
                // owner that applyCanvasMode needs.
                FullScreenBarListener fullScreenBarListener = (FullScreenBarListener) canvasScaleListener;
                MoreView.applyCanvasMode(fullScreenBarListener.owner, mode);
            }

            // Runs even when nothing was applied, so the highlight always matches the stored
            // preference.
            updateSelection();
        }
    };

    public void setOnCanvasScaleClickListener(OnCanvasScaleClickListener listener) {
        this.canvasScaleListener = listener;
    }

    public interface OnCanvasScaleClickListener {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FullScreenMode {
    }
}
