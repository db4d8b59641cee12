/*
 * Shows an ad landing page in a half-screen fragment with a title bar and a close button. loadUrl
 * must run before the view is created, because it builds the web view container and starts the
 * page loading. onCreateView then moves that container into its layout and reloads the page when
 * the URL matches a configured refresh key. It reports impression, first-touch click and close
 * events for bidInfo through the expose manager. If there is no container, it only calls
 * closeListener.onClose.
 */
package com.youku.xadsdk.ui.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.AdSdkManager;
import ad.deeplink.config.ClickListener;
import c.q0.g7.player.webview.WebViewTag;
import app.core.ads.AdConfig;
import sdk.host.ad.common.scheme.SchemeConfig;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import sdk.host.ad.ui.web.HalfScreenCloseListener;

import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.youku.xadsdk.config.model.DeepLinkInfo;
import com.youku.xadsdk.config.model.PreConfigInfo;

import java.util.List;

public class HalfScreenWebViewFragment extends Fragment {

    public String url;
    public BidInfo bidInfo;
    public HalfScreenCloseListener closeListener;
    public HalfScreenAdWVUCWebViewContainer webViewContainer;
    /**
     * Set on the first touch; while it is true, onCreateView installs no touch listener, so a
     * recreated view does not report the click twice.
     */
    public boolean clickTracked;

    public void loadUrl(Context context, String url) {
        if (AdConfig.debug) {
            String sb = "loadUrl: " +
                    "context = " + context +
                    ", url = " + url;
        }
        this.url = url;
        webViewContainer = new HalfScreenAdWVUCWebViewContainer(context);

        // A fresh SchemeConfig gets deep link flags 0, 0 and 1, each step guarded against a null
        // deepLinkInfo, before it reaches the container.
        SchemeConfig schemeConfig = new SchemeConfig();

        DeepLinkInfo deepLinkInfo = schemeConfig.deepLinkInfo;
        if (deepLinkInfo != null) {
            deepLinkInfo.setDirectSupport(0);
        }
        deepLinkInfo = schemeConfig.deepLinkInfo;
        if (deepLinkInfo != null) {
            deepLinkInfo.setWebAutoSupport(0);
        }
        deepLinkInfo = schemeConfig.deepLinkInfo;
        if (deepLinkInfo != null) {
            deepLinkInfo.setWebClickSupport(1);
        }

        // Both are assigned before loadUrl so that the load runs with them.
        webViewContainer.schemeConfig = schemeConfig;
        webViewContainer.loadCallback = loadCallback;

        webViewContainer.loadUrl(url, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (AdConfig.debug) {
            String sb = "onCreateView: " +
                    "context = " + getContext();
        }

        View contentView = inflater.inflate(R.layout.xadsdk_half_screen_container_layout,
                container, false);

        FrameLayout webviewContainer = (FrameLayout)contentView.findViewById(R.id.xadsdk_half_screen_webview_frame);

        // A null container means loadUrl was never called; the layout is then returned without a
        // web view and closeListener is asked to close.
        if (webViewContainer != null) {
            webViewAttached = true;
            // removeAllViews drops every child of the old parent, not only this container, before
            // the container is added here at full size.
            if (webViewContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup)webViewContainer.getParent()).removeAllViews();
            }
            webviewContainer.addView(webViewContainer, -1, -1);

            if (webViewContainer.webView != null) {
                boolean needRefresh = false;
                // refresh the page when the url contains one of the configured refresh keys
                String connectUrl = url;
                ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig();
                if (configStore != null) {
                    configStore.load(PreConfigInfo.class);
                    PreConfigInfo preConfigInfo = (PreConfigInfo) configStore.config;
                    List<String> refreshKeyList = preConfigInfo.getRefreshKeyList();
                    if (refreshKeyList != null && !refreshKeyList.isEmpty()) {
                        for (String refreshKey : refreshKeyList) {
                            if (!TextUtils.isEmpty(connectUrl) && connectUrl.contains(refreshKey)) {
                                if (AdConfig.debug) {
                                    String sb = "preConfigInfo contain refresh key: " +
                                            refreshKey;
                                }
                                needRefresh = true;
                                break;
                            }
                        }
                    }
                }
                if (needRefresh) {
                    webViewContainer.webView.reload();
                }

                if (!clickTracked) {
                    // Fires once: it reports ext_click and click, removes itself, and returns
                    // false so the touch still reaches the page.
                    webViewContainer.webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            clickTracked = true;
                            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo,
                                    "ext_click", true, false);
                            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo,
                                    "click", false, false);
                            webViewContainer.webView.setOnTouchListener(null);
                            return false;
                        }
                    });
                }
            }

            // Sent every time the view is created with a container, including recreations.
            AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo,
                    "ext_imp", true, false);
        } else if (closeListener != null) {
            closeListener.onClose();
        }

        // Stays empty when the bid or its creative info is missing.
        String title = "";
        if (bidInfo != null && bidInfo.getCreativeInfo() != null) {
            title = bidInfo.getCreativeInfo().getTitle();
        }

        FrameLayout title_layout = (FrameLayout)contentView.findViewById(R.id.xadsdk_half_screen_title_layout);


        TextView tv_title = (TextView)contentView.findViewById(R.id.xadsdk_half_screen_title_txt);
        tv_title.setText(title);

        ImageView iv_close = (ImageView)contentView.findViewById(R.id.xadsdk_half_screen_webview_close_img);
        // Reports ext_close; the fragment removes nothing itself and leaves closing to
        // closeListener.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(bidInfo,
                        "ext_close", true, false);
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        return contentView;
    }

    public boolean shown;

    public boolean webViewAttached;

    /** Set once the landing page has finished loading. */
    public boolean isLoaded;

    /** The presenter's hook into the page's web view. */
    public WebViewTag callback;

    /**
     * Empty listener handed to the container in loadUrl; it is created with the fragment, so it is
     * set before loadUrl can run.
     */
    public ClickListener loadCallback = new ClickListener() {

    };

    /** Told when the half-screen landing page fails to load. */
    public interface HalfScreenLoadCallback extends ClickListener {
        void onError(String errorCode);
    }

    /** Told when the half-screen landing page has finished loading. */
    public interface LoadListener extends ClickListener {
        void onPageFinish();
    }
}
