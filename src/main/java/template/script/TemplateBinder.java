/*
 * Binds a template to an activity or fragment. prepareRender reads the template's route configs,
 * checks the script cache against the remote script version, and builds the render helper from the
 * resulting primary config. The bind methods wrap that step with validation, release of the old
 * helper and lifecycle registration, then return a RootActionHandler as the ScriptBridge.
 * ScriptBridge loads the script chosen by the same switches and config, builds and submits the
 * render request in renderView, and lets the script read and change the shared templateData, which
 * the listeners and callbacks built here also use.
 */
package template.script;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.core.debug.api.config.DebugConfig;
import app.main.dynamic.core.util.FileUtil;
import app.alvenia.action.GaiaXOPHelper;
import app.alvenia.action.LayoutConfigProvider;
import fendaren.bridge.ReportManager;
import fendaren.bridge.ScriptCacheManager;
import app.core.dynamic.template.js.bridge.ScriptDataContract;
import app.core.dynamic.template.js.bridge.ScriptViewContract;
import c.q0.k6.d.b.action.ActivityActionHandler;
import c.q0.k6.d.b.action.HighlightProcessor;
import c.q0.k6.d.b.action.UtReportHandler;
import c.q0.k6.d.b.action.callback.ClickCallback;
import app.core.dynamic.gaiax.action.BridgeDispatcher;
import app.core.engine.EventDispatcher;
import app.logging.core.Logger2;
import app.fold.util.DisplayUtils;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;
import com.youku.android.tinyscript.Value;
import com.youku.gaiax.GaiaX;
import com.youku.upgc.dynamic.alvenia.config.layout.AlveNiaLayoutConfig;

import java.util.Map;

/**
 * Holds one template's identity, data and route configs, and builds its render helper and script
 * bridge. Both bind methods and prepareRender cast this to ActivityActionHandler, so instances must
 * be of that type.
 */
public class TemplateBinder {
    public String bizName;
    public String templateId;
    public String templateVersion;
    /**
     * The bridge methods below read and write this object in place, and fetchData returns this
     * same object.
     */
    public JSONObject templateData;

    /**
     * Stays -1 unless prepareRender reaches the remote version check; only values above 0 count as
     * a valid remote version.
     */
    public int remoteVersion = -1;
    /**
     * May be replaced by the latest config when no cached script exists for jsVersion; the helper
     * is built only while this is non-null.
     */
    public Map<String, ?> mPrimaryConfig; // 主路标配置，决定渲染方式
    public Map<String, ?> mCachedConfig;
    /**
     * Set from the primary config's jsVersion when that value is a String or an Integer; otherwise
     * any earlier value is kept.
     */
    public String jsVersion;

    /**
     * Rebuilt by each prepareRender call that ends with a primary config; release leaves this
     * field set.
     */
    public GaiaXOPHelper renderer;

    /**
     * Does nothing when no helper has been built.
     */
    public void release() {
        if (renderer != null) {
            renderer.release();
        }
    }

    /**
     * When true, both bind methods and renderView throw before doing any work.
     */
    public boolean alveNiaRenderDeprecated;


    /**
     * Validates the fields, defaults bizName, releases any earlier helper, registers a lifecycle
     * observer, then rebuilds the helper and starts it. Throws RuntimeException when
     * alveNiaRenderDeprecated is set, and IllegalArgumentException when the id, version or data is
     * null.
     */
    public ScriptBridge bindActivity(final AppCompatActivity activity) {
        if (alveNiaRenderDeprecated) {
            throw new RuntimeException("mAlveNiaRender is deprecated");
        }

        if (this.templateId == null || this.templateVersion == null || this.templateData == null) {
            throw new IllegalArgumentException("Template id or template version or data can not be null");
        }
        if (this.bizName == null) {
            this.bizName = "yk-dynamic";
        }
        if (renderer != null) {
            renderer.release();
        }

        activity.getLifecycle().addObserver(new BaseActivity2(this));

        prepareRender(activity);

        if (renderer != null) {
            renderer.init();
            renderer.start();
        }

        // create script bridge to call script & alvenia in both ways
        ActivityActionHandler binder = (ActivityActionHandler) this;
        ReportManager.report();
        // The bridge is created after the helper exists, so its ScriptBridge constructor reads the
        // configs and jsVersion that prepareRender has just set.
        return new ActivityActionHandler.RootActionHandler(binder);
    }

