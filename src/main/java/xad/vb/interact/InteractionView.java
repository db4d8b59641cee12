/*
 * Holds the state of an ad overflow layer shown in a web view: its bid, container, listener and
 * whether it has been hidden. hide tracks and hides the container, and WebInteractionListener
 * reads hidden so that a page that finishes later does not show the layer again.
 */
package xad.vb.interact;

import android.content.Context;
import android.view.View;

import app.core.ads.AdConfig;
import xad.banner.ut.BannerTracker;

import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.ui.webview.AdWVUCWebView;

import java.util.HashMap;

/**
 * 互动展现层
 *
 */
public class InteractionView {

    public static final String TAG = "i";

    /**
     * 互动组件回调
     */
    public interface InteractionListener {
    }


    public InteractionListener listener;//监听
    public AdWVUCWebView webView;//Web
    public int state = -1;//状态
    /**
     * Nothing here sets it back to false, so a hidden layer stays hidden for later loads.
     */
    public boolean hidden = false;//是否隐藏
    public BidInfo bidInfo;//数据
    public View container;//容器
    public Context context;
    /** The last play position (s) the overflow was driven at; -1 before the first. */
    public int lastProgress = -1;

    public InteractionView(Context context, BidInfo bidInfo) {
        this.context = context;
        this.bidInfo = bidInfo;
    }

    /**
     * 隐藏浮层
     *
     * @param scene 场景
     */
    public void hide(int scene) {
        // Tracking and hiding happen only while the container is visible, so hiding twice reports
        // once.
        if (this.container != null && this.container.getVisibility() == View.VISIBLE) {
            boolean debug = AdConfig.DEBUG;
            HashMap<String, String> params = new HashMap<>();
            params.put("overflow_hide_scene", String.valueOf(scene));
            BannerTracker.trackEvent("xad_action", "action_overflow_hide", this.bidInfo, params);
            this.container.setVisibility(View.GONE);
            this.hidden = true;
        }
        // Scene 3 marks the layer hidden even when it was not visible, so a page that is still
        // loading will not show it afterwards.
        if (scene == 3) {
            this.hidden = true;
        }
    }
}
