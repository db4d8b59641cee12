/*
 * Click listener that consumes clicks and does nothing; its constructor ignores the overlay it
 * receives.
 */
package node.page.support;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener{
    public EmptyClickListener(FreeformWarningOverlay overlay) {
    }

    // 拦截点击，避免穿透到遮罩下方的视图
    @Override
    public void onClick(View v) {
    }
}
