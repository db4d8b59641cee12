package com.youku.oneplayer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.oneplayer.layer.LayerManager;

/**
 * A plug-in view whose layout is inflated only when it is first shown (or asked for), into the
 * player layer it belongs to. Where a {@link ViewPlaceholder} keeps its place, the view takes the
 * placeholder's place and any view the placeholder pre-inflated.
 */
public abstract class LazyInflatedView {
    public static final String TAG = "LazyInflatedView";

    public final Context mContext;
    protected final Object mLayerProvider;
    protected final String mLayerId;
    protected final int mLayoutId;
    protected final ViewPlaceholder mViewPlaceholder;
    protected final Object mPluginConfig;
    public View mInflatedView;
    protected boolean isInflated;
    protected BasePresenter mPresenter;
    private OnInflateListener onInflateListener;

    public LazyInflatedView(Context context, Object layerProvider, String layerId, int layoutId) {
        this(context, layerProvider, layerId, layoutId, null, null);
    }

    /** For views that hand their layout over through {@link #onCreateView(Context)} when first inflated. */
    public LazyInflatedView(Context context, Object layerProvider, String layerId) {
        this(context, layerProvider, layerId, 0, null, null);
    }

    public LazyInflatedView(Context context, Object layerProvider, String layerId, int layoutId,
                            ViewPlaceholder viewPlaceholder) {
        this(context, layerProvider, layerId, layoutId, viewPlaceholder, null);
    }

    /**
     * @param layerProvider the player's {@link LayerManager} (the view goes into the layer named
     *                      layerId) or the ViewGroup to inflate into
     */
    public LazyInflatedView(Context context, Object layerProvider, String layerId, int layoutId,
                            ViewPlaceholder viewPlaceholder, Object pluginConfig) {
        this.mContext = context;
        this.mLayerProvider = layerProvider;
        this.mLayerId = layerId;
        this.mLayoutId = layoutId;
        this.mViewPlaceholder = viewPlaceholder;
        this.mPluginConfig = pluginConfig;
        if (viewPlaceholder != null) {
            viewPlaceholder.setLayoutId(layoutId);
        }
    }

    /** Called once, right after the layout was inflated and added. */
    protected abstract void onInflate(View view);

    /**
     * Asked on the first inflation when neither a layout id nor a placeholder was given: the
     * placeholder whose layout is inflated. None by default.
     */
    public ViewPlaceholder onCreateView(Context context) {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = presenter;
    }

    public void setOnInflateListener(OnInflateListener listener) {
        this.onInflateListener = listener;
    }

    public boolean isInflated() {
        return isInflated;
    }

    public View getInflatedView() {
        return mInflatedView;
    }

    /** The inflated view, inflating it first when needed. */
    public View getView() {
        inflate();
        return mInflatedView;
    }

    /** The view group the view is (or will be) in: its parent once inflated, else its layer's container. */
    public ViewGroup getParent() {
        if (mInflatedView != null && mInflatedView.getParent() instanceof ViewGroup) {
            return (ViewGroup) mInflatedView.getParent();
        }
        return findContainer();
    }

    public boolean isShow() {
        return isInflated && mInflatedView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        inflate();
        mInflatedView.setVisibility(View.VISIBLE);
        if (onInflateListener instanceof app.pluginframework.view.InflateListener) {
            ((app.pluginframework.view.InflateListener) onInflateListener).onPresenterShow();
        }
    }

    public void hide() {
        if (isInflated) {
            mInflatedView.setVisibility(View.GONE);
            if (onInflateListener instanceof app.pluginframework.view.InflateListener) {
                ((app.pluginframework.view.InflateListener) onInflateListener).onPresenterHide();
            }
        }
    }

    public void inflate() {
        if (isInflated) {
            return;
        }
        ViewGroup container = findContainer();
        ViewPlaceholder placeholder = mViewPlaceholder;
        int layoutId = mLayoutId;
        if (placeholder == null && layoutId == 0) {
            placeholder = onCreateView(mContext);
            if (placeholder != null) {
                layoutId = placeholder.getLayoutId();
            }
        }
        View view = placeholder == null ? null : placeholder.takePreInflatedView();
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(layoutId, container, false);
        }
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) placeholder.getParent();
            int index = parent.indexOfChild(placeholder);
            parent.removeViewAt(index);
            parent.addView(view, index);
        } else if (container != null) {
            container.addView(view);
        }
        mInflatedView = view;
        isInflated = true;
        onInflate(view);
        if (onInflateListener != null) {
            onInflateListener.onInflate();
        }
    }

    private ViewGroup findContainer() {
        if (mLayerProvider instanceof LayerManager) {
            return ((LayerManager) mLayerProvider).getLayer(mLayerId, mContext).getUIContainer();
        }
        if (mLayerProvider instanceof ViewGroup) {
            return (ViewGroup) mLayerProvider;
        }
        return null;
    }

    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
