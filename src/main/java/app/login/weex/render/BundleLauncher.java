package app.login.weex.render;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;

import app.weex.core.WeexInstance;
import app.weex.core.WeexViewListener;

/**
 * Renders a Weex page for a host view: the bundle ("arg_bundle_url", rendered as "arg_render_url")
 * with its init data ("arg_init_data"). The render starts on the main thread after the
 * constructor, so a listener set right after construction hears the page's view or its failure.
 */
public class BundleLauncher {

    /** Hears the rendered page's view, or why it could not be rendered. */
    public interface Listener {
        void onViewCreated(View view);

        void onFailed(String message);
    }

    public final Activity activity;
    public final Bundle bundle;
    public final WeexInstance instance;
    public Listener listener;

    public BundleLauncher(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
        this.instance = new WeexInstance(activity);
        instance.renderListener = new WeexViewListener() {
            @Override
            public void onViewCreated(WeexInstance weexInstance, View view) {
                if (listener != null) {
                    listener.onViewCreated(view);
                }
            }

            @Override
            public void onRenderSuccess(WeexInstance weexInstance, int width, int height) {
            }

            @Override
            public void onRefreshSuccess(WeexInstance weexInstance, int width, int height) {
            }

            @Override
            public void onException(WeexInstance weexInstance, String errCode, String msg) {
                if (listener != null) {
                    listener.onFailed(errCode + ": " + msg);
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                launch();
            }
        });
    }

    private void launch() {
        String bundleUrl = bundle.getString("arg_bundle_url");
        String renderUrl = bundle.getString("arg_render_url", bundleUrl);
        HashMap<String, Object> options = new HashMap<>();
        options.put("bundleUrl", bundleUrl);
        instance.renderByUrl(renderUrl, renderUrl, options, bundle.getString("arg_init_data"), WXRenderStrategy.APPEND_ASYNC);
    }
}
