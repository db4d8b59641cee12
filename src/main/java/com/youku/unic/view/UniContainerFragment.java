package com.youku.unic.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.core.unic.page.render.RenderHost;
import app.unic.util.CollectionUtils;
import homebottomnav.util.AppMonitor2;

import com.app.unic.client.UnicClient;
import com.app.unic.render.RenderParams;
import com.youku.interaction.views.WebViewWrapper;
import com.youku.ui.fragment.WebViewFragment;
import com.youku.unic.client.AbsRenderClient;
import com.youku.unic.client.h5.fragment.UnicWebViewFragment;
import com.youku.unic.client.kraken.KrakenRenderClient;
import com.youku.unic.client.pha.PhaRenderClient;
import com.youku.unic.inter.IRenderListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Container page that renders the page of a url with the engine the url asks for; parts added
 * beside the content are its extra components.
 */
public class UniContainerFragment extends Fragment {
    public static final String ARG_URL = "url";

    private final List<AbsUnicExtraComponent> extraComponents = new ArrayList<>();

    /** The engine a page is rendered with. */
    public enum RenderType {
        H5, PHA, KRAKEN
    }

    /** When an engine cannot render the page, it is shown as a web page instead. */
    public boolean downgradeEnabled;
    public IRenderListener renderListener;
    public RenderType renderType;
    /** The client of the PHA or Kraken engine; null for a web page. */
    public AbsRenderClient renderClient;
    /** The fragment that shows the page, inside this one. */
    public Fragment renderFragment;
    public int contentId = View.generateViewId();

