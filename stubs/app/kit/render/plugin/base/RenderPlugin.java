// Stand-in for the Alibaba Kaleidoscope render SDK: the base of a render plugin, which builds the
// view of a config, binds data to it and reports how rendering went to its load listener.
package app.kit.render.plugin.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.kaleidoscope.dto.KaleidoscopeConfigDTO;
import com.alibaba.kaleidoscope.dto.KaleidoscopeError;

import java.util.Map;

public abstract class RenderPlugin {

    /** Told when a plugin starts, fails or finishes rendering, and of the events its view sends. */
    public interface OnLoadListener {
        void onRenderStart(RenderPlugin plugin, View view);

        void onRenderFailed(RenderPlugin plugin, View view, KaleidoscopeError error);

        void onRenderSuccess(RenderPlugin plugin, View view, int width, int height);

        void onReceiveEvent(RenderPlugin plugin, View view, String action, Map<String, Object> result);
    }

    public KaleidoscopeConfigDTO kaleidoscopeConfigDTO;
    public OnLoadListener onLoadListener;
    /** The data last bound. */
    public Object data;

    public abstract View creatView(Context context, KaleidoscopeConfigDTO config, ViewGroup parent);

    public void bindData(Context context, Object data) {
        this.data = data;
    }

    public abstract void fireEvent(String eventName, Map<String, Object> args);

    /** A destroyed plugin reports nothing more and drops its data. */
    public void destroyPlugin() {
        onLoadListener = null;
        data = null;
    }
}
