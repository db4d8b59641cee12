package com.youku.gaiax;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.engine.EventDispatcher;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.template.event.gesture.GaiaXTrackEvent;
import core.app.template.process.event.GaiaXDataEvent;
import core.modules.template.MaterialResult;
import render.size.data.FloatTemplateData;

/**
 * Entry of the template engine: binds a template (biz + id) with its data into a container and
 * routes what the template raises to the delegates set on its params. The app bundles no template
 * renderer and no template store, so a bind finds no template: it is recorded, and the params'
 * error delegate hears why nothing was drawn.
 */
public class GaiaX {
    private static final String TAG = "GaiaX";

    public static final GaiaX a = new GaiaX();

    /** Params bound so far, by container. */
    private final Map<View, m_2> bound = new ConcurrentHashMap<>();
    /** Params whose view is currently shown. */
    private final Map<m_2, Boolean> visible = new ConcurrentHashMap<>();
    private final EventDispatcher dispatcher = new EventDispatcher();

    public static GaiaX i() {
        return a;
    }

    /** The engine, under its readable names. */
    public static final GaiaX companion = a;

    /** Page visibility of bound views: a page shown again shows its views, a page hidden hides them. */
    public final Lifecycle lifecycle = new Lifecycle();

    public static GaiaX getInstance() {
        return a;
    }

    /** Readable name of e. */
    public void bindView(m_2 params) {
        e(params);
    }

    /** Readable name of f. */
    public void destroyView(m_2 params) {
        f(params);
    }

    /** Readable name of c. */
    public void onViewVisible(m_2 params) {
        c(params);
    }

    /** Readable name of d. */
    public void onViewInvisible(m_2 params) {
        d(params);
    }

    public class Lifecycle {
        public void onPageVisible(m_2 params) {
            c(params);
        }

        public void onPageInvisible(m_2 params) {
            d(params);
        }
    }

    /** Binds params' template into params' container; binding the same container again rebinds it. */
    public void e(m_2 params) {
        if (params.e == null) {
            throw new IllegalArgumentException("param container is null");
        }
        bound.put(params.e, params);
        if (params instanceof NodeContext) {
            ((NodeContext) params).applyDelegates();
        }
        String message = "template not found: " + params.c + "/" + params.a;
        Log.w(TAG, message);
        if (params.r != null) {
            params.r.onError(message);
        }
    }

    /** The params last bound into container, or null (also for a null container). */
    public m_2 getBoundParams(View container) {
        return container == null ? null : bound.get(container);
    }

    /** The params' view is shown. */
    public void c(m_2 params) {
        visible.put(params, Boolean.TRUE);
    }

    /** The params' view is hidden. */
    public void d(m_2 params) {
        visible.remove(params);
    }

    /** Releases what was bound for params. */
    public void f(m_2 params) {
        visible.remove(params);
        if (params.e != null && bound.get(params.e) == params) {
            bound.remove(params.e);
        }
    }

    /** Looks up the views and messages of bound templates. */
    public EventDispatcher h() {
        return dispatcher;
    }

    /** The template store; the app bundles none, so it stays null. */
    public MaterialResult materialResult;

    public MaterialResult getMaterialResult() {
        return materialResult;
    }

    /** Whether params' view is currently shown. */
    public boolean isVisible(m_2 params) {
        return visible.containsKey(params);
    }

    /** What to draw and where: the template, its data, its size, and the delegates that hear it. */
    public static class m_2 {
        /** template id */
        public String a;
        /** template version */
        public String b;
        /** template biz */
        public String c;
        public Context d;
        /** container */
        public View e;
        /** data bound into the template */
        public JSONObject f;
        /** size to lay the template out at; a null side is measured */
        public FloatTemplateData<Float> g;
        public Object h;
        public boolean j = true;
        public boolean k = true;
        public i_2 l;
        public e_2 m;
        public f_2 n;
        public d_2 o_4;
        public l_2 p;
        public k_2 q;
        public c_2 r;
        public GaiaX.a_2 t;
        public LoadType u = LoadType.SYNC_NORMAL;
        /** extra params handed to the template with its data */
        public Object v;
        public int x;
        public Map<g_2, b_2> z = new ConcurrentHashMap<>();

        public m_2(String templateId, String templateVersion, String templateBiz, Context context, View container,
                   JSONObject data, FloatTemplateData<Float> size, Object extra) {
            this.a = templateId;
            this.b = templateVersion;
            this.c = templateBiz;
            this.d = context;
            this.e = container;
            this.f = data;
            this.g = size;
            this.h = extra;
        }

        public void a(LoadType loadType) {
            this.u = loadType;
        }

        /** Builds params from a template id, biz, container and data. */
        public static class a_2 {
            public String a;
            public String b;
            public String c_4;
            public View d;
            public JSONObject e;
            /** aspect ratio (width / height) the height is derived from when only the width is set; 0 = none */
            public float g;
            /** whether the template may be drawn from the engine's cache (goes to the params' j) */
            public boolean h = true;
            /** extra flags of the binding (go to the params' x) */
            public int k;
            private Float width;
            private Float height;
            private LoadType loadType = LoadType.SYNC_NORMAL;
            private JSONObject templateParams;

            public void e(float width) {
                this.width = width;
            }

            public void c(float height) {
                this.height = height;
            }

            public void d(LoadType loadType) {
                this.loadType = loadType;
            }

