/*
 * Click listener set on the inflated guide view by ShowGuideTask; any tap hides the guide through
 * the host.
 */
package app.dordenia;

import android.view.View;

/**
 * 这个引导，点击任何位置都隐藏
 */
public class GuideViewClickListener implements View.OnClickListener {
    public final DordeNiaPriorityStarView host;

    public GuideViewClickListener(DordeNiaPriorityStarView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.hideGuideView();
    }
}
