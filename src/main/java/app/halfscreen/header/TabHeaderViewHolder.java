/*
 * Holder for the tab header. On a click it looks up the header and the tab background view and
 * sets the background height to the tab height, adding the status bar height when
 * ActivityStateChecker reports enabled.
 */
package app.halfscreen.header;

import android.view.View;
import android.view.ViewGroup;

import app.log3.ViewUtils;
import app.core.immersive.ActivityStateChecker;
import upgc.ui.base.BaseClickHandler;

import com.hihonor.youku.video.R;
import com.youku.upgc.widget.header.FVHeader;

public class TabHeaderViewHolder extends BaseClickHandler {

    public TabHeaderViewHolder(View view) {
        super(view);
    }

    public FVHeader header;

    public View tabBackgroundView;

    @Override
    public void handleClick(View v) {
        header = (FVHeader) itemView.findViewById(R.id.tab_include);
        tabBackgroundView = itemView.findViewById(R.id.header_tab_bg_view);
        // Nothing is resized when the background view is absent. The cast requires the view's
        // layout params to be margin params.
        if (tabBackgroundView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabBackgroundView.getLayoutParams();
            if (ActivityStateChecker.isEnabled()) {
                int statusBarHeight = ViewUtils.getStatusBarHeight(itemContext);
                layoutParams.height = itemResources.getDimensionPixelSize(R.dimen.upgc_tab_height) + statusBarHeight;
            } else {
                layoutParams.height = itemResources.getDimensionPixelSize(R.dimen.upgc_tab_height);
            }
            tabBackgroundView.setLayoutParams(layoutParams);
        }
    }
}
