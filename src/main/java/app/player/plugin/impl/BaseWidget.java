/*
 * Gives widgets their default behaviour: lifecycle callbacks that only log, a lazily created child
 * list, visibility pushed down the child tree, and teardown. bind stores the parent and config,
 * and didMount sets the mounted flag and then replays any appear state recorded earlier through
 * setAppearState, so a widget mounted late still gets its appear or disappear callbacks.
 * destroyInternal undoes this in order: willUnmount, drop children, detach views, didUnmount, then
 * destroy() for named widgets that are not retained. State is shared through public fields that
 * subclasses and callers read and write directly.
 */
package app.player.plugin.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.common.helpers.MiscUtils;
import app.player.plugin.widget.api.IWidget;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.WidgetOptions;
import app.view.blank.ZeroSizeView;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.alarm.ILiveAlarm;
import com.youku.live.widgets.arch.Logger;
import com.youku.live.widgets.constants.AppearState;
import com.youku.live.widgets.dom.CSSLayout;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseWidget implements IWidget {
    /**
     * Filled from config.params in bind; getOptions reads config.options instead, which is a
     * separate field.
     */
    public WidgetOptions options;
    public Throwable error = null;
    public View view;
    /**
     * Created only when getViewCache receives a Context; destroyInternal removes it from its
     * parent without requesting layout.
     */
    public ZeroSizeView viewCache;
    public String tag;
    public PluginHost renderContext;
    public PluginHost renderer;
    public CSSLayout.LayoutParams innerLayoutParams;
    public CSSLayout.LayoutParams outerLayoutParams;
    public boolean attached;
    public boolean rendering = false;
    public String widgetName;
    /**
     * When true, destroyInternal skips destroy() and keeps view and widgetName.
     */
    public boolean retained = false;
    public IWidget ownerWidget;
    public WidgetConfig ownerConfig;

    public boolean mounted;
    public boolean ready;

    /**
     * Recorded by setAppearState, possibly before mounting; didMount uses it to replay the
     * matching callbacks.
     */
    public AppearState appearState = AppearState.UNKNOWN;

    @Override
    public boolean isReady() {
        return this.ready;
    }

    /**
     * Null until the first getChildren call; destroyInternal sets it back to null.
     */
    public List<IWidget> children;
    public IWidget parent;

    // Runs the unmount callbacks, detaches views and drops references; a retained widget keeps its view and name.
    public void destroyInternal() {
        // A throwing willUnmount is reported to the alarm service and logged rather than rethrown,
        // so teardown still runs to the end.
        try {
            willUnmount();
        } catch (Throwable t) {
            Dsl.getService(ILiveAlarm.class).alarm("YKLAlarmLiveWidgetKit", "1100", MiscUtils.appendThrowable(t, (new StringBuilder("willUnmount from destroyImp of ")).append(this).append(", ")), null);
            Logger.c(3, "LiveWidgetKit", "willUnmount from destroyImp of " + this, t);
        }
        // The field is nulled before the old list is cleared, so a later getChildren builds a
        // fresh list. Children are only dropped from the list here; their own teardown is not
        // called.
        List<IWidget> cs = children;
        children = null;
        if (cs != null) {
            cs.clear();
        }
        final View v = this.view;
        if (v != null) {
            // Only a ViewGroup parent can remove the view; any other parent type leaves it
            // attached.
            ViewParent par = v.getParent();
            if (par instanceof ViewGroup) {
                ((ViewGroup) par).removeView(v);
            }
        }
        try {
            didUnmount();
        } catch (Throwable t) {
            Dsl.getService(ILiveAlarm.class).alarm("YKLAlarmLiveWidgetKit", "1101", MiscUtils.appendThrowable(t, (new StringBuilder("didUnmount from destroyImp of ")).append(this).append(", ")), null);
            Logger.c(3, "LiveWidgetKit", "didUnmount from destroyImp of " + this, t);
        }

        // Cleared after didUnmount, so that callback still sees the widget as mounted.
        mounted = false;

        // A null Context means no cache is created here; only an existing one is detached.
        final View viewCache = getViewCache(null);
        if (viewCache != null) {
            ViewParent par = viewCache.getParent();
            if (par instanceof ViewGroup) {
                ((ViewGroup) par).removeViewInLayout(viewCache);
            }
        }

        // destroy() runs only for a non-retained widget that has a name, so an unnamed widget
        // never reaches it from here.
        if (!retained) {
            if (widgetName != null) {
                if (Logger.h()) {
                    Logger.d("WidgetInstance.render.renderImp", MiscUtils.newBuilder("{roomid:}.destroy.").append(widgetName).append("::").append(this).toString());
                }

                try {
                    destroy();
                } catch (Throwable t) {
                    Dsl.getService(ILiveAlarm.class).alarm("YKLAlarmLiveWidgetKit", "1101", MiscUtils.appendThrowable(t, (new StringBuilder("destroy from destroyImp of ")).append(this).append(", ")), null);
                    Logger.c(3, "LiveWidgetKit", "destroy from destroyImp of " + this, t);
                }
            }
        }

        // References are dropped even for a retained widget, except view and widgetName, which it
        // keeps for later reuse.
        parent = null;
        config = null;
        options = null;
        if (!retained) {
            view = null;
        }
        outerLayoutParams = innerLayoutParams = null;
        tag = null;
        if (!retained) {
            widgetName = null;
        }

    }

    public WidgetConfig config;

    public BaseWidget() {
    }

    @Override
    public void onInit() {

    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        return null;
    }

    @Override
    public void onBind(PluginHost context) {

    }

    @Override
    public boolean addChild(IWidget w) {
        return getChildren().add(w);
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void onLayout() {

    }

    @Override
    public void onSizeChanged(boolean fromRenderer, int l, int r, int t, int b, int oldl, int oldt) {

    }

    /**
     * When config is null, parent and config are updated but options keeps whatever it held
     * before.
     */
    @Override
    public void bind(PluginHost renderContext, IWidget parent, WidgetConfig config) {
        this.parent = parent;
        this.config = config;
        if (config != null) {
            this.options = config.params;
        }
    }

    /**
     * When this widget's view is a ViewGroup, the child's view is removed from it first; the
     * result says whether the child was in the list.
     */
    @Override
    public boolean removeChild(IWidget w) {

        final View parentView = view;
        if (parentView instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) parentView;
            final View childView = w.getChildView();
            if (childView != null) {
                parentViewGroup.removeView(childView);
            }
        }
        return getChildren().remove(w);
    }

    /**
     * Creates the list under the instance lock on first use, so it never returns null. show() and
     * hide() call it, so they create an empty list on a childless widget.
     */
    public List<IWidget> getChildren() {
        if (children == null) {
            synchronized (this) {
                if (children == null) {
                    children = new LinkedList<>();
                }
            }
        }
        return children;
    }

    public void setLayoutParams2(CSSLayout.LayoutParams outerLayoutParams, CSSLayout.LayoutParams innerLayoutParams) {
        this.outerLayoutParams = outerLayoutParams;
        this.innerLayoutParams = innerLayoutParams;
    }

    @Override
    public void willMount() {
        if (Logger.h()) {
            MiscUtils.appendAndLog(new StringBuilder(), this.widgetName, ":willMount", "BaseWidget");
        }
    }

    @Override
    public void willUnmount() {
        if (Logger.h()) {
            MiscUtils.appendAndLog(new StringBuilder(), this.widgetName, ":willUnmount", "BaseWidget");
        }
    }

    /**
     * The replay depends on appearState: WILL_APPEAR runs willAppear; DID_APPEAR runs willAppear
     * then didAppear; DID_DISAPPEAR runs willDisappear then didDisappear; UNKNOWN and any other
     * value run nothing.
     */
    @Override
    public void didMount() {
        if (Logger.h()) {
            MiscUtils.appendAndLog(new StringBuilder(), this.widgetName, ":didMount", "BaseWidget");
        }
        mounted = true;

        if (appearState == AppearState.WILL_APPEAR) {
            willAppear();
        } else if (appearState == AppearState.DID_APPEAR) {
            willAppear();
            didAppear();
        } else if (appearState == AppearState.DID_DISAPPEAR) {
            willDisappear();
            didDisappear();
        }
    }

    @Override
    public boolean isMounted() {
        return mounted;
    }

    @Override
    public void setMounted(boolean mounted) {
        this.mounted = mounted;
    }

    @Override
    public void setAppearState(AppearState appearState) {
        this.appearState = appearState;
    }

    /**
     * Returns false with no parent; otherwise the parent's removeChild result, which also pulls
     * this view out of the parent's ViewGroup.
     */
    @Override
    public boolean detachFromParent() {
        if (parent != null) {
            return parent.removeChild(this);
        }
        return false;
    }

    @Override
    public AppearState getAppearState() {
        return this.appearState;
    }

    @Override
    public void didUnmount() {
        if (Logger.h()) {
            MiscUtils.appendAndLog(new StringBuilder(), this.widgetName, ":didUnmount", "BaseWidget");
        }
    }

    @Override
    public void willAppear() {
        if (Logger.h()) {
            MiscUtils.appendAndLog(new StringBuilder(), this.widgetName, ":willAppear", "BaseWidget");
        }
    }

    @Override
    public void didAppear() {
        if (Logger.h()) {
            MiscUtils.appendAndLog(new StringBuilder(), this.widgetName, ":didAppear", "BaseWidget");
        }
    }

    @Override
    public void willDisappear() {
        if (Logger.h()) {
            MiscUtils.appendAndLog(new StringBuilder(), this.widgetName, ":willDisappear", "BaseWidget");
        }
    }

    @Override
    public void didDisappear() {
        if (Logger.h()) {
            MiscUtils.appendAndLog(new StringBuilder(), this.widgetName, ":didDisappear", "BaseWidget");
        }
    }

    @Override
    public boolean keepAlive() {
        return false;
    }

    /**
     * Null until a config is bound.
     */
    public WidgetOptions getOptions() {
        return this.config != null ? this.config.options : null;
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void destroy() {
        if (Logger.h()) {
            Logger.d("BaseWidget", widgetName + "destroy:" + this);
        }
    }

    /**
     * With a null Context this only returns the existing cache, which may be null.
     */
    @Override
    public ZeroSizeView getViewCache(final Context context) {
        if (context != null && viewCache == null) {
            synchronized (this) {
                if (viewCache == null) {
                    viewCache = new ZeroSizeView(context);
                }
            }
        }
        return viewCache;
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public View getChildView() {
        return this.view;
    }

    /**
     * Recurses through every non-null child, so showing a widget shows its whole subtree.
     */
    @Override
    public void show() {
        final View v = this.view;
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }

        List<IWidget> cs = getChildren();
        if (cs != null) {
            for (IWidget c : cs) {
                if (c != null) {
                    c.show();
                }
            }
        }
    }

    /**
     * GONE also frees the view's layout space; the whole subtree is hidden the same way.
     */
    @Override
    public void hide() {
        final View v = this.view;
        if (v != null) {
            v.setVisibility(View.GONE);
        }

        List<IWidget> cs = getChildren();
        if (cs != null) {
            for (IWidget c : cs) {
                if (c != null) {
                    c.hide();
                }
            }
        }
    }

    @Override
    public IWidget getParent() {
        return parent;
    }
}
