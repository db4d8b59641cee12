/*
 * Base for card views: finds its root view by id inside the item view, inflating it first when
 * that id names a ViewStub, and offers show, hide and temporary hiding of that root. presenter
 * holds the card's callback. A null item view leaves rootView null, and every visibility method
 * then does nothing.
 */
package app.smallvideo.seriescard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import smallvideo.feed.card.callback.CardCallback;
import smallvideo.feed.card.callback.VisibleView;

public class BaseCardView<P extends CardCallback> implements VisibleView {
    public View rootView;
    public View itemView;

    public P presenter;

    public BaseCardView(View itemView, int n) {
        this.itemView = itemView;
        if (this.itemView == null) {
            return;
        }

        this.rootView = itemView.findViewById(n);
        // A found ViewStub is replaced by the view it inflates, so after construction rootView is
        // never the stub itself. An Activity context first lends the stub its own LayoutInflater.
        if (this.rootView instanceof ViewStub) {
            if (rootView != null) {
                Context context = rootView.getContext();
                if (context instanceof Activity) {
                    LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                    ((ViewStub) rootView).setLayoutInflater(inflater);
                }
            }

            // ViewStub 需要先展开为真正的视图
            rootView = ((ViewStub) rootView).inflate();
        }
    }

    /**
     * 隐藏卡片
     */
    @Override
    public void hide() {
        if (rootView != null && rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示卡片
     */
    @Override
    public void show() {
        if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTemporarilyHidden(boolean hidden) {
        // INVISIBLE keeps the card's space. Only INVISIBLE is restored, so a card that hide() set
        // to GONE stays gone when the temporary hiding ends.
        if (hidden) {
            if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
                rootView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (rootView != null && rootView.getVisibility() == View.INVISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }
}
