package app.player.plugin.widget.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.youku.live.widgets.constants.AppearState;

import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.impl.WidgetConfig;
import app.view.blank.ZeroSizeView;

/**
 * A widget of a live room page: bound to its host and parent, it makes its view, is mounted into
 * the tree and told when it appears and disappears.
 */
public interface IWidget {

    boolean isReady();

    void onInit();

    ViewGroup.LayoutParams createLayoutParams();

    void onBind(PluginHost host);

    void bind(PluginHost host, IWidget parent, WidgetConfig config);

    IWidget getParent();

    boolean addChild(IWidget child);

    boolean removeChild(IWidget child);

    View createView(Context context);

    View getView();

    View getChildView();

    ZeroSizeView getViewCache(Context context);

    void onLayout();

    void onSizeChanged(boolean fromRenderer, int l, int r, int t, int b, int oldl, int oldt);

    void willMount();

    void didMount();

    void willUnmount();

    void didUnmount();

    boolean isMounted();

    void setMounted(boolean mounted);

    boolean detachFromParent();

    void setAppearState(AppearState appearState);

    AppearState getAppearState();

    void willAppear();

    void didAppear();

    void willDisappear();

    void didDisappear();

    /** A widget kept alive is not destroyed when it leaves the tree. */
    boolean keepAlive();

    void onRecycle();

    void show();

    void hide();

    void destroy();
}
