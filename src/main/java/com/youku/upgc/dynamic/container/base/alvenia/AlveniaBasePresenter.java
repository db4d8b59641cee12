/*
 * Presents one template-rendered component: it binds model data to a renderer, routes the
 * template's clicks, script calls and tracking, and links the render view to the player bridge
 * registry. initAlveNiaBefore caches the typed model that later calls read. bindViewAndRefresh
 * swaps in the model's renderer, rebuilds templateParams, identify, plugin lists and script
 * bridges, and resolves the width. buildParamsAfter needs mView to be an AlveniaBaseView so it can
 * listen to attach events. Template events go from doEvent through doDispatchEvent either to the
 * script evaluator or to handleClick, which asks the renderer for a throttled refresh with an
 * action callback; that callback routes jumps through dispatchAction or handles the more, share,
 * comment and ad-feedback layers. The animation delegate and handleClick share the
 * clickDisabledDuringAnimation flag, and the attach listeners share the attached flag.
 */
package com.youku.upgc.dynamic.container.base.alvenia;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fold.util.DisplayUtils;
import app.action.ActionRouter2;
import app.common.stats.ad.item.helper.AdStatsReporter;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.core.arch.util.UnitUtil;
import app.log3.ViewUtils;
import app.unic.util.CollectionUtils;
import app.core.data.processor.DataProcessor;
import app.core.data.processor.DataProcessorImpl;
import app.core.data.processor.ViewDataProcessor;
import app.core.dynamic.gaiax.action.ActionContext;
import app.core.dynamic.gaiax.action.AdFeedbackListener;
import app.core.dynamic.gaiax.action.BridgeDispatcher;
import app.core.dynamic.gaiax.action.ClickTracker;
import app.core.dynamic.gaiax.action.MoreActionListener;
import app.core.dynamic.gaiax.action.ScrollHelper;
import app.core.dynamic.gaiax.action.ShareDialogCallback;
import app.core.dynamic.gaiax.player.PlayerBridgeRegistry;
import app.core.dynamic.gaiax.player.PlayerConfigHolder;
import app.core.dynamic.gaiax.player.plugin.base.PlayerController;
import app.core.dynamic.gaiax.player.plugin.base.ResetCoverTask;
import app.core.dynamic.gaiax.player.plugin.base.ScrollRunnable;
import app.core.dynamic.gaiax.player.plugin.base.extension.DefaultPresenterHolder;
import app.alvenia.player.style.PresenterHolder;
import app.alvenia.player.style.StyleCache;
import app.alvenia.action.GaiaXOPHelper;
import app.alvenia.action.LayoutConfigProvider;
import app.core.dynamic.gaiax.render.core.PluginUtils;
import app.core.dynamic.gaiax.render.core.RefreshTask;
import app.core.dynamic.gaiax.script.EventCallbacks;
import app.core.dynamic.gaiax.script.TrackCallbacks;
import app.core.dynamic.gaiax.script.view.ScriptViewContract;
import app.core.dynamic.gaiax.state.viewmodel.ScrollViewModel;
import app.main.dynamic.core.util.FileUtil;
import app.core.dynamic.gaiax.util.LottieConfigHolder;
import app.core.engine.EventDispatcher;
import app.core.engine.data.node.item.RawPageData;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.feed.video.ui.share.ShareActionDispatcher;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import ad.weex.service.share.check.ToastHelper;
import ad.weex.share.sdk.dialog.ShareDialog;
import ad.weex.share.sdk.action.ShareClickGuard;
import ad.weex.share.sdk.action.ShareListener;
import app.core.theme.manager.ThemeManager4;
import app.core.exit.ExitHelper;
import app.common.transition.cover.CoverCache;
import app.common.helpers.MiscUtils;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.feedadview.dialog.FeedAdDislikeDialog;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.taobao.android.nav.Nav;
import com.youku.android.tinyscript.Args;
import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.Value;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;
import com.youku.kubus.Event;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.transition.config.OneTransitionConfig;
import com.youku.upgc.dynamic.container.common.presenter.AlveniaCommonPresenter;
import com.youku.upgc.dynamic.alvenia.config.layout.AlveNiaLayoutConfig;
import com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerConfig;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GaiaX组件的通用Presenter实现。
 */
