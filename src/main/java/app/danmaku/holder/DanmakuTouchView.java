/*
 * Lazily inflated view whose only content is the danmaku touch container. Unlike the danmaku
 * holder layer, it makes its inflated view visible immediately. setPresenter keeps no reference,
 * and hide and show just defer to the base view.
 */
package app.danmaku.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.layer.ViewProvider;
import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class DanmakuTouchView extends LazyInflatedView implements BaseView {

    public FrameLayout touchContainer;

    public DanmakuTouchView(Context context, ViewProvider<ViewGroup> layerProvider, String prefix, ViewPlaceholder placeholder) {
        super(context, layerProvider, prefix, R.layout.danmaku_touch_holder, placeholder);
    }

    @Override
    public void onInflate(View inflatedView) {
        inflatedView.setVisibility(View.VISIBLE);
        // Read by DanmakuTouchPlugin right after inflate, and null before then.
        touchContainer = (FrameLayout) inflatedView.findViewById(R.id.danmaku_touch_container);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        DanmakuTouchPlugin touchPlugin = (DanmakuTouchPlugin) presenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        setPresenter((BasePresenter) presenter);
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void show() {
        super.show();
    }

}
