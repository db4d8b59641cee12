/*
 * A settings row with an on/off switch image, a title, a subtitle and a new label. The on state
 * lives in switchOn, and updateViews mirrors it into the image's tag. A tap reads that tag,
 * inverts it, reports the result to the listener, then stores and redraws it. Title and subtitle
 * come from the explicit strings when they are set and from the FuncItem otherwise. No text is
 * drawn until a FuncItem is set.
 */
package com.youku.localplayer.plugin.more;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.device.api.util.DeviceUtils;
import app.player.func.FuncItem;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;

/**
 * 画面开关
 */
public class FullScreenSettingSwitchView extends ConstraintLayout {
    public ImageView switchImage;
    public TextView newLabelText;
    public TextView titleText;
    public TextView subTitleText;
    public static final int DEFAULT_STATE = 0;
    public FuncItem funcItem;
    /**
     * The drawn state. Every updateViews call copies it into the switch image's tag, which is what
     * a tap reads.
     */
    public boolean switchOn = false;
    public String title;
    /**
     * Subtitles for the on and off states. An empty one falls back to the FuncItem's subtitle.
     */
    public String subTitleSelected;
    public String subTitleUnselected;

    public interface SwitchSelectedListener {
        void onSwitchSelected(boolean isSelected);
    }

    public SwitchSelectedListener selectedListener = null;

    public FullScreenSettingSwitchView(Context context) {
        super(context);
    }

    public FullScreenSettingSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenSettingSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ImageView getSwitchImage() {

        return switchImage;
    }

    public final View.OnClickListener switchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener, taps change nothing: the state is neither inverted nor redrawn.
            if (selectedListener != null) {
                Object tag = v.getTag();
                boolean state = false;
                // If the tag is not a Boolean, the tap reports false.
                if (tag instanceof Boolean) {
                    state = !((boolean) tag);
                }
                // The listener hears the new state before switchOn and the image are updated.
                selectedListener.onSwitchSelected(state);
                switchOn = state;
                updateViews();
            }
        }
    };

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        switchImage = (ImageView) findViewById(R.id.iv_fullscreen);
        switchImage.setOnClickListener(switchClickListener);
        titleText = (TextView) findViewById(R.id.item_title);
        subTitleText = findViewById(R.id.item_sub_title);
        newLabelText = findViewById(R.id.item_text_new_label);
        // Draws the current state once the child views exist. Setters called earlier stored their
        // values, but drew nothing, because updateViews returns while switchImage is null.
        updateViews();

        ViewUtils.adaptViews(switchImage);
        ViewUtils.applyTextStyle(titleText);
        ViewUtils.applyTextStyle(subTitleText);
    }

    public void setNewLabelState(boolean show) {
        if (newLabelText != null) {
            newLabelText.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setFuncItem(FuncItem item) {
        this.funcItem = item;
        updateViews();
    }

    public void setSwitchSelected(boolean switchOnOff) {
        this.switchOn = switchOnOff;
        updateViews();
    }

    public void setSelectedListener(SwitchSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * This setter and the two subtitle setters only store their strings. The strings appear on the
     * next updateViews, for example through setFuncItem or setSwitchSelected.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitleSelected(String subTitle) {
        this.subTitleSelected = subTitle;
    }

    public void setSubTitleUnSelected(String subTitle) {
        this.subTitleUnselected = subTitle;
    }
    public final void updateViews() {
        if (switchImage == null) {
            return;
        }

        int drawableResId;
        String switchStr;
        if (switchOn) {
            drawableResId = R.drawable.yk_switch_on_big;
            switchStr = "已开启";
        } else {
            drawableResId = R.drawable.yk_switch_off_big;
            switchStr = "未开启";
        }

        // The tag is rewritten on every redraw so that the next tap inverts the state currently
        // shown.
        switchImage.setTag(switchOn);
        switchImage.setImageResource(drawableResId);

        // Without a FuncItem only the switch image changes. The title, subtitle and accessibility
        // text are left untouched.
        if (funcItem != null) {
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            } else {
                // A nonzero string resource takes precedence over the FuncItem's plain title
                // string.
                if (funcItem.titleRes != 0) {
                    titleText.setText(funcItem.titleRes);
                } else {
                    titleText.setText(funcItem.title);
                }
            }
            String subTitle = switchOn ? subTitleSelected : subTitleUnselected;
            if(TextUtils.isEmpty(subTitle)){
                subTitle = funcItem.subTitle;
            }
            // Hidden when both the state's own subtitle and the FuncItem's subtitle are empty.
            subTitleText.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
            subTitleText.setText(subTitle);

            // With accessibility on, the description is the displayed title followed by the on or
            // off wording.
            boolean isOpen = DeviceUtils.isAccessibilityEnabled();
            if (isOpen) {
                switchImage.setContentDescription(titleText.getText() + switchStr);
            }
        }
    }
}
