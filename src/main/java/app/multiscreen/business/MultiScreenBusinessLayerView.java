/*
 * Lazily inflated player layer that looks up the open_multi_screen child and hides it once its
 * layout is inflated. The presenter arrives through either setPresenter overload and is stored as
 * a MultiScreenBusinessPresenter, so any other presenter type throws ClassCastException.
 */
package app.multiscreen.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/***
 * 多屏业务层视图
 * view=open_multi_screen，加载后默认隐藏
 */
public class MultiScreenBusinessLayerView extends LazyInflatedView implements BaseView {
    /**
     * open_multi_screen 视图
     */
    public View openMultiScreenView;
    /**
     * 控制器
     */
    public MultiScreenBusinessPresenter presenter;

    public MultiScreenBusinessLayerView(Context context, ViewProvider<ViewGroup> parentProvider, String tag, ViewPlaceholder placeholder) {
        super(context, parentProvider, tag, R.layout.multi_screen_business_layer_view, placeholder);
    }

    @Override
    public void onInflate(View root) {
        // openMultiScreenView stays null until the lazy inflation has run.
        openMultiScreenView = root.findViewById(R.id.open_multi_screen);
        openMultiScreenView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (MultiScreenBusinessPresenter) presenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Routes the untyped overload through the BasePresenter one, so both share the same cast.
        setPresenter((BasePresenter) presenter);
    }

}