    /**
     * Follows the same steps as bindActivity, except that the observer is registered on the
     * fragment's lifecycle and the fragment serves as the render context.
     */
    public ScriptBridge bindFragment(Fragment fragment) {
        if (alveNiaRenderDeprecated) {
            throw new RuntimeException("mAlveNiaRender is deprecated");
        }

        if (this.templateId == null || this.templateVersion == null || this.templateData == null) {
            throw new IllegalArgumentException("Template id or template version or data can not be null");
        }
        if (this.bizName == null) {
            this.bizName = "yk-dynamic";
        }
        // The old helper is released before prepareRender can replace it with a new one.
        if (renderer != null) {
            renderer.release();
        }

        fragment.getLifecycle().addObserver(new BaseActivity2(this));

        // Must run before init and start, because this is where the helper they act on is built.
        prepareRender(fragment);

        if (renderer != null) {
            renderer.init();
            renderer.start();
        }

        // create script bridge to call script & alvenia in both ways
        ActivityActionHandler binder = (ActivityActionHandler) this;
        ReportManager.report();
        return new ActivityActionHandler.RootActionHandler(binder);
    }


    /**
     * Sets mPrimaryConfig, mCachedConfig, jsVersion and remoteVersion as each branch requires,
     * then builds a new helper from templateData and the final primary config. With no primary
     * config, the renderer field is left as it was.
     */
    public final void prepareRender(ViewModelStoreOwner renderContext) {
        JSONObject data = templateData;


        EventDispatcher eventDispatcher = GaiaX.i().h();
        // Null data or a missing dispatcher keeps the configs from any earlier call.
        if (data != null && eventDispatcher != null) {
            mPrimaryConfig = eventDispatcher.getPrimaryConfig(bizName, templateId, data);
            mCachedConfig = eventDispatcher.getCachedConfig(bizName, templateId);
        }

        //主路标完成后，检查分支条件，如果符合分支条件，检查js版本号，更新版本逻辑，如果不符合分支条件，直接渲染主路标
        //检查是否更新js & js缓存
        if (FileUtil.isStopUseJs() || FileUtil.isCloseJsDownload()) {
            // 如果离线开关打开，不再检查js, 只适用远程模板
            if (Logger2.debug) {
                Log.e("ScriptManager", "stopUseJs or cloasJsDownload, skip template version check");
            }
        } else if (ScriptCacheManager.getInstance().hasLocalScript(bizName, templateId)) {
            if (Logger2.debug) {
                Log.e("ScriptManager", "checkTemplateVersion: force load local cache template");
            }
        } else {
            // Only a Boolean true under useScript enables the version check; a string "true" or a
            // missing key counts as false.
            boolean useScript = mPrimaryConfig != null && mPrimaryConfig.get("useScript") instanceof Boolean &&
                    (boolean) (Boolean) mPrimaryConfig.get("useScript");
            if (useScript) {
                final Object jsVersionValue = mPrimaryConfig.get("jsVersion");

                // For example, Integer 3 becomes "3", while a Long or Double is ignored and
                // jsVersion keeps its earlier value.
                if (jsVersionValue instanceof String || jsVersionValue instanceof Integer) {
                    // 默认优先使用传递的jsVersion值
                    jsVersion = jsVersionValue.toString();
                }

                EventDispatcher eventDispatcher2 = GaiaX.i().h();
                if (eventDispatcher2 != null) {
                    remoteVersion = eventDispatcher2.getRemoteVersion(bizName, templateId);

                    if (Logger2.debug) {
                        Log.e("ScriptManager", "checkTemplateVersion: template is " + templateId
                                + ", remoteVersion is " + remoteVersion + ", jsVersion is "
                                + (TextUtils.isEmpty(jsVersion) ? "local" : jsVersion));
                    }
                    // For example, remoteVersion 5 with jsVersion "12" looks up the cached script
                    // for version 12, while a remoteVersion of 0 or -1 clears the template's cache
                    // and keeps the primary config.
                    if (remoteVersion > 0) {
                        // 说明远程配置有获取到正确的jsVersion
                        if (TextUtils.isEmpty(jsVersion)) {
                            // jsVersion为空时清理该模板的缓存
                            ScriptCacheManager.getInstance().clearCache(bizName, templateId);
                        } else {
                            //远程拉取的jsVersion，查询本地是否有缓存，
                            final String localJsVersionPath = ScriptCacheManager.getInstance().getScriptByVersion(templateId, jsVersion);
                            // With no cached file for that version, the code falls back to the
                            // latest config, and the helper below is then built from it.
                            if (TextUtils.isEmpty(localJsVersionPath)) {
                                //缓存不存在时改用本地模板配置
                                mPrimaryConfig = eventDispatcher2.getLatestConfig(bizName, templateId);
                                //清理缓存
                                ScriptCacheManager.getInstance().clearCache(bizName, templateId);
                                if (Logger2.debug) {
                                    Log.e("ScriptManager", "checkTemplateVersion: template is " + templateId
                                            + ", remoteVersion is " + remoteVersion + " jsVersion is "
                                            + jsVersion + " can't find right javascript file, use localTemplate");
                                }
                            } else {
                                if (Logger2.debug) {
                                    Log.e("ScriptManager", "load remote template success, template " + templateId
                                            + ", remoteVersion is " + remoteVersion + " jsVersion is "
                                            + jsVersion);
                                }
                                ScriptCacheManager.getInstance().markUsed(templateId, jsVersion);
                            }
                        }
                    } else {
                        //远程版本号返回不正确，清理缓存
                        ScriptCacheManager.getInstance().clearCache(bizName, templateId);
                        if (Logger2.debug) {
                            Log.e("ScriptManager", "checkTemplateVersion: template is " + templateId
                                    + ", remoteVersion is " + remoteVersion + " templateVersion error use localTemplate");
                        }
                    }
                }
            } else {
                if (Logger2.debug) {
                    Log.e("ScriptManager", "template " + templateId + " doesn't use script");
                }
            }
        }
        // Every branch above reaches this point, including the ones that skip the check, so the
        // helper is built whenever a primary config exists.
        if (mPrimaryConfig != null) {
            ActivityActionHandler binder = (ActivityActionHandler) this;
            renderer = new GaiaXOPHelper(renderContext, binder.templateData, binder.mPrimaryConfig, binder.mCachedConfig);
        }
    }

