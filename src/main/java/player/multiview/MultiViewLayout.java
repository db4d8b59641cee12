/*
 * Lazily inflated layout for the multi-view picker; onInflate binds the wheel listing the items
 * and the frame around it, whose padding the plugin fits to the video size.
 */
package player.multiview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.plugin.multiView.YKWheelView;
import com.youku.player2.plugin.multiView.YkWheelViewFrameLayout;

public class MultiViewLayout extends LazyInflatedView {
    /**
     * Null until inflation, which is why the plugin checks it before moving the selection.
     */
    public YKWheelView wheelView;
    public YkWheelViewFrameLayout wheelContainer;

    public MultiViewLayout(Context context, ViewProvider<ViewGroup> viewProvider, String layerId) {
        super(context, viewProvider, layerId, R.layout.multi_view_plugin_ly);
    }

    @Override
    public void onInflate(View view) {
        this.wheelView = (YKWheelView) view.findViewById(R.id.yk_wheel_view_id);
        this.wheelContainer = (YkWheelViewFrameLayout) view.findViewById(R.id.yk_wheel_view_container_id);
    }
}
