/*
 * A titled on/off switch row whose image, title, subtitle and accessibility text are all derived
 * in refreshState. The inputs are the switchSelected flag, the optional FuncItem and the override
 * strings. The switch image's tag carries the current Boolean state, so the click listener can
 * invert it without any other lookup. A tap reports the new value to the OnSelectedListener first,
 * then stores it and redraws; with no listener a tap changes nothing. Override strings from
 * setTitle and the subtitle setters are read only on the next refresh, so they must be set before
 * setFuncItem or setSwitchSelected.
 */
package com.youku.player2.plugin.more;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.func.FuncItem;
import app.core.device.api.util.DeviceUtils;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;

public class FullScreenSettingSwitchView extends ConstraintLayout {

    public static final int DEFAULT_ITEM = 0;

    /**
     * While this is null, taps on the switch are ignored entirely and the state does not change.
     */
    public OnSelectedListener selectedListener = null;

    public ImageView switchImage = null;
    public TextView titleText = null;
    public TextView subTitleText = null;
    public TextView newLabelText = null;

    public FuncItem funcItem;
    public boolean switchSelected = false;
    public String title;
    public String subtitleSelectedText;
    public String subTitleUnselectedText;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (selectedListener != null) {
                boolean selected = false;
                // The tag is the Boolean written by refreshState; a missing or non-Boolean tag
                // makes the new state false.
                final Object value = view.getTag();
                if (value instanceof Boolean) {
                    selected = !(Boolean) value;
                }
                // The listener is called before switchSelected changes, so reading this view's
                // state inside the callback still gives the old value.
                selectedListener.onSwitchChanged(selected);
                switchSelected = selected;
                refreshState();
            }
        }
    };

    public FullScreenSettingSwitchView(final Context context) {
        super(context);
    }

    public FullScreenSettingSwitchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenSettingSwitchView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getSwitchImage() {
        return switchImage;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // refreshState uses switchImage as its readiness check, so it has to be found before the
        // refresh below runs.
        switchImage = (ImageView) this.findViewById(R.id.iv_fullscreen);
        switchImage.setOnClickListener(this.clickListener);
        titleText = (TextView) this.findViewById(R.id.item_title);
        subTitleText = (TextView) this.findViewById(R.id.item_sub_title);
        newLabelText = (TextView) this.findViewById(R.id.item_text_new_label);
        this.refreshState();
        ViewUtils.setAccessibleView(switchImage);
        ViewUtils.setAccessibleText(titleText);
        ViewUtils.setAccessibleText(subTitleText);
    }

    public void setFuncItem(final FuncItem item) {
        funcItem = item;
        // Setting the item triggers a refresh, which is why any title or subtitle overrides must
        // already be in place.
        refreshState();
    }

    /**
     * 设置New标志是否可见
     *
     * @param visible 标记New标志是否可见，true显示，false隐藏
     */
    public void setNewLabelState(boolean visible) {
        if (null != newLabelText) {
            newLabelText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setSubTitleUnSelected(String subTitleUnselected) {
        // Takes effect only at the next refreshState, for example via setFuncItem or
        // setSwitchSelected.
        subTitleUnselectedText = subTitleUnselected;
    }

    public void setSubtitleSelected(String subtitleSeleted) {
        // Like the unselected text, this is shown only after the next refresh, and only while the
        // switch is on.
        subtitleSelectedText = subtitleSeleted;
    }

    public void setSwitchSelected(final boolean selected) {
        switchSelected = selected;
        refreshState();
    }

    /**
     * 设置标题, 必须在setFuncItem之前调用
     *
     * @param title 标题内容
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * 刷新状态
     */
    public final void refreshState() {
        if (switchImage == null) {
            return;
        }

        boolean selected = false;
        // Defaults describe the off state and are replaced only when switchSelected is true.
        int resId = R.drawable.yk_switch_off_big;

        String accessibilityStateString = "未开启";
        if (switchSelected) {
            selected = true;
            resId = R.drawable.yk_switch_on_big;
            accessibilityStateString = "已开启";
        }

        // Stored as a Boolean so the click listener can read it back and invert it.
        switchImage.setTag(selected);
        switchImage.setImageResource(resId);

        // Title, subtitle and content description are left untouched until a FuncItem has been
        // set.
        if (funcItem != null) {
            // Title precedence is the explicit title, then a non-zero string resource from the
            // item, then the item's plain title.
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            } else if (funcItem.titleRes != 0) {
                titleText.setText(funcItem.titleRes);
            } else {
                titleText.setText(funcItem.title);
            }

            // An empty override falls back to the item's subtitle; for example, with the switch on
            // and no selected text, funcItem.subTitle is shown, and the row is hidden if that is
            // empty too.
            String subTitle = (switchSelected ? subtitleSelectedText : subTitleUnselectedText);
            if (TextUtils.isEmpty(subTitle)) {
                subTitle = funcItem.subTitle;
            }
            subTitleText.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
            subTitleText.setText(subTitle);

            if (DeviceUtils.isAccessibilityEnabled()) {
                // Built from the text actually displayed, so it follows whichever title source won
                // above, followed by the on or off state word.
                switchImage.setContentDescription(titleText.getText() + accessibilityStateString);
            }
        }
    }

    public interface OnSelectedListener {
        void onSwitchChanged(boolean selected);
    }
}
