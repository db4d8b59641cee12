/*
 * Lazily inflated side panel for choosing a ZenlaFen time closure mode. setPresenter must run
 * before inflation, because onInflate reads the plugin to build the ElveVoView and to refresh its
 * option list. On first inflation it creates the ElveVoView and a ListenerSet holding a
 * ZenlaFenModeListener, and links the two so each choice reaches that listener. show and hide
 * slide the panel in from the right and out to the right only when its visibility actually
 * changes.
 */
package app.zenlafen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.elvevo.ElveVoHost;
import app.elvevo.ElveVoView;
import app.layer.ViewProvider;
import app.listener.ListenerRegistry;
import app.listener.ListenerSet;
import app.player.util3.PlayerUtils;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.zenlaFen.ZenlaFenPlugin;

import java.util.Set;

public class ZenlaFenView extends LazyInflatedView implements BaseView<BasePresenter> {

    public ElveVoHost modePresenter;
    public ListenerRegistry modeSelector;
    public ZenlaFenPlugin plugin;

    public ZenlaFenView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId, int layoutId,
        ViewPlaceholder viewPlaceholder) {
        super(context, viewProvider, layerId, layoutId, viewPlaceholder);
    }

    @Override
    public void hide() {
        if (this.isInflated) {
            // Visibility is captured before super.hide(), so the slide-out runs only if the panel
            // was on screen.
            boolean isVisible = this.mInflatedView.getVisibility() == View.VISIBLE;
            super.hide();
            if (isVisible) {
                PlayerUtils.slideOutToRight(this.mInflatedView, null);
            }
        }
    }

    @Override
    public void onInflate(View view) {
        // The presenter and selector are created only once, so re-inflating reuses them rather
        // than adding a second listener.
        if (this.modePresenter == null) {
            this.modePresenter = new ElveVoView(this.plugin.getPluginActivity());
        }
        if (this.modeSelector == null) {
            ListenerSet listenerSet = new ListenerSet();
            this.modeSelector = listenerSet;
            ZenlaFenModeListener zenlaFenModeListener = new ZenlaFenModeListener(this);
            Set<ListenerRegistry.Listener> set = listenerSet.listeners;
            // The mode listener is added only when the set exists; otherwise the selector has no
            // listener and choices go nowhere.
            if (set != null) {
                set.add(zenlaFenModeListener);
            }
            ElveVoHost elveVoHost = this.modePresenter;
            ListenerRegistry listenerRegistry = this.modeSelector;
            ((ElveVoView) elveVoHost).listenerRegistry = listenerRegistry;
        }
        ElveVoHost elveVoHost2 = this.modePresenter;
        // The mode view is attached to the inflated root at the end of its children, and only when
        // both exist.
        if (elveVoHost2 != null && view != null) {
            ((ElveVoView) elveVoHost2).attachTo((ViewGroup) view, -1, null);
        }
        this.plugin.refreshOptionList();
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // Casts to ZenlaFenPlugin, so any other presenter type throws here.
        this.plugin = (ZenlaFenPlugin) basePresenter;
    }

    @Override
    public void show() {
        // Whether the panel was already showing is read before super.show(), so the slide-in runs
        // only on a real transition.
        boolean isShow = isShow();
        super.show();
        if (!isShow) {
            PlayerUtils.slideInFromRight(this.mInflatedView, null);
        }
    }

}
