/*
 * Lazily inflated view that loads the ad container layout under the given name and does nothing
 * further when it is inflated.
 */
package player.ad;

import android.content.Context;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;

import app.layer.ViewProvider;

/**
 * 广告渲染容器 ViewDelegate 类
 */

public class AdContainerView extends LazyInflatedView {

    public AdContainerView(Context context, ViewProvider viewProvider, String name) {
        super(context, viewProvider, name, R.layout.oneplayer_plugin_ad_container);
    }

    @Override
    public void onInflate(View view) {
    }
}
