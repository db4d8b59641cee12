package app.main.ad.plugin.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.main.ad.plugin.layer.ViewHost;

import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

/**
 * The view of one ad over the player: initViews builds rootView, show puts it on the layer (or in
 * the group without one) and lays it out with updateView, clear takes it away.
 */
public abstract class AdViewCallback {
    public final Context context;
    public final ViewGroup group;
    public final ViewHost viewHost;
    public final AdvInfo advInfo;
    public final AdvItem advItem;
    public View rootView;

    public AdViewCallback(Context context, ViewGroup group, ViewHost viewHost, AdvInfo advInfo, AdvItem advItem) {
        this.context = context;
        this.group = group;
        this.viewHost = viewHost;
        this.advInfo = advInfo;
        this.advItem = advItem;
    }

    /** Builds rootView. */
    public abstract void initViews();

    /** Lays the shown view out for the current player size and screen mode. */
    public abstract void updateView();

    public void show() {
        if (rootView == null) {
            initViews();
        }
        if (rootView == null) {
            return;
        }
        if (rootView.getParent() == null) {
            if (viewHost != null) {
                viewHost.addAdView(rootView);
            } else if (group != null) {
                group.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        rootView.setVisibility(View.VISIBLE);
        if (group != null) {
            group.post(new Runnable() {
                @Override
                public void run() {
                    updateView();
                }
            });
        }
    }

    public void clear() {
        if (rootView == null) {
            return;
        }
        if (viewHost != null) {
            viewHost.removeAdView(rootView);
        }
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
    }
}
