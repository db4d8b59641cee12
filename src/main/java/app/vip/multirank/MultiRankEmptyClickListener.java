/*
 * Click listener for the multi-rank view whose onClick takes no action when it fires.
 */
package app.vip.multirank;

import android.view.View;

import com.youku.vip.ui.component.multirank.MultiRankView;

public class MultiRankEmptyClickListener implements View.OnClickListener {
    public MultiRankEmptyClickListener(MultiRankView view) {
    }

    @Override
    public void onClick(final View v) {
        // empty
    }
}