            /** Extra params handed to the template with its data. */
            public void d(JSONObject templateParams) {
                this.templateParams = templateParams;
            }

            public m_2 a() {
                if (d == null) {
                    throw new IllegalArgumentException("param container is null");
                }
                if (a == null) {
                    throw new IllegalArgumentException("param templateId is null");
                }
                Float h2 = height == null && width != null && g > 0 ? Float.valueOf(width / g) : height;
                m_2 params = new m_2(a, b == null ? "" : b, c_4, d.getContext(), d, e,
                        new FloatTemplateData<>(width, h2), null);
                params.j = h;
                params.x = k;
                params.a(loadType);
                params.v = templateParams;
                return params;
            }

            public m_2 b() {
                return a();
            }
        }
    }

    /** Hears the events a template raises (taps, closes). */
    public interface d_2 {
        void onEvent(GaiaXEvent event);
    }

    /** Hears the template view being put into its container (d) and updated (f). */
    public interface k_2 {
        default void d(m_2 params, View view) {
            onViewInjected(params, view);
        }

        default void f(m_2 params, View view) {
            onViewUpdated(params, view);
        }

        default void onViewInjected(m_2 params, View view) {
        }

        default void onViewUpdated(m_2 params, View view) {
        }
    }

    /** Hears why a template could not be drawn. */
    public interface c_2 {
        void onError(String message);
    }

    /** Hears the template's exposure and click tracking. */
    public interface l_2 {
        /** Told of one tracking event of the template (exposure or click). */
        default void a(GaiaXTrackEvent event) {
        }
    }

    /** Hears a named event of a node of the template. */
    public interface f_2 {
        void a(View view, String eventName, int index, JSONObject data, m_2 params);
    }

    /** Picks the nodes a data pipeline applies to. */
    public interface g_2 {
        boolean isRule(String value, View view);
    }

    /** Changes the data of the nodes its rule picked. */
    public interface b_2 {
        Object process(GaiaXDataEvent event);
    }

    /** Runs the template's animations. */
    public interface a_2 {
        void a(String id, View view, JSONObject args);

        void b(String id, View view, JSONObject args);
    }

    /** Hears messages from the template's scripts. */
    public interface e_2 {
        boolean onMessage(String type, JSONObject data);
    }

    /** Hears the template's layout passes. */
    public interface i_2 {
    }

    /**
     * The params of one binding under readable names: the template (templateId, templateBiz), how
     * it is bound and the delegates that hear it. The delegates are handed to the binding when it
     * is bound.
     */
    public static class NodeContext extends m_2 {
        public final String templateId;
        public final String templateBiz;
        public boolean forceCreate;
        public boolean reusable = true;
        public Object extra;
        public int extraFlags;
        public String traceId;
        public TrackDelegate trackDelegate;
        public EventDelegate eventDelegate;
        public k_2 statusDelegate;
        public ScrollItemStatusDelegate scrollItemStatusDelegate;
        public AnimationDelegate animationDelegate;
        public ScrollDelegate scrollDelegate;
        public ParamsHost host;
        public final Map<PipelineType, DataPipeline> dataPipelines5 = new ConcurrentHashMap<>();

        public NodeContext(String templateId, String templateVersion, String templateBiz, Context context, View container,
                           JSONObject data, FloatTemplateData<Float> size, Object extra) {
            super(templateId, templateVersion, templateBiz, context, container, data, size, extra);
            this.templateId = templateId;
            this.templateBiz = templateBiz;
            this.extra = extra;
        }

        public void setMode(LoadType loadType) {
            a(loadType);
        }

        /** Puts the readable settings into the binding's own fields. */
        void applyDelegates() {
            h = extra;
            j = reusable;
            x = extraFlags;
            o_4 = eventDelegate;
            p = trackDelegate;
            q = statusDelegate;
            m = host;
            z.clear();
            z.putAll(dataPipelines5);
        }
    }

    /** What a binding is made for (the card presenter that built it); it hears the template's script messages. */
    public interface ParamsHost extends e_2 {
    }

    /** Hears the template's exposure and click tracking. */
    public interface TrackDelegate extends l_2 {
        void onTrack(GaiaXTrackEvent event);
    }

    /** Hears the events the template raises. */
    public interface EventDelegate extends d_2 {
    }

    /** Hears the template view being put into its container and updated. */
    public interface NodeBindCallback extends k_2 {
        void onViewInjected(NodeContext params, View view);

        void onViewUpdated(NodeContext params, View view);

        @Override
        default void onViewInjected(m_2 params, View view) {
            if (params instanceof NodeContext) {
                onViewInjected((NodeContext) params, view);
            }
        }

        @Override
        default void onViewUpdated(m_2 params, View view) {
            if (params instanceof NodeContext) {
                onViewUpdated((NodeContext) params, view);
            }
        }
    }

    /** Runs the template's animations. */
    public interface AnimationDelegate extends a_2 {
    }

    /** Hears the scrolling of the template's scroll nodes. */
    public interface ScrollDelegate {
    }

    /** Hears the items of the template's scroll nodes being shown and hidden. */
    public interface ScrollItemStatusDelegate {
    }

    /** Compares the old and new items of a scroll node. */
    public interface ScrollDataDiffCallback {
    }

    /** Picks the nodes a data pipeline applies to. */
    public interface PipelineType extends g_2 {
    }

    /** Changes the data of the nodes its rule picked. */
    public interface DataPipeline extends b_2 {
    }
}
