package app.main.weex.render.listener;

import android.view.View;

import app.main.weex.render.error.WeexLoadError;

/**
 * Told of the stages of loading a Weex page: the start, the finish with the rendered view, and a
 * failure. Returning true means the listener handled the stage itself.
 */
public interface WeexLoadListener {

    boolean onLoadStart(View view, String url);

    boolean onLoadFinish(View view, String url);

    boolean onLoadError(WeexLoadError error);
}
