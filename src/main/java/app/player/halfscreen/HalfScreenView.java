/*
 * Minimal view-group operations the half-screen layer needs, backed by HalfScreenContainer's
 * FrameLayout.
 */
package app.player.halfscreen;

import android.view.View;

public interface HalfScreenView {

    View getTopChildView();

    void addView(View child);

    void refreshHeight();

    View getChildAt(int index);

    int getChildCount();

    View getRootView();//根布局

    void removeView(View child);
}
