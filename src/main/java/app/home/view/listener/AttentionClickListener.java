/*
 * Click listener whose constructor ignores the given view and whose click handler does nothing.
 */
package app.home.view.listener;

import android.view.View;

import com.youku.laifeng.sdk.home.view.MyAttentionView;

public class AttentionClickListener implements View.OnClickListener {
    public AttentionClickListener(final MyAttentionView view) {}

    @Override
    public void onClick(final View v) {}
}
