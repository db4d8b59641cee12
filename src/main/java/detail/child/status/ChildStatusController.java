/*
 * Switches a card between the loading, content, fail, empty and no-network views found in a
 * parent, showing one and hiding the rest. After each switch, an attached listener, which must be
 * a ChildStatusCallback, drives the card: loading clears the title and starts a load, fail clears
 * the title, and content sets the title or a top padding and shows the card. Tapping the fail view
 * goes back to loading, which through the listener starts a new load.
 */
package detail.child.status;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import detail.child.card.status.ChildStatusCallback;
import detail.common.log.Logger2;
import detail.ui.layout.PaddingUtils;

import com.hihonor.youku.video.R;
import com.youku.detailchild.detailcard.view.ChildBaseCardView;
import com.youku.detailchild.viewstatus.Status;
import com.youku.newdetail.cms.card.child.mvp.ChildPresenter;
import com.youku.newdetail.cms.card.child.mvp.ChildView;

import java.util.HashMap;
import java.util.Map;

public class ChildStatusController {
    public View
        loadingView,
        contentView,
        failView,
        emptyView,
        noNetView;

    /**
     * Holds only the statuses whose view exists in the parent; a status whose view is missing
     * stays unmapped.
     */
    public Map<Status, View> statusViews = new HashMap<>();

    public StatusListener listener;

    public interface StatusListener {

    }

    public ChildStatusController(ViewGroup parent) {
        loadingView = parent.findViewById(R.id.dchild_status_loading);
        contentView = parent.findViewById(R.id.dchild_status_content);
        failView = parent.findViewById(R.id.dchild_status_fail);
        emptyView = parent.findViewById(R.id.dchild_status_empty);
        noNetView = parent.findViewById(R.id.dchild_status_nonet);

        if(loadingView != null) {
            statusViews.put(Status.LOADING, loadingView);
        }
        if(contentView != null) {
            statusViews.put(Status.CONTENT, contentView);
        }
        if(failView != null) {
            statusViews.put(Status.FAIL, failView);
        }
        if(emptyView != null) {
            statusViews.put(Status.EMPTY, emptyView);
        }
        if(noNetView != null) {
            statusViews.put(Status.NONET, noNetView);
        }

        // Switching to LOADING shows the loading view and, when a listener is set, asks the card
        // to load again.
        View.OnClickListener failRetryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(Status.LOADING);
            }
        };
        if(failView != null)
            failView.setOnClickListener(failRetryClickListener);

    }

    /**
     * If the status has no mapped view, no visibility changes, but the listener handling below
     * still runs.
     */
    public void setStatus(Status status) {
        View target = statusViews.get(status);
        if(target != null) {
            target.setVisibility(View.VISIBLE);

            // Hides every other mapped view, so the target is the only visible status view.
            for(Map.Entry<Status, View> entry: statusViews.entrySet()) {
                Status key = entry.getKey();
                View value = entry.getValue();

                if(key != status && value != null) {
                    value.setVisibility(View.GONE);
                }
            }
        }
        if(listener != null) {
            // Any other StatusListener implementation makes this cast throw ClassCastException.
            ChildStatusCallback callback = (ChildStatusCallback) listener;
            String message = "onState() called with: status = [" + status + "]";
            // EMPTY only logs, and only when debug logging is on; the card is left as it is.
            if (status == Status.EMPTY) {
                if (Logger2.debugEnabled) {
                    Logger2.log("child", "onFail");
                }
            } else if (status == Status.FAIL) {
                if (Logger2.debugEnabled) {
                    Logger2.log("child", "onFail");
                }
                callback.cardView.setTitle("");
            } else if (status == Status.LOADING) {
                callback.cardView.setTitle("");
                callback.cardView.load();
            } else if (status == Status.CONTENT) {
                // Reaches the presenter and card through the card view's stateListener, which must
                // be a ChildPresenter.CardStateListener whose childCard is a ChildBaseCardView.
                ChildPresenter.CardStateListener stateListener =
                    (ChildPresenter.CardStateListener) callback.cardView.stateListener;
                String title = ((ChildBaseCardView) stateListener.childCard).getTitle();
                if (TextUtils.isEmpty(title)) {
                    // no title: the card keeps a top padding instead
                    stateListener.card.refresh();
                    stateListener.card.setDecorateTopPadding(PaddingUtils.getTopPadding(
                        ((ChildView) stateListener.presenter.mView).getContext().getResources()));
                } else {
                    ((ChildView) stateListener.presenter.mView).getCardCommonTitleHelp().titleView.setVisibility(View.VISIBLE);
                    ((ChildView) stateListener.presenter.mView).getCardCommonTitleHelp().setTitle(title);
                    stateListener.card.refresh();
                }
                // Only the CONTENT branch makes the card visible; other statuses leave its
                // visibility unchanged here.
                callback.cardView.setVisibility(View.VISIBLE);
            }
        }
    }

}
