package app.cache.ui;

import android.view.View;

/**
 * Runs onDebouncedClick only for clicks more than 800 ms from the last accepted one; rejected clicks do
 * not reset the window.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Math.abs also admits a click after the clock moves back by over 800 ms; lastClickTime of
        // 0 lets the first click through.
        if (Math.abs(now - lastClickTime) > 800) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }
}
