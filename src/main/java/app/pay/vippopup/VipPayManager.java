package app.pay.vippopup;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.youku.paysdk.cashier.VipPayView;

import java.util.HashMap;
import java.util.Map;

import app.framework.activity.ActivityProvider;

/**
 * Shows the VIP cashier page (a VipPayView) over the current activity's content, for payment uris
 * with sceneType "view" (see VipNavManager). Per activity it keeps the view, its container and the
 * orientation handler that takes the view out in landscape and puts it back in portrait; a popup
 * scene stays shown in every orientation.
 */
public class VipPayManager {

    public static final VipPayManager instance = new VipPayManager();

    /** The shown pay views by activity; an entry goes when its activity is destroyed. */
    public final Map<Activity, ViewHolder> holders = new HashMap<>();

    public static class ViewHolder {
        public FrameLayout container;
        public VipPayView payView;
        public OrientationLayoutListener listener;
    }

    public ViewHolder getHolder(Activity activity) {
        return activity == null ? null : holders.get(activity);
    }

    /** Whether scene is of the given kind, e.g. "popup" for a half-screen popup scene. */
    public boolean matchesScene(String scene, String kind) {
        return scene != null && kind != null && scene.toLowerCase().contains(kind);
    }

    /**
     * Shows the cashier for uri in activity (the activity in front when null). The page url is the
     * uri's "url" parameter, or the uri itself without one.
     */
    public void showPayView(Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        if (activity == null) {
            activity = ActivityProvider.getTopActivity();
        }
        if (!(activity instanceof AppCompatActivity) || activity.isFinishing()) {
            return;
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        FrameLayout container = (FrameLayout) appCompatActivity.findViewById(android.R.id.content);
        if (container == null) {
            return;
        }
        // One cashier per activity: an earlier one is taken away first.
        ViewHolder old = holders.get(appCompatActivity);
        if (old != null) {
            if (old.payView != null) {
                detachView(this, old.payView);
            }
            if (old.listener != null) {
                old.listener.onDestroyView();
            }
        }
        String scene = uri.getQueryParameter("sceneType");
        VipPayView payView = new VipPayView(appCompatActivity);
        payView.setFocusable(true);
        payView.setFocusableInTouchMode(true);
        payView.setOnKeyListener(new BackKeyListener(this, scene, payView, container));
        payView.setRenderListener(new PageLoadErrorListener(this, pageUrl(uri), payView, scene));
        PopupOrientationHandler handler = new PopupOrientationHandler(this, appCompatActivity, payView, container,
                appCompatActivity, scene, uri);
        ViewHolder holder = new ViewHolder();
        holder.container = container;
        holder.payView = payView;
        holder.listener = handler;
        holders.put(appCompatActivity, holder);
        int orientation = appCompatActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
        handler.applyLayout(orientation, true);
    }

    /**
     * Puts view into frame (at the bottom, full width) unless it is there already, and gives it the
     * focus for the back key. An unrendered view loads the cashier page of uri.
     */
    public static void attachView(VipPayManager manager, FrameLayout frame, VipPayView view, Uri uri, boolean rendered) {
        if (frame == null || view == null) {
            return;
        }
        if (view.getParent() != frame) {
            detachView(manager, view);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            frame.addView(view, params);
        }
        view.requestFocus();
        if (!rendered && uri != null) {
            view.loadPage(pageUrl(uri), null, null);
            view.rendered = true;
        }
    }

    /** Takes view out of its container, if it has one. */
    public static void detachView(VipPayManager manager, VipPayView view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static String pageUrl(Uri uri) {
        String url = uri.getQueryParameter("url");
        return TextUtils.isEmpty(url) ? uri.toString() : url;
    }
}