public class AlveniaBasePresenter extends AlveNiaCommonPresenter implements View.OnAttachStateChangeListener,
        PlayerBridgeRegistry.PlayerBridge, ScriptViewContract, EventCallbacks, TrackCallbacks, AlveniaBaseContract.Presenter {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set by the animation delegate from the disableClickDuringAnimation argument and read by
     * handleClick, which drops clicks while it is true unless the config value
     * enableSkipDisableDoClickAction is "1".
     */
    public boolean clickDisabledDuringAnimation;

    /**
     * Extensions that buildParamsAfter hands this presenter to; the constructor puts one
     * DefaultPresenterHolder in first.
     */
    public List<PresenterHolder> extensions = new ArrayList<>();

    /**
     * Copied from the renderer's scriptEvaluator2 on each bindViewAndRefresh; while null, reuse,
     * event and tracking handling take their non-script paths.
     */
    public Evaluator scriptEvaluator;

    /**
     * Rebuilt from the model on each bind; read for the plugin lists, the layout config lookup and
     * the coverViewId used by prepareCoverTransition.
     */
    public Map<String, ?> templateParams;

    /**
     * The mModel cast to AlveniaBaseModel, set in initAlveNiaBefore; most methods read it without
     * a null check, so it must be set before binding, clicks or tracking.
     */
    public AlveniaBaseModel model;

    /**
     * Plugin names parsed from the disablePlugin entry of templateParams on each bind.
     */
    public List<String> disabledPlugins;

    /**
     * Plugin names parsed from the enablePlugin entry of templateParams on each bind.
     */
    public List<String> enabledPlugins;

    /**
     * Renderer which manage rendering and perform actions under the alvenia component presentation.
     */
    public GaiaXOPHelper alveniaRenderer;

    /**
     * True from an attach until the next detach of the render view; onViewAttachedToWindow queues
     * a refresh only while it is false, so each attach after a detach refreshes once and a
     * repeated attach callback does not.
     */
    public boolean attached;

    /**
     * The identify value from the extend map of mData, reset on each bind; it keys the
     * PlayerBridgeRegistry lookup on attach and detach, so null or an unregistered value means no
     * bridge registration.
     */
    public String identify;

    /**
     * Each instance starts with one DefaultPresenterHolder extension; buildParamsAfter later gives
     * the presenter to every extension in the list.
     */
    public AlveniaBasePresenter(String pageName, String configName, View containerView, IService service, String jsonSource) {
        super(pageName, configName, containerView, service, jsonSource);
        extensions.add(new DefaultPresenterHolder());
    }

    @Override
    public void buildParamsAfter() {
        // Passes mParams into the renderer's scriptEvaluator field; skipped while
        // bindViewAndRefresh has not yet assigned a renderer.
        if (this.alveniaRenderer != null) {
            alveniaRenderer.scriptEvaluator = mParams;
        }

        // mView must be a AlveniaBaseView. Listening to the render view's attach and detach drives
        // the player bridge registration and the refresh on attach.
        AlveniaBaseView baseView = (AlveniaBaseView) this.mView;
        View v = baseView.getRenderView();
        v.addOnAttachStateChangeListener(this);

        // Every extension, including the DefaultPresenterHolder added in the constructor, receives
        // this presenter.
        for (PresenterHolder extension : extensions) {
            extension.setPresenter(this);
        }
    }

    @Override
    public JSONObject getDesireRawJson(JSONObject desireRawJson) {
        return model.getData();
    }

    @Override
    public void initAlveNiaBefore() {
        super.initAlveNiaBefore();
        // The typed model is cached first because initAlveNia, bindViewAndRefresh and the click
        // and track paths read this field directly.
        this.model = (AlveniaBaseModel) this.mModel;
        AlveniaBaseView baseView = (AlveniaBaseView) this.mView;

        JSONObject componentData = model.getData();
        // Each init replaces tempData with a fresh empty object, so nothing stored there survives
        // a re-init.
        if (componentData != null) {
            componentData.put("tempData", new JSONObject());
        }
    }

    @Override
    public void initAlveNia() {
        super.initAlveNia();

        // Runs only when FileUtil.isPageDestroyed(mData) holds; mData must then be a RawPageData,
        // whose raw node data is merged into the first template node before script, player config
        // and bindings are set up again.
        if (FileUtil.isPageDestroyed(mData)) {
            JSONObject remoteData = ((RawPageData) mData).getRawNode().data;
            JSONObject whole = model.templateData;
            JSONArray wholeNodes = (whole == null) ? null : whole.getJSONArray("nodes");
            // realData is the data object of templateData.nodes[0]; it is null when templateData,
            // its nodes array, the first node or its data is missing, and then the merge below is
            // skipped.
            JSONObject realData = (wholeNodes == null || wholeNodes.size() == 0) ? null : wholeNodes.getJSONObject(0).getJSONObject("data");

            if (realData != null) {//当前数据已经有兜底数据
                // Each remote key overwrites the same key in realData except as traced below; for
                // example remote {poster, title, extend} over local data whose poster.img is
                // non-empty copies only title and extend.
                Set<String> keys = remoteData.keySet();
                for (String key : keys) {
                    // A local poster with a non-empty img is kept, and the remote poster is
                    // skipped.
                    if ("poster".equals(key)) {//如果有"poster"的兜底图 就不用预请求数据里面的封面了
                        JSONObject poster = realData.getJSONObject("poster");
                        if (poster != null) {
                            String img = poster.getString("img");
                            if (!TextUtils.isEmpty(img)) {
                                continue;
                            }
                        }
                    }
                    // The remote extend object is marked with fakePlay = 1 before being copied, so
                    // the merged data carries the mark; a null extend is copied unmarked.
                    if ("extend".equals(key)) {
                        //修改extend内容以标识假播放
                        JSONObject extend = remoteData.getJSONObject("extend");

                        if (extend != null) {
                            extend.put("fakePlay", 1);
                        }
                    }
                    realData.put(key, remoteData.get(key));
                }
            }

            // mModel.getPreRender() must return an AlveniaPreRender here or the cast throws.
            AlveniaPreRender preRender = (AlveniaPreRender) mModel.getPreRender();
            //先初始化脚本
            preRender.initEvaluator();

            GaiaXOPHelper renderer = this.alveniaRenderer;
            // Without an EventDispatcher the renderer keeps its previous config, and any player
            // config below is taken from that.
            EventDispatcher dispatcher = GaiaX.i().h();
            if (dispatcher != null) {
                renderer.config = dispatcher.loadTemplateConfig(renderer.data.getString("templateBiz"),
                        renderer.data.getString("templateId"), renderer.data);
            }
            Map templateConfig = renderer.config;
            // With a config, the parsed player config goes to the renderer, to its config holder
            // alongside the default config, and to the controller when that is a PlayerController,
            // and only then does applyPlayerConfig run.
            if (templateConfig != null) {
                GaiaXPlayerConfig playerConfig = PluginUtils.parsePlayerConfig(templateConfig);
                renderer.playerConfig = playerConfig;
                PlayerConfigHolder configHolder = renderer.playerConfigHolder;
                GaiaXPlayerConfig defaultPlayerConfig = renderer.defaultPlayerConfig;
                configHolder.playerConfig = playerConfig;
                configHolder.defaultPlayerConfig = defaultPlayerConfig;
                PlayerController playerController = renderer.playerController instanceof PlayerController ? (PlayerController) renderer.playerController : null;
                if (playerController != null) {
                    playerController.playerConfig = playerConfig;
                }
                renderer.applyPlayerConfig();
            }
            // Bindings are reloaded after the merge so they are built from the merged node data.
            alveniaRenderer.loadBindings();

            GaiaX.i().e(mParams);

            // A FAKE_CARD_UPDATE event carrying mData under IItem is posted on the page event bus
            // and, when present, on the base context's bus too; both posts share the same Event
            // object.
            if (mData != null && mData.getPageContext() != null && mData.getPageContext().getEventBus() != null) {
                Event event = new Event("FAKE_CARD_UPDATE");
                HashMap<String, Object> eventData = new HashMap<>(1);
                eventData.put("IItem", mData);
                event.data = eventData;
                mData.getPageContext().getEventBus().post(event);
                if (mData.getPageContext().getBaseContext() != null && mData.getPageContext().getBaseContext().getEventBus() != null) {
                    mData.getPageContext().getBaseContext().getEventBus().post(event);
                }
            }

        }

    }

    @Override
    public void doDataPipelines5(Map<GaiaX.PipelineType, GaiaX.DataPipeline> dataPipelines) {
        if (dataPipelines != null) {
            // Registers one pipeline under an anonymous rule; subclasses supply the pipeline by
            // overriding getDataPipeline.
            dataPipelines.put(new GaiaX.PipelineType() {

                @Override
                public boolean isRule(String s, View view) {
                    // The rule matches only when this presenter is a AlveniaCommonPresenter. The
                    // base getDataPipeline returns null.
                    return AlveniaBasePresenter.this instanceof AlveniaCommonPresenter;
                }
            }, this.getDataPipeline());
        }
    }

    /**
     * The diff of a list node's data (from, to) of this template id, for list updates that move
     * only what changed; by default none (null), and the list is redrawn whole.
     */
    public ext.recycler.widget.DiffUtilsHelper.DiffCallBack createAlveNiaDiffCallBack(String id, com.alibaba.fastjson.JSONArray from, com.alibaba.fastjson.JSONArray to) {
        return null;
    }

    /**
     * Override point for the pipeline that doDataPipelines5 registers.
     */
    public GaiaX.DataPipeline getDataPipeline() {
        return null;
    }

    @Override
    public void onDomReady() {
        // Queues a RefreshTask for the current renderer on the page's DOM thread; nothing happens
        // before a renderer with page data is bound. onViewAttachedToWindow queues the same task
        // on attach.
        GaiaXOPHelper renderer = this.alveniaRenderer;
        if (renderer != null) {
            ComponentItem pageData = renderer.pageData;
            if (pageData != null) {
                pageData.getPageContext().runOnDomThread(new RefreshTask(renderer));
            }
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // type must not be null; onRecycled unbinds the renderer's observers before the superclass
        // handles the message, and every other type goes straight to the superclass.
        if (type.equals("onRecycled")) {
            if (this.alveniaRenderer != null) {
                this.alveniaRenderer.unbindObservers();
            }
        }
        return super.onMessage(type, map);
    }

    @Override
    public GaiaX.k_2 getStatusDelegate() {
        // Both hooks of the returned callback are empty, so node updates and injections have no
        // effect in this class.
        return new GaiaX.NodeBindCallback() {
            @Override
            public void onViewUpdated(GaiaX.NodeContext nodeContext, View view) {
            }

            @Override
            public void onViewInjected(GaiaX.NodeContext nodeContext, View view) {
            }
        };
    }

    @Override
    public GaiaX.AnimationDelegate getAnimationDelegate() {
        return new GaiaX.AnimationDelegate() {

            @Override
            public void a(String eventKey, View target, JSONObject args) {
                // Sets the shared flag from this call's args: "1" disables clicks, and any other
                // value or a missing key enables them; args must not be null.
                AlveniaBasePresenter.this.clickDisabledDuringAnimation = "1".equals(args.getString("disableClickDuringAnimation"));

            }

            @Override
            public void b(String eventKey, View target, JSONObject args) {

                // Clears the flag only when it is set and this call's disableClickDuringAnimation
                // is not "1"; args with "1" leave clicks disabled.
                if (AlveniaBasePresenter.this.clickDisabledDuringAnimation) {
                    AlveniaBasePresenter.this.clickDisabledDuringAnimation = !"1".equals(args.getString("disableClickDuringAnimation"));
                }

                // An event object inside args is dispatched through the renderer with index -1, no
                // target view and no data, with a callback built from the same event parameters.
                if (args.containsKey("event")) {
                    Object event = args.get("event");
                    if (event instanceof JSONObject) {
                        //派发action
                        JSONObject eventParams = (JSONObject) event;
                        if (AlveniaBasePresenter.this.alveniaRenderer != null) {
                            GaiaX.m_2 params = AlveniaBasePresenter.this.mParams;
                            AlveniaBasePresenter.this.alveniaRenderer.dispatchAction(null, eventParams, -1, false, params,
                                    AlveniaBasePresenter.this.createActionCallback(eventParams, null, params, -1, null));
                        }
                    }
                }
            }
        };
    }

    @Override
    public void bindViewAndRefresh(float componentWidth, boolean materialChanged) {
        // Before the renderer swap, the template data is refreshed with activity data, the current
        // isDarkMode flag and aspect ratios.
        AlveniaBaseModel model = this.model;
        FileUtil.applyActivityData(model.templateData, model.getActivity());
        JSONObject templateData = model.templateData;
        if (templateData != null) {
            templateData.put("isDarkMode", Boolean.valueOf(ThemeManager4.instance.isDarkMode()));
        }
        // Aspect ratios are computed for the activity's screen width after conversion by
        // UnitUtil.convertWidth.
        model.getOpHelper().computeAspectRatios(model.templateData,
                UnitUtil.convertWidth(DebugConfig.getAppContext(), DisplayUtils.getScreenWidth(model.getActivity())));

        // When the old renderer is pre-rendered and its page is not destroyed, by FileUtil's
        // checks, its player controller callback is cleared and its observers unbound before the
        // model's helper replaces it; a failure while clearing the callback is printed and the
        // unbind still runs.
        if (this.alveniaRenderer != null && FileUtil.isPreRendered(this.alveniaRenderer.pageData)
                && !FileUtil.isPageDestroyed(this.alveniaRenderer.pageData)) {
            GaiaXOPHelper previousRenderer = this.alveniaRenderer;
            try {
                PlayerController playerController = previousRenderer.playerController instanceof PlayerController ? (PlayerController) previousRenderer.playerController : null;
                if (playerController != null) {
                    playerController.callback = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.alveniaRenderer.unbindObservers();
        }

        // From here the renderer is the model's op helper, and templateParams, identify, bindings
        // and plugin lists are rebuilt from the model on every bind.
        this.alveniaRenderer = this.model.getOpHelper();
        templateParams = this.model.getTemplateParams();
        Map<String, String> extend = DebugModule.getExtendMap(mData);
        identify = extend != null ? extend.get("identify") : null;
        this.alveniaRenderer.loadBindings();
        disabledPlugins = PluginUtils.getPluginList("disablePlugin", templateParams);
        this.enabledPlugins = PluginUtils.getPluginList("enablePlugin", templateParams);

        Evaluator evaluator = this.alveniaRenderer.scriptEvaluator2;
        scriptEvaluator = evaluator;
        // The presenter is registered under three bridge names and the fragment as LifecycleOwner
        // so scripts can call back into it; onReuse is then dispatched, with failures printed only
        // in debug builds.
        if (evaluator != null) {
            evaluator.putExtra("ScriptBridge", this);
            scriptEvaluator.putExtra("ScriptPlayerBridge", this);
            scriptEvaluator.putExtra("ScriptViewBridge", this);
            scriptEvaluator.putExtra("LifecycleOwner", getFragment());
        }
        if (scriptEvaluator != null) {
            try {
                BridgeDispatcher.dispatch(scriptEvaluator, "onReuse", null, "onReuse");
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        // -1 means no width was given: the layout config for the item type is reset and converted
        // for the render view's context; if the result is still -1, the model's screen width is
        // used. For example, -1 with no layout config ends as mModel.getScreenWidth().
        if (componentWidth == -1.0F) {
            AlveNiaLayoutConfig layoutConfig = LayoutConfigProvider.getLayoutConfig(mData.getType(), templateParams);
            if (layoutConfig != null) {
                layoutConfig.reset();
            }
            if (layoutConfig != null) {
                componentWidth = layoutConfig.toAlveNiaWidth(mView.getRenderView().getContext());
            } else {
                componentWidth = -1.0F;
            }
        }
        if (componentWidth == -1.0F) {
            componentWidth = mModel.getScreenWidth();
        }

        // When the style switch is on, the container's minimum height follows minHeight in the
        // data, truncated to int (120.7 gives 120), and is reset to 0 when the key is absent so a
        // reused container keeps no old minimum.
        if (StyleCache.isEnableMinHeightToContainer()) {
            View alveNiaContainer = mView.getAlveNiaContainer();
            if (this.model.getData().containsKey("minHeight")) {
                alveNiaContainer.setMinimumHeight((int) this.model.getData().getFloatValue("minHeight"));
            } else {
                alveNiaContainer.setMinimumHeight(0);
            }
        }

        // The superclass does the bind with the resolved width.
        super.bindViewAndRefresh(componentWidth, materialChanged);
    }

    /**
     * Appends each args entry as key=value, starting with ? when the url has none and & otherwise,
     * with keys and values appended as they are. E.g. a/b?x=1 with {y:2} gives a/b?x=1&y=2, and
     * a/b with {y:2,z:3} gives a/b?y=2&z=3 in map order. An empty url or empty args returns the
     * url unchanged, and any exception is logged and returns the original url.
     */
    public final String appendQueryParams(String url, JSONObject args) {
        try {
            if (TextUtils.isEmpty(url) || args.isEmpty()) {
                return url;
            }

            StringBuilder urlBuilder = new StringBuilder(url);
            boolean isAttached = url.contains("?");
            Set<Map.Entry<String, Object>> entrySet = args.entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                if (!isAttached) {
                    urlBuilder.append("?");
                    isAttached = true;
                } else {
                    urlBuilder.append("&");
                }
                urlBuilder.append(entry.getKey());
                urlBuilder.append("=");
                urlBuilder.append(entry.getValue());
            }
            return urlBuilder.toString();
        } catch (Exception e) {
            FileUtil.logException(e);
        }
        return url;
    }

    /**
     * The returned callback is what the renderer calls after an action; the captured args, target,
     * node context, index and data decide what each hook does.
     */
    public final GaiaXOPHelper.ActionCallback createActionCallback(final JSONObject args, final View target, final GaiaX.m_2 nodeContext, final int index, final JSONObject data) {
        return new GaiaXOPHelper.ActionCallback() {
            @Override
            public void onPlay() {
                // Defers to refreshContent, which is empty in this class.
                refreshContent();
            }


            @Override
            public void onRouterEvent() {
                // Only an action object under args.action is routed: it is converted to Action,
                // marked for a cover transition when enabled, the feed item is reported when
                // requested, and the action goes through dispatchAction with this presenter's
                // service; failures are logged.
                try {
                    if (args != null) {
                        JSONObject actionJson = args.getJSONObject("action");
                        if (actionJson != null) {
                            Action action = actionJson.toJavaObject(Action.class);
                            prepareCoverTransition(action);
                            saveFeedItem(AlveniaBasePresenter.this, args);
                            AlveniaBasePresenter.dispatchAction(AlveniaBasePresenter.this.mService, action, index, data, AlveniaBasePresenter.this.mParams);
                        }
                    }
                } catch (Exception e) {
                    FileUtil.logException(e);
                }
            }

            @Override
            public void onLayerEvent() {
                // Without a target view no layer action runs; a null args is checked only after
                // the context and a new callback are built.
                if (target == null) {
                    return;
                }
                ActionContext context = new ActionContext(alveniaRenderer, mData, mView.getRenderView());
                GaiaXOPHelper.ActionCallback callback = createActionCallback(args, target, nodeContext, -1, null);
                if (args == null) {
                    return;
                }
                try {
                    // The name picks one of four handlers; the checks are separate ifs, but one
                    // name can match only one of them.
                    String name = args.getString("name");
                    if ("moreAction".equals(name)) {
                        // hasFollow decides whether a MoreActionListener is passed to the dialog;
                        // removeCard is forwarded as is.
                        boolean hasFollow = args.getBooleanValue("hasFollow");
                        boolean removeCard = args.getBooleanValue("removeCard");
                        View renderView = context.renderView;
                        ComponentItem item = context.item;
                        MoreActionListener listener;
                        if (hasFollow) {
                            listener = new MoreActionListener(context, args, name, index, nodeContext, callback);
                        } else {
                            listener = null;
                        }
                        FileUtil.showMoreDialog(renderView, target, item, removeCard, listener);
                    }
                    if ("shareAction".equals(name)) {
                        // A non-empty shareForDetailPage other than shareLink_MockData opens the
                        // share dialog straight from args.data.shareInfo; without one, the request
                        // goes through the context's share dispatcher with the component's
                        // position, when the component and its coordinate exist.
                        if (args.containsKey("shareForDetailPage")
                                && !TextUtils.isEmpty(args.getString("shareForDetailPage"))) {
                            if (!"shareLink_MockData".equals(args.getString("shareForDetailPage"))
                                    && args.containsKey("data")) {
                                JSONObject shareData = args.getJSONObject("data");
                                if (shareData != null && shareData.containsKey("shareInfo")) {
                                    JSONObject shareInfoJson = shareData.getJSONObject("shareInfo");
                                    if (shareInfoJson != null) {
                                        ShareInfo info = new ShareInfo();
                                        info.sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_COMMUNITY_CONTENT;
                                        info.title = shareInfoJson.getString("shareTitle");
                                        info.subtitle = shareInfoJson.getString("subtitle");
                                        info.url = shareInfoJson.getString("shareLink");
                                        info.imageUrl = shareInfoJson.getString("img");
                                        info.outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
                                        // The render view's context must be an Activity or the
                                        // cast throws; the exception is caught and printed at the
                                        // end of the handler.
                                        Activity activity = (Activity) context.renderView.getContext();
                                        if (ToastHelper.canShare(activity, info)) {
                                            long now = System.currentTimeMillis();
                                            // 1.5秒内重复点击不再弹出分享面板
                                            if (now - ShareClickGuard.lastClickTime >= 1500L) {
                                                // lastClickTime is a static on ShareClickGuard, so
                                                // the interval is shared by every presenter: clicks
                                                // at 1000 ms and 2200 ms open one dialog (1200 <
                                                // 1500), while a second click at 2600 ms would open
                                                // another.
                                                ShareClickGuard.lastClickTime = now;
                                                ShareDialog dialog = new ShareDialog((Context) activity, info,
                                                        (IShareCallback) null, (ShareListener) null);
                                                dialog.show();
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (context.item.getComponent() != null && context.item.getComponent().getCoordinate() != null) {
                            ShareActionDispatcher dispatcher = context.shareDispatcher;
                            ComponentItem item = context.item;
                            dispatcher.dispatch("kubus://smallvideo/video/action_pop_share_dialog", item,
                                    item.getComponent().getCoordinate().positionIndex, false, new ShareDialogCallback(context), false);
                        }
                    }
                    if ("commentAction".equals(name)) {
                        // enableDrawer is true only when a Boolean true is stored under
                        // enableDrawer in the page's concurrent map.
                        Object drawerFlag = context.item.getPageContext().getConcurrentMap().get("enableDrawer");
                        boolean enableDrawer = drawerFlag != null && (Boolean) drawerFlag;
                        JSONObject params = args.getJSONObject("params");
                        JSONObject shareInfoJson;
                        if (params != null) {
                            shareInfoJson = params.getJSONObject("shareInfo");
                        } else {
                            shareInfoJson = null;
                        }
                        // The share guide shows only when params.showShareGuide is "1" and
                        // CollectionUtils.shouldShowGuide accepts the share info.
                        boolean showShareGuide = params != null && "1".equals(params.getString("showShareGuide"));
                        if (showShareGuide && CollectionUtils.shouldShowGuide(shareInfoJson)) {
                            CollectionUtils.showGuide(shareInfoJson);
                        }
                        int position = context.item.getComponent().getCoordinate().positionIndex;
                        // A scroll-to-top event with the item and its position is posted before
                        // the comment page or drawer opens.
                        Event event = new Event("kubus://discover/scroll_play_to_top");
                        HashMap<String, Object> eventData = new HashMap<>(2);
                        eventData.put("IItem", context.item);
                        eventData.put("position", position);
                        event.data = eventData;
                        context.item.getPageContext().getEventBus().post(event);
                        // With params, the comment uri is built; in drawer mode a comment click
                        // event carrying item, position, params and uri is posted instead of
                        // navigating, otherwise a non-null uri is opened with Nav.
                        if (params != null) {
                            Uri uri = context.buildCommentUri(params, enableDrawer);
                            if (enableDrawer) {
                                HashMap<String, Object> clickData = new HashMap<>(4);
                                clickData.put("IItem", context.item);
                                clickData.put("position", position);
                                clickData.put("params", params);
                                clickData.put("uri", uri);
                                Event clickEvent = new Event("kubus://smallvideo/video/action_comment_click");
                                clickEvent.data = clickData;
                                context.item.getPageContext().getEventBus().post(clickEvent);
                            } else if (uri != null) {
                                Activity activity = context.item.getPageContext().getActivity();
                                new Nav(activity).toUri(uri.toString());
                            }
                        }
                    }
                    if ("adFeedbackAction".equals(name)) {
                        // The dislike dialog gets the item as its data and the item's component as
                        // its ad holder, plus an AdFeedbackListener built from the same args,
                        // index and callback.
                        Activity activity = context.item.getPageContext().getActivity();
                        FeedAdDislikeDialog dialog = new FeedAdDislikeDialog(activity);
                        dialog.adHolder = (dialog.itemData = context.item).getComponent();
                        dialog.dislikeListener = new AdFeedbackListener(context, args, name, index, nodeContext, callback);
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 点击事件分发
     */
    public void handleClick(final GaiaXEvent event, final View target, final String eventKey, final int index, final JSONObject data, final GaiaX.m_2 nodeContext) {
        // A non-null eventKey inside the fast-click window drops the click; with a null key the
        // throttle is not checked.
        if (eventKey != null && ViewUtils.isFastClick()) {
            return;
        }

        // The config is loaded on every click; unless enableSkipDisableDoClickAction is "1", the
        // flag set by the animation delegate blocks the click.
        LottieConfigHolder configHolder = LottieConfigHolder.Holder.instance;
        configHolder.load();
        if (!"1".equals((String) configHolder.configs.get("enableSkipDisableDoClickAction"))) {
            if (this.clickDisabledDuringAnimation) {
                return;
            }
        }

        // Empty click data stops here, before any renderer, processing or tracking work.
        if (data == null || data.isEmpty()) {
            return;
        }

        // 配置了点击关闭页面时直接结束当前页面
        if (data.containsKey("clickClosePage") && "1".equals(data.getString("clickClosePage"))) {
            // With no activity the page is not closed, and the click goes on as normal.
            Activity activity = mData.getPageContext().getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
        }

        if (this.alveniaRenderer != null) {
            this.alveniaRenderer.onClick(data);
        }

        // Both processors are built over the model data, the second also over the render view, and
        // each receives the click data in list order.
        List<DataProcessor> dataProcessors = new ArrayList<>(2);
        dataProcessors.add(new DataProcessorImpl(model.getData()));
        dataProcessors.add(new ViewDataProcessor(model.getData(), mView.getRenderView()));
        for (DataProcessor dp : dataProcessors) {
            dp.process(data);
        }

        // Without a renderer only the processors above have run.
        if (this.alveniaRenderer == null) {
            return;
        }

        // The throttled refresh gets a callback over the click data and templateData, and that
        // callback's onRouterEvent and onLayerEvent carry out the action.
        this.alveniaRenderer.throttledRefresh(event, data, index, nodeContext, this.createActionCallback(data, target, nodeContext, index, model.templateData));

        // reportClick runs after the refresh request and also routes the data as an action through
        // handleAction.
        this.reportClick(target, eventKey, index, data);

        // When the data holds an action object, it is tracked again with the model's ut params
        // merged with data.ut when that is an object.
        Object action = data.get("action");
        if (action instanceof JSONObject) {
            Object ut = data.get("ut");
            ClickTracker.track(target, (JSONObject) action,
                    ClickTracker.buildParams(model.getUtParams(), ut instanceof JSONObject ? (JSONObject) ut : null));
        }
    }

    /**
     * Tracks the whole click data with no extra params and then routes it; subclasses may override
     * to change both steps.
     */
    public void reportClick(View target, String eventKey, int index, JSONObject data) {
        ClickTracker.track(target, data, null);
        handleAction(data);
    }

    /**
     * The whole data object is converted to an Action, so its action fields must be at the top
     * level; conversion or routing failures are printed and ignored.
     */
    public void handleAction(JSONObject data) {
        try {
            Action action = data.toJavaObject(Action.class);
            prepareCoverTransition(action);
            //根据action执行跳转
            ActionRouter2.route(mService, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Template events go through isNeedDispatchDoEvent and then doDispatchEvent. */
    @Override
    public void doEvent(GaiaXEvent event) {
        if (isNeedDispatchDoEvent(event)) {
            doDispatchEvent(event);
        }
    }

    @Override
    public void doDispatchEvent(GaiaXEvent event) {
        // A script event (data.type "Script") with an evaluator is handled only by the script and
        // tracking and then returns, even after an error; every other event goes to handleClick,
        // with a null position passed as -1.
        Integer position = event.position;
        if (scriptEvaluator != null) {
            JSONObject eventData = event.data;
            if (eventData != null && "Script".equals(eventData.getString("type"))) {
                try {
                    String function = event.data.getString("function");
                    // An empty function name calls the script's onClick with the event action and
                    // templateData; a named function receives {data: event.data.data} when that
                    // object exists, otherwise templateData.
                    if (TextUtils.isEmpty(function)) {
                        BridgeDispatcher.dispatch(scriptEvaluator, "onClick", new Args(event.action, model.templateData), "onClick");
                    } else {
                        JSONObject functionData = event.data;
                        if (functionData != null && functionData.getJSONObject("data") != null) {
                            JSONObject functionArgs = new JSONObject();
                            functionArgs.put("data", event.data.getJSONObject("data"));
                            BridgeDispatcher.dispatch(scriptEvaluator, function, new Args(functionArgs), function);
                        } else {
                            BridgeDispatcher.dispatch(scriptEvaluator, function, new Args(model.templateData), function);
                        }
                    }
                    Object action = event.data.get("action");
                    if (action instanceof JSONObject) {
                        Object ut = event.data.get("ut");
                        View view = event.view;
                        int clickIndex = position == null ? -1 : position.intValue();
                        ClickTracker.track(view, (JSONObject) action,
                                ClickTracker.buildParams(model.getUtParams(), ut instanceof JSONObject ? (JSONObject) ut : null));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        handleClick(event, event.view, event.action, position == null ? -1 : position.intValue(), event.data, (GaiaX.m_2) event.nodeParams);
    }

    @Override
    public void doTrack(View target, String trackName, int index, JSONObject data) {
        // Empty data tracks nothing. The ut child object picks the path: useScript with an
        // evaluator asks the script's onBindTrack, and everything else is bound by ClickTracker
        // with the args map.
        if (data.isEmpty()) {
            return;
        }
        JSONObject inner = FileUtil.getChildObject(data, "ut");
        if (inner != null && inner.getBooleanValue("useScript")) {
            if (scriptEvaluator != null) {
                try {
                    Args args = new Args(trackName, this.model.templateData);
                    // The script's JSON result is converted to ReportExtend and bound twice, once
                    // as default_exposure_only and once as default_click_only, each with the
                    // logged-in user's uid or an empty string.
                    Value tv = BridgeDispatcher.dispatch(scriptEvaluator, "onBindTrack", args, "onBindTrack");
                    if (tv != null) {
                        JSONObject exposure = tv.jsonVal;
                        if (exposure != null) {
                            try {
                                ReportExtend ext = exposure.toJavaObject(ReportExtend.class);
                                if (ext != null) {
                                    Map<String, String> params = DebugModule.buildReportParams(ext, null, null);
                                    params.put("uid", Passport.getUserInfo() == null ? "" : Passport.getUserInfo().mUid);
                                    ServiceFacade.bindAutoTracker(target, params, "default_exposure_only");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        JSONObject click = tv.jsonVal;
                        if (click != null) {
                            try {
                                ReportExtend ext = click.toJavaObject(ReportExtend.class);
                                if (ext != null) {
                                    Map<String, String> params = DebugModule.buildReportParams(ext, null, null);
                                    params.put("uid", Passport.getUserInfo() == null ? "" : Passport.getUserInfo().mUid);
                                    ServiceFacade.bindAutoTracker(target, params, "default_click_only");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With useScript and an evaluator this path always returns, even when the script
                // yields nothing; useScript without an evaluator falls through to the normal path.
                return;
            }
        }

        HashMap<String, String> trackData = ClickTracker.buildParams(this.model.getUtParams(), inner);
        // argsKey comes from data, or from data.action when data has none; it selects a map from
        // the model's args map, which is copied before being passed on.
        String argsKey = data.getString("argsKey");

        if (TextUtils.isEmpty(argsKey) && data.containsKey("action") && (data.get("action") instanceof JSONObject)) {
            argsKey = data.getJSONObject("action").getString("argsKey");
        }

        HashMap<String, String> argsMap = null;
        if (!TextUtils.isEmpty(argsKey)) {
            Map<String, String> sourceArgs = null;
            if (this.model.getArgsMap() != null) {
                sourceArgs = (Map<String, String>) this.model.getArgsMap().get(argsKey);
            }
            if (sourceArgs != null) {
                argsMap = new HashMap<>(sourceArgs);
            }
        }

        ClickTracker.trackWithArgs(target, data, trackData, argsMap);

    }

    /** The view of the bound template's node with the given id; null before binding or without one. */
    public View findViewByName(String name) {
        EventDispatcher dispatcher = GaiaX.i().h();
        if (dispatcher == null || mParams == null) {
            return null;
        }
        return dispatcher.findView(mParams, name);
    }

    /** Same as updateNodeData: sets a value of the first node's data and binds again. */
    public void updateData(String key, Object value) {
        updateNodeData(key, value);
    }

    /**
     * Sets key on nodes[0].data of the model data; a missing nodes array, an empty one or a node
     * without data throws inside the try and is ignored, and the engine call below still runs.
     */
    public void updateNodeData(String key, Object value) {
        try {
            JSONObject data = model.getData();
            JSONObject firstNode = null;
            if (data != null && data.containsKey("nodes")) {
                JSONArray nodes = data.getJSONArray("nodes");
                if (nodes.size() > 0) {
                    firstNode = nodes.getJSONObject(0);
                }
            }
            firstNode.getJSONObject("data").put(key, value);
        } catch (Exception e) {
            // 节点数据缺失时忽略
        }
        GaiaX.i().e(mParams);
    }

    @Override
    public void onDataUpdated(JSONObject updateData) {
        // A null update is ignored; otherwise it is merged into templateData by FileUtil.mergeJson
        // and the bindings are reloaded before the engine is called with mParams.
        if (updateData != null) {
            FileUtil.mergeJson(model.templateData, updateData);
            if (this.alveniaRenderer != null) {
                this.alveniaRenderer.loadBindings();
            }
            GaiaX.i().e(this.mParams);
        }
    }

    @Override
    public void openUrl(String url, JSONObject extra) {
        // Needs a page context with a fragment, whose context opens the url; without one the call
        // does nothing, and extra entries are added as query params by appendQueryParams.
        if (model.pageData != null && model.pageData.getPageContext() != null && model.pageData.getPageContext().getFragment() != null) {
            try {
                String s = extra != null ? appendQueryParams(url, extra) : url;
                Context context = model.pageData.getPageContext().getFragment().getContext();
                new Nav(context).toUri(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScrollPositionChanged(int index, final int offset, int size, boolean smooth) {
        // Of the arguments only offset is used; the list to scroll is looked up by view id within
        // mParams, and each of the three template kinds uses its own step size.
        EventDispatcher dispatcher = GaiaX.i().h();
        if (dispatcher == null || mParams == null) {
            return;
        }
        final View scrollView = dispatcher.findView(mParams, "yk-dynamic-shortvideo-collection-lunbo-scroll");
        if (scrollView != null && scrollView instanceof RecyclerView) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    GaiaX.i().e(AlveniaBasePresenter.this.mParams);
                }
            });
            // The scroll is posted 200 ms later, after the engine call has been queued on the UI
            // thread.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Steps of 138: offset 100 gives position 0, 138 gives 2, and 300 gives
                    // 300/138 + 1 = 3; scrollToPositionWithOffset places that item 345 pixels from
                    // the list's start.
                    int position = offset >= 138 ? offset / 138 + 1 : 0;
                    ((LinearLayoutManager) ((RecyclerView) scrollView).getLayoutManager())
                            .scrollToPositionWithOffset(position, 345);
                }
            }, 200L);
        } else if ("search_component_rankvideo".equals(this.mParams.a)) {
            // The other cases compare mParams.a with a template name and pass 86 or 122 as the
            // size to scrollRecyclerTo.
            scrollRecyclerTo(dispatcher.findView(this.mParams, "search_component_rankvideo_scroll"), offset, 86);
        } else if ("search_component_albumvideo".equals(this.mParams.a)) {
            scrollRecyclerTo(dispatcher.findView(this.mParams, "search_component_albumvideo_scroll"), offset, 122);
        }
    }

    @Override
    public void runOnUIThread(Runnable runnable) {
        // Without page data or a page context the runnable is dropped and never runs.
        if (model.pageData != null && model.pageData.getPageContext() != null) {
            model.pageData.getPageContext().runOnUIThread(runnable);
        }
    }

    @Override
    public void requestRefresh() {
        // Delegates to refreshContent, so one override in a subclass serves both this and the
        // callback's onPlay.
        refreshContent();
    }

    public void refreshContent() {
    }

    @Override
    public boolean isNeedDispatchDoEvent(GaiaXEvent event) {
        // Every event passes in this class; subclasses override to filter events before
        // doDispatchEvent.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Adds this presenter to the bridges of the registry for identify, then queues a
        // RefreshTask on the DOM thread only when the view was not already marked attached.
        PlayerBridgeRegistry registry = PlayerBridgeRegistry.get(identify);
        if (registry != null) {
            registry.bridges.add(this);
        }
        GaiaXOPHelper renderer = this.alveniaRenderer;
        if (renderer != null && !attached) {
            ComponentItem pageData = renderer.pageData;
            if (pageData != null) {
                pageData.getPageContext().runOnDomThread(new RefreshTask(renderer));
            }
        }
        attached = true;
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Removes this presenter from the registry's bridges and clears attached so the next
        // attach refreshes again.
        PlayerBridgeRegistry registry = PlayerBridgeRegistry.get(identify);
        if (registry != null) {
            registry.bridges.remove(this);
        }
        attached = false;
    }

    /**
     * The cast to T is unchecked, so a wrong T fails with ClassCastException at the call site;
     * null when the engine dispatcher or mParams is missing.
     */
    public <T> T findView(String viewId) {
        GaiaX engine = GaiaX.i();

        EventDispatcher engineEvent = engine.h();
        if (engineEvent == null || mParams == null) {
            return null;
        }

        return (T) engineEvent.findView(mParams, viewId);
    }


    /**
     * 判断是否要播放转场动画
     *
     * @return true - 播，false - 不播
     */
    public final boolean isTransitionEnabled() {
        // Extend values of the item come first: only when neither enableTransition nor
        // enableCoverTransition is "1" there are the page container's property data read, and
        // either flag equal to "1" enables. E.g. extend {enableTransition:"0"} with container data
        // {enableCoverTransition:"1"} returns true.
        if (mData == null || mData.getPageContext() == null) {
            return false;
        }
        boolean enableTransition = false;
        boolean enableCoverTransition = false;
        try {
            Map<String, String> extraParams = DebugModule.getExtendMap(mData);
            if (extraParams != null) {
                //判断条目是否需要开启转场动画
                enableTransition = "1".equals(extraParams.get("enableTransition"));
                enableCoverTransition = "1".equals(extraParams.get("enableCoverTransition"));
            }
            if (!enableTransition && !enableCoverTransition && mData.getPageContext().getPageContainer() != null && mData.getPageContext().getPageContainer().getProperty() != null) {
                JSONObject data = mData.getPageContext().getPageContainer().getProperty().data;
                if (data != null) {
                    enableTransition = "1".equals(data.getString("enableTransition"));
                    enableCoverTransition = "1".equals(data.getString("enableCoverTransition"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enableTransition || enableCoverTransition;
    }

    public final String resolvePageType(Action action) {
        // An empty action value gives "". Play-list, video and show jumps give detailPage; native
        // and url jumps are classed by url prefix as shortVideo, liveRoom or detailPage, and fall
        // back to detailPage when no prefix matches; any other type gives "". action.getType()
        // must not be null, since a switch on a null String throws.
        final String url = action.value;
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        switch (action.getType()) {
            case "JUMP_TO_PLAY_LIST":
            case "JUMP_TO_VIDEO":
            case "JUMP_TO_SHOW":
                break;
            case "JUMP_TO_NATIVE":
            case "JUMP_TO_URL":
            case "JUMP_TO_EXPAND_URL":
                if (url.startsWith("ykshortvideo")) {
                    return "shortVideo";
                }
                if (url.startsWith("http://vku.youku.com/live/ilproom")
                        || url.startsWith("https://vku.youku.com/live/ilproom")
                        || url.startsWith("youku://ilproom")
                        || url.startsWith("http://vku.youku.com/live/ilproom/")
                        || url.startsWith("https://vku.youku.com/live/ilproom/")
                        || url.startsWith("youku://ilproom/")) {
                    return "liveRoom";
                }
                if (url.startsWith("youku://play")) {
                    return "detailPage";
                }
                break;
            default:
                return "";
        }
        return "detailPage";
    }

    public final void prepareCoverTransition(Action action) {
        // pageName stays "" without a fragment page context; a transition also needs a coverViewId
        // in templateParams whose view is found in the current template.
        String pageName = "";
        if (getFragment() != null && getFragment().getPageContext() != null) {
            pageName = getFragment().getPageContext().getPageName();
        }
        if (action == null || templateParams == null || templateParams.get("coverViewId") == null) {
            return;
        }

        String coverViewId = (String) templateParams.get("coverViewId");
        GaiaX engine = GaiaX.i();
        EventDispatcher dispatcher = engine.h();
        if (dispatcher == null || mParams == null) {
            return;
        }
        View target = dispatcher.findView(mParams, coverViewId);
        if (target == null) {
            return;
        }

        boolean enabled = false;

        // Each branch checks one resolved page type: liveRoom, shortVideo or detailPage. It passes
        // when the item or page enables transitions, or when the global config enables that kind
        // and lists pageName, with search_page as the live default. Since && binds tighter than
        // ||, isTransitionEnabled() true with a liveRoom action enables regardless of the global
        // config.
        if ((isTransitionEnabled()
                || OneTransitionConfig.getInstance().containsValue("transitionLiveCoverPageName", pageName, "search_page")
                && OneTransitionConfig.getInstance().isLiveTransitionEnabled())
                && "liveRoom".equals(resolvePageType(action))) {
            enabled = true;
        } else if ((isTransitionEnabled()
                || OneTransitionConfig.getInstance().isSvfTransitionEnabled()
                && OneTransitionConfig.getInstance().containsValue("transitionSvfCoverPageName", pageName, ""))
                && "shortVideo".equals(resolvePageType(action))) {
            enabled = true;
        } else if ((isTransitionEnabled()
                || OneTransitionConfig.getInstance().isPugvTransitionEnabled()
                && OneTransitionConfig.getInstance().containsValue("transitionDetailCoverPageName", pageName, ""))
                && "detailPage".equals(resolvePageType(action))) {
            enabled = true;
        }

        if (!enabled) {
            return;
        }

        // The cover view is stored in CoverCache under its hash code string, and the same string
        // goes into the action's extra params as transitionCoverTag.
        CoverCache.getInstance().coverViews.put(String.valueOf(target.hashCode()), target);
        // Extras and their params map are created when missing, so the three flags below always
        // land on the action passed in.
        if (action.extra == null) {
            action.extra = new Extra();
        }
        if (action.extra.extraParams == null) {
            action.extra.extraParams = new HashMap<>();
        }
        action.extra.extraParams.put("enableTransitionCover", true);
        action.extra.extraParams.put("transitionCoverTag", String.valueOf(target.hashCode()));
        // 共有元素逻辑开启
        action.extra.extraParams.put("enableCommonCover", true);
    }

    public final GenericFragment getFragment() {
        return (mData != null && mData.getPageContext() != null) ? mData.getPageContext().getFragment() : null;
    }

    /**
     * Reports the feed item only when args.params.$storeData is $feedItemValue and the property of
     * mData is a FeedItemValue; args.params must be an object when the key is present.
     */
    public static void saveFeedItem(AlveniaBasePresenter presenter, final JSONObject args) {
        if (args != null && args.containsKey("params")
                && args.getJSONObject("params").containsKey("$storeData")
                && "$feedItemValue".equals(args.getJSONObject("params").getString("$storeData"))
                && (presenter.mData.getProperty() instanceof FeedItemValue)) {
            AdStatsReporter.reportFeed((FeedItemValue) presenter.mData.getProperty());
        }
    }

    public static void dispatchAction(IService service, Action action, int index, JSONObject data, GaiaX.m_2 targetScope) {
        // A missing action or service ends here, with a log only in debug builds.
        if (action == null || service == null) {
            if (DebugConfig.isDebug()) Logger2.logVerbose("ActionUtils", "doAction return directly, action or service is null");
            return;
        }
        // ExitHelper.checkInterval(300L) gates the dispatch; when it returns false, the action is
        // dropped without a log.
        if (ExitHelper.checkInterval(300L)) {
            HashMap<String, Object> params = new HashMap<>(4);
            params.put("actionDTO", action);
            params.put("position", index);
            params.put("node", data);
            params.put("targetScope", "container");
            GaiaX engine = GaiaX.i();
            EventDispatcher eventDispatcher = engine.h();
            // For an index of 0 or more, the horizontal list's scrollX for that index is added,
            // and the list and scope are kept in the activity's ScrollViewModel under the view id
            // plus -view and -params, when the scope's d context is a FragmentActivity.
            if (eventDispatcher != null && targetScope != null && index >= 0) {
                //横向滚动列表记录滚动位置
                String frequentlyViewId = "yk-dynamic-frequently-access-scroll";
                View rv = eventDispatcher.findView(targetScope, frequentlyViewId);
                if (rv instanceof RecyclerView) {
                    params.put("scrollX", ScrollHelper.computeScrollX((RecyclerView) rv, index));
                    Context context = targetScope.d;
                    if (context instanceof FragmentActivity) {
                        ScrollViewModel viewModel = FileUtil.of((FragmentActivity) context).get(ScrollViewModel.class);
                        viewModel.sharedData.put(frequentlyViewId + "-view", rv);
                        viewModel.sharedData.put(frequentlyViewId + "-params", targetScope);
                    }
                }
            }
            // doAction receives actionDTO, position, node, targetScope (always container) and,
            // when computed, scrollX.
            service.invokeService("doAction", params);
        }
    }

    /**
     * Targets that are not a RecyclerView, null included, are ignored; otherwise a ResetCoverTask
     * goes to the UI thread and a ScrollRunnable with index and size runs on the list 200 ms
     * later.
     */
    public final void scrollRecyclerTo(final View frequentlyAccessList, final int index, final int size) {
        if (!(frequentlyAccessList instanceof RecyclerView)) {
            return;
        }
        runOnUIThread(new ResetCoverTask(this));
        frequentlyAccessList.postDelayed(new ScrollRunnable(this, index, size, frequentlyAccessList), 200L);
    }

}
