package lib.core.ui.render.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import app.kit.render.plugin.base.RenderPlugin;

import com.alibaba.kaleidoscope.dto.KaleidoscopeConfigDTO;
import com.youku.arch.pom.component.property.AbsConfig;

/**
 * Base of a render plugin that builds its own view (no presenter from the config): the config and
 * the bound item come typed. Subclasses make the view in {@link #creatView(Context, AbsConfig,
 * ViewGroup)}, fill it in {@link #bindData(Context, ComponentItem)} and handle the holder's events
 * in fireEvent.
 */
public abstract class AbsRenderPlugin<D extends ComponentItem, C extends AbsConfig> extends RenderPlugin {
    /** The view made by creatView. */
    public View rootView;

    @Override
    public View creatView(Context context, KaleidoscopeConfigDTO config, ViewGroup parent) {
        this.kaleidoscopeConfigDTO = config;
        rootView = creatView(context, (C) config, parent);
        return rootView;
    }

    public abstract View creatView(Context context, C config, ViewGroup parent);

    @Override
    public void bindData(Context context, Object data) {
        bindData(context, (D) data);
    }

    /** Keeps the item; the load listener hears that the view is rendered once it is bound. */
    public void bindData(Context context, D data) {
        super.bindData(context, data);
        if (onLoadListener != null && rootView != null) {
            onLoadListener.onRenderSuccess(this, rootView, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
        }
    }
}
