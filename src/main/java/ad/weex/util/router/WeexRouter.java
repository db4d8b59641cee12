package ad.weex.util.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import ad.weex.util.loader.WeexUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Opens the app's Weex popup pages (e.g. the half-screen comments) inside an activity: the page's
 * uri names the container view ("halfContainerId") its fragment goes into; the pages are the
 * fragments WeexUtils builds.
 */
public class WeexRouter {
    private static final Map<Activity, List<Fragment>> OPENED = new WeakHashMap<>();

    /** The container the page named by uri shows in: the view with its "halfContainerId", made when missing. */
    public static View createView(Uri uri, Activity activity) {
        if (uri == null || activity == null) {
            return null;
        }
        int id = containerId(uri);
        View view = id != View.NO_ID ? activity.findViewById(id) : null;
        if (view == null) {
            FrameLayout layout = new FrameLayout(activity);
            layout.setId(id != View.NO_ID ? id : View.generateViewId());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = layout;
        }
        return view;
    }

    /**
     * Shows the page of url in its container (reuse when it already shows that url); returns the
     * page's fragment, or null when it cannot be shown.
     */
    public static Fragment openPage(String url, Activity activity, Fragment reuse) {
        if (TextUtils.isEmpty(url) || !(activity instanceof FragmentActivity)) {
            return null;
        }
        Fragment fragment = WeexUtils.createWeexFragment(url, activity, reuse);
        if (fragment == null) {
            return null;
        }
        int id = containerId(Uri.parse(url));
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (id != View.NO_ID && activity.findViewById(id) != null && !fragment.isAdded()) {
            manager.beginTransaction().replace(id, fragment).commitAllowingStateLoss();
        }
        List<Fragment> opened = OPENED.get(activity);
        if (opened == null) {
            opened = new ArrayList<>();
            OPENED.put(activity, opened);
        }
        if (!opened.contains(fragment)) {
            opened.add(fragment);
        }
        return fragment;
    }

    /** Closes the pages opened in the activity. */
    public static void dismissAll(Activity activity) {
        List<Fragment> opened = OPENED.remove(activity);
        if (opened == null || !(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        for (Fragment fragment : opened) {
            if (fragment.isAdded()) {
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    private static int containerId(Uri uri) {
        String value = uri == null ? null : uri.getQueryParameter("halfContainerId");
        if (TextUtils.isEmpty(value)) {
            return View.NO_ID;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return View.NO_ID;
        }
    }
}
