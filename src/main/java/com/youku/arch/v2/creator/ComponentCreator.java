/*
 * Chooses which component class to build for a node. create tests first for a Weex node, then for
 * the kaleidoscope path, and otherwise falls back to a drawer-entry, shared-adapter, fixed-type or
 * plain KaleidoscopeComponent. The kaleidoscope path picks a class from the node's own type first
 * and, failing that, from the type of its first render entry. For template-upgrade types with a
 * cached registry entry but no render field, it first writes an alvenia_grid render into the
 * node's raw JSON and render list.
 */
package com.youku.arch.v2.creator;

import app.alvenia.template.TemplateInfo;
import app.alvenia.registry.ComponentRegistry;
import app.main.cms.type.FeedTypeChecker;
import app.core.feed.kaleido.component.impl.FeedComponent;
import app.alvenia.layout.compound.CompoundComponent;
import app.core.feed.kaleido.component.impl.gaiax.GaiaxComponent;
import app.core.feed.kaleido.component.impl.grid.GaiaxGridComponent;
import app.core.feed.kaleido.component.impl.special.SpecialFeedComponent;
import app.core.feed.kaleido.component.impl.special.rank.MultiRankGridComponent;
import app.core.feed.kaleido.component.impl.special.rank.primary.PrimaryMultiRankGridComponent;
import app.core.arch.model.ModuleComponent;
import app.core.feed.view.type.ViewTypeInfo;
import app.core.arch.base.impl.ModuleCreateInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;
import com.youku.arch.v2.core.component.KaleidoscopeComponent;
import com.youku.arch.v2.core.component.WeexComponent;

import java.util.ArrayList;
import java.util.List;

import app.ralsara.drawer.DrawerEntryComponent;
import app.ralsara.drawer.FixedTypeComponent;
import app.ralsara.drawer.SharedAdapterComponent;

/**
 * 组件的创建类
 *
 */
public class ComponentCreator implements ICreator<ModuleComponent, Node> {

    /**
     * Routing here uses moduleCreateInfo.type, while createKaleidoscopeComponent switches on
     * node.getType(). The kaleidoscope result is returned even when null, with no fallback to the
     * later branches.
     */
    @Override
    public ModuleComponent create(ModuleCreateInfo<Node> moduleCreateInfo) {
        ModuleComponent component = null;

        // The Weex check runs before everything else, so a Weex node never reaches the type-based
        // branches, even with type 17775 or the shared flag.
        if(ViewTypeInfo.isWeexType(moduleCreateInfo.node)){
            component = new WeexComponent(moduleCreateInfo.context, moduleCreateInfo.node);
        }else if(createKaleidoscopeComponentTag(moduleCreateInfo)){
            component = createKaleidoscopeComponent(moduleCreateInfo);
        }else{
            //类型 14308、14309 不检查 change/enter
            if ((moduleCreateInfo.type != 14308)
                    && (moduleCreateInfo.type != 14309)) {
                // Only the presence of a change or enter key counts, not its value.
                if (moduleCreateInfo.node != null && moduleCreateInfo.node.getData() != null) {
                    if (moduleCreateInfo.node.getData().containsKey("change")
                            || moduleCreateInfo.node.getData().containsKey("enter")) {
                        component = new DrawerEntryComponent(moduleCreateInfo.context, moduleCreateInfo.node);
                        // Returning here means a drawer entry wins over both the shared flag and
                        // type 12090.
                        return component;
                    }
                }
            }

            // Shared is tested first, so a shared node of type 12090 gets SharedAdapterComponent.
            if (moduleCreateInfo.shared) {
                component = new SharedAdapterComponent(moduleCreateInfo.context, moduleCreateInfo.node);
            } else if (12090 == moduleCreateInfo.type) {
                component = new FixedTypeComponent(moduleCreateInfo.context, moduleCreateInfo.node);
            } else {
                component = new KaleidoscopeComponent(moduleCreateInfo.context, moduleCreateInfo.node);
            }
        }
        return component;
    }

    /**
     * Decides whether create takes the kaleidoscope path. Type 17775 is excluded before anything
     * else, and feed and template-upgrade types are accepted. Any other type depends on whether
     * its first render entry's type passes isKaleidoscopeRenderType.
     */
    private boolean createKaleidoscopeComponentTag(ModuleCreateInfo<Node> moduleCreateInfo){
        boolean bCreateKaleidoscopeComponent = false;
        if(moduleCreateInfo.type == 17775){//类型 17775 不创建万花筒组件
            bCreateKaleidoscopeComponent = false;
        }else if (FeedTypeChecker.isFeedType(moduleCreateInfo.type) ||
                FeedTypeChecker.isTemplateUpgradeType(moduleCreateInfo.type)
        ) {
            bCreateKaleidoscopeComponent = true;
        }else if (moduleCreateInfo.node != null) {
            //解析type
            List<Render> renderList = moduleCreateInfo.node.render;
            // A null or empty render list, or a null first entry, leaves the answer false.
            if (renderList != null && renderList.size() > 0) {
                Render renderType = renderList.get(0);
                if(renderType != null){
                    bCreateKaleidoscopeComponent = FeedTypeChecker.isKaleidoscopeRenderType(renderType.type);
                }
            }
        }

        return bCreateKaleidoscopeComponent;
    }

