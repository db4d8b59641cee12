/*
 * Renders a card footer with two labels: an enter (jump) label and a change label, held in a
 * LinearLayoutCompat root. The constructor finds both labels, computes one icon size shared by
 * every instance, clears their compound drawables and, on large screens, sets their heights. The
 * setters compare against the current text, visibility or divider width and skip work when nothing
 * changed. Column spacing comes from a transparent divider drawable whose width is the gap.
 * bindStyle gives both labels the same footer title and background colors.
 */
package com.alibaba.vase.v2.petals.tail_changes.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.core.device.api.util.DeviceUtils;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$Presenter;
import com.alibaba.vase.v2.petals.tail_changes.contract.ChangeTailerContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class ChangeTailView extends AbsView<ChangeTailerContract$Presenter> implements ChangeTailerContract$View<ChangeTailerContract$Presenter> {
    public final LinearLayoutCompat rootLayout;
    public TextView jumpText;
    public TextView changeText;
    /**
     * Static, so it is shared by all instances; 0 means not yet computed, and only the first
     * constructor call to see 0 computes it.
     */
    public static int iconSize;

    public ChangeTailView(View inflate) {
        super(inflate);
        this.rootLayout = (LinearLayoutCompat) getRenderView();
        this.jumpText = (TextView) inflate.findViewById(R.id.home_card_tailer_change_jump_text);
        this.changeText = (TextView) inflate.findViewById(R.id.home_card_tailer_change_txt);
        //calculate iconSize and scale it when the layout needs changing
        if (iconSize == 0) {
            // Reads the "yk_icon_size_xs" style value and truncates it to an int.
            iconSize = (int) PixelStyleParser.getInstance()
                                             .getValue(inflate.getContext(), "yk_icon_size_xs");
            if (ServiceFacade.isNeedChangeLayout()) {
                // Scaling only happens when the layout needs changing, e.g. a base of 36 with a
                // scale of 1.5 gives 54.
                iconSize = (int) (iconSize * ServiceFacade.getIconScale());
            }
        }
        //reset initial drawables
        jumpText.setCompoundDrawables(null, null, null, null);
        changeText.setCompoundDrawables(null, null, null, null);

        if (DeviceUtils.isLargeScreen()) {
            // The height is the icon size plus twice the resource_size_18 dimen, e.g. 54 + 2 × 18
            // = 90 px if that dimen resolves to 18 px; other screens keep the inflated height.
            changeText.getLayoutParams().height = iconSize + DimenUtils.getDimen(inflate.getContext(), R.dimen.resource_size_18) * 2;
            jumpText.getLayoutParams().height = iconSize + DimenUtils.getDimen(inflate.getContext(), R.dimen.resource_size_18) * 2;
        }
    }

    @Override
    public void setEnterText(String titleCn, int textSize) {
        // The size is applied before the equality check, so a size change takes effect even when
        // the text is the same; the value is in pixels.
        jumpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // TextUtils.equals compares contents, so setting the same title again does not call
        // setText.
        if (TextUtils.equals(titleCn, jumpText.getText())) {
            return;
        }
        jumpText.setText(titleCn);
    }

    /**
     * Does nothing here; the switchable flag is ignored.
     */
    @Override
    public void setEnterTextSwitchable(boolean isSwitchable) {

    }

    @Override
    public void setChangeText(String changeTxt, int textSize) {
        changeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (TextUtils.equals(changeTxt, changeText.getText())) {
            return;
        }
        changeText.setText(changeTxt);
    }

    @Override
    public void setChangeTextSwitchable(boolean isSwitchable) {

    }

    @Override
    public void showChangeProgress() {

    }

    /**
     * On large screens the spacing argument is ignored and the divider stays as it is.
     */
    @Override
    public void setColumnSpacing(int spacing) {
        if (!DeviceUtils.isLargeScreen()) {
            // A GradientDrawable's intrinsic width is the width passed to setSize, so after one
            // replacement a repeat call with the same spacing does nothing.
            if (spacing != rootLayout.getDividerDrawable().getIntrinsicWidth()) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.TRANSPARENT);//颜色透明
                // Zero height makes the divider a purely horizontal gap of spacing pixels between
                // the children.
                drawable.setSize(spacing, 0);
                rootLayout.setDividerDrawable(drawable);
            }
        }
    }

    @Override
    public void setEnterTextVisibility(int visibility) {
        // Visibility is only written when it differs from the current value.
        if (jumpText.getVisibility() != visibility) {
            jumpText.setVisibility(visibility);
        }
    }

    @Override
    public void setEnterClickListener(View.OnClickListener tailerTextClickListener) {
        jumpText.setOnClickListener(tailerTextClickListener);
    }

    @Override
    public void setChangeTextVisibility(int visibility) {
        if (changeText.getVisibility() != visibility) {
            changeText.setVisibility(visibility);
        }
    }

    @Override
    public void setChangeClickListener(View.OnClickListener tailerChangeListener) {
        changeText.setOnClickListener(tailerChangeListener);
    }

    @Override
    public View getEnterView() {
        return jumpText;
    }

    @Override
    public View getChangeView() {
        return changeText;
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Both labels use the same title color key and the same background color key.
        styleVisitor.bindStyle(jumpText, "sceneCardFooterTitleColor");
        styleVisitor.bindStyle(changeText, "sceneCardFooterTitleColor");
        //bg
        styleVisitor.bindStyleBgColor(jumpText, "sceneCardFooterBgColor");
        styleVisitor.bindStyleBgColor(changeText, "sceneCardFooterBgColor");
    }

    @Override
    public void refreshView() {

    }
}
