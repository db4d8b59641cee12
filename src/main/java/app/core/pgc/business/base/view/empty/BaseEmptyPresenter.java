package app.core.pgc.business.base.view.empty;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.resource.widget.YKPageErrorView;

import app.core.shortvideo.common.page.state.empty.EmptyStateCallback;

/**
 * The empty state of a PGC feed page: refreshState puts a page error view into container with the
 * subclass's tip (getEmptyTipInfo) and lets the subclass add its own view below the tip text
 * (showEmptyView); the error view's refresh click goes to onRetry, which by default reloads the page.
 */
public abstract class BaseEmptyPresenter implements EmptyStateCallback {
    /** The page view the empty state is shown in. */
    public final View container;
    public final IContext pageContext;
    public YKPageErrorView errorView;

    public BaseEmptyPresenter(View view, IContext context) {
        this.container = view;
        this.pageContext = context;
    }

    /** The page became visible. */
    public void onEnter() {
    }

    /** The page stopped being visible. */
    public void onExit() {
    }

    @Override
    public void showEmptyView(YKPageErrorView errorView, int anchorId) {
    }

    @Override
    public void onRetry() {
        reload();
    }

    /**
     * Shows (again) the empty state in container, with the current tip. reason says what changed
     * (may be empty). Does nothing when container is no ViewGroup.
     */
    public void refreshState(String reason) {
        if (!(container instanceof ViewGroup)) {
            return;
        }
        if (errorView == null) {
            errorView = new YKPageErrorView(container.getContext());
            ((ViewGroup) container).addView(errorView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Pair<Integer, String> tip = getEmptyTipInfo();
        errorView.setVisibility(View.VISIBLE);
        errorView.showError(tip == null ? "" : tip.second, tip == null || tip.first == null ? 0 : tip.first);
        errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
            @Override
            public void clickRefresh(int errType) {
                onRetry();
            }
        });
        if (errorView.messageView != null) {
            if (errorView.messageView.getId() == View.NO_ID) {
                errorView.messageView.setId(View.generateViewId());
            }
            showEmptyView(errorView, errorView.messageView.getId());
        }
    }

    /** Hides the empty state and has the page's fragment load again. */
    public void reload() {
        if (errorView != null) {
            errorView.reset();
        }
        GenericFragment fragment = pageContext == null ? null : pageContext.getFragment();
        if (fragment != null) {
            fragment.autoRefresh();
        }
    }
}
