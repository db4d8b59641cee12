/*
 * Runnable that resizes the holder's tips view. It sets the right margin to the given value, caps
 * the view's width at a third of the screen width, and applies the params again.
 */
package app.settings.action;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.youku.android.youkusetting.holder.SettingItemViewHolder;

import app.fold.util.DisplayUtils;

public class SettingItemViewMarginTask implements Runnable {

    public final SettingItemViewHolder holder;
    public final int margin;

    public SettingItemViewMarginTask(SettingItemViewHolder holder, int margin) {
        this.holder = holder;
        this.margin = margin;

    }

    @Override
    public void run() {
        // The cast requires the tips view's parent to be a ConstraintLayout; any other params type
        // throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.tipsView.getLayoutParams();
        layoutParams.rightMargin = margin;
        // Integer division: a 1080-pixel screen gives a cap of 360, and 1081 also gives 360.
        layoutParams.matchConstraintMaxWidth = DisplayUtils.getScreenWidth(holder.context) / 3;
        // Setting the params back makes the view lay out again with the new values.
        holder.tipsView.setLayoutParams(layoutParams);
    }
}
