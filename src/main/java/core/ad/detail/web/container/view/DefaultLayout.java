package core.ad.detail.web.container.view;

import android.view.View;

/**
 * The empty state of the download manager screen: shown when there is nothing downloaded.
 */
public class DefaultLayout {
    public final View emptyView;

    public DefaultLayout(View view) {
        this.emptyView = view;
    }
}
