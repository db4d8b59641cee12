// Stand-in for the Alibaba dynamic-layout SDK's render plugin (com.alibaba.kaleidoscope, shipped
// obfuscated): a plugin makes the view of a layout config, binds data to it, passes events on, and
// tells its load listener how rendering went.
package c.a.j.d.b;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.kaleidoscope.dto.KaleidoscopeConfigDTO;
import com.alibaba.kaleidoscope.dto.KaleidoscopeError;

import java.util.Map;

public abstract class a_2 {

    /** Told how a plugin's rendering went. */
    public interface OnLoadListener {
        void onRenderStart(a_2 plugin, View view);

        void onRenderSuccess(a_2 plugin, View view, int width, int height);

        void onRenderFailed(a_2 plugin, View view, KaleidoscopeError error);
    }

    /** The config of the layout this plugin draws, set when its view is made. */
    public KaleidoscopeConfigDTO kaleidoscopeConfigDTO;
    public OnLoadListener onLoadListener;

    public abstract View creatView(Context context, KaleidoscopeConfigDTO dto, ViewGroup containerView);

    public abstract void bindData(Context context, Object data);

    public abstract void fireEvent(String event, Map params);
}
