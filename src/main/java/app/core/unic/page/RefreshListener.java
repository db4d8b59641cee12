package app.core.unic.page;

import com.youku.resource.widget.YKPageErrorView;
import com.youku.unic.container.UnicContainerActivity;

/** The error view's refresh: hides the error and renders the page again. */
public class RefreshListener implements YKPageErrorView.OnRefreshClickListener {
    public final UnicContainerActivity activity;

    public RefreshListener(UnicContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickRefresh(int errType) {
        activity.setErrorViewVisible(false);
        if (activity.fragment != null) {
            activity.setLoadingVisible(true);
            activity.fragment.reload();
        }
    }
}
