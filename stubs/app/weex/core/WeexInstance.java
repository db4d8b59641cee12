// Stand-in for the Weex SDK's page instance (com.taobao.weex.WXSDKInstance), whose engine cannot
// run here: the instance a Weex page and its native modules share, holding the page's context.
package app.weex.core;

import android.content.Context;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WeexInstance {
    /** The page's context. */
    public Context context;
    /** The same context, under the name the SDK's shipped (obfuscated) build gives the field. */
    public Context s;

    public WeexInstance() {
    }

    public WeexInstance(Context context) {
        this.context = context;
        this.s = context;
    }

    /** Told how rendering went. */
    public WeexViewListener renderListener;

    /** Views that host this page; their owners add and remove themselves. */
    public final java.util.List<WeexViewListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** How the page loaded (the SDK's performance record); null while nothing was rendered. */
    public Object performance;

    /** Track parameters the page reports with its load figures. */
    public Map<String, java.io.Serializable> trackParams;

    /** The url of the bundle last rendered. */
    public String bundleUrl;

    /**
     * Renders a page from its bundle. The Weex engine does not run here, so the listener is told
     * at once that the page could not be rendered.
     */
    public void renderByUrl(String url, String pageName, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy strategy) {
        this.bundleUrl = url;
        WeexViewListener listener = renderListener;
        if (listener != null) {
            listener.onException(this, "wx_render_unavailable", "weex engine not available: " + url);
        }
    }

    /**
     * Renders a page from its source. The Weex engine does not run here, so the listener is told
     * at once that the page could not be rendered.
     */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy strategy) {
        WeexViewListener listener = renderListener;
        if (listener != null) {
            listener.onException(this, "wx_render_unavailable", "weex engine not available: " + pageName);
        }
    }

    /** Sends a global event to the page; with no engine there is no page to receive it. */
    public void fireGlobalEvent(String eventName, Map<String, Object> params) {
    }

    /** Sends an event to the page by name; the same as a global event. */
    public void fireEvent(String eventName, Map<String, Object> params) {
        fireGlobalEvent(eventName, params);
    }

    /** Hears the page show and hide with its hosting page. */
    public interface AppearListener {
        void onAppear();

        void onDisappear();
    }

    /** Told when the hosting page resumes (appear) and pauses (disappear). */
    public final java.util.List<AppearListener> appearListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The hosting page was paused: the appear listeners hear the page disappear. */
    public void onActivityPause() {
        for (AppearListener listener : appearListeners) {
            listener.onDisappear();
        }
    }

    /** The hosting page was resumed: the appear listeners hear the page appear. */
    public void onActivityResume() {
        for (AppearListener listener : appearListeners) {
            listener.onAppear();
        }
    }

    /** Ends the page: the instance lets go of its context. */
    public void destroy() {
        this.context = null;
        this.s = null;
    }

    /** fireGlobalEvent under the name the SDK's shipped (obfuscated) build gives it. */
    public void f(String eventName, Map<String, Object> params) {
        fireGlobalEvent(eventName, params);
    }

    /** The SDK's other name for fireGlobalEvent. */
    public void sendGlobalEvent(String eventName, Map<String, Object> params) {
        fireGlobalEvent(eventName, params);
    }
}