    /** A container for the page of the url. */
    public static UniContainerFragment create(String url) {
        UniContainerFragment fragment = new UniContainerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public void addExtraComponent(AbsUnicExtraComponent component) {
        if (component != null && !extraComponents.contains(component)) {
            extraComponents.add(component);
        }
    }

    public List<AbsUnicExtraComponent> getExtraComponents() {
        return extraComponents;
    }

    public void enableDowngrade() {
        downgradeEnabled = true;
    }

    public void setRenderListener(IRenderListener listener) {
        renderListener = listener;
        if (renderClient != null) {
            renderClient.setRenderListener(listener);
        }
    }

    public String getUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_URL);
    }

    /** Kraken for links flagged wh_kraken=true or unic_co=kraken, PHA for the unic_co=pha links, else a web page. */
    public static RenderType resolveRenderType(String url) {
        if (TextUtils.isEmpty(url)) {
            return RenderType.H5;
        }
        if (AppMonitor2.isKrakenUrl(url)) {
            return RenderType.KRAKEN;
        }
        try {
            if ("kraken".equals(Uri.parse(url).getQueryParameter("unic_co"))) {
                return RenderType.KRAKEN;
            }
        } catch (Throwable ignored) {
        }
        if (CollectionUtils.isUnicCoPha(url)) {
            return RenderType.PHA;
        }
        return RenderType.H5;
    }

    public RenderType getRenderType() {
        return renderType != null ? renderType : resolveRenderType(getUrl());
    }

    /**
     * The status bar holder stays above the page unless the page draws its own bar to the top
     * (hideNavigatorBar=true).
     */
    public boolean keepStatusHolder() {
        try {
            return !"true".equals(Uri.parse(getUrl()).getQueryParameter("hideNavigatorBar"));
        } catch (Throwable e) {
            return true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (savedInstanceState != null && savedInstanceState.getInt("contentId", 0) != 0) {
            contentId = savedInstanceState.getInt("contentId", 0);
        }
        root.setId(contentId);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("contentId", contentId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null || getChildFragmentManager().findFragmentById(contentId) == null) {
            showPage();
        }
    }

    /** Renders the page with its engine; a page its engine cannot show goes to the web page when allowed. */
    public void showPage() {
        String url = getUrl();
        RenderType type = resolveRenderType(url);
        setHostLoading(true);
        Fragment fragment = null;
        if (type != RenderType.H5) {
            try {
                RenderParams params = new RenderParams(url, type.toString());
                AbsRenderClient client = type == RenderType.KRAKEN
                        ? new KrakenRenderClient(params, getContext(), url)
                        : new PhaRenderClient(params, getContext(), url);
                client.setRenderListener(new HostRenderListener());
                fragment = client.render();
                if (fragment != null) {
                    renderClient = client;
                }
            } catch (Throwable e) {
                Log.e("UniContainerFragment", "render " + type + " failed: " + e);
            }
            if (fragment == null && !downgradeEnabled) {
                renderType = type;
                new HostRenderListener().onException(url, type + " engine unavailable");
                return;
            }
        }
        if (fragment == null) {
            type = RenderType.H5;
            renderClient = null;
            fragment = createWebFragment(url);
        }
        renderType = type;
        renderFragment = fragment;
        getChildFragmentManager().beginTransaction().replace(contentId, fragment).commitAllowingStateLoss();
    }

    private Fragment createWebFragment(final String url) {
        final UnicWebViewFragment webFragment = new UnicWebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        webFragment.setArguments(args);
        webFragment.loadListener = new WebViewFragment.WebViewLoadListener() {
            @Override
            public void onWebViewReady(WebViewWrapper webViewWrapper, Bundle savedInstanceState) {
                new HostRenderListener().onSuccess(url);
            }
        };
        return webFragment;
    }

    private void setHostLoading(boolean show) {
        Activity activity = getActivity();
        if (activity instanceof RenderHost) {
            ((RenderHost) activity).setLoadingVisible(show);
        }
    }

    /** Hides the host's loading, shows its error view on failure, and tells the page's listener. */
    private class HostRenderListener implements IRenderListener {
        @Override
        public void onException(String url, String error) {
            Activity activity = getActivity();
            if (activity instanceof RenderHost) {
                ((RenderHost) activity).setLoadingVisible(false);
                ((RenderHost) activity).setErrorViewVisible(true);
            }
            if (renderListener != null) {
                renderListener.onException(url, error);
            }
        }

        @Override
        public void onSuccess(String url) {
            setHostLoading(false);
            if (renderListener != null) {
                renderListener.onSuccess(url);
            }
        }
    }

    private WebView currentWebView() {
        if (renderFragment instanceof WebViewFragment) {
            WebViewWrapper wrapper = ((WebViewFragment) renderFragment).webViewWrapper;
            return wrapper == null ? null : wrapper.getWebView();
        }
        return null;
    }

    /** Shows the page again: the engine's reload, or the web page loaded anew. */
    public void reload() {
        if (renderClient != null) {
            renderClient.reload();
            return;
        }
        WebView webView = currentWebView();
        if (webView != null) {
            webView.reload();
        } else if (renderFragment == null && isAdded()) {
            showPage();
        }
    }

    /** Sends the container's event to the page; false when it could not be sent. */
    public boolean sendUnicEvent(String event, JSONObject data) {
        if (renderClient != null) {
            return renderClient.sendUnicEvent(event, data);
        }
        WebView webView = currentWebView();
        if (webView instanceof d.c.b.b0.b_2 && !TextUtils.isEmpty(event)) {
            try {
                JSONObject unicEventData = new JSONObject();
                unicEventData.put("eventName", event);
                unicEventData.put("data", (data == null ? new JSONObject() : data).toString());
                WVStandardEventCenter.postNotificationToJS((d.c.b.b0.b_2) webView, "UnicEvent", unicEventData.toString());
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /** Back inside the page (its web history); false when the page has nowhere to go back to. */
    public boolean onBackClick() {
        WebView webView = currentWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (renderFragment instanceof com.youku.pha.KuPhaFragment) {
            return ((com.youku.pha.KuPhaFragment) renderFragment).onBackPressed();
        }
        return false;
    }

    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        if (renderFragment instanceof UnicClient) {
            ((UnicClient) renderFragment).onHostActivityResult(requestCode, resultCode, data);
        } else if (renderFragment != null) {
            renderFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onHostRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (renderFragment instanceof UnicClient) {
            ((UnicClient) renderFragment).onHostRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (renderFragment != null) {
            renderFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
