/*
 * Relays error-view refresh clicks to the fragment's static _access$500, passing the fragment and
 * ignoring the int argument.
 */
package app.teldavan.loader;

import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.container.CommonHalfScreenFragment;
import com.youku.resource.widget.YKPageErrorView;

public class RefreshClickListener implements YKPageErrorView.OnRefreshClickListener {
    public final CommonHalfScreenFragment fragment;

    public RefreshClickListener(CommonHalfScreenFragment commonHalfScreenFragment) {
        this.fragment = commonHalfScreenFragment;
    }

    @Override
    public void clickRefresh(int i) {
        CommonHalfScreenFragment._access$500(this.fragment);
    }
}
