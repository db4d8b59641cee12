package app.interact.state;

import android.text.TextUtils;

import com.youku.interact.core.model.InteractiveScriptProperty;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import app.interact.engine.EngineContext;

/**
 * Plain stand-in for the interactive engine's UI layer (story map, jewel-box dialog): the real
 * layer renders them as script pages, which are not in this repo. Here the state only keeps what is
 * showing and asks the script pages for it on the "ie-ui" bus they share with the player plugins
 * (activity pause/resume reach them there too).
 */
public class EngineState {
    public static final String SHOW_MAP = "kubus://ie-ui/request/show_map";
    public static final String HIDE_MAP = "kubus://ie-ui/request/hide_map";
    public static final String SHOW_JEWEL_BOX = "kubus://ie-ui/request/show_jewel_box";
    public static final String CLOSE_DIALOG = "kubus://ie-ui/request/close_dialog";

    /** The bus of the script pages. */
    public final EventBus eventBus;
    /** The run this UI belongs to; its script tells what the film offers (map, jewel box). */
    public final EngineContext engineContext;

    private volatile boolean mapShowing;
    private volatile boolean dialogShowing;

    public EngineState(EngineContext engineContext, EventBus eventBus) {
        this.engineContext = engineContext;
        this.eventBus = eventBus;
    }

    /** The script of the chapter being played; null before it is loaded. */
    private InteractiveScriptProperty script() {
        EngineContext ctx = engineContext;
        if (ctx == null || ctx.scriptManager == null || TextUtils.isEmpty(ctx.chapterId)) {
            return null;
        }
        return ctx.scriptManager.getScript(ctx.chapterId);
    }

    /** The film has a story map: its script configures the map's background. */
    public boolean hasDiscoveryMap() {
        InteractiveScriptProperty script = script();
        return script != null && !TextUtils.isEmpty(script.getMapBackgroundImageUrl());
    }

    /** The film has a jewel box: its script gives the box's icon. */
    public boolean hasJewelBox() {
        return !TextUtils.isEmpty(getIconUrl());
    }

    /** The jewel box's icon url from the film's script; "" when it has none. */
    public String getIconUrl() {
        InteractiveScriptProperty script = script();
        String icon = script != null ? script.getJewelBoxIcon() : null;
        return icon != null ? icon : "";
    }

    /** Same as {@link #getIconUrl()}. */
    public String getJewelBoxIcon() {
        return getIconUrl();
    }

    /** The map was asked for and, when the native map page opened, it has not closed itself since. */
    public boolean isMapShowing() {
        interact.map.page.MapPagePresenter page = mapPage;
        return mapShowing && (page == null || page.lifecycleState != 0);
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /** The jewel box is the dialog of the film's UI. */
    public boolean isJewelBoxShowing() {
        return dialogShowing;
    }

    public void showMap() {
        mapShowing = true;
        openMapPage();
        post(SHOW_MAP, null);
    }

    public void hideMap() {
        mapShowing = false;
        closeMapPage();
        post(HIDE_MAP, null);
    }

    /** The native story map page while it is open; null otherwise. */
    public interact.map.page.MapPagePresenter mapPage;

    /** Opens the native story map page (interact.map) in the player's interactive layer. */
    private void openMapPage() {
        EngineContext ctx = engineContext;
        if (ctx == null || ctx.container == null || ctx.engine == null || ctx.scriptManager == null) {
            return;
        }
        closeMapPage();
        android.view.ViewGroup container = ctx.container;
        int orientation = container.getResources().getConfiguration().orientation;
        interact.EngineState2 state = new interact.EngineState2(ctx, eventBus, orientation);
        mapPage = new interact.map.page.MapPagePresenter(state,
                new interact.map.view.MapPageViewImpl(container, orientation));
        mapPage.setChapterId(ctx.chapterId);
        ctx.engine.navigator.open(mapPage);
    }

    private void closeMapPage() {
        interact.map.page.MapPagePresenter page = mapPage;
        mapPage = null;
        if (page != null && engineContext != null && engineContext.engine != null
                && engineContext.engine.navigator.history.remove(page) && page.lifecycleState != 0) {
            page.onStop();
        }
    }

    public void showJewelBox() {
        dialogShowing = true;
        post(SHOW_JEWEL_BOX, null);
    }

    /** Closes the dialog showing now; data goes with the request to the script page. */
    public void closeDialog(Object data) {
        dialogShowing = false;
        post(CLOSE_DIALOG, data);
    }

    public void closeJewelBox(Object data) {
        closeDialog(data);
    }

    private void post(String type, Object data) {
        if (eventBus != null) {
            Event event = new Event(type);
            event.data = data;
            eventBus.post(event);
        }
    }
}