    /**
     * Links the script and the rendered template in both directions: the script is given this
     * object as both its data bridge and its view bridge, and the listeners attached to the
     * request built in renderView call back into it.
     */
    static public class ScriptBridge implements ScriptDataContract, ScriptViewContract {
        public TemplateBinder template;
        /**
         * Null until renderView stores the request it built; queryValue, queryView,
         * updateTemplateData and ViewEventHandler all read it.
         */
        public GaiaX.m_2 alveNiaRender;

        /**
         * Null unless loadScript produced an evaluator; AlveNiaEventListener takes the script path
         * only when this is set.
         */
        public Evaluator scriptEvaluator;
        /**
         * Attached to the render request only when non-null.
         */
        public GaiaX.i_2 layoutCallback;
        /**
         * Gets the first chance at each native event; returning true stops the default handling.
         */
        public ClickCallback eventInterceptor;
        public GaiaX.k_2 dataSource;

        /**
         * Must run after prepareRender, because it reads mPrimaryConfig and jsVersion from the
         * template. No script is loaded when JS use is stopped or useScript is not a Boolean true.
         * The local script is used when downloads are closed or a local script exists; otherwise
         * the cached script for the template's jsVersion is used. Any failure is printed and
         * skipped.
         */
        public ScriptBridge(TemplateBinder template) {
            this.template = template;

            final Map<String, ?> config = template.mPrimaryConfig;
            if (!FileUtil.isStopUseJs()) {
                boolean useScript = config != null && config.get("useScript") instanceof Boolean
                        && (boolean) (Boolean) config.get("useScript");
                if (useScript) {
                    if (FileUtil.isCloseJsDownload()) {
                        //走远程模板，并使用本地js
                        try {
                            String scriptText = ScriptCacheManager.getInstance().getLocalScript(template.bizName, template.templateId);
                            loadScript(scriptText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (Logger2.debug) {
                            Log.e("ScriptManager", "closeJsDownload, use remote template and local js");
                        }
                    } else if (ScriptCacheManager.getInstance().hasLocalScript(template.bizName, template.templateId)) {
                        //使用本地缓存，不管远程配置
                        try {
                            String scriptText = ScriptCacheManager.getInstance().getLocalScript(template.bizName, template.templateId);
                            loadScript(scriptText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            String scriptText = ScriptCacheManager.getInstance().getScriptByVersion(template.templateId, template.jsVersion);
                            loadScript(scriptText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }


        public void handleAction(JSONObject data) {
            throw null;
        }

        /**
         * The result is cast unchecked to the caller's type; returns null when there is no
         * dispatcher or before renderView has stored a request.
         */
        public <T> T queryValue(String expr) {
            T result = null;

            final EventDispatcher eventDispatcher = GaiaX.i().h();
            if (eventDispatcher != null && this.alveNiaRender != null) {
                result = (T) eventDispatcher.queryData(this.alveNiaRender, expr);
            }
            return result;
        }

        /** The view of node id in the template renderView bound; null before that or without one. */
        public View queryView(String id) {
            final EventDispatcher eventDispatcher = GaiaX.i().h();
            if (eventDispatcher != null && this.alveNiaRender != null) {
                return eventDispatcher.findView(this.alveNiaRender, id);
            }
            return null;
        }

        /**
         * Null or empty text is ignored, and any earlier evaluator is kept. The bridge is
         * registered under both extra names before onCreate is called, so both are in place for
         * it. Errors are printed only when DebugConfig reports debug.
         */
        public final void loadScript(String scriptText) {
            if (TextUtils.isEmpty(scriptText)) {
                return;
            }
            try {
                TinyScript fendaRen = TinyScript.singleInstance();
                scriptEvaluator = fendaRen.loadCode(scriptText).newEvaluator();
                if (scriptEvaluator != null) {
                    scriptEvaluator.putExtra("ScriptDataBridge", this); // 绑定数据接口
                    scriptEvaluator.putExtra("ScriptViewBridge", this); // 绑定视图接口

                    BridgeDispatcher.callFunction(scriptEvaluator, "onCreate", null, "onCreate");
                }
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Builds a new render request for targetView from the template and submits it; a null
         * template or view returns without any effect. A defaultWidth of -1 means the width is
         * derived from the layout config. An aspectRatio of -2 leaves sizing alone, -1 uses the
         * screen width, and any other value is stored as the ratio.
         */
        public void renderView(float defaultWidth, View targetView, float aspectRatio) {
            if (template == null || targetView == null) {
                return;
            }
            if (template.alveNiaRenderDeprecated) {
                throw new RuntimeException("mAlveNiaRender is deprecated");
            }

            if (template.renderer != null) {
                template.renderer.refresh();
            }

            if (defaultWidth == -1f) {
                AlveNiaLayoutConfig alveNiaLayoutConfig = LayoutConfigProvider.getConfig(-1, template.mPrimaryConfig);
                if (alveNiaLayoutConfig != null) {
                    alveNiaLayoutConfig.reset();
                }
                // A missing layout config leaves the width at -1.
                defaultWidth = alveNiaLayoutConfig != null ? alveNiaLayoutConfig.toAlveNiaWidth(targetView.getContext()) : -1f;
            }

            GaiaX.m_2.a_2 requestBuilder = new GaiaX.m_2.a_2();

            requestBuilder.c_4 = template.bizName;
            requestBuilder.a = template.templateId;
            requestBuilder.b = template.templateVersion;
            requestBuilder.d = targetView;
            requestBuilder.e = template.templateData;
            requestBuilder.k = -1;
            requestBuilder.h = FileUtil.isCacheEnabled();

            if (aspectRatio != -2f) {
                if (aspectRatio == -1f) {
                    // 使用屏幕宽度
                    requestBuilder.c(DisplayUtils.getScreenWidth(targetView.getContext()));
                } else {
                    requestBuilder.g = aspectRatio;
                }
            }
            requestBuilder.d(FileUtil.buildParams(template.templateData, template.mPrimaryConfig));

            GaiaX.m_2 request;
            // The build path depends on whether a width was resolved: a width of 360 takes the
            // first branch, while -1, from a missing layout config, takes the second.
            if (defaultWidth != -1) {
                requestBuilder.e(defaultWidth);
                request = requestBuilder.a();
            } else {
                request = requestBuilder.b();
            }

            ActivityActionHandler.RootActionHandler actionBridge = (ActivityActionHandler.RootActionHandler) this;
            final HighlightProcessor highlightProcessor = new HighlightProcessor(actionBridge);

            // The key's isRule returns true for every rule and view it is given.
            request.z.put(new GaiaX.g_2() {
                @Override
                public boolean isRule(String jsonRule, View view) {
                    return true;
                }
            }, highlightProcessor);

            final UtReportHandler utReportHandler = new UtReportHandler(actionBridge);

            request.p = utReportHandler;

            if (this.layoutCallback != null) {
                request.l = this.layoutCallback;
            }
            // Each call creates fresh listeners, and each one holds this bridge.
            AlveNiaEventListener eventListener = new AlveNiaEventListener(this);
            request.o_4 = eventListener;

            request.q = dataSource;

            ViewEventHandler viewEventHandler = new ViewEventHandler(this);
            request.t = viewEventHandler;

            // Replaces any earlier request; later queries, updates and view events use this one.
            this.alveNiaRender = request;

            if (template != null && template.renderer != null) {
                // The helper's scriptEvaluator field receives the render request, not the script
                // evaluator.
                template.renderer.scriptEvaluator = request;
            }

            GaiaX.i().e(this.alveNiaRender);
        }


        @Override
        public void updateTemplateData(JSONObject params) {
            //使用update data & refresh 渲染
            if (params != null) {
                // Null params skip both the merge and the resubmission of the request stored by
                // the last renderView.
                FileUtil.mergeData(params, template.templateData);
                GaiaX.i().e(this.alveNiaRender);
            }
        }


        @Override
        public JSONObject fetchData() {
            // Returns the live object, not a copy, so a caller's changes reach the template
            // directly.
            return template.templateData;
        }

        @Override
        public void syncData(JSONObject data) {
            if (data != null) {
                // Uses the same merge as updateTemplateData, but without resubmitting the request
                // or refreshing.
                FileUtil.mergeData(data, template.templateData);
            }
        }

        @Override
        public void updateData(String name, Value value) {
            // Null template data causes the update to be ignored.
            if (template.templateData == null) {
                return;
            }
            // Each listed type code stores its matching field; an unlisted code stores nothing,
            // but the helper still refreshes below.
            switch (value.type) {
                case 4:
                    template.templateData.put(name, value.boolVal);
                    break;
                case 0:
                    template.templateData.put(name, value.intVal);
                    break;
                case 1:
                    template.templateData.put(name, value.floatVal);
                    break;
                case 2:
                    template.templateData.put(name, value.stringVal);
                    break;
                case 5:
                    template.templateData.put(name, value.jsonArray);
                    break;
                case 3:
                    template.templateData.put(name, value.jsonVal);
                    break;
            }

            // Refreshes through the helper, unlike updateTemplateData, which resubmits the render
            // request.
            if (template.renderer != null) {
                template.renderer.refresh();
            }
        }

    }
}
