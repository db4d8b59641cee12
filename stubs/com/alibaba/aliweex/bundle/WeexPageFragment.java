// Stand-in for the Alibaba Weex page fragment (com.alibaba.aliweex): the fragment that would show a
// Weex page. The Weex engine cannot run here, so once its view exists the fragment tells its
// render listener that rendering failed.
package com.alibaba.aliweex.bundle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.weex.core.WeexInstance;

public class WeexPageFragment extends Fragment {
    /** Option flag: the page comes from a bundle url. */
    public static final int c_4 = 1;

    public static final String ARG_BUNDLE_URL = "arg_bundle_url";
    public static final String ARG_RENDER_URL = "arg_render_url";

    private b_2 renderListener;
    private c.i0.o0.j_2 instance;

    /** Hears how rendering went. */
    public abstract static class b_2 {
        public abstract void onRenderSuccess(WeexInstance instance, int width, int height);

        public abstract void onRefreshSuccess(WeexInstance instance, int width, int height);

        /** Rendering failed. */
        public abstract void c(WeexInstance instance, boolean degrade, String errCode, String msg);

        /** The page's view was created; the view returned is the one shown. */
        public View b(WeexInstance instance, View view) {
            return view;
        }

        /** The page's view is ready to be put into its container; the fragment's own view holds it otherwise. */
        public void onViewCreated(WeexInstance instance, View view) {
        }

        /** The page reported an error while running. */
        public void onException(WeexInstance instance, String errorCode, String errorMsg) {
            android.util.Log.w("WeexPageFragment", "page exception " + errorCode + ": " + errorMsg);
        }
    }

    /** Makes a fragment of fragmentClass for the urls and puts it into the container. */
    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends WeexPageFragment> fragmentClass,
            String bundleUrl, String renderUrl, int containerId) {
        try {
            WeexPageFragment fragment = fragmentClass.getDeclaredConstructor().newInstance();
            Bundle args = new Bundle();
            args.putString(ARG_BUNDLE_URL, bundleUrl);
            args.putString(ARG_RENDER_URL, renderUrl);
            fragment.setArguments(args);
            activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + fragmentClass, e);
        }
    }

    /** Sends an event to the page; with no engine there is no page, so it is only logged. */
    public void fireEvent(String event, java.util.Map<String, Object> data) {
        android.util.Log.d("WeexPageFragment", "no page for event " + event);
    }

    public void setRenderListener(b_2 listener) {
        this.renderListener = listener;
    }

    /** Renders the page again; with no engine this fails again, and the render listener hears so. */
    public void reload() {
        if (renderListener != null && getView() != null) {
            renderListener.c(null, true, "WX_ERR_ENGINE_UNAVAILABLE", "the Weex engine is not available");
        }
    }

    /** The page's Weex instance; null before the fragment's view is made. */
    public c.i0.o0.j_2 getWXSDKInstance() {
        return instance;
    }

    /** Renders the page at url; with no engine the instance reports the failure to its listener. */
    public void startRenderByUrl(java.util.Map extraData, String url, String templateId, String bundleUrl) {
        if (instance != null) {
            instance.render(url, extraData, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (instance == null) {
            instance = new c.i0.o0.j_2(inflater.getContext());
        }
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (renderListener != null) {
            renderListener.c(null, true, "WX_ERR_ENGINE_UNAVAILABLE", "the Weex engine is not available");
        }
    }
}
