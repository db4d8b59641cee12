/*
 * Adapts a common dialog's window to the current screen on each layout change. It compares
 * landscape, wide-screen, multi-window, tablet and inset values with the ones cached from the last
 * run, and returns early when none changed. Otherwise it picks the window width and gravity,
 * applies the attributes, and lets the dialog adjust bottom padding and header background for the
 * expanded case. The dialog types dialog_a1_pad and dialog_a2_pad are left untouched.
 */
package app.ui.effects;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCommonDialog;

import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;

/**
 * 对话框布局大小和宽高的适配
 */
public class DialogLayoutListener implements View.OnLayoutChangeListener {

    public final YKCommonDialog dialog;

    /**
     * The cached values stay null until the first adaptation, so the first layout change always
     * counts as changed.
     */
    public Boolean lastLandscape = null;
    public Boolean lastWideScreen = null;
    public Boolean lastFullWidth = null;
    public Boolean lastTablet = null;
    public Integer lastInset = null;

    public DialogLayoutListener(YKCommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // updateLayoutMode is called before the dialog-type check, so it runs on every layout
        // change, including for the pad dialog types.
        boolean isTablet = dialog.updateLayoutMode();
        int inset = DisplayUtils.getScreenInset(dialog.getContext());
        try {
            if (!dialog.dialogType.equals("dialog_a1_pad") && ! dialog.dialogType.equals("dialog_a2_pad")) {
                dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                boolean isExpand=false;
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                boolean isPad = DeviceUtils.isPad(dialog.getContext());
                boolean isPhone = DeviceUtils.isPhone(dialog.getContext());
                // Wide screen means a window width of at least the resource_size_450 dimension in
                // pixels.
                boolean isWideScreen = DisplayUtils.getWindowWidth(dialog.getContext()) >= dialog.getContext().getResources().getDimensionPixelOffset(R.dimen.resource_size_450);
                boolean useLandscapeLayout = dialog.isWideScreen();
                // The cache is updated before the width is computed, so a layout pass that ends in
                // the catch block is not retried until some value changes again.
                boolean changed = lastLandscape == null || lastWideScreen == null
                        || lastFullWidth == null || lastTablet == null
                        || lastInset == null || lastLandscape != useLandscapeLayout
                        || lastWideScreen != isWideScreen || lastFullWidth != dialog.isInMultiWindow()
                        || lastTablet != isTablet || lastInset != inset;
                if (changed) {
                    lastLandscape = useLandscapeLayout;
                    lastWideScreen = isWideScreen;
                    lastFullWidth = dialog.isInMultiWindow();
                    lastTablet = isTablet;
                    lastInset = inset;
                } else {
                    return;
                }

                // A width of -1 is MATCH_PARENT, so the dialog spans the window; pads in
                // multi-window mode always take full width, even on wide screens.
                if (isPad) {
                    if (dialog.isInMultiWindow()) {
                        attributes.width = -1;
                    } else if (dialog.isWideScreen() || isWideScreen) {
                        isExpand = true;
                        // Expanded width is 4.5 columns plus 120 px; with getColumnWidth 100 this
                        // gives 450 + 120 = 570 px, and the cast truncates any fraction.
                        attributes.width = (int) (dialog.getColumnWidth() * 4.5D + 120.0D);
                    } else {
                        attributes.width = -1;
                    }
                } else if (isPhone && isWideScreen) {
                    isExpand = true;
                    attributes.width = (int) (dialog.getColumnWidth() * 4.5D + 120.0D);
                } else {
                    attributes.width = -1;
                }
                if (dialog.callback != null) {
                    // With a callback, a landscape layout centers the dialog and otherwise it sits
                    // at the bottom center; without one it is always at the bottom.
                    int window = dialog.useLandscapeLayout ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    attributes.gravity = window;
                    dialog.callback.onAction();
                } else {
                    attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                dialog.getWindow().setAttributes(attributes);
                // isExpand is true only when a fixed column-based width was chosen, so padding and
                // header match the narrower centered window.
                dialog.setBottomPadding(isExpand);
                dialog.setHeaderBackground(isExpand);
            }
        } catch (Exception e) {
            // 布局适配失败时保持当前窗口属性
        }
    }
}