    /**
     * Returns null when the node is null, when it has no usable first render entry, or when that
     * entry is alvenia_custom_compound_right_grid.
     */
    private KaleidoscopeComponent createKaleidoscopeComponent(ModuleCreateInfo<Node> moduleCreateInfo){
        KaleidoscopeComponent component = null;
        IContext context = moduleCreateInfo.context;
        Node node = moduleCreateInfo.node;
        if (node != null) {
            int componentType = node.getType();
            // Alvenia types are checked before feed types and take precedence.
            if(FeedTypeChecker.isAlveniaType(componentType)){
                component = new GaiaxComponent(context, node);
            } else if (FeedTypeChecker.isFeedType(componentType)) {
                // The bounds are inclusive: 31800 and 31899 give SpecialFeedComponent, while 31900
                // gives FeedComponent.
                if (componentType >= 31800
                        && componentType <= 31899) {
                    component = new SpecialFeedComponent(context, node);
                } else {
                    component = new FeedComponent(context, node);
                }
            } else if (FeedTypeChecker.isTemplateUpgradeType(componentType)) {
                // Template-upgrade types that have no "render" key but do have a cached registry
                // entry get one alvenia_grid render written into the JSON returned by getRawJson.
                JSONObject jsonObject = node.getRawJson();
                if (!jsonObject.containsKey("render")) {//没有通过标准接口下发render字段
                    // The registry lookup is keyed by the node's integer type. With no cached
                    // entry nothing is added, and the render check below sees the node unchanged.
                    TemplateInfo templaetInfo = ComponentRegistry.cachedComponents.get(componentType);
                    if (templaetInfo != null) {
                        //补充 alvenia_grid 的 render 配置
                        JSONArray renderArray = new JSONArray();
                        // The array is stored before it is filled, but the JSON object keeps the
                        // same array, so the item added below still appears in it.
                        jsonObject.put("render", renderArray);
                        JSONObject item = new JSONObject();
                        item.put("type", "alvenia_grid");

                        JSONObject config = new JSONObject();
                        JSONObject configItems = new JSONObject();
                        String type = "";
                        // Concatenating the empty prefix turns the int type into the key, so type
                        // 12345 maps to the key "12345", with the template's templateId and bizId
                        // as query parameters in the value.
                        configItems.put(type + componentType, "youku://alvenia?templateId=" + templaetInfo.templateId + "&bizId=" + templaetInfo.bizId);
                        config.put("items", configItems);
                        item.put("config", config);
                        renderArray.add(item);
                        // An existing render list is left as is, so its first entry still decides
                        // the component below. Only a missing list is replaced by a alvenia_grid
                        // one.
                        if (node.render == null) {
                            node.render = new ArrayList<>();
                            // This in-memory render entry carries only its type, not the config
                            // written into the JSON.
                            Render render = new Render();
                            render.type = "alvenia_grid";
                            node.render.add(render);
                        }
                    }
                }
            }

            // Only the first render entry's type is compared, ignoring case. Any type not listed
            // here, other than alvenia_custom_compound_right_grid, falls back to GaiaxComponent.
            if(component == null){
                // Reached for template-upgrade types, including those given a synthesized render,
                // and for any node type not matched above.
                List<Render> renderList = node.render;
                if (renderList != null && renderList.size() > 0) {
                    Render renderType = renderList.get(0);
                    if(renderType != null) {
                        if ("alvenia".equalsIgnoreCase(renderType.type)) {
                            component = new GaiaxComponent(context, node);
                        } else if ("alvenia_grid".equalsIgnoreCase(renderType.type)) {
                            component = new GaiaxGridComponent(context, node);
                        }else if ("alvenia_custom_multi_rank_grid".equalsIgnoreCase(renderType.type)) {
                            // Node type 31001 gets the primary multi-rank grid, and every other
                            // type with this render gets the plain one.
                            if (31001 == node.type) {
                                component = new PrimaryMultiRankGridComponent(context, node);
                            } else {
                                component = new MultiRankGridComponent(context, node);
                            }
                        }else if ("alvenia_custom_compound_left_slider".equalsIgnoreCase(renderType.type)) {
                            component = new CompoundComponent(context, node);
                        }else if (!"alvenia_custom_compound_right_grid".equalsIgnoreCase(renderType.type)) {
                            //alvenia_custom_compound_right_grid 不创建组件
                            component = new GaiaxComponent(context, node);
                        }
                    }
                }

            }
        }
        return component;
    }
}
